/*
 * Shows the about layout, writes the build's version name into the version label, and makes the
 * menu image do what the system back action does.
 */
package com.zennenor.radiolibiya.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zennenor.radiolibiya.BuildConfig
import com.zennenor.radiolibiya.R

/**
 * About screen: the app's name, version and description, with a back arrow.
 */
class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        findViewById<TextView>(R.id.version).text = " v " + BuildConfig.VERSION_NAME
        findViewById<ImageView>(R.id.menu_image_view).setOnClickListener { onBackPressed() }
    }
}
