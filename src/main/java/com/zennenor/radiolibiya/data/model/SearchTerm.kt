package com.zennenor.radiolibiya.data.model

/**
 * The filters of one directory search. A null filter is left out of the request.
 */
class SearchTerm {
    var name: String? = null
    var countryCode: String? = null
    var state: String? = null
    var language: String? = null
    var tag: String? = null
    var order: String? = null
    var reverse: String? = null
    var offset: Int = 0
    var limit: Int = 0
}
