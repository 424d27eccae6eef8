package com.zennenor.radiolibiya

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.zennenor.radiolibiya.data.db.AppDatabase
import com.zennenor.radiolibiya.ui.activity.main.MainActivity
import directory.DirectoryServer
import io.paperdb.Paper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.URI
import android.media.AudioTrack
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import java.time.Duration

/** The stubs/ directory server, on the port of the app's api_url. */
object Directory {
    var server: DirectoryServer? = null

    fun start() {
        if (server == null) {
            val app = RuntimeEnvironment.getApplication() as RadioLibiya
            server = DirectoryServer.start(URI(app.getString(R.string.api_url)).port)
        }
    }

    fun stop() {
        server?.stop()
        server = null
    }
}

/**
 * Robolectric's AudioTrack plays all it is given at once; this one, set in robolectric.properties,
 * plays it at the pace of a device's audio output, so a stream plays for as long as it lasts.
 */
@Implements(AudioTrack::class)
class DeviceAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var startNanos = 0L

    @Implementation
    override fun play() {
        super.play()
        startNanos = System.nanoTime()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val played = (System.nanoTime() - startNanos) * track.sampleRate / 1_000_000_000
        return minOf(super.getPlaybackHeadPosition().toLong(), played).toInt()
    }
}

/** Runs the main looper, and lets background threads work, until the condition holds. */
fun idleUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.nanoTime() + timeoutMs * 1_000_000
    while (!condition()) {
        check(System.nanoTime() < end) { "condition not met in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

/**
 * Starts MainActivity as the launcher does. Each test begins with what a fresh install has: the
 * sandbox keeps static state between tests, so the app's singletons are let go after each.
 */
abstract class AppTest {
    val controllers = mutableListOf<ActivityController<*>>()
    val app: RadioLibiya get() = RuntimeEnvironment.getApplication() as RadioLibiya

    @org.junit.Before
    fun startDirectory() = Directory.start()

    fun startMain(): MainActivity {
        return Robolectric.buildActivity(MainActivity::class.java).also { controllers.add(it) }.setup().get()
    }

    /** Starts MainActivity, which opens Explore on a first launch, and waits for its first rows. */
    fun startExplore(): Pair<MainActivity, RecyclerView> {
        val activity = startMain()
        val list = activity.findViewById<RecyclerView>(R.id.station_list_explore)
        idleUntil { list.childCount >= 3 }
        return activity to list
    }

    @org.junit.After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        RadioLibiya.sharedPrefUtils = null
        Paper.book().destroy()
        AppDatabase.getInstance(app).close()
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
