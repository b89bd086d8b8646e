package com.bririvan.blindbox

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.VideoView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/**
 * The Start (README "## Start": `mvn -o -Pstart test`), not a test: starts the stand-in server, then the app from the
 * launcher activity the manifest names, as the system would, with blindbox.server pointing at the server. It plays
 * the host's part only: it launches the activities the app starts and destroys the ones it finishes, lets time pass,
 * and ends the splash video's playback (media playback is the host's). On a first launch the agreement asks the user:
 * it ticks and accepts it as the user would. Each screen it reaches is drawn (native graphics) into target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    private val out = File("target/start").apply { deleteRecursively(); mkdirs() }
    private val running = ArrayList<ActivityController<out Activity>>()
    private var shots = 0

    @Test
    fun start() {
        println("stand-in server: " + TestSupport.server.url())
        TestSupport.deviceId() // the device's identity, which Robolectric leaves unset
        shadowOf(app.packageManager).setApplicationIcon(app.packageName, app.getDrawable(app.applicationInfo.icon))
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) } // media playback plays anything
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val video = find(top().window.decorView, VideoView::class.java)
        if (video != null) {
            shadowOf(video).onCompletionListener?.onCompletion(null) // the video has played to its end
            pass(500)
            snap()
        }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            find(dialog, CheckBox::class.java)?.isChecked = true // the user reads and accepts the agreement
            dialog.findViewById<View>(R.id.agree)?.performClick()
        }
        val end = System.currentTimeMillis() + 30_000
        while (top() !is MainActivity && System.currentTimeMillis() < end) pass(100)
        check(top() is MainActivity) { "the app did not reach its main screen" }
        pass(3_000) // the main screen loads its data
        snap()
        println("screens drawn into " + out.absolutePath)
    }

    private fun top(): Activity = running.last().get()

    private fun launch(intent: Intent) {
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name ?: return
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<Activity>
        running += Robolectric.buildActivity(cls, intent).setup()
        pass(300)
        snap()
    }

    /** Lets [ms] of time pass in steps, as the host would: answers arrive, started activities open, finished ones go. */
    private fun pass(ms: Long) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            left -= 50
            running.filter { it.get().isFinishing }.forEach { running -= it; it.pause().stop().destroy() }
            shadowOf(app).nextStartedActivity?.let { launch(it) }
        }
    }

    /** Draws the top activity and its showing dialogs into target/start/NN-Name.png. */
    private fun snap() {
        shadowOf(Looper.getMainLooper()).idle()
        val activity = top()
        val decor = activity.window.decorView
        if (decor.width == 0) return
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
            val v = it.window!!.decorView
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate((bitmap.width - v.width) / 2f, (bitmap.height - v.height) / 2f)
            v.draw(canvas)
            canvas.restore()
        }
        val file = File(out, "%02d-%s.png".format(++shots, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }

    private fun <V : View> find(view: View, type: Class<V>): V? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
