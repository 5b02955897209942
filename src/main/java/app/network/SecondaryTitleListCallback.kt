/*
 * Reads a raw JSON array from a Retrofit response and passes the "title" of each element, in array
 * order, to a lambda. If anything fails, it passes an exception and a null list. Parsing is done
 * by hand with org.json, so any mismatch in the data's shape surfaces as the reported error.
 */
package app.network

import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

class SecondaryTitleListCallback(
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
                // An empty array gives the range 0..-1, so the loop is skipped and an empty list
                // is reported.
                for (i in 0..(jArray.length() - 1)) {
                    val jObject = jArray.get(i) as JSONObject
                    // get throws when the key is missing. toString turns non-string values into
                    // text, so {"title":7} gives "7".
                    val title = jObject.get("title").toString()
                    titles.add(title)
                }

                callback(null, titles)
            } catch (ex: Exception) {
                callback(ex, null)
            }
        } else {
            val errorBody = response.errorBody()!!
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
