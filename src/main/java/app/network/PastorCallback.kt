/*
 * Passes the Retrofit result for one pastor to an (error, pastor) callback. Network failures and
 * error statuses become exceptions, and a successful body is passed on as the pastor.
 */
package app.network

import com.pritebex.faithful.models.Pastor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

/**
 * Gives the callback either one Pastor or an error.
 */
class PastorCallback (
    private val callback: (error: Exception?, pastor: Pastor?) -> Unit
) : Callback<Pastor> {
    override fun onFailure(call: Call<Pastor>, t: Throwable) {
        // Only t.message is kept; the throwable is not attached as the cause.
        callback(Exception(t.message), null)
    }

    override fun onResponse(call: Call<Pastor>, response: retrofit2.Response<Pastor>) {
        if (response.isSuccessful) {
            try {
                // A null body fails this cast and is reported through the catch.
                val media = response.body() as Pastor
                // If the callback itself throws, the catch reports that exception to it as well.
                callback(null, media)
            } catch (ex: Exception) {
                callback(ex, null)
            }
        } else {
            val errorBody = response.errorBody()!!
            val error: Exception = try {
                // Uses "message" from the error JSON. A body that cannot be read that way passes
                // on the parse exception.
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
