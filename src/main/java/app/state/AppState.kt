/*
 * Holds process-wide app state in one companion object: the signed-in user and auth token, pastor
 * and topic lists, cached media lists, search filters, and a set of Observable notifiers that
 * other code subscribes to. getCurrentUser finds the user in three steps: memory, then a
 * serialized file in the app's files directory, then an asynchronous sync call. A user returned by
 * that call is cached in memory and on disk before the callback runs. loadUserFromStorage reads
 * that same file, so the write and the read must agree on the file name and on User's serialized
 * form. All fields are plain mutable statics with no synchronization.
 */
package app.state

import android.content.Context

import com.pritebex.faithful.MainApplication
import com.pritebex.faithful.models.Media
import com.pritebex.faithful.models.MediaItem
import com.pritebex.faithful.models.User

import app.network.ApiSetup
import app.network.PreferencesStore
import app.network.UserCallback

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Date
import java.util.Observable

class AppState {
    companion object UserRepository {

        fun init(context: Context) {
        }

        /**
         * Shared search and filter values: the nullable fields start as null, the lists start
         * empty and the search text starts empty, and callers read and write them directly.
         */
        object CachedSettings {
            @JvmField var cachedPosition: Int? = null
            @JvmField var minDuration: Int? = null
            @JvmField var maxDuration: Int? = null
            @JvmField var pastorNames = ArrayList<String>()
            @JvmField var mediaTypes = ArrayList<String>()
            @JvmField var searchTerms = ""
        }

        @JvmStatic
        fun getCurrentUser(cb: (User) -> Unit) {
            try {
                if (currentUser != null) {
                    cb(currentUser!!)
                } else {
                    // loadUserFromStorage logs and swallows its own failures, so a missing or
                    // unreadable file just leaves currentUser null and the API step runs.
                    loadUserFromStorage()
                    if (currentUser != null) {
                        cb(currentUser!!)
                        return
                    }
                    // Caches the user returned by the API in memory and on disk, then passes it on
                    val onResult: (Exception?, User?) -> Unit = { _, user ->
                        cb(if (user != null) {
                            // Memory is updated before the file write, so a failed write still
                            // leaves the user cached for the rest of this process.
                            AppState.currentUser = user
                            try {
                                val file = File(MainApplication.appContext?.filesDir, "CurrentUser.blob")
                                ObjectOutputStream(FileOutputStream(file)).use({ it ->
                                    it.writeObject(AppState.currentUser)
                                })
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            user
                        } else {
                            Exception(
                                "user was not in memory, not in storage, and api did not return"
                            )
                            // When the API gives no user, cb gets a fresh default User that is not
                            // cached, so the next call asks the API again.
                            User()
                        })
                    }
                    try {
                        // If initServices throws, this falls back to whatever dataApi already
                        // holds, which may still be null.
                        val api = try {
                            if (ApiSetup.dataApi == null) {
                                ApiSetup.initServices()
                            }
                            ApiSetup.dataApi
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ApiSetup.dataApi
                        }
                        api?.syncUser(AppState.authToken)?.enqueue(
                            UserCallback(onResult),
                        )
                    }  catch (ex: Exception) {
                        // Failures while building or enqueuing the request reach onResult with a
                        // null user, so cb still gets a default User.
                        ex.printStackTrace()
                        onResult(ex, null)
                    }
                }
            } catch (ex: Exception) {
                // Failures not handled above end with cb receiving a default User.
                ex.printStackTrace()
                cb(User())
            }
        }

        @JvmStatic
        fun loadUserFromStorage() {
            try {
                // Uses the same file name that getCurrentUser writes. The cast fails if the stored
                // object is not a User; that failure is logged and currentUser is left unchanged.
                val file = File(MainApplication.appContext?.filesDir, "CurrentUser.blob")
                ObjectInputStream(FileInputStream(file)).use({ it ->
                    currentUser = it.readObject() as User
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        @JvmStatic
        fun getPreferences(): PreferencesStore? {
            try {
                if (prefs == null) {
                    prefs = PreferencesStore()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return prefs
        }

        /**
         * setCount stores the value and then notifies. Observable only delivers after setChanged,
         * so both calls are needed, and observers are notified on every call even when the value
         * is unchanged.
         */
        class IntCounter : Observable(), Serializable {
            @JvmField var count : Int? = 0
            fun setCount(count: Int?) {
                this.count = count
                setChanged()
                notifyObservers()
            }
        }

        class ChangeNotifier : Observable(), Serializable {
            /**
             * Every call marks the notifier as changed and notifies all observers with a null
             * argument; the changed flag is not passed on.
             */
            fun notifyChanged(changed: Boolean?) {
                setChanged()
                notifyObservers()
            }
        }

        /**
         * Set by getCurrentUser after an API sync and by loadUserFromStorage from disk.
         */
        @JvmField var currentUser: User? = null
        @JvmField var authToken: String = ""
        @JvmField var primaryPastorId: String? = null
        @JvmField var primaryPastorName: String? = null
        @JvmField var syncEnabled : Boolean = false
        @JvmField var lastLoginDate: Date? = null
        @JvmField var lastSyncDate: Date? = null
        @JvmField var pastorAttributes: ArrayList<String> = ArrayList<String>()
        @JvmField var pastorsFollowed: ArrayList<String> = ArrayList<String>()
        @JvmField var topicsFollowed: ArrayList<String> = ArrayList<String>()
        @JvmField var mediaList: ArrayList<Media> = ArrayList<Media>()
        @JvmField var mediaItems = ArrayList<MediaItem>()
        @JvmField var playlistItems = ArrayList<MediaItem>()
        @JvmField var currentTab: String = ""
        @JvmField var pastorCode: String = ""

        /**
         * Created eagerly when the companion loads; getPreferences only builds a new store if this
         * is null.
         */
        private var prefs: PreferencesStore? = PreferencesStore()

        /**
         * One shared Observable per event kind. Observers added here stay registered for the life
         * of the process unless they are removed.
         */
        @JvmField val changeCounter = IntCounter()
        @JvmField val userNotifier = ChangeNotifier()
        @JvmField val sessionNotifier = ChangeNotifier()
        @JvmField val playNotifier = ChangeNotifier()
        @JvmField val downloadNotifier = ChangeNotifier()
        @JvmField val syncNotifier = ChangeNotifier()
        @JvmField val errorNotifier = ChangeNotifier()
        @JvmField val networkNotifier = ChangeNotifier()
        @JvmField val settingsNotifier = ChangeNotifier()

        init {
            // an extra notifier is created on load but not kept
            ChangeNotifier()
        }
    }
}
