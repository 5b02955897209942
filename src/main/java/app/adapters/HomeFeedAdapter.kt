/*
 * Turns a list of LayoutItem rows into home-feed rows in a RecyclerView, with a weekly goal row
 * pinned at position 0. getItemViewType maps each item's type, algo fields and uxType to a numeric
 * view type, and onCreateViewHolder inflates a layout for that type. onBindViewHolder then sends
 * the item to a row-specific bind method that builds a nested horizontal list, a poster, or the
 * goal row. The goal row reads play records stored as JSON strings in preferences, sums their
 * durations for each weekday of the current week, and draws each day as a layered ring filled in
 * proportion to the daily goal. The adapter keeps one observer on AppState.playNotifier, so later
 * play updates redraw the rings of the goal row bound most recently.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.state.AppState
import app.analytics.LayoutItemClickListener
import app.network.FetchDailyPlaylistsAction
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.pritebex.faithful.MainApplication
import com.pritebex.faithful.R
import com.pritebex.faithful.models.Algo
import com.pritebex.faithful.models.LayoutItem
import com.pritebex.faithful.models.MediaItem
import com.pritebex.faithful.models.Pastor
import com.pritebex.faithful.models.PlayData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashSet
import java.util.Observable
import java.util.Observer

/**
 * Neither list is changed inside this adapter; both are read again on every bind.
 */
class HomeFeedAdapter : RecyclerView.Adapter<HomeFeedAdapter.FeedViewHolder>() {
    //Fields
    @JvmField var layoutItems: ArrayList<LayoutItem> = ArrayList()
    /**
     * List handed to the pastors carousel each time a row of view type 6 is bound.
     */
    @JvmField var pastors: ArrayList<Pastor> = ArrayList()
    /**
     * Observer that bindDailyGoalRow last registered on AppState.playNotifier. It is kept so the
     * next bind can remove it before adding a new one, which stops observers piling up as the goal
     * row is rebound.
     */
    @JvmField var dayObserver: Observer? = null

    //View types: 0 default, 1 carousel, 2 poster, 3 header, 4 tags, 5 unrecognized, 6 pastors, 7 today's playlists, 8 daily faith goal
    override fun getItemViewType(position: Int): Int {
        // Position 0 is always the daily goal row, whatever layoutItems holds. Other positions
        // index layoutItems directly; layoutItems[0] is the placeholder LayoutCallback inserts.
        if (position == 0)
            return 8
        // Any failure while reading the item, such as a position past the end of layoutItems,
        // falls to the catch and yields type 5.
        try {
            val feedItem = layoutItems[position]
            // For algo items the checks run in order: algoType "tags" wins over algoType
            // "pastors", which wins over code "DAILY001". An algo with algoType "tags" and code
            // "DAILY001" is therefore type 4. Only when none of them match does uxType decide.
            if (feedItem.type == "algo") {                                  // Special case #1: Algos
                if (feedItem.algo?.algoType == "tags" && feedItem.algo?.algoType != null)
                    return 4
                if (feedItem.algo?.algoType == "pastors" && feedItem.algo?.algoType != null)
                    return 6
                if (feedItem.algo?.code == "DAILY001" && feedItem.algo?.code != null)
                    return 7
                // Same mapping as for plain items, except that an unknown uxType gives 5 here
                // where a plain item gets 0. For example, uxType "grid" is 5 for an algo and 0
                // otherwise. An empty uxType counts as a row.
                return when (feedItem.uxType) {
                    "row", "" -> 1
                    "poster" -> 2
                    "header" -> 3
                    else -> 5
                }
            } else {                                                        // Normal case
                // Plain items only ever map to 0 through 3; types 4 to 7 need an algo.
                return when (feedItem.uxType) {
                    "row", "" -> 1
                    "poster" -> 2
                    "header" -> 3
                    else -> 0
                }
            }
        }
        catch (ex: Exception) {
            ex.printStackTrace()
            return 5
        }
    }

    override fun getItemCount(): Int {
        // The goal row takes the slot of the placeholder at index 0.
        return layoutItems.size
    }
    //Create holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder   {
        val inflater = LayoutInflater.from(parent.context)
        val view: View
        // Types 1, 6 and 7 and every unlisted value, 0 included, share layout_carousel. Types 0, 3
        // and 5 are inflated but get no data in onBindViewHolder, so they show their layout as it
        // is.
        when (viewType) {
            1 -> view = inflater.inflate(R.layout.layout_carousel, parent, false)
            2 -> view = inflater.inflate(R.layout.layout_original, parent, false)
            3 -> view = inflater.inflate(R.layout.layout_discover_header, parent, false)
            4 -> view = inflater.inflate(R.layout.tags_component, parent, false)
            6 -> view = inflater.inflate(R.layout.layout_carousel, parent, false)
            5 -> view = inflater.inflate(R.layout.unrecognized_component, parent, false)
            // Only position 0 produces type 8.
            8 -> view = inflater.inflate(R.layout.daily_faith_goal_row, parent, false)
            7 -> view = inflater.inflate(R.layout.layout_carousel, parent, false)
            else -> view = inflater.inflate(R.layout.layout_carousel, parent, false)
        }
        // FeedViewHolder looks up every id it knows in whichever layout was inflated. Holder
        // fields missing from that layout are null, which is why the bind methods use null checks
        // or safe calls.
        return FeedViewHolder(view)
    }
    //Bind holder
    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        // Any exception a row binder does not catch itself ends here. The row is left partly bound
        // and the list does not crash.
        try {
            if (position == 0) {                                            // Daily Faith Goal Row
                bindDailyGoalRow(holder)
                return
            }
            val item = this.layoutItems[position]
            // The type is recomputed rather than read from the holder; both this and
            // onCreateViewHolder use getItemViewType for the same position, so the holder's views
            // match the binder.
            when (getItemViewType(position)) {
                1 -> bindCarouselRow(holder, item)
                2 -> bindPosterRow(holder, item)
                4 -> bindTagsRow(holder, item)
                6 -> bindPastorsRow(holder)
                7 -> {
                    // The handler gets the holder and the item, and the fetch action is handed to
                    // AppState.getCurrentUser on every bind of this row.
                    val callback = PlaylistsLoadedHandler(holder, item)
                    try {
                        val action = FetchDailyPlaylistsAction(callback)
                        AppState.getCurrentUser(action)
                    }
                    catch (ex: Exception) {
                        // If building the action or calling getCurrentUser throws, the handler is
                        // invoked directly with the exception and a null result, so it still
                        // receives an outcome.
                        ex.printStackTrace()
                        callback(ex, null)
                    }
                }
            }
        }
        catch (ex: Exception)  { ex.printStackTrace() }
    }

    //region Bind Views - Row Handlers
    /** Carousel component - Horizontal list of media items */
    fun bindCarouselRow(holder: FeedViewHolder, item: LayoutItem) {
        //Title
        holder.titleView?.text = item.title
        //RecyclerView
        val layoutManager = LinearLayoutManager(holder.root?.context!!)
        // A fresh layout manager and CarouselAdapter are created on every bind, so a recycled row
        // never keeps the previous item's adapter.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        holder.carouselRecycler?.layoutManager = layoutManager
        //Create adapter
        val adapter = CarouselAdapter()
        // A null mediaItems gives an empty carousel.
        adapter.items = item.mediaItems ?: ArrayList()
        // Besides the media list, the adapter gets this row's id and title.
        adapter.playlistId = item._id
        adapter.playlistTitle = item.title
        // the adapter is set to the RecyclerView
        holder.carouselRecycler?.adapter = adapter
    }

    /** Original component - Single big thumbnail item */
    fun bindPosterRow(holder: FeedViewHolder, item: LayoutItem) {
        // lockable is passed to the click listener. Any failure below returns before the listener
        // is set, so its false start value never reaches the listener.
        var lockable = false
        val item0: MediaItem
        val mediaItems: ArrayList<MediaItem>
        //Views
        try {
            val root: View? = holder.root
            val imageview = root?.findViewById<ImageView>(R.id.layout_original_imageview)
            val titleview = root?.findViewById<TextView>(R.id.layout_original_title_textview)
            //Title
            if (titleview != null)
                titleview.text = item.title
            //Image
            item0 = item.mediaItems?.get(0)!!
            val media0 = item0.media!!
            // An empty item thumbnail falls back to the first media's thumbnail; a null one is
            // passed to Glide as it is.
            var thumbnailURL = item.thumbnail
            if (thumbnailURL == "") {
                thumbnailURL = media0.thumbnail
            }
            //Only load the image while the activity is alive
            val activity: Context = holder.root?.context!!
            try {
                var destroyed = false
                if (activity is Activity) {
                    // isDestroyed exists only from API 17, so older devices check isFinishing
                    // alone. Glide is skipped for a destroyed or finishing Activity, and a context
                    // that is not an Activity always loads.
                    destroyed = if (Build.VERSION.SDK_INT >= 17) (activity.isDestroyed || activity.isFinishing) else activity.isFinishing
                }
                if (!destroyed)
                    Glide.with(activity).load(thumbnailURL).into(imageview!!)
            }
            catch (ex: Exception) {
                ex.printStackTrace()
            }
            //Duration has to be present
            val duration: Float = media0.duration!!
            //Lock icon
            mediaItems = item.mediaItems!!
            // A null isPaid throws at the !! and ends in the catch, like a null duration above.
            val isPaid: Boolean = item0.media?.isPaid!!


            // Paid media with sync off shows the lock and sets lockable to false. Paid media with
            // sync on, or free media, hides the lock and sets lockable to true.
            if (isPaid) {
                if (!AppState.syncEnabled) {
                    if (holder.lockIcon != null)
                        holder.lockIcon!!.visibility = View.VISIBLE
                    lockable = false
                } else {
                    if (holder.lockIcon != null)
                        holder.lockIcon!!.visibility = View.INVISIBLE
                    lockable = true
                }
            } else {
                if (holder.lockIcon != null)
                    holder.lockIcon!!.visibility = View.INVISIBLE
                lockable = true
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Returning here ensures item0 and mediaItems are assigned before the listener block
            // uses them; the row's old listener is dropped first.
            holder.itemView.setOnClickListener(null)
            return
        }

        //Click event for poster
        try {
            // Image-load failures are caught separately above, so a missing image still leaves a
            // working click listener; only missing item data blocks it.
            val clickable = lockable
            holder.itemView.setOnClickListener(LayoutItemClickListener(clickable, item, item0, mediaItems))
        }
        catch (ex: Exception) {
        }
    }

    /** Row Component - Tags - Label / Options */
    fun bindTagsRow(holder: FeedViewHolder, item: LayoutItem) {
        //Title
        if (holder.tagsTitleView != null)
            // The title is set only when the inflated layout supplies the tags title view.
            holder.tagsTitleView!!.text = item.title
        //RecyclerView
        val layoutManager = LinearLayoutManager(holder.root?.context!!)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        holder.tagsRecycler?.layoutManager = layoutManager
        //Create adapter
        val adapter = TagsAdapter()
        val algo: Algo? = item.algo
        if (algo != null)
            // textOptions comes straight from the algo; a LayoutItem with no algo gives the
            // adapter null options.
            adapter.options = algo.textOptions
        else
            adapter.options = null
        // the adapter is set to the RecyclerView
        holder.tagsRecycler?.adapter = adapter
    }

    /** Row Component - Pastors */
    fun bindPastorsRow(holder: FeedViewHolder) {
        try {
            //Title
            if (holder.titleView != null)
                // This row shows a fixed title instead of the item's title. Its list comes from
                // the pastors field rather than from the LayoutItem.
                holder.titleView!!.text = "All Pastors"
            //RecyclerView
            val layoutManager = LinearLayoutManager(holder.root?.context!!)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            holder.carouselRecycler?.layoutManager = layoutManager
            //Create adapter
            val adapter = PastorCarouselAdapter().apply {
                // The adapter receives whatever list pastors holds at bind time.
                this.pastors = this@HomeFeedAdapter.pastors
            }
            // the adapter is set to the RecyclerView
            holder.carouselRecycler?.adapter = adapter
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /** Special Row - Daily Faith Goal */
    fun bindDailyGoalRow(holder: FeedViewHolder) {
        try {
            //Views
            val root: View? = holder.root
            // These views are looked up on root because their ids are not among the holder's
            // fields.
            val todayText: TextView? = root?.findViewById(R.id.daily_faith_goal_day_label)
            val sunday: ImageView? = root?.findViewById(R.id.daily_faith_goal_sunday)
            val monday: ImageView? = root?.findViewById(R.id.daily_faith_goal_monday)
            val tuesday: ImageView? = root?.findViewById(R.id.daily_faith_goal_tuesday)
            val wednesday: ImageView? = root?.findViewById(R.id.daily_faith_goal_wednesday)
            val thursday: ImageView? = root?.findViewById(R.id.daily_faith_goal_thursday)
            val friday: ImageView? = root?.findViewById(R.id.daily_faith_goal_friday)
            val saturday: ImageView? = root?.findViewById(R.id.daily_faith_goal_saturday)
            //Event listener
            root?.setOnClickListener(HomeFeedTapListener)
            //Updates
            // Store observer as class property; an earlier bind's observer leaves playNotifier first
            AppState.playNotifier.deleteObserver(this.dayObserver)
            // The observer captures this bind's seven day ImageViews, so a notification redraws
            // the rings of the row bound most recently.
            this.dayObserver = object:Observer {
                override fun update(observable: Observable?, arg: Any?) {
                    this@HomeFeedAdapter.refreshGoalRings(sunday!!, monday!!, tuesday!!, wednesday!!, thursday!!, friday!!, saturday!!)
                }
            }

            // It is added only after the previous one is removed, so at most one observer from
            // this adapter is on playNotifier at a time.
            AppState.playNotifier.addObserver(this.dayObserver)


            //Today's date label
            val calendar = Calendar.getInstance()
            // Formats today as the full month name followed by a two-digit day of month, in the
            // default locale.
            val df = SimpleDateFormat("MMMM dd")
            if (todayText != null) todayText.text = df.format(calendar.time)
            //Color rings on screen
            refreshGoalRings(sunday!!, monday!!, tuesday!!, wednesday!!, thursday!!, friday!!, saturday!!)
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    //endregion

    //region Color Rings Based on Progress
    /** Region - Draw the goal rings to track progress */
    fun drawGoalRing(view: ImageView, durationInSecs: Int) {
        // Builds a three-layer drawable: a 40x40 faded oval, a red rectangle whose top inset hides
        // the part not yet reached, and a rounded border with a white stroke. The goal defaults to
        // 10 when the preference is absent. If preferences are missing, the !! throws and the view
        // keeps its previous drawable.
        try {
            //Get settings
            val dailyGoal: Int = AppState.getPreferences()?.prefs?.getInt("dailyGoalDuration", 10)!!
            //Base
            val bgCircle = ShapeDrawable(OvalShape())
            // 40 matches goalPixels below, so the fill inset is measured against the ring's own
            // size.
            bgCircle.intrinsicHeight = 40
            bgCircle.intrinsicWidth = 40
            val context = MainApplication.appContext!!
            val faded = ContextCompat.getColor(context, R.color.faded_pink)
            bgCircle.paint.color = faded
            //Fill
            val fillTop = ShapeDrawable(RectShape())
            val red = ContextCompat.getColor(context, R.color.red_pink)
            fillTop.paint.color = red
            //Border
            val border = GradientDrawable()
            val width = 10
            border.setStroke(width, Color.WHITE)
            border.cornerRadius = 50.0f
            //Current
            val calendar = Calendar.getInstance()
            val rid = view.id
            // compId is today's weekday, from 1 for Sunday to 7 for Saturday. The ring whose view
            // id names that day gets a rounded faded fill with a 2px red outline as its base layer
            // instead of the plain oval.
            val compId = calendar[Calendar.DAY_OF_WEEK]
            val component: Array<Drawable?>
            component = arrayOf(
                    bgCircle,
                    fillTop,
                    border
            )
            //today
            val todayBgCircle = GradientDrawable()
            todayBgCircle.setSize(40, 40)
            todayBgCircle.cornerRadius = 50.0f
            val context2 = MainApplication.appContext!!
            val pink = ContextCompat.getColor(context2, R.color.faded_pink)
            todayBgCircle.setColor(pink)
            val context3 = MainApplication.appContext!!
            val red2 = ContextCompat.getColor(context3, R.color.red_pink)
            todayBgCircle.setStroke(2, red2)
            if (compId == Calendar.SUNDAY && rid == R.id.daily_faith_goal_sunday) {
                component[0] = todayBgCircle
            } else if (compId == Calendar.MONDAY && rid == R.id.daily_faith_goal_monday) {
                component[0] = todayBgCircle
            } else if (compId == Calendar.TUESDAY && rid == R.id.daily_faith_goal_tuesday) {
                component[0] = todayBgCircle
            } else if (compId == Calendar.WEDNESDAY && rid == R.id.daily_faith_goal_wednesday) {
                component[0] = todayBgCircle
            } else if (compId == Calendar.THURSDAY && rid == R.id.daily_faith_goal_thursday) {
                component[0] = todayBgCircle
            } else if (compId == Calendar.FRIDAY && rid == R.id.daily_faith_goal_friday) {
                component[0] = todayBgCircle
            } else if (compId == Calendar.SATURDAY && rid == R.id.daily_faith_goal_saturday) {
                component[0] = todayBgCircle
            }
            //Layer
            val progressDrawable = LayerDrawable(component)
            //Percentage to pixels
            val minutes: Float = (durationInSecs) / 60.0f
            // Worked example with the default goal of 10: 300 seconds is 5 minutes, and 5 / 10 *
            // 40 = 20, so the inset is 40 - 20 = 20 and the lower half is red. 900 seconds gives
            // 40 - 60 = -20, clamped to 0 (full). 0 seconds gives 40 (empty).
            var goalPixels = 40 //In drawable
            var pixelsComplete = goalPixels - (minutes / dailyGoal * goalPixels).toInt()
            //Cap
            if (pixelsComplete > 40) { pixelsComplete = 40 }
            if (pixelsComplete < 0) { pixelsComplete = 0 }
            //Set level
            progressDrawable.setLayerInset(1, 0,pixelsComplete, 0,0)
            // Negative insets push the border layer 10 past the drawable's bounds on every side.
            progressDrawable.setLayerInset(2, -10, -10, -10, -10)
            view.setImageDrawable(progressDrawable)
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /** Sum up all view times for a day and return it back. */
    fun sumDurationForDay(day:Int, playDataArray: Set<String>?): Long {
        // Each set entry is parsed as JSON into PlayData. Entries whose createdAt falls on the
        // given day of year add their duration, truncated to an Int. A null set gives 0. Any entry
        // that fails to parse, or has a null createdAt or duration, makes the whole result 0
        // rather than a partial sum.
        var sum: Long = 0
        try {
            val calendar = Calendar.getInstance()
            //Loop through data
            if (playDataArray != null) {
                for (entry in playDataArray) {
                    val playDat = Gson().fromJson(entry, PlayData::class.java) as PlayData
                    val date = playDat.createdAt
                    // The calendar is reused for every entry; only DAY_OF_YEAR is read after
                    // setting its time.
                    calendar.time = date
                    // if its this day, we will grab them and aggregate up to pass back
                    val dayofyear = calendar[Calendar.DAY_OF_YEAR]
                    if (dayofyear == day) {
                        sum += playDat.duration!!.toInt()
                    }
                }
            }
            return sum
        }
        catch (ex: Exception) {
            ex.printStackTrace()
            return 0
        }
    }

    /**
     * Sums the play records for each weekday of the current week and redraws all seven rings. It
     * is called when the goal row is bound and again by that row's observer.
     */
    fun refreshGoalRings(sunday: ImageView, monday: ImageView, tuesday: ImageView, wednesday: ImageView, thursday: ImageView, friday: ImageView, saturday: ImageView) {
        try {
            //Dates
            val calendar = Calendar.getInstance()
            val dayInMonth = calendar[Calendar.DAY_OF_WEEK] // 1-Sun..7-Sat
            val dayOfYear = calendar[Calendar.DAY_OF_YEAR]
            //Play Data
            val prefs = AppState.getPreferences()
            var durationArray: Set<String>? = null
            if (prefs != null)
                // Play records live in the "userviewdata" string set. With no preferences the set
                // stays null and every day sums to 0.
                durationArray = prefs.prefs.getStringSet("userviewdata", HashSet<String>())
            //Durations per day
            var sundayPixels: Long = 0
            var monPixels: Long = 0
            var tuesdayPixels: Long = 0
            var wedPixels: Long = 0
            var thurPixels: Long = 0
            var friPixels: Long = 0
            var saturdayDur: Long = 0
            //Walk from today to the end of the week, then from the week's Sunday up to yesterday
            when (dayInMonth) {
                // On a Sunday the whole week lies ahead, so no jump back is needed.
                Calendar.SUNDAY -> {
                    //sunday
                    sundayPixels = sumDurationForDay(dayOfYear, durationArray)
                    //monday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    monPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //tuesday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    tuesdayPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //wednesday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    wedPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //thursday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    thurPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //friday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    friPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //saturday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    saturdayDur += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                }
                Calendar.MONDAY -> {
                    //monday
                    monPixels += sumDurationForDay(dayOfYear, durationArray)
                    //tuesday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    tuesdayPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //wednesday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    wedPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //thursday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    thurPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //friday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    friPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //saturday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    saturdayDur += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //sunday of this week
                    calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
                    sundayPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                }
                Calendar.TUESDAY -> {
                    tuesdayPixels += sumDurationForDay(dayOfYear, durationArray)
                    //wednesday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    wedPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //thursday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    thurPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //friday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    friPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //saturday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    saturdayDur += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //sunday of this week
                    calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
                    sundayPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //monday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    monPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                }
                Calendar.WEDNESDAY -> {
                    wedPixels += sumDurationForDay(dayOfYear, durationArray)
                    //thursday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    thurPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //friday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    friPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //saturday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    saturdayDur += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //sunday of this week
                    calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
                    sundayPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //monday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    monPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //tuesday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    tuesdayPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                }
                Calendar.THURSDAY -> {
                    thurPixels += sumDurationForDay(dayOfYear, durationArray)
                    //friday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    friPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //saturday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    saturdayDur += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //sunday of this week
                    calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
                    sundayPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //monday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    monPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //tuesday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    tuesdayPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //wednesday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    wedPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                }
                Calendar.FRIDAY -> {
                    friPixels += sumDurationForDay(dayOfYear, durationArray)
                    //saturday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    saturdayDur += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //sunday of this week
                    calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
                    sundayPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //monday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    monPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //tuesday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    tuesdayPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //wednesday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    wedPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //thursday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    thurPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                }
                Calendar.SATURDAY -> {
                    saturdayDur += sumDurationForDay(dayOfYear, durationArray)
                    //sunday of this week
                    calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
                    sundayPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //monday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    monPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //tuesday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    tuesdayPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //wednesday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    wedPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //thursday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    thurPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                    //friday
                    calendar.add(Calendar.DAY_OF_WEEK, 1)
                    friPixels += sumDurationForDay(calendar[Calendar.DAY_OF_YEAR], durationArray)
                }
            }
            //Draw rings
            drawGoalRing(sunday, sundayPixels.toInt())
            drawGoalRing(monday, monPixels.toInt())
            drawGoalRing(tuesday, tuesdayPixels.toInt())
            drawGoalRing(wednesday, wedPixels.toInt())
            drawGoalRing(thursday, thurPixels.toInt())
            drawGoalRing(friday, friPixels.toInt())
            drawGoalRing(saturday, saturdayDur.toInt())
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    //endregion

    //region Holder Class
    /** Holds the views of one feed row. */
    class FeedViewHolder (loView: View) : RecyclerView.ViewHolder(loView) {
        /**
         * Each view field below is null when the inflated layout lacks that id; root is the row
         * view itself.
         */
        @JvmField val root: View?             = loView
        @JvmField val titleView: TextView?    = loView.findViewById(R.id.layout_carousel_title)
        @JvmField val carouselRecycler: RecyclerView? = loView.findViewById(R.id.layout_carousel_recycler)
        @JvmField val tagsTitleView: TextView? = loView.findViewById(R.id.tags_component_title_textview)
        @JvmField val tagsRecycler: RecyclerView? = loView.findViewById(R.id.tags_component_recycler)
        @JvmField val lockIcon: ImageView?    = loView.findViewById(R.id.layout_original_lock)
    }
    //endregion

    //region Event Handlers (As Classes)
    /** Static tap handler for the Daily Faith Goal row */
    object HomeFeedTapListener: View.OnClickListener {
        /**
         * A tap on the goal row only calls AppState.errorNotifier with true; any failure is
         * printed and ignored.
         */
        override fun onClick(v: View?) {
            try {
                AppState.errorNotifier.notifyChanged(true)
            }
            catch (ex: Exception) { ex.printStackTrace() }
        }
    }
    //endregion

}
