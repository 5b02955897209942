/*
 * Turns the outcome of a Retrofit call for a single LayoutItem into one call of the given lambda,
 * with either the error or the item set and the other null. Its handling is the same as
 * LayoutItemCallback.
 */
package app.network

import com.pritebex.faithful.models.LayoutItem
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

class LayoutItemDetailCallback (
    private val callback: (error: Exception?, layoutItem: LayoutItem?) -> Unit
) : Callback<LayoutItem> {
    override fun onFailure(call: Call<LayoutItem>, t: Throwable) {
        callback(Exception(t.message), null)
    }

    override fun onResponse(call: Call<LayoutItem>, response: retrofit2.Response<LayoutItem>) {
        if (response.isSuccessful) {
            try {
                val layoutItem = response.body() as LayoutItem
                callback(null, layoutItem)
            } catch (ex: Exception) {
                callback(ex, null)
            }
        } else {
            val errorBody = response.errorBody()!!
            // A body such as {"message":"Not found"} yields Exception("Not found"). A non-JSON
            // body or a missing key throws, and that parse exception is reported instead.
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
