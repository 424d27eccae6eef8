/*
 * Runs the app's main screen: a bottom navigation that swaps fragments, a now-playing bar and a
 * smaller collapsed ball that show the current station, and the banner and interstitial ads.
 * Playback goes through PlayerService: play() writes the station to the local database, starts and
 * binds the service on the first call, and ExoPlayer state callbacks then set the play button, the
 * spinning logo and the flag icon. A background checking thread wakes every CHECK_INTERVAL and
 * posts messages to MsgHandler, which hides the bar after NOW_PLAYING_BAR_FADING_TIME without
 * interaction and shows the ball in its place. Explore, search, favorite and history lists are
 * cached on the activity, refreshed from the Retrofit API or the database, and the selected
 * fragment is then told to reload.
 */
package com.zennenor.radiolibiya.ui.activity.main

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.database.DatabaseReference
import com.zennenor.radiolibiya.R
import com.zennenor.radiolibiya.data.api.ApiClient
import com.zennenor.radiolibiya.data.api.ApiInterface
import com.zennenor.radiolibiya.data.db.AppDatabase
import com.zennenor.radiolibiya.data.db.StationData
import com.zennenor.radiolibiya.data.model.ClickResultJsonObject
import com.zennenor.radiolibiya.data.model.SearchTerm
import com.zennenor.radiolibiya.data.model.StationJsonObject
import com.zennenor.radiolibiya.services.PlayerService
import com.zennenor.radiolibiya.ui.activity.base.BaseActivity
import com.zennenor.radiolibiya.ui.favorite.FavoritesFragment
import com.zennenor.radiolibiya.ui.history.HistoryFragment
import com.zennenor.radiolibiya.ui.home.HomeFragment
import com.zennenor.radiolibiya.ui.search.SearchFragment
import com.zennenor.radiolibiya.ui.setting.SettingsFragment
import com.zennenor.radiolibiya.ui.station.ExploreFragment

import de.hdodenhof.circleimageview.CircleImageView

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import org.apache.commons.text.WordUtils

import pl.droidsonroids.gif.GifImageView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements Player.EventListener so that onPlayerStateChanged receives player states once
 * initPlayer has registered this activity on the service's player.
 */
class MainActivity : BaseActivity(), Player.EventListener {

    protected var dataSourceFactory: DataSource.Factory? = null

    private lateinit var interstitialAd: InterstitialAd

    // Time of the last interaction with the now playing bar; the checking thread sends
    // MSG_HIDE_NOW_PLAYING_BAR once NOW_PLAYING_BAR_FADING_TIME has passed since then
    private var lastBarActiveTimeStamp = 0L

    /**
     * Counts taps on the favorite star. Every second tap shows an interstitial and resets the
     * count to 0.
     */
    private var starClickCount = 0

    /**
     * Called once, at the end of onCreate. It only sets up the banner; the interstitial is created
     * in onResume.
     */
    fun onLoadAds() {
        initBannerAd()
    }

    /**
     * Loaded in onCreate and played on the star icon at each tap. Other classes can read it, but
     * only this class sets it.
     */
    var scaleAnim: Animation? = null
        private set


    //**************************************************************************************************
    // player service
    //**************************************************************************************************
    private var isBound = false
    /**
     * Starts as a directly constructed instance, so it is non-null before any binding.
     * onServiceConnected replaces it with the service that the binder returns.
     */
    var playerService: PlayerService? = PlayerService()
    /**
     * Bound in play() on the first play. isBound must be set before initPlayer runs, because
     * initPlayer does nothing while isBound is false.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as PlayerService.LocalBinder
            playerService = binder.getService()
            isBound = true
            initPlayer()
        }

        // Only clears isBound. playerService and player keep their last references.
        override fun onServiceDisconnected(name: ComponentName) {
            isBound = false
        }
    }
    /**
     * Stays null until the first play. Once it is non-null, later plays call playerService.play
     * directly instead of starting and binding the service again.
     */
    private var serviceIntent: Intent? = null
    var currentStation: StationData? = null
        private set

    /**
     * Filled by refreshExploreStationList and stays null until the first successful response. The
     * favorite, search and history lists below are also null until their first load.
     */
    var exploreStationList: List<StationData>? = null
        protected set
    var favStationList: List<StationData>? = null
        protected set
    var searchStationList: List<StationData>? = null
        protected set
    var historyStationList: List<StationData>? = null
        protected set

    /**
     * Created in onCreate. navListener creates one again only if it finds the field null, so the
     * instances made here are the ones shown.
     */
    protected var exploreFragment: ExploreFragment? = null
    protected var homeFragment: HomeFragment? = null
    protected var searchFragment: SearchFragment? = null
    protected var settingsFragment: SettingsFragment? = null
    var favoritesFragment: FavoritesFragment? = null
        protected set
    var historyFragment: HistoryFragment? = null
        protected set

    private var slideInTopAnim: Animation? = null
    private var slideInLeftAnim: Animation? = null
    private var slideInLeftBarAnim: Animation? = null

    private var slideOutTopAnim: Animation? = null
    private var slideOutLeftAnim: Animation? = null
    private var slideOutLeftBarAnim: Animation? = null

    private var fadeInAnim: Animation? = null
    private var fadeOutAnim: Animation? = null

    private var fadeInFastAnim: Animation? = null
    private var fadeOutFastAnim: Animation? = null
    private var rotateAnim: Animation? = null
    /**
     * Set by navListener. Many methods dereference it with !! and compare its class to choose
     * which fragment to refresh, so a tab must be selected first; onCreate does this through
     * setSelectedItemId.
     */
    var selectedFragment: Fragment? = null

    private var databaseReference: DatabaseReference? = null

    /**
     * Int codes kept in mPlaybackStatus. Only onPlayerStateChanged sets them, and the button
     * handlers branch on them.
     */
    object PlaybackStatus {
        const val IDLE = 0
        const val LOADING = 1
        const val PLAYING = 2
        const val PAUSED = 3
        const val STOPPED = 4
    }

    /**
     * Checks both the flag and isAlive, so each activity starts at most one thread. A thread that
     * is still finishing its last sleep after stopCheckingThread blocks a restart until it exits.
     */
    private fun startCheckingThread() {
        if (!isCheckingThreadRunning) {
            if (checkingThread == null || !checkingThread!!.isAlive) {

                isCheckingThreadRunning = true
                checkingThread = Thread(checkingRunnable)
                checkingThread!!.start()
            }
        }
    }

    protected var checkingThread: Thread? = null
    /**
     * Each MainActivity has its own flag, so a recreated activity does not keep the old one's
     * thread running.
     */
    protected var isCheckingThreadRunning = false
    /**
     * Runs off the main thread, so it posts messages to mHandler instead of touching views. For
     * example, if the bar was touched at t=0, the pass at about t=8000 ms sees 8000 > 7000 and
     * posts a hide. It posts again every second until the timestamp is refreshed. Because
     * lastBarActiveTimeStamp starts at 0, the very first pass already posts a hide.
     */
    var checkingRunnable: Runnable = object : Runnable {
        override fun run() {
            while (isCheckingThreadRunning) {
                try {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastBarActiveTimeStamp > NOW_PLAYING_BAR_FADING_TIME) {
                        mHandler.sendEmptyMessage(MSG_HIDE_NOW_PLAYING_BAR)
                    }

                    // isBuffering is set to true by play(). While it stays true, a buffering
                    // message is posted on every pass.
                    if (isBuffering) {
                        mHandler.sendEmptyMessage(MSG_GET_BUFFERING_INFO)
                    }

                    // An interrupt is only printed. The loop keeps running while the flag is set.
                    Thread.sleep(CHECK_INTERVAL.toLong())
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Order matters here. The animations and fragments must exist before setSelectedItemId calls
     * navListener and the click listeners use them, and the checking thread starts only after
     * every view it affects has been looked up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        Log.d(TAG, "onCreate: ")
        banner = findViewById(R.id.banner)
        // Private preferences that hold the firstrun flag read below.
        prefs = getSharedPreferences("com.example.radiolibiya", MODE_PRIVATE)
        slideInTopAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_top)
        slideInLeftAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
        slideInLeftBarAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left_bar)
        slideOutTopAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_top)
        slideOutLeftAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left)
        slideOutLeftBarAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left_bar)
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out)
        fadeOutFastAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out_fast)
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        fadeInFastAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_fast)
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate)
        scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale)

        // Stored in the companion object, so it is shared by all instances and reset on each
        // onCreate. refreshExploreStationList measures the one-hour offset reset from it.
        lastExploreRefreshTime = Date()
        homeFragment = HomeFragment()
        exploreFragment = ExploreFragment()
        searchFragment = SearchFragment()
        settingsFragment = SettingsFragment()
        favoritesFragment = FavoritesFragment()
        historyFragment = HistoryFragment()

        playButtonBar = findViewById(R.id.play_button_bar)
        countryFlagBar = findViewById(R.id.country_flag_bar)
        stationLogoBar = findViewById(R.id.station_logo_bar)
        // Clips the logo drawing to the view's outline.
        stationLogoBar!!.setClipToOutline(true)
        stationNameBar = findViewById(R.id.station_name_bar)
        stationNameBar!!.setSelected(true)
        stationLocationBar =
                findViewById(R.id.station_location_bar)
        stationLocationBar!!.setSelected(true)
        stationTagsBar = findViewById(R.id.station_tags_bar)
        stationTagsBar!!.setSelected(true)
        appTitleBar = findViewById(R.id.app_title_bar)
        nowPlayingBar = findViewById(R.id.now_playing_bar)
        // The bar and the ball start hidden. They appear only after a station is played.
        nowPlayingBar!!.setVisibility(View.GONE)


        nowPlayingBall = findViewById(R.id.now_playing_ball)
        nowPlayingBall!!.setVisibility(View.GONE)

        stationLogoBall = findViewById(R.id.channel_logo_ball)
        stationLogoBall!!.setVisibility(View.GONE)
        // Tapping the ball's logo or its loading button brings back the full bar. Both helpers
        // return early when currentStation is null, so nothing changes without a station.
        stationLogoBall!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                hideNowPlayingBall()
                showNowPlayingBar()
            }
        })

        playBtnBall = findViewById(R.id.play_button_ball)
        // Starts with the loading image and is visible, although its ball container is still gone.
        playBtnBall!!.setImageResource(R.drawable.loading_circle)
        playBtnBall!!.setVisibility(View.VISIBLE)
        playBtnBall!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                hideNowPlayingBall()
                showNowPlayingBar()
            }
        })

        // Set up Bottom Navigation
        bottomNav = findViewById(R.id.bottom_navigation)
        bottomNav!!.setOnNavigationItemSelectedListener(navListener)
        // On the first launch this opens Explore and stores false with commit, which writes
        // synchronously. Every later launch opens Home.
        if (prefs!!.getBoolean("firstrun", true)) {
            bottomNav!!.setSelectedItemId(R.id.nav_explore)
            prefs!!.edit().putBoolean("firstrun", false).commit()
        } else {
            bottomNav!!.setSelectedItemId(R.id.nav_home)
        }

        slideInLeftBarAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left_bar)
        slideOutLeftBarAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left_bar)
        playButtonBar!!.setImageResource(R.drawable.play)
        // IDLE or PAUSED replays currentStation when its url is non-empty, and PLAYING pauses.
        // LOADING and STOPPED fall through with no action. Each tap also restarts the bar's fade
        // timer.
        playButtonBar!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Log.d(TAG, "OnClickListener mPlaybackStatus: $mPlaybackStatus")
                setLastBarActiveTimeStamp()
                when (mPlaybackStatus) {
                    PlaybackStatus.IDLE, PlaybackStatus.PAUSED -> {
                        if (currentStation != null && currentStation!!.url!!.isNotEmpty()) {
                            play(currentStation!!)
                        }
                    }
                    PlaybackStatus.PLAYING -> {
                        pausePlaying()
                    }
                }
            }
        })
        favIconBar = findViewById(R.id.fav_icon_bar)
        // Flips the favorite flag on currentStation, swaps the icon and writes the change through
        // addToFavorites or removeFromFavorites. The bar is only made visible while currentStation
        // is set, since showNowPlayingBar returns early without one.
        favIconBar!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                starClickCount++

                favIconBar!!.startAnimation(scaleAnim)

                setLastBarActiveTimeStamp()
                if (currentStation!!.isFavorite) {
                    currentStation!!.isFavorite = false
                    favIconBar!!.setImageResource(R.drawable.star_outline)
                    removeFromFavorites(currentStation)
                } else {
                    currentStation!!.isFavorite = true
                    favIconBar!!.setImageResource(R.drawable.star)
                    addToFavorites(currentStation)
                }
                reloadFavList()

                // With taps 1 and 2 the count reaches 2, an interstitial is shown if one is
                // loaded, and the count goes back to 0.
                if (starClickCount == 2) {
                    showInterstitial()
                    starClickCount = 0
                }
            }
        })
        // The flag icon also works as a close button. When not playing, it slides the bar out and
        // stops playback, which clears currentStation. While playing, a tap does nothing and the
        // icon shows the country flag.
        countryFlagBar!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (mPlaybackStatus != PlaybackStatus.PLAYING) {
                    nowPlayingBar!!.startAnimation(slideOutLeftAnim)
                    nowPlayingBar!!.setVisibility(View.GONE)
                    stopPlaying()
                }
            }
        })
        startCheckingThread()

        onLoadAds()
    }

    /**
     * Created with the activity on the main thread, so it handles messages on the main looper even
     * when the checking thread sends them.
     */
    val mHandler = MsgHandler(this)

    /**
     * Holds one of the PlaybackStatus codes and starts at 0, which is IDLE.
     */
    protected var mPlaybackStatus = 0

    // Views
    protected var playButtonBar: GifImageView? = null
    protected var countryFlagBar: ImageView? = null
    protected var favIconBar: ImageView? = null
    protected var stationLogoBar: ImageView? = null
    protected var stationNameBar: TextView? = null
    protected var stationLocationBar: TextView? = null
    protected var stationTagsBar: TextView? = null

    private var bottomNav: BottomNavigationView? = null

    private var appTitleBar: View? = null

    private var nowPlayingBall: View? = null
    protected var stationLogoBall: CircleImageView? = null
    protected var playBtnBall: GifImageView? = null
    private var nowPlayingBar: View? = null

    /**
     * Read by the checking thread on each pass.
     */
    protected var isBuffering = false

    protected var banner: RelativeLayout? = null
    var prefs: SharedPreferences? = null

    /**
     * reloadFavList dereferences selectedFragment, which onCreate has already set through the
     * bottom navigation.
     */
    override fun onStart() {
        super.onStart()
        reloadFavList()
    }

    /**
     * Each resume creates and starts loading a fresh interstitial. showInterstitial shows it only
     * once it has loaded.
     */
    override fun onResume() {
        super.onResume()
        interstitialAd = InterstitialAd(this)
        interstitialAd.setAdUnitId(getString(R.string.ad_inter))
        interstitialAd.loadAd(AdRequest.Builder().build())
    }

    /**
     * The player is released before the loop flag is cleared. unbindService is called only when
     * bound, because the platform throws IllegalArgumentException for a connection that is not
     * registered.
     */
    override fun onDestroy() {
        releasePlayer()
        // release checking thread
        stopCheckingThread()
        if (isBound) unbindService(serviceConnection)
        super.onDestroy()
    }

    /**
     * Takes the player from the bound service and registers this activity for state callbacks. It
     * does nothing until onServiceConnected has set isBound.
     */
    fun initPlayer() {
        if (isBound) {
            player = playerService!!.getPlayerInstance()
            player!!.addListener(this)
        }
    }

    // **********************************************************************************************
    // Handler
    // **********************************************************************************************
    class MsgHandler : Handler {
        /**
         * A weak reference, so that queued messages do not keep a destroyed activity reachable.
         */
        var mMainActivityWeakReference: WeakReference<MainActivity>

        constructor(activity: MainActivity) {
            mMainActivityWeakReference = WeakReference(activity)
        }

        /**
         * MSG_PLAY expects a StationData in msg.obj. It sets currentStation before
         * setCurrentPlayInfo, which reads currentStation for the star. A hide message collapses
         * the bar and shows the ball with a fade, and only when a station is set.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: MainActivity? = mMainActivityWeakReference.get()
            if (msg.what == MSG_LOAD_LIST) {
                activity!!.initStationListView()
            } else if (msg.what == MSG_PLAY) {
                val station = msg.obj as StationData
                activity!!.currentStation = station

                activity.setLastBarActiveTimeStamp()
                activity.setCurrentPlayInfo(station)
                activity.play(station)
            } else if (msg.what == MSG_HIDE_NOW_PLAYING_BAR) {
                activity!!.hideNowPlayingBar()
                if (activity.currentStation != null) {
                    activity.showNowPlayingBall(false)
                }
            }
        }
    }

    /**
     * An overload that does nothing when no station is current. The player callbacks call it, and
     * they can fire after stopPlaying has cleared the station.
     */
    protected fun setCurrentPlayInfo() {
        if (currentStation != null) {
            setCurrentPlayInfo(currentStation!!)
        }
    }

    /**
     * Fills both the bar and the ball from station. A blank logo clears any pending Glide load on
     * each view before setting the default image, so that a late load cannot overwrite it.
     */
    protected fun setCurrentPlayInfo(station: StationData) {
        if (station.logo != null && station.logo!!.isNotEmpty()) {
            if (applicationContext != null) {
                Glide.with(applicationContext).asBitmap()
                        .placeholder(R.drawable.app_logopreview)
                        .error(R.drawable.app_logopreview)
                        .load(station.logo).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(stationLogoBar!!)
                Glide.with(applicationContext).asBitmap()
                        .placeholder(R.drawable.app_logopreview)
                        .error(R.drawable.app_logopreview)
                        .load(station.logo).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(stationLogoBall!!)
            }
        } else {
            Glide.with(applicationContext).clear(stationLogoBar!!)
            stationLogoBar!!.setImageResource(R.drawable.app_logopreview)
            Glide.with(applicationContext).clear(stationLogoBall!!)
            stationLogoBall!!.setImageResource(R.drawable.app_logopreview)
        }

        // station name
        stationNameBar!!.text = station.name

        // location info
        var location: String? = ""
        // The location is built from state, then country, then language, joined with ", ". For
        // example, state "Bavaria", code "DE" and language "german,english" give "Bavaria,
        // Germany, German, English" in an English locale. The trim removes spaces and control
        // characters, so whitespace-only fields are skipped.
        val state = station.state
        if (state != null && state.trim { it <= ' ' }.isNotEmpty()) {
            location += state
        }

        val countryCode = station.countryCode
        if (countryCode != null && countryCode.trim { it <= ' ' }.isNotEmpty()) {
            // Locale with an empty language and only a region gives the country's display name in
            // the device's default locale.
            val loc = Locale("", countryCode)
            val country = loc.displayCountry
            if (country != null && country.isNotEmpty()) {
                if (location!!.isNotEmpty()) {
                    location += ", "
                }
                location += country
            }
        }

        val language = station.language
        if (language != null && language.trim { it <= ' ' }.isNotEmpty()) {
            if (location!!.isNotEmpty()) {
                location += ", "
            }
            // capitalizeFully lowercases each word and then uppercases its first letter, and the
            // replace adds a space after each comma. For example, "ARABIC,english" becomes
            // "Arabic, English".
            location += WordUtils.capitalizeFully(language.replace(",", ", "))
        }

        // When the state, country and language are all blank, the location line is hidden rather
        // than left empty.
        if (location!!.isNotEmpty()) {
            stationLocationBar!!.text = location
            stationLocationBar!!.visibility = View.VISIBLE
        } else {
            stationLocationBar!!.visibility = View.GONE
        }

        // tags info
        val tags = station.tags
        // Tags use the same formatting. For example, "pop,rock" is shown as "Pop, Rock"; null or
        // blank tags hide the line.
        if (tags != null) {
            if (tags.trim { it <= ' ' }.isNotEmpty()) {
                val formattedTags = WordUtils.capitalizeFully(tags.replace(",", ", "))
                stationTagsBar!!.text = formattedTags
                stationTagsBar!!.visibility = View.VISIBLE
            } else {
                stationTagsBar!!.visibility = View.GONE
            }
        } else {
            stationTagsBar!!.visibility = View.GONE
        }

        // bookmark
        if (currentStation!!.isFavorite) {
            favIconBar!!.setImageResource(R.drawable.star)
        } else {
            favIconBar!!.setImageResource(R.drawable.star_outline)
        }

        // playButtonBar
        playButtonBar!!.setImageResource(R.drawable.loading_circle)
        // The country flag appears only while playing; in every other state the icon is the close
        // image. The URL uses the lowercased code, and no load is started when
        // getFlagResourceByCountry returns null for a blank code.
        if (mPlaybackStatus == PlaybackStatus.PLAYING) {
            if (station.countryCode != null && station.countryCode!!.isNotEmpty()) {
                val flagURL = getFlagResourceByCountry(station.countryCode!!.lowercase(Locale.ROOT))

                if (flagURL != null) {
                    Glide.with(applicationContext).`as`(PictureDrawable::class.java)
                            .error(R.drawable.composant_3__2)
                            .load(Uri.parse(flagURL))
                            .into(countryFlagBar!!)
                }
            } else {
                Glide.with(applicationContext).clear(countryFlagBar!!)
                countryFlagBar!!.setImageResource(R.drawable.composant_3__2)
            }
        } else {
            countryFlagBar!!.setImageResource(R.drawable.close_round)
        }
    }

    /**
     * Restarts the NOW_PLAYING_BAR_FADING_TIME countdown that the checking thread compares
     * against.
     */
    fun setLastBarActiveTimeStamp() {
        lastBarActiveTimeStamp = System.currentTimeMillis()
    }

    /**
     * Uses the service's stopPlaying, the same call as stopPlaying here, but keeps currentStation.
     * The play button can then resume by calling play(currentStation). An interstitial is shown
     * afterwards if one is loaded.
     */
    private fun pausePlaying() {
        if (playerService != null) {
            playerService!!.stopPlaying()
        }
        checkCurrentPlaying()

        showInterstitial()
    }

    /**
     * Hides the bar and the ball and then clears currentStation. Afterwards, hide messages no
     * longer bring the ball back, and showNowPlayingBar returns early.
     */
    private fun stopPlaying() {
        hideNowPlayingBar()
        nowPlayingBall!!.visibility = View.GONE
        stationLogoBall!!.visibility = View.INVISIBLE

        if (playerService != null) {
            playerService!!.stopPlaying()
        }
        currentStation = null
        checkCurrentPlaying()
    }

    /**
     * A linear scan of favStationList by uuid. The list must already be loaded, which
     * reloadFavList does just before this call in the favorite handlers.
     */
    fun checkCurrentFav() {
        if (currentStation != null) {
            var isFav = false
            for (data: StationData in favStationList!!) {
                if (data.uuid == currentStation!!.uuid) {
                    isFav = true
                    break
                }
            }
            currentStation!!.isFavorite = isFav
            if (currentStation!!.isFavorite) {
                favIconBar!!.setImageResource(R.drawable.star)
            } else {
                favIconBar!!.setImageResource(R.drawable.star_outline)
            }
        }
    }

    /**
     * Reloads only the Home, Explore or Search fragment. Any other selected fragment is left as it
     * is.
     */
    fun checkCurrentPlaying() {

        if (selectedFragment!!.javaClass == HomeFragment::class.java) {
            homeFragment!!.reloadList()
        } else if (selectedFragment!!.javaClass == ExploreFragment::class.java) {
            exploreFragment!!.reloadList()
        } else if (selectedFragment!!.javaClass == SearchFragment::class.java) {
            searchFragment!!.reloadList()
        }
    }

    /**
     * Sets lastPlayTime on the object and inserts the station only when no row with its uuid
     * exists. Existing rows are not touched here, which is why play() also calls setLastPlayTime.
     */
    fun addStation(station: StationData?) {
        AppDatabase.getInstance(applicationContext).stationDao().insertAll(StationData())
        if (station != null) {
            station.lastPlayTime = Date()
            if (AppDatabase.getInstance(applicationContext).stationDao().findByUuid(station.uuid) == null) AppDatabase.getInstance(
                    applicationContext
            ).stationDao().addStation(station)

        }
    }

    /**
     * Writes the station with its favorite flag set. The matching cached copy in the explore or
     * search list is also marked, but only when that fragment is selected and only the first
     * match. The caches are then refreshed before checkCurrentFav reads favStationList.
     */
    fun addToFavorites(station: StationData?) {
        if (station != null) {
            station.isFavorite = true
            AppDatabase.getInstance(applicationContext).stationDao().addStation(station)

            if (selectedFragment!!.javaClass == ExploreFragment::class.java) {
                for (data: StationData in exploreStationList!!)
                    if (data.uuid == station.uuid) {
                        data.isFavorite = true
                        break
                    }

            }

            if (selectedFragment!!.javaClass == SearchFragment::class.java) {
                for (data: StationData in searchStationList!!)
                    if (data.uuid == station.uuid) {
                        data.isFavorite = true
                        break
                    }

            }


            reloadFavList()
            notifyDataSetChanged()
            checkCurrentFav()

        }
    }

    /**
     * Clears the flag in the database by uuid and on the cached favorite, explore and search
     * copies, then refreshes the caches and the star.
     */
    fun removeFromFavorites(station: StationData?) {
        if (station != null) {
            AppDatabase.getInstance(applicationContext).stationDao().removeFromFavorites(station.uuid)

            if (favStationList != null) {
                for (data: StationData in favStationList!!)
                    if (data.uuid == station.uuid) {
                        data.isFavorite = false
                        break
                    }
            }
            // orEmpty lets a null list be skipped. Every match is cleared, so a station present in
            // both explore and search results loses the flag in both.
            for (data: StationData in exploreStationList.orEmpty() + searchStationList.orEmpty())
                if (data.uuid == station.uuid) data.isFavorite = false

            reloadFavList()
            notifyDataSetChanged()
            checkCurrentFav()

        }
    }

    /**
     * Hides the bar without an animation, and only when it is VISIBLE, so repeated hide messages
     * have no effect.
     */
    private fun hideNowPlayingBar() {
        if (nowPlayingBar!!.visibility == View.VISIBLE) {
            nowPlayingBar!!.visibility = View.GONE
        }
    }

    /**
     * The timestamp is updated even without a station. The slide-in plays only when the bar is
     * hidden, so repeated calls do not restart the animation.
     */
    private fun showNowPlayingBar() {
        setLastBarActiveTimeStamp()
        if (currentStation == null) {
            return
        }
        if (nowPlayingBar!!.visibility == View.INVISIBLE ||
                nowPlayingBar!!.visibility == View.GONE
        ) {
            nowPlayingBar!!.startAnimation(slideInLeftBarAnim)
            nowPlayingBar!!.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the ball only while both the ball and the bar are hidden, so this path never shows the
     * two together. animate chooses between a slide and a fade; the handler passes false.
     * Visibility changes only when a station is set.
     */
    private fun showNowPlayingBall(animate: Boolean) {
        if (nowPlayingBall!!.visibility == View.INVISIBLE ||
                nowPlayingBall!!.visibility == View.GONE
        ) {
            if (nowPlayingBar!!.visibility == View.INVISIBLE || nowPlayingBar!!.visibility == View.GONE) {
                if (animate) {
                    nowPlayingBall!!.startAnimation(slideInLeftAnim)
                } else {
                    nowPlayingBall!!.startAnimation(fadeInAnim)
                }
                if (currentStation != null) nowPlayingBall!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns early without a station, leaving the ball as it is. Otherwise a visible ball fades
     * out and is set to GONE.
     */
    private fun hideNowPlayingBall() {

        if (currentStation == null) return

        if (nowPlayingBall!!.visibility == View.VISIBLE) {
            nowPlayingBall!!.startAnimation(fadeOutAnim)
            nowPlayingBall!!.visibility = View.GONE
        }
    }

    /**
     * Clears the cached search results and the last search term.
     */
    fun clearSearchResult() {
        searchStationList = null
        searchTerm = null
    }

    /**
     * Refreshes the cached history only. Unlike reloadFavList, it does not tell any fragment to
     * update.
     */
    fun reloadHistoryListData() {
        historyStationList =
                AppDatabase.getInstance(applicationContext).stationDao().getHistoryList()
    }

    /**
     * Refreshes the cached favorites only, with no fragment update. play() calls it before the new
     * station is shown.
     */
    fun reloadFavListData() {
        favStationList =
                AppDatabase.getInstance(applicationContext).stationDao().getAllFavorites()

    }

    /**
     * Refreshes both cached lists like reloadFavList. It differs only in calling each fragment's
     * notifyDataSetChanged instead of reloadList.
     */
    fun notifyDataSetChanged() {
        historyStationList = AppDatabase.getInstance(applicationContext).stationDao().getHistoryList()
        favStationList = AppDatabase.getInstance(applicationContext).stationDao().getAllFavorites()

        if (selectedFragment!!.javaClass == HomeFragment::class.java) {
            homeFragment!!.notifyDataSetChanged()
        } else if (selectedFragment!!.javaClass == ExploreFragment::class.java) {
            exploreFragment!!.notifyDataSetChanged()
        } else if (selectedFragment!!.javaClass == SearchFragment::class.java) {
            searchFragment!!.notifyDataSetChanged()
        }
    }

    fun reloadFavList() {
        historyStationList = AppDatabase.getInstance(applicationContext).stationDao().getHistoryList()
        favStationList = AppDatabase.getInstance(applicationContext).stationDao().getAllFavorites()

        if (selectedFragment!!.javaClass == HomeFragment::class.java) {
            homeFragment!!.reloadList()
        } else if (selectedFragment!!.javaClass == ExploreFragment::class.java) {
            exploreFragment!!.reloadList()
        } else if (selectedFragment!!.javaClass == SearchFragment::class.java) {
            searchFragment!!.reloadList()
        }
    }

    /**
     * Updates the stored row's play time by uuid to now. This covers stations that addStation
     * skipped because they already existed.
     */
    fun setLastPlayTime(station: StationData) {
        AppDatabase.getInstance(applicationContext).stationDao()
                .setLastPlayTime(station.uuid, Date())
    }

    /**
     * Order matters. The station is saved and stamped before the lists are reloaded, so history
     * already includes it. The first call starts the service as a foreground service and binds it,
     * passing the station as the Parcelable "Station" inside a "Bundle" extra. Later calls go
     * straight to playerService.play.
     */
    protected fun play(station: StationData) {
        currentStation = station
        isBuffering = true
        addStation(station)
        setLastPlayTime(station)
        reloadFavListData()
        reloadHistoryListData()
        showNowPlayingBar()

        // play on service
        if (serviceIntent == null) {
            serviceIntent = Intent(this, PlayerService::class.java)
            val bundle = Bundle()
            bundle.putParcelable("Station", currentStation)
            serviceIntent!!.putExtra("Bundle", bundle)
            bindService(serviceIntent!!, serviceConnection, BIND_AUTO_CREATE)
            // ExoPlayer's Util.startForegroundService calls startForegroundService on API 26 and
            // above and startService below that.
            Util.startForegroundService(this, serviceIntent!!)
        } else {
            if (playerService != null) {
                playerService!!.play(currentStation!!)
            }
        }
        // Shows the close image until the READY callback switches to the flag.
        countryFlagBar!!.setImageResource(R.drawable.close_round)
        callIncreaseClickCounter(station)
    }

    /**
     * Posts the counter request 50 ms later on the looper of the calling thread. A null station or
     * null uuid skips it, because increaseClickCounter asserts that the uuid is non-null.
     */
    private fun callIncreaseClickCounter(station: StationData?) {
        if (station != null && station.uuid != null) {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    increaseClickCounter(station.uuid)
                }
            }, 50)
        }
    }

    /**
     * Maps ExoPlayer states to PlaybackStatus and the bar's views. For example, after play() the
     * player reports BUFFERING, which hides the ball's logo and shows the loading images. READY
     * with playWhenReady true then gives PLAYING, with the pause icon, a spinning logo and the
     * country flag.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Log.d(TAG, "onPlayerStateChanged: playWhenReady: $playWhenReady playbackState:$playbackState")
        when (playbackState) {
            Player.STATE_IDLE -> {
                mPlaybackStatus = PlaybackStatus.IDLE
                // setCurrentPlayInfo resets the button to the loading image, so the play image
                // must be set after it.
                setCurrentPlayInfo()
                playButtonBar!!.setImageResource(R.drawable.play)
                if (playBtnBall!!.visibility == View.VISIBLE) {
                    playBtnBall!!.visibility = View.GONE
                }
                if (currentStation != null) {
                    stationLogoBall!!.clearAnimation()
                    stationLogoBall!!.visibility = View.VISIBLE
                }
                countryFlagBar!!.setImageResource(R.drawable.close_round)
            }
            Player.STATE_BUFFERING -> {
                mPlaybackStatus = PlaybackStatus.LOADING
                stationLogoBall!!.clearAnimation()
                stationLogoBall!!.visibility = View.GONE
                playButtonBar!!.setImageResource(R.drawable.loading_circle)
                playButtonBar!!.visibility = View.VISIBLE
                playBtnBall!!.setImageResource(R.drawable.loading_circle)
                playBtnBall!!.visibility = View.VISIBLE
                countryFlagBar!!.setImageResource(R.drawable.close_round)
            }
            Player.STATE_READY -> {
                // READY while playWhenReady is false counts as PAUSED, which the play button
                // treats the same as IDLE.
                mPlaybackStatus = if (playWhenReady) PlaybackStatus.PLAYING else PlaybackStatus.PAUSED
                if (mPlaybackStatus == PlaybackStatus.PLAYING) {
                    setCurrentPlayInfo()
                    playButtonBar!!.setImageResource(R.drawable.pause)
                    playBtnBall!!.visibility = View.GONE
                    stationLogoBall!!.visibility = View.VISIBLE
                    stationLogoBall!!.startAnimation(rotateAnim)
                } else {
                    playButtonBar!!.setImageResource(R.drawable.play)
                    stationLogoBall!!.clearAnimation()
                    countryFlagBar!!.setImageResource(R.drawable.close_round)
                }
            }
            // STOPPED has no case in the play button's when, so taps do nothing until another
            // state arrives.
            Player.STATE_ENDED -> {
                mPlaybackStatus = PlaybackStatus.STOPPED
                playButtonBar!!.setImageResource(R.drawable.play)
                countryFlagBar!!.setImageResource(R.drawable.close_round)
            }
            else -> {
                mPlaybackStatus = PlaybackStatus.IDLE
                setCurrentPlayInfo()
                playButtonBar!!.setImageResource(R.drawable.play)
                if (playBtnBall!!.visibility == View.VISIBLE) {
                    playBtnBall!!.visibility = View.GONE
                }
                if (currentStation != null) {
                    stationLogoBall!!.clearAnimation()
                    stationLogoBall!!.visibility = View.VISIBLE
                }
                countryFlagBar!!.setImageResource(R.drawable.close_round)
            }
        }
    }

    /**
     * Taken from the service by initPlayer, and null until binding completes.
     */
    protected var player: SimpleExoPlayer? = null

    /**
     * Stops and releases the player, then sets it to null, so a second call does nothing.
     */
    fun releasePlayer() {
        if (player != null) {
            player!!.stop()
            player!!.release()
            player = null
        }
    }

    /**
     * stopForeground(true) takes the service out of the foreground and removes its notification.
     * It requires playerService to be non-null.
     */
    fun cancelNotify() {
        playerService!!.stopForeground(true)
    }

    /**
     * Returns false for a null uuid or for a null or empty favorites list. API results are marked
     * from it, so favStationList must be loaded before a response arrives.
     */
    private fun isFavStation(stationuuid: String?): Boolean {
        if (stationuuid != null) {
            if (favStationList != null) {
                if (favStationList!!.size > 0) {
                    for (favStation: StationData in favStationList!!) {
                        if (favStation.uuid == stationuuid) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Reached through MSG_LOAD_LIST and only refreshes the cached lists and the selected fragment.
     */
    private fun initStationListView() {
        Log.d(TAG, "initStationListView: ")

        // init station list view
        reloadFavList()
    }

    /**
     * For example, "de" becomes the flag base URL string + "de" + the extension string. A blank
     * code returns null. Callers lowercase the code before calling.
     */
    fun getFlagResourceByCountry(country: String): String? {
        var flagName: String? = null
        if (country.trim { it <= ' ' }.isNotEmpty()) {
            flagName = resources.getString(R.string.country_flags_url) +
                    country.trim { it <= ' ' } +
                    resources.getString(R.string.country_flags_file_extension)
        }

        return flagName
    }


    //**********************************************************************************************
    // Functions for services api
    //**********************************************************************************************
    fun refreshExploreStationList() {
        // indicate loading to UI
        if (selectedFragment!!.javaClass == ExploreFragment::class.java) {
            exploreFragment!!.setRefreshing(true)
        }
        val apiService = ApiClient.getApiClient(resources.getString(R.string.api_url))!!.create(
                ApiInterface::class.java
        )
        val nowTime = Date().time
        val lastRefreshTime = lastExploreRefreshTime!!.time
        // exploreOffset returns to 0 when more than an hour has passed or it is above 30. For
        // example, a refresh 61 minutes later gives 3,660,000 ms, which exceeds 3,600,000 ms.
        if (nowTime - lastRefreshTime > 60 * 60 * 1000 || exploreOffset > 30) {
            exploreOffset = 0
        }
        // getPreferences reads this activity's own preference file, not prefs. The local val
        // shadows the field, and the limit defaults to 200.
        val prefs = getPreferences(MODE_PRIVATE)
        val limit = prefs.getInt("explore_limit", 200)
        val call =
                apiService.getStationList(limit, "all", "false", "true")

        call.enqueue(object : Callback<List<StationJsonObject>?> {
            override fun onResponse(
                    call: Call<List<StationJsonObject>?>,
                    response: Response<List<StationJsonObject>?>
            ) {
                // A response that is not successful changes nothing and shows no toast. Each
                // success replaces exploreStationList entirely.
                if (response.isSuccessful) {
                    val stationList = response.body()
                    val stations: MutableList<StationData> =
                            ArrayList()
                    if (stationList != null) {
                        for (stationJsonObject: StationJsonObject in stationList) {
                            val station = StationData()
                            // The uuid is asserted non-null. It is the key that every favorite and
                            // history lookup compares on.
                            station.uuid = stationJsonObject.stationuuid!!
                            station.name = stationJsonObject.name
                            station.url = stationJsonObject.url
                            station.logo = stationJsonObject.favicon
                            station.country = stationJsonObject.country
                            station.countryCode = stationJsonObject.countrycode
                            station.state = stationJsonObject.state
                            station.tags = stationJsonObject.tags
                            station.language = stationJsonObject.language
                            station.clickTrend = stationJsonObject.clicktrend
                            station.clickCount = stationJsonObject.clickcount
                            station.votes = stationJsonObject.votes
                            station.isFavorite = isFavStation(stationJsonObject.stationuuid)
                            stations.add(station)
                        }
                    }

                    // update data
                    exploreStationList = stations
                    if (selectedFragment!!.javaClass == ExploreFragment::class.java) {
                        exploreFragment!!.reloadList()
                    }
                    Log.d(TAG, "refreshExploreStationList: " + stationList!!.size + "items loaded.")
                }
            }

            // On failure the previous explore list is kept and a centered toast is shown.
            override fun onFailure(call: Call<List<StationJsonObject>?>, t: Throwable) {
                val toast = Toast.makeText(
                        applicationContext,
                        getString(R.string.failed_load),
                        Toast.LENGTH_SHORT
                )
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        })
    }

    /**
     * The result and any failure are ignored. The uuid must be non-null because of the assertion
     * in the call.
     */
    fun increaseClickCounter(stationUUID: String?) {
        val apiService = ApiClient.getApiClient(resources.getString(R.string.api_url))!!.create(
                ApiInterface::class.java
        )
        val call =
                apiService.increaseClickCounter(stationUUID!!)
        call.enqueue(object : Callback<ClickResultJsonObject?> {
            override fun onResponse(
                    call: Call<ClickResultJsonObject?>,
                    response: Response<ClickResultJsonObject?>
            ) {
                // the click counter result is not used
            }

            override fun onFailure(call: Call<ClickResultJsonObject?>, t: Throwable) {
                // a failed click count is ignored
            }
        })
    }

    /**
     * The term is stored before the request is sent, so searchTerm holds the last requested search
     * even if the request fails. Each field goes to the API unchanged.
     */
    fun searchStations(searchTerm: SearchTerm) {
        val apiService = ApiClient.getApiClient(resources.getString(R.string.api_url))!!
                .create(ApiInterface::class.java)
        this.searchTerm = searchTerm
        val call =
                apiService.searchStation(
                        searchTerm.name,
                        searchTerm.countryCode,
                        searchTerm.state,
                        searchTerm.language,
                        searchTerm.tag,
                        searchTerm.order,
                        searchTerm.reverse,
                        searchTerm.offset,
                        searchTerm.limit
                )
        call.enqueue(object : Callback<List<StationJsonObject>?> {
            override fun onResponse(
                    call: Call<List<StationJsonObject>?>,
                    response: Response<List<StationJsonObject>?>
            ) {
                if (response.isSuccessful) {
                    val stationList = response.body()
                    val stations: MutableList<StationData> =
                            ArrayList()
                    if (stationList != null) {
                        for (stationJsonObject: StationJsonObject in stationList) {
                            val station = StationData()
                            station.uuid = stationJsonObject.stationuuid!!
                            station.name = stationJsonObject.name
                            station.url = stationJsonObject.url
                            station.logo = stationJsonObject.favicon
                            station.country = stationJsonObject.country
                            station.countryCode = stationJsonObject.countrycode
                            station.state = stationJsonObject.state
                            station.tags = stationJsonObject.tags
                            station.language = stationJsonObject.language
                            station.clickTrend = stationJsonObject.clicktrend
                            station.clickCount = stationJsonObject.clickcount
                            station.votes = stationJsonObject.votes
                            station.isFavorite = isFavStation(stationJsonObject.stationuuid)
                            stations.add(station)
                        }
                    }
                    searchStationList = stations
                    if (selectedFragment!!.javaClass == SearchFragment::class.java) {
                        searchFragment!!.reloadList()
                    }
                    // Any count below 2 uses the singular. For example, 0 gives "Found 0
                    // station.", 1 gives "Found 1 station." and 5 gives "Found 5 stations.".
                    var msg = "Found " + stations.size + " stations."
                    if (stations.size < 2) {
                        msg = "Found " + stations.size + " station."
                    }
                    val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()

                    Log.d(TAG, "searchStations: found " + stationList!!.size + " items.")
                }
            }


            // Failure sets the results to null before reloading, so the search fragment shows no
            // results rather than the old ones.
            override fun onFailure(call: Call<List<StationJsonObject>?>, t: Throwable) {
                searchStationList = null
                if (selectedFragment!!.javaClass == SearchFragment::class.java) {
                    searchFragment!!.reloadList()
                }
                val toast = Toast.makeText(
                        applicationContext,
                        getString(R.string.failed_load),
                        Toast.LENGTH_SHORT
                )
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        })
    }

    /**
     * The last requested search term, cleared together with the results by clearSearchResult.
     */
    var searchTerm: SearchTerm? = null

    /**
     * Only clears the flag. The thread is not interrupted, so it exits after its current sleep, up
     * to CHECK_INTERVAL later.
     */
    fun stopCheckingThread() {
        isCheckingThreadRunning = false
    }

    //**********************************************************************************************
    // Navigation bar clicking.
    //**********************************************************************************************
    private val navListener =
            object : BottomNavigationView.OnNavigationItemSelectedListener {
                // Each tab creates its fragment only if the field is null, then replaces the
                // frame_container content. An item id that matches no branch re-commits the
                // current selectedFragment. Returning true marks the tapped item as selected.
                override fun onNavigationItemSelected(item: MenuItem): Boolean {
                    // Get ID of button clicked
                    when (item.itemId) {
                        R.id.nav_explore -> {
                            if (exploreFragment == null) {
                                exploreFragment = ExploreFragment()
                            }
                            selectedFragment = exploreFragment
                        }
                        R.id.nav_home -> {
                            if (homeFragment == null) {
                                homeFragment = HomeFragment()
                            }
                            selectedFragment = homeFragment
                        }
                        R.id.nav_search -> {
                            if (searchFragment == null) {
                                searchFragment = SearchFragment()
                            }
                            selectedFragment = searchFragment
                        }
                        R.id.nav_setting -> {
                            if (settingsFragment == null) {
                                settingsFragment = SettingsFragment()
                            }
                            selectedFragment = settingsFragment
                        }
                    }
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.frame_container, selectedFragment!!)
                            .commit()

                    return true
                }
            }

    /**
     * The message codes are shared by the checking thread and MsgHandler, and both intervals are
     * in milliseconds. lastExploreRefreshTime and exploreOffset live here, so every instance
     * shares them for the life of the process.
     */
    companion object {
        private const val TAG = "MainActivity"
        const val MSG_LOAD_LIST = 0
        const val MSG_PLAY = 1
        const val MSG_GET_BUFFERING_INFO = 2
        const val MSG_HIDE_NOW_PLAYING_BAR = 3
        const val CHECK_INTERVAL = 1000
        const val NOW_PLAYING_BAR_FADING_TIME = 7000
        var lastExploreRefreshTime: Date? = null
        var exploreOffset = 0
    }


    /**
     * Shows the interstitial only once it has loaded, then starts loading the next ad into the
     * same object. It is called on pause and on every second star tap.
     */
    fun showInterstitial() {
        if (interstitialAd.isLoaded) {
            interstitialAd.show()
            interstitialAd.loadAd(AdRequest.Builder().build())
        }
    }


    /**
     * Initializes Mobile Ads and builds a smart banner in code, full width and content height. The
     * banner is added to the ll_ads container before its first request.
     */
    private fun initBannerAd() {
        MobileAds.initialize(this)
        val mAdView = AdView(this)
        mAdView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mAdView.adUnitId = getString(R.string.aduid)
        mAdView.adSize = AdSize.SMART_BANNER
        findViewById<LinearLayout>(R.id.ll_ads).addView(mAdView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }


}
