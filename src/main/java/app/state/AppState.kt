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
    /**
     * Process-wide state shared by the whole app through this companion object.
     */
    companion object UserRepository {

        fun init(context: Context) {
        }

        object CachedSettings {
            var cachedPosition: Int? = null
            var cachedLimit: Int? = null
            var cachedIds = ArrayList<String>()
            var cachedNames = ArrayList<String>()
            var cachedTitle = ""
        }

        /**
         * Looks in memory first, then in CurrentUser.blob, and only then asks the API; any
         * exception in this method hands cb an empty User().
         */
        fun getCurrentUser(cb: (User) -> Unit) {
            try {
                if (currentUser != null) {
                    cb(currentUser!!)
                } else {
                    loadUserFromStorage()
                    if (currentUser != null) {
                        cb(currentUser!!)
                        return
                    }
                    // Caches the user returned by the API in memory and on disk, then passes it on
                    val onResult: (Exception?, User?) -> Unit = { _, user ->
                        cb(if (user != null) {
                            AppState.currentUser = user
                            try {
                                val file = File(MainApplication.appContext?.filesDir, "CurrentUser.blob")
                                // A failed write is printed and ignored; the in-memory user still
                                // reaches cb.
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
                            // No user from the API yields an empty User(), never null.
                            User()
                        })
                    }
                    try {
                        // Services are initialized only when dataApi is null. If that throws,
                        // whatever dataApi holds is used, and a null api means no request is made.
                        val api = try {
                            if (ApiSetup.dataApi == null) {
                                ApiSetup.initServices()
                            }
                            ApiSetup.dataApi
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ApiSetup.dataApi
                        }
                        api?.syncUser(AppState.authToken)?.v(
                            UserCallback(onResult),
                        )
                    }  catch (ex: Exception) {
                        ex.printStackTrace()
                        // Failures while starting the request go through onResult, so cb receives
                        // an empty User.
                        onResult(ex, null)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                cb(User())
            }
        }

        /**
         * A missing, unreadable or non-User file is printed and leaves currentUser unchanged.
         */
        fun loadUserFromStorage() {
            try {
                val file = File(MainApplication.appContext?.filesDir, "CurrentUser.blob")
                ObjectInputStream(FileInputStream(file)).use({ it ->
                    currentUser = it.readObject() as User
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Recreates the store lazily after a failed construction; returns null only while
         * construction keeps throwing.
         */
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

        class IntCounter : Observable(), Serializable {
            private  var count : Int? = 0
            /**
             * Every call notifies observers, even when the count is unchanged.
             */
            fun setCount(count: Int?) {
                this.count = count
                setChanged()
                notifyObservers()
            }
        }

        class ChangeNotifier : Observable(), Serializable {
            /**
             * Each call marks this notifier as changed and notifies all observers; the argument is
             * not passed on.
             */
            fun notifyChanged(changed: Boolean?) {
                setChanged()
                notifyObservers()
            }
        }

        var currentUser: User? = null
        var authToken: String = ""
        var sessionKey: String? = null
        var lastSyncKey: String? = null
        var syncEnabled : Boolean = false
        var lastLoginDate: Date? = null
        var lastSyncDate: Date? = null
        var savedMediaIds: ArrayList<String> = ArrayList<String>()
        var favoriteIds: ArrayList<String> = ArrayList<String>()
        var downloadedIds: ArrayList<String> = ArrayList<String>()
        var mediaList: ArrayList<Media> = ArrayList<Media>()
        var mediaItems = ArrayList<MediaItem>()
        var playlistItems = ArrayList<MediaItem>()
        var baseUrl: String = ""
        var lastMediaTitle: String = ""

        private var prefs: PreferencesStore? = PreferencesStore()

        val changeCounter = IntCounter()
        val userNotifier = ChangeNotifier()
        val sessionNotifier = ChangeNotifier()
        val playNotifier = ChangeNotifier()
        val downloadNotifier = ChangeNotifier()
        val syncNotifier = ChangeNotifier()
        val errorNotifier = ChangeNotifier()
        val networkNotifier = ChangeNotifier()
        val settingsNotifier = ChangeNotifier()

        init {
            // an extra notifier is created on load but not kept
            ChangeNotifier()
        }
    }
}
