/*
 * Wraps the private SharedPreferences file named by Constants.myPreferences, opened from the
 * application instance at construction. Writes go through setValue, which chooses the typed put
 * call from the value's runtime type and applies it asynchronously. Reads use getStringValue and
 * getBooleanValue, which return their defaults for missing keys.
 */
package com.zennenor.radiolibiya.util

import android.content.Context
import android.content.SharedPreferences

import com.zennenor.radiolibiya.RadioLibiya

class SharedPrefUtils() {
    private val mSharedPreferences: SharedPreferences
    /**
     * One editor is created in init and reused for every write, and each write is followed by
     * apply.
     */
    private var mSharedPreferencesEditor: SharedPreferences.Editor

    init {
        mSharedPreferences = RadioLibiya.appInstance.getSharedPreferences(Constants.myPreferences, Context.MODE_PRIVATE)
        mSharedPreferencesEditor = mSharedPreferences.edit()
        mSharedPreferencesEditor.apply()
    }

    /**
     * Set values on key(Primary key) it takes any type values to it
     *
     * @param key   String  key
     * @param value Object  value
     */
    fun setValue(key: String, value: Any?) {
        if (value is Int) {
            mSharedPreferencesEditor.putInt(key, value)
            mSharedPreferencesEditor.apply()
        } else if (value == null || value is String) {
            mSharedPreferencesEditor.putString(key, value as String?)
            mSharedPreferencesEditor.apply()
        } else if (value is Double) {
            // A Double is saved as text, so 2.5 becomes "2.5" and must be read back with
            // getStringValue; a value of any other type, such as Float, is not written.
            mSharedPreferencesEditor.putString(key, value.toString())
            mSharedPreferencesEditor.apply()
        } else if (value is Long) {
            mSharedPreferencesEditor.putLong(key, value)
            mSharedPreferencesEditor.apply()
        }else if(value is Boolean){
            mSharedPreferencesEditor.putBoolean(key,value)
            mSharedPreferencesEditor.apply()
        }


    }


    /**
     * to get string value
     *
     * @param key          String
     * @param defaultValue String
     * @return String value
     */
    fun getStringValue(key: String, defaultValue: String = ""): String {
        return mSharedPreferences.getString(key, defaultValue)!!
    }

    fun getBooleanValue(keyFlag: String, defaultValue: Boolean = false): Boolean {
        return mSharedPreferences.getBoolean(keyFlag, defaultValue)
    }

}
