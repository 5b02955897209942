/*
 * Adapts a Retrofit call for one User to a Kotlin (error, user) function. Network failures keep
 * only the throwable's message. An unsuccessful answer is read as JSON, and its message field
 * becomes the error text.
 */
package app.network

import com.pritebex.faithful.models.User
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

/**
 * Gives the callback either one User or an error.
 */
class UserCallback (
    private val callback: (error: Exception?, user: User?) -> Unit
) : Callback<User> {
    override fun onFailure(call: Call<User>, t: Throwable) {
        callback(Exception(t.message), null)
    }

    override fun onResponse(call: Call<User>, response: retrofit2.Response<User>) {
        if (response.isSuccessful) {
            try {
                // A null body fails this cast and ends up in the catch below.
                val user = response.body() as User
                callback(null, user)
            } catch (ex: Exception) {
                callback(ex, null)
            }
        } else {
            val errorBody = response.errorBody()!!
            val error: Exception = try {
                // Takes the "message" field as error text. Unparseable bodies yield the parse
                // exception.
                val errorJSON = JSONObject(errorBody.string())
                // JSONObject.get throws when the key is absent, so a valid JSON body without
                // message also falls into the catch and is delivered as that JSONException.
                Exception(errorJSON.get("message").toString())
            } catch (ex: Exception) {
                ex.printStackTrace()
                ex
            }
            callback(error, null)
        }
    }
}
