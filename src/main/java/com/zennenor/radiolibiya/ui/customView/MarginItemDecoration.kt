package com.zennenor.radiolibiya.ui.customView

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zennenor.radiolibiya.util.GlobalUtils

/**
 * Leaves firstTopDp above the first row and lastBottomDp below the last, so the list clears the
 * bars around it.
 */
class MarginItemDecoration(context: Context, firstTopDp: Int, lastBottomDp: Int) : RecyclerView.ItemDecoration() {
    private val firstTop = GlobalUtils.toDP(context, firstTopDp)
    private val lastBottom = GlobalUtils.toDP(context, lastBottomDp)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) outRect.top = firstTop
        if (position == state.itemCount - 1) outRect.bottom = lastBottom
    }
}
