package com.zennenor.radiolibiya.data.model

/**
 * The station model convert JSON object to KOTLIN object
 */
class StationJsonObject {

    @JvmField
    var stationuuid: String? = null
    @JvmField
    var name: String? = null

    // source radio URL
    @JvmField
    var url: String? = null
    @JvmField
    var favicon: String? = null
    @JvmField
    var country: String? = null
    @JvmField
    var countrycode: String? = null
    @JvmField
    var state: String? = null
    @JvmField
    var language: String? = null
    @JvmField
    var tags: String? = null

    // stat
    @JvmField
    var clicktrend: Int = 0
    @JvmField
    var clickcount: Int = 0

    // Additional info
    var bitrate: String? = null
    var codec: String? = null
    @JvmField
    var votes: Int = 0
}
