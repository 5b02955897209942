package com.pritebex.faithful.models

import java.util.Date

/**
 * All fields have defaults, so a no-argument constructor exists; a new record counts one play and
 * reports deviceType "ANDROID".
 */
data class PlayData (
    @q.d.d.d0.b("mediaId") var mediaId: String? = "",
    @q.d.d.d0.b("pastorId") var pastorId: String? = "",
    @q.d.d.d0.b("userId") var userId: String? = "",
    @q.d.d.d0.b("title") var title: String? = "",
    @q.d.d.d0.b("pastorName") var pastorName: String? = "",
    @q.d.d.d0.b("duration") var duration: Long = 0L,
    @q.d.d.d0.b("assetType") var assetType: String? = "",
    @q.d.d.d0.b("createdAt") var createdAt: Date? = Date(),
    @q.d.d.d0.b("numberOfPlays") var numberOfPlays: Int = 1,
    @q.d.d.d0.b("playedTillEnd") var playedTillEnd: Boolean? = false,
    @q.d.d.d0.b("maxDuration") var maxDuration: Int = 0,
    @q.d.d.d0.b("deviceType") var deviceType: String? = "ANDROID",

    )
