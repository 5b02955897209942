/*
 * Delivers the result of a Retrofit call returning a list of LayoutItem to a lambda, as either an
 * exception or the list. On success the parsed list is passed through unchanged, and every failure
 * path gives a null list.
 */
package app.network

import com.pritebex.faithful.models.LayoutItem
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

class LayoutItemListCallback (
    private val callback: (error: Exception?, layoutItems: ArrayList<LayoutItem>?) -> Unit
) : Callback<java.util.ArrayList<LayoutItem>> {
    override fun onFailure(call: Call<java.util.ArrayList<LayoutItem>>, t: Throwable) {
        callback(Exception(t.message), null)
    }

    override fun onResponse(
        call: Call<java.util.ArrayList<LayoutItem>>,
        response: retrofit2.Response<java.util.ArrayList<LayoutItem>>
    ) {
        if (response.isSuccessful) {
            try {
                // A null body fails this cast and is reported through the catch as an error, not
                // as an empty list.
                val layoutItems = response.body() as ArrayList<LayoutItem>
                callback(null, layoutItems)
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
