/*
 * Describes one play of a media item, with Gson names equal to the property names so it maps to
 * and from JSON fields.
 */
package com.pritebex.faithful.models

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * With no arguments, a record counts one play, is stamped with the current time and has deviceType
 * ANDROID.
 */
data class PlayData (
    @SerializedName("mediaId") var mediaId: String? = "",
    @SerializedName("pastorId") var pastorId: String? = "",
    @SerializedName("userId") var userId: String? = "",
    @SerializedName("title") var title: String? = "",
    @SerializedName("pastorName") var pastorName: String? = "",
    @SerializedName("duration") var duration: Long = 0L,
    @SerializedName("assetType") var assetType: String? = "",
    @SerializedName("createdAt") var createdAt: Date? = Date(),
    @SerializedName("numberOfPlays") var numberOfPlays: Int = 1,
    @SerializedName("playedTillEnd") var playedTillEnd: Boolean? = false,
    @SerializedName("maxDuration") var maxDuration: Int = 0,
    @SerializedName("deviceType") var deviceType: String? = "ANDROID",

    )
