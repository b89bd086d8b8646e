/*
 * Runs the launch path as the system would. The launcher intent must resolve to SplashActivity,
 * and its video completion is forced so that the agreement dialog or the update check follows.
 * Tests accept or decline the agreement. With the server's version record raised, they follow the
 * upgrade screen through cancel, or through a download whose progress, file and install intent are
 * checked. The server's version fields are captured when each test instance is built and put back
 * after it, because upgradeScreen overwrites them.
 */
package com.bririvan.blindbox.start

import android.app.Activity
import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import com.bririvan.blindbox.BlindBoxApplication
import com.bririvan.blindbox.MainActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.TestSupport
import com.bririvan.blindbox.https.UpgradeBean
import com.bririvan.blindbox.room.AppDataBase
import com.bririvan.blindbox.ui.activity.AppUpgradeActivity
import com.bririvan.blindbox.ui.activity.SplashActivity
import com.bririvan.blindbox.utils.SPHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import java.io.File
import java.net.URL

/** Launch (splash: agreement, update check, bootstrap) and the upgrade screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val server = TestSupport.server.also { TestSupport.deviceId() }
    /**
     * JUnit builds a new instance for each test, so this holds the version as it was before that
     * test changed it.
     */
    private val saved = server.state.version.let { Triple(it.code, it.version, it.force) }

    @After
    fun restore() {
        server.state.version.apply { code = saved.first; version = saved.second; force = saved.third }
    }

    /** Starts the launcher activity as the system does and lets its video play to the end. */
    private fun splash(): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // The shadow VideoView plays nothing, so its completion listener is called directly to let
        // the splash move on.
        shadowOf(splash.findViewById<VideoView>(R.id.content)).onCompletionListener.onCompletion(null)
        idle(50)
        return splash
    }

    /**
     * Idles 100 ms at a time until the activity has started another one, since the splash's next
     * step waits on server answers.
     */
    private fun awaitStart(activity: Activity) = TestSupport.waitUntil { idle(100); shadowOf(activity).peekNextStartedActivity() != null }

    @Test
    fun firstLaunchAgreesChecksUpdateCachesBootstrapAndOpensMain() {
        val splash = splash()
        // On a first launch, the agreement is the latest dialog; its check box is ticked before
        // agree is tapped.
        val agreement = ShadowDialog.getLatestDialog()
        agreement.findViewById<CheckBox>(R.id.check)!!.isChecked = true
        tap(agreement.findViewById(R.id.agree))
        awaitStart(splash)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // Agreeing clears the first-launch flag, and the bootstrap answer is kept on the
        // application instance.
        assertFalse(SPHelper.getIsFirst())
        assertNotNull(BlindBoxApplication.INSTANCE.mBootstrap)
    }

    @Test
    fun decliningTheAgreementCloses() {
        val splash = splash()
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.not_agree))
        assertTrue(splash.isFinishing)
        // Declining keeps the first-launch flag set and starts no other activity.
        assertTrue(SPHelper.getIsFirst())
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())
    }

    /** An update offered (200) opens the upgrade screen; cancelling it goes on to the main screen. */
    @Test
    fun updateAnswering200OpensTheUpgradeScreen() {
        val upgrade = upgradeScreen(force = 0)
        assertEquals("1.0.1", upgrade.binding.newVersion.text.toString())
        assertEquals(server.state.version.desc, upgrade.binding.tvContent.text.toString())
        tap(upgrade.binding.btnCancel)
        // Cancelling sets RESULT_OK on the upgrade screen. The test then hands that result to the
        // splash itself with receiveResult, because the two activities were built separately.
        assertEquals(Activity.RESULT_OK, shadowOf(upgrade).resultCode)
        val splash = splashOf
        shadowOf(splash).receiveResult(upgradeIntent, Activity.RESULT_OK, null)
        awaitStart(splash)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun upgradeDownloadsWithProgressChecksMd5AndInstalls() {
        TestSupport.freshFileProvider()
        // force = 1 hides cancel, leaving only the update button.
        val upgrade = upgradeScreen(force = 1)
        assertEquals(View.GONE, upgrade.binding.btnCancel.visibility)
        tap(upgrade.binding.btnCheckUpdate)
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } // asked first on a metered network
            ?.getButton(DialogInterface.BUTTON_POSITIVE)?.let { tap(it) }
        // The download record is looked up by bean.host + bean.file, the same URL the request to
        // DownloadManager must carry.
        val bean = upgradeIntent.getSerializableExtra("bean") as UpgradeBean
        val record = AppDataBase.instance.downloadDao.getByUrl(bean.host + bean.file)!!
        val request = shadowOf(upgrade.getSystemService(DownloadManager::class.java)).getRequest(record.downloadId)
        val download: ShadowDownloadManager.ShadowRequest = Shadow.extract(request)
        assertEquals(record.url, download.uri.toString())
        // These shadow request fields play the part of a running download. After 300 ms on the
        // looper, the screen is expected to show 50 of 200 bytes as 25.00%.
        download.totalSize = 200; download.bytesSoFar = 50; download.status = DownloadManager.STATUS_RUNNING
        idle(300)
        assertEquals("25.00%", upgrade.binding.tvProgress.text.toString())
        // the download manager (the host) fetches the file to the requested place
        File(download.destination.path!!).apply { parentFile!!.mkdirs() }.writeBytes(URL(record.url).readBytes())
        // With the file written and the status successful, the screen is expected to offer the
        // install button.
        download.status = DownloadManager.STATUS_SUCCESSFUL
        idle(300)
        assertEquals(View.VISIBLE, upgrade.binding.btnInstall.visibility)
        tap(upgrade.binding.btnInstall)
        val install = shadowOf(upgrade).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        // The install intent points at update.apk through a FileProvider content URI, not a file
        // path.
        assertEquals("content://com.bririvan.blindbox.fileProvider/apps_download/update.apk", install.data.toString())
    }

    /**
     * Both fields are set by upgradeScreen and only hold values after it has run in the current
     * test.
     */
    private lateinit var splashOf: SplashActivity
    private lateinit var upgradeIntent: Intent

    private fun upgradeScreen(force: Int): AppUpgradeActivity {
        SPHelper.setIsFirst(false) // agreed on an earlier launch
        val app = RuntimeEnvironment.getApplication() // the system knows the app's icon from its manifest
        shadowOf(app.packageManager).setApplicationIcon(app.packageName, app.getDrawable(app.applicationInfo.icon))
        // Version code 2 with name 1.0.1 makes the splash's update check find an update; force is
        // passed straight through.
        server.state.version.apply { code = 2; version = "1.0.1"; this.force = force }
        splashOf = splash()
        awaitStart(splashOf)
        // peek leaves the intent queued, so next() below still builds AppUpgradeActivity from it.
        // The same intent is later used to return the result to the splash.
        upgradeIntent = shadowOf(splashOf).peekNextStartedActivity()
        return next()
    }
}
