/*
 * Shows a list of onboarding items in a RecyclerView, one inflated onboarding_item_container view
 * per item. Each holder looks up its image view and two text views once, when it is created. bind
 * then copies one item's image and texts into them whenever the RecyclerView reuses the holder for
 * a position.
 */
package com.zennenor.radiolibiya.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zennenor.radiolibiya.R
import com.zennenor.radiolibiya.data.OnboardingItem

class OnboardingItemAdapter(private val onboardingItems: List<OnboardingItem>):
    RecyclerView.Adapter<OnboardingItemAdapter.OnboardingItemViewHolder>() {

    inner class OnboardingItemViewHolder(view: View): RecyclerView.ViewHolder(view) {
        private val imageOnboarding = view.findViewById<ImageView>(R.id.imageOnboarding)
        private val textTitle = view.findViewById<TextView>(R.id.textTitle)
        private val textDescription = view.findViewById<TextView>(R.id.textDescription)

        /**
         * setImageResource takes a resource id, so onboardingImage must name a drawable resource
         * rather than a bitmap.
         */
        fun bind(onboardingItem: OnboardingItem) {
            imageOnboarding.setImageResource(onboardingItem.onboardingImage)
            textTitle.setText(onboardingItem.title)
            textDescription.setText(onboardingItem.description)
        }


    }

    /**
     * attachToRoot is false because the RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingItemViewHolder {
        return OnboardingItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.onboarding_item_container,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: OnboardingItemViewHolder, position: Int) {
        // position stays within 0 until size minus 1, because getItemCount reports the list size.
        holder.bind(onboardingItems[position])
    }

    override fun getItemCount(): Int {
        return onboardingItems.size
    }
}
