/*
 * Builds a station description from its comma-separated tags by adding a space after each comma
 * and capitalizing each word; a null station or blank tags give an empty string.
 */
package com.zennenor.radiolibiya.util

import com.zennenor.radiolibiya.data.db.StationData

import org.apache.commons.text.WordUtils

object StationUtil {
    fun getStationDescription(station: StationData?): String {
        var description = ""
        var tags = station?.tags
        if (station != null && tags != null && tags.trim { it <= ' ' }.length > 0) {
            // For example, "ROCK,pop" becomes "Rock, Pop".
            tags = WordUtils.capitalizeFully(tags.replace(",", ", "))
        }
        if (station != null && tags != null && tags.trim { it <= ' ' }.length > 0) {
            description += tags
        }
        return description
    }
}
