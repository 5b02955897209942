/*
 * Media item model that Gson fills from JSON using the @SerializedName keys and that Android
 * passes between components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, ending with tags through customWrite and customRead. CREATOR
 * rebuilds instances through that constructor. publishDate, sermonDate and topics are not written
 * to the parcel, so a copy made that way has them null.
 */
package com.pritebex.faithful.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class Media() : Parcelable {
    @SerializedName("publishDate")
    var publishDate: Date? = null

    @SerializedName("sermonDate")
    var sermonDate: Date? = null

    @SerializedName("topics")
    var topics: ArrayList<String>? = null

    @SerializedName("mediaType")
    var mediaType: String? = ""

    @SerializedName("title")
    var title: String? = ""

    @SerializedName("desc")
    var desc: String? = ""

    @SerializedName("pastorName")
    var pastorName: String? = ""

    @SerializedName("location")
    var location: String? = ""

    @SerializedName("url")
    var url: String? = ""

    @SerializedName("thumbnail")
    var thumbnail: String? = ""

    @SerializedName("muxThumbnail")
    var muxThumbnail: String? = ""

    @SerializedName("muxGif")
    var muxGif: String? = ""

    @SerializedName("isPaid")
    var isPaid: Boolean? = false

    @SerializedName("isPublished")
    var isPublished: Boolean? = false

    @SerializedName("duration")
    var duration: Float? = 0.0f

    @SerializedName("playbackId")
    var playbackId: String? = ""

    @SerializedName("publicId")
    var publicId: String? = ""

    @SerializedName("assetId")
    var assetId: String? = ""

    @SerializedName("trackId")
    var trackId: String? = ""

    @SerializedName("state")
    var state: Int? = 0

    @SerializedName("totalPlays")
    var totalPlays: Int? = 0

    @SerializedName("totalTimePlayed")
    var totalTimePlayed: Float? = 0.0f

    /**
     * Unlike topics, tags starts as an empty list and is the only list carried through the parcel.
     */
    @SerializedName("tags")
    var tags: ArrayList<String>? = ArrayList<String>()

    /**
     * When set, this is parcelled recursively, so each ancestor's fields go into the same parcel.
     */
    @SerializedName("parentMedia")
    var parentMedia : Media? = null

    @SerializedName("pastor")
    var pastor : Pastor? = null

    @SerializedName("transcriptionUrl")
    var transcriptionUrl : String? = null

    @SerializedName("_id")
    var _id: String? = null

    /**
     * This must run after every other read because tags are written last. A null list comes back
     * null, and a value that is not an ArrayList also leaves tags null. Element types are not
     * checked.
     */
    private fun customRead(source: Parcel) {
        val topicArr = source.readArrayList(null)
        tags = topicArr as? ArrayList<String>
    }

    /**
     * A null tags list is written as a null marker that customRead turns back into null.
     */
    private fun customWrite(dest: Parcel?) {
        if (dest != null) {
            try {
                dest.writeList(tags as List<String?>?)
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(mediaType)
        dest?.writeString(title)
        dest?.writeString(desc)
        dest?.writeParcelable(parentMedia, flags)
        dest?.writeParcelable(pastor, flags)
        dest?.writeString(pastorName)
        dest?.writeString(location)
        dest?.writeString(url)
        dest?.writeString(thumbnail)
        dest?.writeString(muxThumbnail)
        dest?.writeString(muxGif)
        // writeValue keeps nullable boxed fields distinct from their defaults, so a null isPaid
        // reads back as null, not false.
        dest?.writeValue(isPaid)
        dest?.writeValue(isPublished)
        dest?.writeValue(duration)
        dest?.writeString(transcriptionUrl)
        dest?.writeString(playbackId)
        dest?.writeString(publicId)
        dest?.writeString(assetId)
        dest?.writeString(trackId)
        dest?.writeValue(state)
        dest?.writeValue(totalPlays)
        dest?.writeValue(totalTimePlayed)
        dest?.writeString(_id)
        customWrite(dest!!)
    }

    /**
     * 0 means no file descriptors are included in the flattened data.
     */
    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        this.mediaType = parcel.readString()
        this.title = parcel.readString()
        this.desc = parcel.readString()
        // Each read uses that class's own class loader so that nested Parcelables resolve to the
        // right type.
        this.parentMedia = parcel.readParcelable<Media>(Media::class.java.classLoader)
        this.pastor = parcel.readParcelable<Pastor>(Pastor::class.java.classLoader)
        this.pastorName = parcel.readString()
        this.location = parcel.readString()
        this.url = parcel.readString()
        this.thumbnail = parcel.readString()
        this.muxThumbnail = parcel.readString()
        this.muxGif = parcel.readString()
        this.isPaid = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        this.isPublished = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        this.duration = parcel.readValue(Float::class.java.classLoader) as? Float
        this.transcriptionUrl = parcel.readString()
        this.playbackId = parcel.readString()
        this.publicId = parcel.readString()
        this.assetId = parcel.readString()
        this.trackId = parcel.readString()
        // as? gives null instead of throwing when the stored value has a different type.
        this.state = parcel.readValue(Int::class.java.classLoader) as? Int
        this.totalPlays = parcel.readValue(Int::class.java.classLoader) as? Int
        this.totalTimePlayed = parcel.readValue(Int::class.java.classLoader) as? Float
        this._id = parcel.readString()
        customRead(parcel!!)
    }

    companion object CREATOR : Parcelable.Creator<Media> {

        override fun createFromParcel(source: Parcel): Media? {
            // Delegates to the Parcel constructor, which reads fields in writeToParcel's order.
            return Media(source!!)
        }

        override fun newArray(size: Int): Array<Media?>? {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return arrayOfNulls(size)
        }
    }
}
