/*
 * An Android bound service that plays a radio station's stream with ExoPlayer and keeps it alive
 * through a media notification and a media session. onCreate builds the player, a data source
 * factory, the notification manager and the session connector, and wires them to each other. A
 * client binding with a station in the intent extras, or calling play through LocalBinder, records
 * that station and starts its stream. The recorded station is shared state read by the
 * notification adapter and the queue navigator for titles, text and logo. Posting the notification
 * moves the service to the foreground, cancelling it stops the service, and onDestroy releases the
 * session and the player.
 */
package com.zennenor.radiolibiya.services

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.zennenor.radiolibiya.R
import com.zennenor.radiolibiya.data.db.StationData
import com.zennenor.radiolibiya.ui.activity.main.MainActivity
import com.zennenor.radiolibiya.util.Constant
import com.zennenor.radiolibiya.util.StationUtil

class PlayerService : Service() {
    companion object {
        private const val TAG = "PlayerService"
    }

    /**
     * Created in onCreate; later calls use it with !!, so they assume onCreate has already run.
     */
    private var playerNotificationManager: PlayerNotificationManager? = null

    /**
     * Last station passed to play(StationData); the notification adapter and the media description
     * builder read it on every refresh.
     */
    private var mCurrentStation: StationData? = null

    /**
     * Built in onCreate with the app's user agent; every media source factory in play(url) reads
     * from it.
     */
    private var dataSourceFactory: DefaultDataSourceFactory? = null

    /**
     * One binder per service instance, returned from every onBind.
     */
    private val mBinder: IBinder = LocalBinder()

    private var playerInstance: SimpleExoPlayer? = null
    private var mediaSession: MediaSessionCompat? = null
    private var mediaSessionConnector: MediaSessionConnector? = null

    /**
     * Lets bound clients observe playback or attach a UI; returns null after onDestroy.
     */
    fun getPlayerInstance(): SimpleExoPlayer? {
        return playerInstance
    }

    override fun onCreate() {
        super.onCreate()
        val context: Context = this
        if (playerInstance == null) {
            playerInstance = SimpleExoPlayer.Builder(context).build()
        }
        val userAgent = Util.getUserAgent(context, "RadioPlayer")
        dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
        if (mCurrentStation != null) {
            play(mCurrentStation!!)
        }
        // Registers the playback channel and supplies a description adapter that reads
        // mCurrentStation, plus a listener that ties the service's foreground state to the
        // notification.
        playerNotificationManager = PlayerNotificationManager.createWithNotificationChannel(
                context,
                "sample_radio_tunisia",
                R.string.playback_channel_name,
                R.string.app_description,
                Constant.PLAYBACK_NOTIFICATION_ID,
                object : PlayerNotificationManager.MediaDescriptionAdapter {
                    override fun getCurrentContentTitle(player: Player): String {
                        // With no station the title is empty; otherwise the station's name is
                        // assumed to be non-null.
                        return if (mCurrentStation != null) mCurrentStation!!.name!! else ""
                    }

                    override fun createCurrentContentIntent(player: Player): PendingIntent? {
                        val notificationIntent = Intent(context, MainActivity::class.java)
                        // Request code 0 with FLAG_UPDATE_CURRENT means every refresh reuses one
                        // PendingIntent that opens MainActivity.
                        return PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                    }

                    override fun getCurrentContentText(player: Player): String? {
                        return if (mCurrentStation != null) StationUtil.getStationDescription(mCurrentStation) else ""
                    }

                    override fun getCurrentLargeIcon(
                            player: Player,
                            callback: PlayerNotificationManager.BitmapCallback
                    ): Bitmap? {
                        // No station means no large icon.
                        if (mCurrentStation == null) return null
                        val logo: String? = mCurrentStation!!.logo
                        // A non-empty logo is loaded asynchronously by Glide: the method returns
                        // null now and the bitmap reaches the notification later through the
                        // callback. A null or empty logo falls back to the bundled drawable,
                        // decoded synchronously.
                        return if (logo != null && logo.length > 0) {
                            val uri = Uri.parse(logo)
                            Glide.with(context.applicationContext)
                                    .asBitmap()
                                    .load(uri)
                                    .into(object : CustomTarget<Bitmap?>() {
                                        override fun onResourceReady(
                                                resource: Bitmap,
                                                transition: Transition<in Bitmap?>?
                                        ) {
                                            callback.onBitmap(resource)
                                        }

                                        // The bitmap has been handed to the notification, so there
                                        // is nothing to release here.
                                        override fun onLoadCleared(placeholder: Drawable?) {}
                                    })
                            null
                        } else {
                            BitmapFactory.decodeResource(resources, R.drawable.app_logopreview)
                        }
                    }
                },
                object : PlayerNotificationManager.NotificationListener {
                    override fun onNotificationCancelled(
                            notificationId: Int,
                            dismissedByUser: Boolean
                    ) {
                        // Whether the user dismissed it or the manager removed it, losing the
                        // notification ends the service and drops foreground state.
                        stopSelf()
                        stopForeground(true)
                    }

                    override fun onNotificationPosted(
                            notificationId: Int,
                            notification: Notification,
                            ongoing: Boolean
                    ) {
                        // Each post promotes the service to the foreground under the
                        // notification's id, so playback continues after clients unbind.
                        startForeground(
                                notificationId,
                                notification
                        )
                    }
                })
        playerNotificationManager!!.setPlayer(playerInstance)
        mediaSession = MediaSessionCompat(context, "sample_radio_session")
        // The session must be active for controllers and media buttons to reach it; its token
        // gives the notification its media style.
        mediaSession!!.isActive = true
        playerNotificationManager!!.setMediaSessionToken(mediaSession!!.sessionToken)
        playerNotificationManager!!.setSmallIcon(R.drawable.app_logopreview)
        mediaSessionConnector = MediaSessionConnector(mediaSession!!)
        // A live stream has nothing to skip or seek, so navigation is off and zero increments hide
        // the rewind and fast-forward buttons.
        playerNotificationManager!!.setUseNavigationActions(false)
        playerNotificationManager!!.setRewindIncrementMs(0)
        playerNotificationManager!!.setFastForwardIncrementMs(0)
        // Every timeline window is described by the current station: its name serves as both media
        // id and title, with country as subtitle.
        mediaSessionConnector!!.setQueueNavigator(object :
                TimelineQueueNavigator(mediaSession!!) {
            override fun getMediaDescription(
                    player: Player,
                    windowIndex: Int
            ): MediaDescriptionCompat {
                return MediaDescriptionCompat.Builder()
                        .setMediaId(mCurrentStation!!.name)
                        .setTitle(mCurrentStation!!.name)
                        .setSubtitle(mCurrentStation!!.country)
                        .setDescription(StationUtil.getStationDescription(mCurrentStation))
                        .setExtras(null)
                        .build()
            }
        })
        // The player is attached only after the navigator is set, so the first session update
        // already uses it.
        mediaSessionConnector!!.setPlayer(playerInstance)
    }

    /**
     * The session is released, then the connector and notification manager are detached before the
     * player itself is released; nulling the field makes getPlayerInstance return null.
     */
    override fun onDestroy() {
        mediaSession!!.release()
        mediaSessionConnector!!.setPlayer(null)
        playerNotificationManager!!.setPlayer(null)
        playerInstance!!.release()
        playerInstance = null
        super.onDestroy()
    }

    override fun onStartCommand(
            intent: Intent?,
            flags: Int,
            startId: Int
    ): Int {
        // START_STICKY asks the system to recreate the service after killing it; the new instance
        // starts with no station, so nothing plays until a client calls play again.
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        // The station travels as a parcelable under "Station" inside a bundle under "Bundle"; if
        // either is missing the client just binds without starting playback.
        val bundle = intent.getBundleExtra("Bundle")
        val station = bundle?.getParcelable<StationData>("Station")
        if (station != null){
            play(station)
        }
        return mBinder
    }

    fun stopPlaying() {
        // Stopping keeps the player instance, so a later play can prepare it again.
        playerInstance?.stop()
    }

    /**
     * The station is stored before playback starts, so notification refreshes triggered by play
     * see the new station.
     */
    fun play(station: StationData) {
        mCurrentStation = station
        play(station.url)
    }

    protected fun play(url: String?) {
        // A null or empty URL is ignored, though play(StationData) has already recorded the
        // station.
        if (url == null || url.length == 0) return
        val uri = Uri.parse(url)
        if (playerInstance!!.isPlaying) playerInstance!!.stop()
        val mediaSource: MediaSource
        // The type is inferred from the URI path: for example ".m3u8" selects HLS, ".mpd" DASH and
        // ".ism" SmoothStreaming, while a plain "/stream.mp3" falls through to the progressive
        // source.
        when (Util.inferContentType(uri)) {
            C.TYPE_DASH -> {
                Log.d(TAG, "MediaType: DASH,  URL: $url")
                mediaSource = DashMediaSource.Factory(dataSourceFactory!!).createMediaSource(uri)
            }
            C.TYPE_SS -> {
                Log.d(TAG, "MediaType: SS,  URL: $url")
                mediaSource = SsMediaSource.Factory(dataSourceFactory!!).createMediaSource(uri)
            }
            C.TYPE_HLS -> {
                Log.d(TAG, "MediaType: HLS,  URL: $url")
                mediaSource = HlsMediaSource.Factory(dataSourceFactory!!).createMediaSource(uri)
            }
            else -> {
                Log.d(TAG, "MediaType: OTHER,  URL: $url")
                mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory!!)
                    .createMediaSource(uri)
            }
        }
        // Preparing with playWhenReady set to true starts audio as soon as enough data has
        // buffered.
        playerInstance!!.prepare(mediaSource)
        playerInstance!!.playWhenReady = true
        playerNotificationManager!!.setSmallIcon(R.drawable.app_logopreview)
        playerNotificationManager!!.setUseStopAction(true)
        // Re-attaching the player with the stop action enabled refreshes the notification for the
        // new station.
        playerNotificationManager!!.setPlayer(playerInstance)
    }

    /**
     * Clients in the same process cast the binder from onBind and call getService to reach play
     * and stopPlaying directly.
     */
    inner class LocalBinder : Binder() {
        fun getService(): PlayerService {
            // Return this instance of PlayerService so clients can call public methods
            return this@PlayerService
        }
    }
}
