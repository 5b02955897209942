/*
 * Handles the layout request for one category. A successful layout has its title renamed where
 * needed and a blank header item inserted, then goes to the callback. The sermons category works
 * differently: an AddLayoutItemAction is built around the layout, and a second request for the
 * sermons layout is enqueued with LayoutItemCallback. If building that action fails, elseFun
 * delivers the layout as edited so far. Error statuses and failures reach the callback as (error,
 * null).
 */
package app.network

import app.state.AppState
import com.pritebex.faithful.models.Layout
import com.pritebex.faithful.models.LayoutItem
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

/**
 * Delivers a Layout after renaming some titles and prepending a header item. For "sermons" the
 * result comes from a second request instead.
 */
class LayoutCallback (
    val category: String?,
    private val callback: (error: Exception?, layout: Layout?) -> Unit
) : Callback<Layout> {
    override fun onFailure(call: Call<Layout>, t: Throwable) {
        // Only the message is kept; the throwable itself is not attached as cause.
        callback(Exception(t.message), null)
    }

    override fun onResponse(call: Call<Layout>, response: retrofit2.Response<Layout>) {
        if (response.isSuccessful) {
            try {
                // A null body fails this cast and is reported by the outer catch.
                val layout = response.body() as Layout
                // Renames in place: "highlights" becomes "prayer"/"Prayer" and "originals" becomes
                // "classes"/"Classes".
                when (layout.title) {
                    "highlights" -> {
                        layout.title = "prayer"
                        layout.layoutTitle = "Prayer"
                    }
                    "originals" -> {
                        layout.title = "classes"
                        layout.layoutTitle = "Classes"
                    }
                }

                val items: ArrayList<LayoutItem>? = layout.layoutItems

                // A blank item at index 0 holds the header place; the header itself is drawn
                // from layout.title. A null item list gets no header.
                items?.add(0, LayoutItem())

                // Kotlin's == calls equals, so a null category takes the else branch.
                if (category == "sermons") {
                    // The header is already inserted, so the fallback layout includes it too.
                    val elseFun = { currentLayout: Layout ->
                        callback(null, currentLayout)
                    }

                    try {
                        // The action is built inside its own try, so failing to create it falls
                        // back to delivering the layout directly.
                        val action = AddLayoutItemAction(layout, elseFun)
                        try {
                            try {
                                // A failed init is only logged, and the request below is still
                                // tried.
                                if (ApiSetup.authApi == null) {
                                    ApiSetup.initServices()
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            // If authApi is still null, the ?. chain skips the request, and no
                            // callback is invoked at this level.
                            ApiSetup
                                .authApi
                                ?.getSermonsLayout(AppState.authToken)
                                ?.enqueue(LayoutItemCallback(action))
                        } catch (ex: Exception) {
                            // An enqueue failure goes to the action, not straight to the caller.
                            action(ex, null)
                        }
                    } catch (ex: Exception) {
                        // Fall back to the layout as it is
                        elseFun(layout)
                    }
                } else {
                    callback(null, layout)
                }
            } catch (ex: Exception) {
                callback(ex, null)
            }
        } else {
            val errorBody = response.errorBody()!!
            val error: Exception = try {
                // Example: the body {"message":"Not found"} becomes Exception("Not found"); a body
                // that is not JSON or has no message field yields the JSONException itself.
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
