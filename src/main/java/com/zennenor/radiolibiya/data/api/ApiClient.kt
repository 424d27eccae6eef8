package com.zennenor.radiolibiya.data.api

import android.os.Handler
import android.os.Looper

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit client for the radio directory API. Callbacks run on the main thread, where
 * MainActivity's callbacks touch views and show toasts.
 */
object ApiClient {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getApiClient(baseUrl: String): Retrofit? {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { mainHandler.post(it) }
            .build()
    }
}
