/*
 * Runs a media search built from the cached user settings and reports the outcome to one callback
 * taking either an exception or a result list. It first records a "search" analytics event
 * describing the chosen filters, catching exceptions there so logging cannot stop the request. It
 * then sends the search with the same filter fields, and SearchCallback turns the reply into
 * either the list or an exception, using parseError to pull the server's "message" field.
 */
package app.network

import app.analytics.UserProfileSender
import app.network2.ContentApi
import app.state.AppState
import com.pritebex.faithful.models.SearchResult
import java.util.Date
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchClient {
    companion object {
        fun search(sc: (e: java.lang.Exception?, media: ArrayList<SearchResult>?) -> Unit) {
            try {
                // duration stays empty unless the two bounds form one of four pairs, e.g.
                // 5 to 10 gives "5-10 min"; any other pair logs "".
                var duration = ""
                val settings = AppState.UserRepository.CachedSettings
                // A null minimum with maximum 5 is the lowest bucket, and minimum 20 with a null
                // maximum is the open-ended top one.
                if (settings.minDuration == null) {
                    if (settings.maxDuration == 5) {
                        duration = "Under 5 min"
                    }
                }
                if (settings.minDuration == 5) {
                    if (settings.maxDuration == 10) {
                        duration = "5-10 min"
                    }
                }
                if (settings.minDuration == 10) {
                    if (settings.maxDuration == 20) {
                        duration = "10-20 min"
                    }
                }
                if (settings.minDuration == 20) {
                    if (settings.maxDuration == null) {
                        duration = "20+ min"
                    }
                }
                // A LinkedHashMap keeps the fields in insertion order (date, terms, duration,
                // pastors, mediaTypes); values may be null because the map accepts Any?.
                val eventMap: MutableMap<String, Any?> =
                    LinkedHashMap()
                eventMap["date"] = Date()
                eventMap["terms"] = settings.searchTerms
                eventMap["duration"] = duration
                eventMap["pastors"] = settings.pastorNames
                eventMap["mediaTypes"] = settings.mediaTypes
                try {
                    // Its own try prints a failure from the sender and lets the search go on.
                    val uSender = UserProfileSender(eventMap, "search")
                    AppState.getCurrentUser(uSender)
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            } catch (ex: Exception) {
                // if an error occurs here it will only be a problem with event logging. move on
            }
            var api: ContentApi? = null
            try {
                try {
                    // The API is created lazily on first use; if initServices throws, whatever
                    // authApi holds is used, and when that is null the safe call below skips the
                    // request and sc is not called.
                    if (ApiSetup.authApi == null)
                        ApiSetup.initServices()
                    api = ApiSetup.authApi
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    api = ApiSetup.authApi
                }
                // Arguments go in the order min duration, max duration, terms, media types, pastor
                // names.
                api?.searchMedia(AppState.authToken, AppState.UserRepository.CachedSettings.minDuration,
                    AppState.UserRepository.CachedSettings.maxDuration, AppState.UserRepository.CachedSettings.searchTerms,
                    AppState.UserRepository.CachedSettings.mediaTypes, AppState.UserRepository.CachedSettings.pastorNames)?.enqueue(SearchCallback(sc))
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Only exceptions raised while building or enqueueing the call reach sc
                // synchronously; every other outcome arrives later through SearchCallback.
                sc(ex, null)
                return
            }
        }

        /**
         * Reads the error body as a string and returns an exception carrying its "message" value,
         * e.g. {"message":"Invalid token"} gives Exception("Invalid token"). Non-JSON text or a
         * missing key makes parsing throw, and that exception is returned instead, so the result
         * is non-null on both paths.
         */
        fun parseError(m: ResponseBody): Exception? {
            try {
                val json = JSONObject(m.string())
                val msg = json.get("message").toString()
                return Exception(msg)
            } catch (ex: Exception) {
                ex.printStackTrace()
                return ex
            }
        }

        class SearchCallback(private var callback: (e: java.lang.Exception?, media: ArrayList<SearchResult>?) -> Unit) : Callback<ArrayList<SearchResult>> {

            /**
             * The Throwable is wrapped in an Exception to fit the callback's parameter type.
             */
            override fun onFailure(call: Call<ArrayList<SearchResult>>, t: Throwable) {
                try {
                    t.printStackTrace()
                    callback(Exception(t), null)
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                    callback(Exception(ex), null)
                }
            }

            override fun onResponse(call: Call<ArrayList<SearchResult>>, response: Response<ArrayList<SearchResult>>) {
                try {
                    if (response.isSuccessful) {
                        // A successful response with no body makes the !! throw, and the catch
                        // below hands that to the callback as the error.
                        val m = response.body()!!
                        callback(null, m)
                    } else {
                        val e = parseError(response.errorBody()!!)
                        callback(e, null)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    callback(ex, null)
                }
            }
        }
    }
}
