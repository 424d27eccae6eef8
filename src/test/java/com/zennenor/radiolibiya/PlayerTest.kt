/*
 * Tests playback that starts from a tapped Explore row. The tests cover the now-playing bar, the
 * foreground PlayerService with its notification and media session, the play, pause and close
 * controls, the bar hiding into a ball, and the notification's intents. playStation is the shared
 * start: it taps Misrata Quran and waits until the service's player is ready and playing and the
 * bar shows the pause icon. Audio output is paced like a device's by the DeviceAudioTrack shadow.
 */
package com.zennenor.radiolibiya

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.zennenor.radiolibiya.data.db.AppDatabase
import com.zennenor.radiolibiya.services.PlayerService
import com.zennenor.radiolibiya.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerTest : AppTest() {

    private fun MainActivity.view(id: Int): View = findViewById(id)

    /**
     * Compares the resource id Robolectric records for the drawable, so icons are checked by
     * resource rather than by pixels.
     */
    private fun MainActivity.icon(id: Int) = shadowOf((view(id) as ImageView).drawable).createdFromResId

    /**
     * A missing service or player counts as not playing. STATE_READY and isPlaying must both hold,
     * so buffering does not count.
     */
    private fun MainActivity.isPlaying() = playerService?.getPlayerInstance()?.let {
        it.playbackState == Player.STATE_READY && it.isPlaying
    } == true

    /** Taps the row of "Misrata Quran" in Explore and waits until its stream plays. */
    private fun playStation(): MainActivity {
        val (activity, list) = startExplore()
        list.getChildAt(2).findViewById<View>(R.id.parent_layout).performClick()
        idleUntil { activity.isPlaying() && activity.icon(R.id.play_button_bar) == R.drawable.pause }
        return activity
    }

    private fun notification(): Notification {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single fails unless exactly one notification is posted, so a second notification from
        // the service would fail the test.
        return shadowOf(manager).allNotifications.single()
    }

    @Test
    fun tappingARowPlaysItInTheForegroundService() {
        val activity = playStation()
        val service = activity.playerService!!
        assertEquals(View.VISIBLE, activity.view(R.id.now_playing_bar).visibility)
        assertEquals("Misrata Quran", (activity.view(R.id.station_name_bar) as TextView).text)
        assertEquals("Quran, Religion", (activity.view(R.id.station_tags_bar) as TextView).text)
        // While it plays, the bar shows the station's country flag, an SVG from the flags URL.
        idleUntil { (activity.view(R.id.country_flag_bar) as ImageView).drawable is PictureDrawable }

        val notification = notification()
        assertEquals("Misrata Quran", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Quran, Religion", notification.extras.getString(Notification.EXTRA_TEXT))
        // The posted notification must be the same one the service went into the foreground with.
        assertEquals(notification, shadowOf(service).lastForegroundNotification)

        // mediaSession is private in PlayerService, so reflection reads it in order to get its
        // controller.
        val field = PlayerService::class.java.getDeclaredField("mediaSession").apply { isAccessible = true }
        val session = (field.get(service) as MediaSessionCompat).controller
        idleUntil { session.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }

        // Playing a station writes its last play time into its stored row.
        val stored = AppDatabase.getInstance(app).stationDao().findByUuid("a1f0c3d2-0003-4b5e-9c11-000000000003")
        assertNotNull(stored!!.lastPlayTime)
    }

    @Test
    fun thePlayButtonPausesAndResumesAndCloseStops() {
        val activity = playStation()
        val play = activity.view(R.id.play_button_bar)
        play.performClick()
        idleUntil { !activity.isPlaying() && activity.icon(R.id.play_button_bar) == R.drawable.play }
        play.performClick()
        idleUntil { activity.isPlaying() && activity.icon(R.id.play_button_bar) == R.drawable.pause }

        // Close does nothing while playing, and stops a paused station.
        val close = activity.view(R.id.country_flag_bar)
        close.performClick()
        assertEquals(View.VISIBLE, activity.view(R.id.now_playing_bar).visibility)
        play.performClick()
        // Waiting for close_round makes sure the pause has taken effect before close is tapped.
        idleUntil { activity.icon(R.id.country_flag_bar) == R.drawable.close_round }
        close.performClick()
        assertEquals(View.GONE, activity.view(R.id.now_playing_bar).visibility)
        assertNull(activity.currentStation)
    }

    @Test
    fun theBarHidesToTheBallAfterSevenSecondsAndTheBallBringsItBack() {
        val activity = playStation()
        val bar = activity.view(R.id.now_playing_bar)
        val ball = activity.view(R.id.now_playing_ball)
        activity.setLastBarActiveTimeStamp() // as a touch on the bar does
        // After six seconds of looper time, 1.5 s of real time and a drained looper, the bar must
        // still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, bar.visibility)
        // Two more seconds pass the seven-second mark, after which the bar must give way to the
        // ball.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        idleUntil { bar.visibility == View.GONE && ball.visibility == View.VISIBLE }

        // Tapping the logo in the ball brings the bar back at once, without any looper turn.
        activity.view(R.id.channel_logo_ball).performClick()
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(View.GONE, ball.visibility)
    }

    @Test
    fun theNotificationOpensMainActivityAndDismissingItStopsTheService() {
        val activity = playStation()
        val notification = notification()
        // The content intent's saved target shows that tapping the notification opens
        // MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)

        val service = shadowOf(activity.playerService!!)
        // Sending the delete intent, as dismissing the notification does, must make the service
        // stop itself and leave the foreground.
        notification.deleteIntent.send()
        idleUntil { service.isStoppedBySelf }
        assertTrue(service.isForegroundStopped)
    }
}
