/*
 * Receives a Retrofit list of Pastor, sorts it and passes it to a lambda, or reports an exception
 * with a null list. All response handling sits in one try block, and error bodies go through
 * SearchClient.parseError.
 */
package app.network

import com.pritebex.faithful.models.Pastor
import org.json.JSONException
import java.util.Collections
import retrofit2.Call
import retrofit2.Callback

class PastorListCallback(
    private val callback: (error: Exception?, pastors: ArrayList<Pastor>?) -> Unit
) : Callback<ArrayList<Pastor>> {
    override fun onFailure(call: Call<ArrayList<Pastor>>, t: Throwable) {
        try {
            t.printStackTrace()
            // Exception(t) keeps the throwable as its cause, not just its message.
            callback(Exception(t), null)
        } catch (e: JSONException) {
            e.printStackTrace()
            callback(Exception(e), null)
        }
    }

    override fun onResponse(
        call: Call<ArrayList<Pastor>>,
        response: retrofit2.Response<ArrayList<Pastor>>
    ) {
        try {
            if (response.isSuccessful) {
                val t = response.body() as ArrayList<Pastor>

                // Sorts in place by Pastor's own compareTo. A null body has already failed the
                // cast above and gone to the catch.
                Collections.sort(t)

                callback(null, t)
            } else {
                val error = SearchClient.parseError(response.errorBody()!!)
                callback(error, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback(e, null)
        }
    }
}
