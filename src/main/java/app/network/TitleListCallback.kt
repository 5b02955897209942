/*
 * Parses a JSON array of objects from a Retrofit response body into the list of their "title"
 * values and hands it to a lambda. On failure it passes an exception and a null list.
 */
package app.network

import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

class TitleListCallback(
    private val callback: (error: Exception?, titles: ArrayList<String>?) -> Unit
) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback(Exception(t.message), null)
    }

    override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
        if (response.isSuccessful) {
            try {
                val json = response.body()
                val jArray = JSONArray(json?.string())
                val titles = ArrayList<String>()
                for (i in 0..(jArray.length() - 1)) {
                    // An element that is not an object, such as a bare string, makes this cast
                    // throw. The whole call then reports that exception instead of a partial list
                    // of titles.
                    val jObject = jArray.get(i) as JSONObject
                    val title = jObject.get("title").toString()
                    titles.add(title)
                }

                callback(null, titles)
            } catch (ex: Exception) {
                callback(ex, null)
            }
        } else {
            val errorBody = response.errorBody()!!
            // Non-2xx responses report the body's "message" field when it parses as JSON, or else
            // the parsing exception.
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
