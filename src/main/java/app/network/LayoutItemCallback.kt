/*
 * Adapts a Retrofit call that yields one LayoutItem to a two-argument lambda, reporting either an
 * error or the item and never both. Transport failures, unsuccessful HTTP statuses and unreadable
 * bodies each end in a single callback call with a null item.
 */
package app.network

import com.pritebex.faithful.models.LayoutItem
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

class LayoutItemCallback (
    private val callback: (error: Exception?, layoutItem: LayoutItem?) -> Unit
) : Callback<LayoutItem> {
    override fun onFailure(call: Call<LayoutItem>, t: Throwable) {
        callback(Exception(t.message), null)
    }

    override fun onResponse(call: Call<LayoutItem>, response: retrofit2.Response<LayoutItem>) {
        if (response.isSuccessful) {
            try {
                // A null body makes this cast throw, and the catch below forwards that as the
                // error.
                val layoutItem = response.body() as LayoutItem
                callback(null, layoutItem)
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
