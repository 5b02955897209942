/*
 * Hands the result of a Retrofit call for a list of Media to a lambda, as either an exception or
 * the list, with the other argument null.
 */
package app.network

import com.pritebex.faithful.models.Media
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

class MediaListCallback (
    private val callback: (error: Exception?, medias: ArrayList<Media>?) -> Unit
) : Callback<java.util.ArrayList<Media>> {
    override fun onFailure(call: Call<java.util.ArrayList<Media>>, t: Throwable) {
        callback(Exception(t.message), null)
    }

    override fun onResponse(call: Call<java.util.ArrayList<Media>>, response: retrofit2.Response<java.util.ArrayList<Media>>) {
        if (response.isSuccessful) {
            try {
                val layoutItems = response.body() as ArrayList<Media>
                callback(null, layoutItems)
            } catch (ex: Exception) {
                callback(ex, null)
            }
        } else {
            val errorBody = response.errorBody()!!
            // string() reads and consumes the error body, so it can be parsed only once. The
            // server's "message" field becomes the reported text; otherwise the parse failure
            // itself is reported.
            val error: Exception = try {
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
