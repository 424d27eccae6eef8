/*
 * Declares Retrofit endpoints for a radio station directory: station lists by name, by the Libya
 * country path, or by a multi-field search, plus a per-station click call. Each method returns an
 * unexecuted Call that the caller must execute or enqueue.
 */
package com.zennenor.radiolibiya.data.api

import com.zennenor.radiolibiya.data.model.ClickResultJsonObject
import com.zennenor.radiolibiya.data.model.StationJsonObject

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Simple API interface class
 */
interface ApiInterface {

    // By name
    @GET("stations/byname/{name}")
    fun getStationListByName(
        @Path("name") name: String,
        @Query("limit") limit: Int,
        @Query("order") order: String,
        @Query("reverse") reverse: String,
    ): Call<List<StationJsonObject>>

    // Increase "Click counter"
    @GET("url/{stationuuid}")
    fun increaseClickCounter(
        @Path("stationuuid") stationuuid: String,
    ): Call<ClickResultJsonObject>

    @GET("stations/bycountry/libya")
    fun getStationList(
        @Query("limit") limit: Int,
        @Query("order") order: String,
        @Query("reverse") reverse: String,
        @Query("hidebroken") hidebroken: String,
    ): Call<List<StationJsonObject>>

    /**
     * Retrofit leaves null query arguments out of the URL, so any search field can be skipped,
     * while offset and limit are always sent.
     */
    @GET("stations/search")
    fun searchStation(
        @Query("name") name: String?,
        @Query("countrycode") countrycode: String?,
        @Query("state") state: String?,
        @Query("language") language: String?,
        @Query("tag") tag: String?,
        @Query("order") order: String?,
        @Query("reverse") reverse: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Call<List<StationJsonObject>>

}
