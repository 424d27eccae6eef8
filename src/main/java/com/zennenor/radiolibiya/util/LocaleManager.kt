package com.zennenor.radiolibiya.util

import android.content.Context

/**
 * Kept by RadioLibiya with the base context it was attached to; Lingver applies the language.
 */
class LocaleManager(val context: Context)
