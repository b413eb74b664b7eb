/*
 * Runs SplashActivity against a small HTTP server from the JDK, started before each test on a free
 * local port and stopped after it. The handler answers /checkstatus with answer, /missing.apk with
 * 404, and any other path with the update bytes, using status for every code except that 404.
 * startSite points the app's cached address at this server. Requests run on real threads outside
 * the paused main looper, so settle polls with short sleeps and looper idles until a condition
 * holds or ten seconds pass.
 */
package com.galnemex

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system pick a free port. create binds at once, so site can read the port in
     * the next field.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    private val site = "http://localhost:${server.address.port}"
    /**
     * Read by the server thread on each request, so start sets both before the activity is built.
     */
    private var status = 200
    private var answer = ""
    /**
     * "update package " is 15 bytes, so this is 30,000 bytes. That is more than one 8192-byte read
     * in DownloadCoroutine, so the percentage passes through several values before 100.
     */
    private val update = "update package ".repeat(2000).toByteArray()

    @Before
    fun startSite() {
        server.createContext("/") { exchange ->
            val bytes = if (exchange.requestURI.path == "/checkstatus") answer.toByteArray() else update
            val code = if (exchange.requestURI.path == "/missing.apk") 404 else status
            // The exact length is sent, so the client learns the total and can work out the
            // percentage: 30,000 of 30,000 bytes gives 100% on the last read.
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("cached_url", site).commit()
    }

    @After
    fun stopSite() = server.stop(0)

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("timed out", done())
    }

    private fun newDialog(action: () -> Unit): AlertDialog {
        val before = ShadowDialog.getLatestDialog()
        action()
        // Compared by identity with the dialog seen before the action, so an old dialog still
        // reported as latest does not count.
        settle { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun start(json: String, status: Int = 200): Pair<SplashActivity, AlertDialog?> {
        goOnline(app)
        answer = json
        this.status = status
        val controller = Robolectric.buildActivity(SplashActivity::class.java)
        var dialog: AlertDialog? = null
        val before = ShadowDialog.getLatestDialog()
        // answer and status are set before setup, so any request made during or after it gets
        // them.
        controller.setup()
        val activity = controller.get()
        // Waits until the splash either starts an activity or shows a dialog it didn't have
        // before; dialog stays null when it went straight on.
        settle { shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog().let { it != null && it !== before } }
        if (ShadowDialog.getLatestDialog() !== before) dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return activity to dialog
    }

    private fun AlertDialog.message() = findViewById<TextView>(R.id.dialog_error_message)!!.text.toString()
    private fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
    /**
     * Consumes the next started intent. It is true only if that intent names MainActivity and the
     * splash is finishing.
     */
    private fun startedMain(activity: SplashActivity) =
        shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name && activity.isFinishing

    @Test
    fun startCreatesChannelAndCachesNewDomain() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(app, SplashActivity::class.java).putExtra("new_domain", "https://one.example")).setup()
        val prefs = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        assertEquals("https://one.example", prefs.getString("cached_url", null))
        assertTrue(app.getSystemService(android.app.NotificationManager::class.java).getNotificationChannel("chan1") != null)
        // currentVersion is 1.0.0 here, the value that the versionDecision answers are measured
        // against.
        assertEquals("1.0.0", controller.get().currentVersion)
        controller.newIntent(Intent().putExtra("new_domain", "https://two.example"))
        assertEquals("https://two.example", prefs.getString("cached_url", null))
    }

    @Test
    fun offlineShowsErrorAndOkFinishes() {
        // An inactive default network makes the splash treat the phone as offline, and OK in its
        // error dialog finishes it.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.message().contains("اینترنت"))
        dialog.press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun versionDecision() {
        // With the first value 1.1 above 1.0.0, the dialog shows only its positive button, so it
        // can't be skipped.
        val (_, mandatory) = start("""{"mv": "1.1", "lv": "1.2", "au": "$site/app.apk"}""")
        assertEquals(View.VISIBLE, mandatory!!.getButton(AlertDialog.BUTTON_POSITIVE).visibility)
        assertEquals(View.GONE, mandatory.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)

        // The first value 1.0 is not above 1.0.0 but the second value 1.0.1 is. So a dialog
        // appears, and its negative button goes on to MainActivity.
        val (splash, optional) = start("""{"mv": "1.0", "lv": "1.0.1", "au": "$site/app.apk"}""")
        optional!!.press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(startedMain(splash))

        // Neither 0.9 nor 1.0.0 is above 1.0.0, so no dialog appears and MainActivity starts at
        // once.
        val (upToDate, none) = start("""{"mv": "0.9", "lv": "1.0.0", "au": ""}""")
        assertEquals(null, none)
        assertTrue(startedMain(upToDate))
    }

    @Test
    fun unreadableAnswerServerErrorAndNoServerShowServiceDialog() {
        // A body that isn't JSON, a 500 status and a stopped server all end in the same service
        // dialog.
        assertTrue(start("not json").second!!.message().startsWith("سرویس در دسترس نیست"))
        assertTrue(start("{}", 500).second!!.message().startsWith("سرویس در دسترس نیست"))
        server.stop(0)
        val (activity, dialog) = start("{}")
        assertTrue(dialog!!.message().startsWith("سرویس در دسترس نیست"))
        dialog.press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun updateDownloadsAndStartsInstaller() {
        val json = """{"mv": "2.0", "lv": "2.0", "au": "$site/app_update.apk"}"""
        var (activity, dialog) = start(json)
        // Without an installer the download still runs, then the no-installer dialog appears; its
        // OK goes on to MainActivity.
        val noInstaller = newDialog { dialog!!.press(AlertDialog.BUTTON_POSITIVE) }
        assertEquals("برنامه نصب‌کننده یافت نشد.", noInstaller.message())
        noInstaller.press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(startedMain(activity))

        addPackageInstaller(app)
        start(json).let { activity = it.first; dialog = it.second }
        dialog!!.press(AlertDialog.BUTTON_POSITIVE)
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        // This is the same fixed file name DownloadCoroutine writes to, checked byte for byte
        // against what the server sent.
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_update.apk")
        assertTrue(update.contentEquals(file.readBytes()))
        assertEquals("100%", activity.findViewById<TextView>(R.id.progressPercentage).text.toString())
        assertEquals(100, activity.progressBar.progress)
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        // The install intent carries a content URI for the downloaded file, matching the scheme
        // and type of the filter that addPackageInstaller adds.
        assertEquals("content://com.galnemex.provider/downloads/app_update.apk", install.data.toString())
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun emptyUrlAndFailedDownloadShowErrors() {
        // An empty download address gives an invalid-link error, and OK then goes on to
        // MainActivity.
        var (activity, dialog) = start("""{"mv": "2.0", "lv": "2.0", "au": ""}""")
        var error = newDialog { dialog!!.press(AlertDialog.BUTTON_POSITIVE) }
        assertTrue(error.message().startsWith("لینک دانلود بروزرسانی معتبر نیست"))
        error.press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(startedMain(activity))

        // The 404 for missing.apk fails the download. OK then finishes the splash, and the partial
        // file has been deleted.
        start("""{"mv": "2.0", "lv": "2.0", "au": "$site/missing.apk"}""").let { activity = it.first; dialog = it.second }
        error = newDialog { dialog!!.press(AlertDialog.BUTTON_POSITIVE) }
        assertTrue(error.message().startsWith("دانلود بروزرسانی انجام نشد"))
        error.press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
        assertFalse(File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_update.apk").exists())
    }

    @Test
    fun backPressedTwiceFinishes() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("برای خروج دوباره دکمه برگشت را فشار دهید", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun versionComparisonIsNumericPerPart() {
        assertTrue(SplashActivity.isVersionOlder("1.0", "1.0.1"))
        // Parts are compared as numbers, so 9 is below 10, where a text comparison would put 1.9
        // after 1.10.
        assertTrue(SplashActivity.isVersionOlder("1.9", "1.10"))
        // A part that is not a number ranks below 1 here.
        assertTrue(SplashActivity.isVersionOlder("1.x", "1.1"))
        // 1.0.0 is not older than 1.0, so a missing trailing part doesn't make the longer version
        // newer.
        assertFalse(SplashActivity.isVersionOlder("1.0.0", "1.0"))
        assertFalse(SplashActivity.isVersionOlder("2.0", "1.9.9"))
    }
}
