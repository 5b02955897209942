/*
 * Passes the Retrofit result for a single media request to an (error, media) callback. A failure
 * or an error status gives an exception; a successful body is passed on as the media.
 */
package app.network

import com.pritebex.faithful.models.Media
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

/**
 * Gives the callback either one Media or an error.
 */
class MediaDetailsCallback (
    private val callback: (error: Exception?, media: Media?) -> Unit
) : Callback<Media> {
    override fun onFailure(call: Call<Media>, t: Throwable) {
        // The new Exception keeps only the message, so a throwable without one gives an exception
        // whose message is null.
        callback(Exception(t.message), null)
    }

    override fun onResponse(call: Call<Media>, response: retrofit2.Response<Media>) {
        if (response.isSuccessful) {
            try {
                // A null body fails this cast and ends up in the catch below.
                val media = response.body() as Media
                // An exception thrown by the callback here is caught below and reported to the
                // same callback as an error.
                callback(null, media)
            } catch (ex: Exception) {
                callback(ex, null)
            }
        } else {
            val errorBody = response.errorBody()!!
            val error: Exception = try {
                // Takes the "message" field as error text. Unparseable bodies yield the parse
                // exception.
                val errorJSON = JSONObject(errorBody.string())
                Exception(errorJSON.get("message").toString())
            } catch (ex: Exception) {
                ex.printStackTrace()
                ex
            }
            callback(error, null)
        }
    }
}
