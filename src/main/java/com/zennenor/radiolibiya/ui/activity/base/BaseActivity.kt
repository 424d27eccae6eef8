package com.zennenor.radiolibiya.ui.activity.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's main screen.
 */
open class BaseActivity : AppCompatActivity()
