/*
 * Robolectric checks of what MainActivity does that a user can see: which address the WebView
 * loads and when it is replaced, the script run after a page finishes, the progress bar swap, the
 * notification-permission flow and the two-press exit. Every activity comes from launch, which
 * runs the full setup and then idles the main looper so posted work finishes before any assertion.
 * The tests read and write the same preferences file the activity uses, so a value stored by one
 * launch is seen by the next.
 */
package com.galnemex

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * The shadow records the last address passed to loadUrl, so this reads what the activity asked
     * to load rather than a rendered page.
     */
    private fun MainActivity.page() = shadowOf(webView).lastLoadedUrl

    @Test
    fun loadsCachedOrDefaultUrlAndFollowsNewDomain() {
        // With nothing cached, the default_url resource is loaded. commit writes at once, so the
        // next launch already sees the cached value.
        assertEquals(app.getString(R.string.default_url), launch().get().page())
        prefs.edit().putString("cached_url", "https://cached.example").commit()
        assertEquals("https://cached.example", launch().get().page())

        // A new_domain extra wins over the cache and is stored. newIntent delivers the same extra
        // to the running activity, which reloads and stores it again.
        val controller = launch(Intent(app, MainActivity::class.java).putExtra("new_domain", "https://one.example"))
        assertEquals("https://one.example", controller.get().page())
        assertEquals("https://one.example", prefs.getString("cached_url", null))
        controller.newIntent(Intent().putExtra("new_domain", "https://two.example"))
        assertEquals("https://two.example", controller.get().page())
        assertEquals("https://two.example", prefs.getString("cached_url", null))
    }

    @Test
    fun updateBroadcastLoadsUrlWhileResumed() {
        val controller = launch()
        // setPackage limits the broadcast to this app. While resumed, the activity loads the new
        // address and caches it.
        app.sendBroadcast(Intent("com.galnemex.UPDATE_WEBVIEW").putExtra("new_domain", "https://moved.example").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://moved.example", controller.get().page())
        assertEquals("https://moved.example", prefs.getString("cached_url", null))

        // After pause, a second broadcast leaves the page unchanged.
        controller.pause()
        app.sendBroadcast(Intent("com.galnemex.UPDATE_WEBVIEW").putExtra("new_domain", "https://later.example").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://moved.example", controller.get().page())

        // below Android 13 the receiver is registered without the export flag: only this app may send to it
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        try {
            controller.resume()
            // A second installed package is faked so that a broadcast can come from its context
            // while the SDK level is lowered.
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.other" })
            app.createPackageContext("com.other", 0)
                .sendBroadcast(Intent("com.galnemex.UPDATE_WEBVIEW").putExtra("new_domain", "https://other.example"))
            shadowOf(Looper.getMainLooper()).idle()
            // The other package's broadcast is ignored, while one from the app's own context with
            // no package set is taken.
            assertEquals("https://moved.example", controller.get().page())
            app.sendBroadcast(Intent("com.galnemex.UPDATE_WEBVIEW").putExtra("new_domain", "https://own.example"))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("https://own.example", controller.get().page())
        } finally {
            // SDK_INT is a static field, so it is set back in finally to keep later tests from
            // running at the lowered level.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
        }
    }

    @Test
    fun pageFinishedHandsThePageTheToken() {
        val activity = launch().get()
        val web = shadowOf(activity.webView)
        // The shadow WebView never finishes a page by itself, so the client callback is called by
        // hand with the last loaded address.
        web.webViewClient.onPageFinished(activity.webView, web.lastLoadedUrl)
        assertTrue(activity.fcmToken.isNotEmpty())
        // The typeof guard makes the script do nothing on a page that lacks that function, instead
        // of raising an error.
        assertEquals("javascript:if (typeof sdtls === 'function') { sdtls('pftds', '${activity.fcmToken}'); }", web.lastEvaluatedJavascript)
    }

    @Test
    fun progressBarShowsUntilThePageIsLoaded() {
        val activity = launch().get()
        val chrome = shadowOf(activity.webView).webChromeClient
        // At 40 the bar is up and the page hidden; at 100 they swap.
        chrome.onProgressChanged(activity.webView, 40)
        assertEquals(View.VISIBLE, activity.progressBar.visibility)
        assertEquals(View.GONE, activity.webView.visibility)
        chrome.onProgressChanged(activity.webView, 100)
        assertEquals(View.GONE, activity.progressBar.visibility)
        assertEquals(View.VISIBLE, activity.webView.visibility)
    }

    @Test
    fun refusedNotificationPermissionOffersSettingsOrClose() {
        val controller = launch()
        val activity = controller.get()
        val request = shadowOf(activity).lastRequestedPermission
        // Launch requests the notification permission alone.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("مجوز اعلان ضروری است", dialog.findViewById<TextView>(R.id.dialog_title)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(activity).nextStartedActivity
        // The positive button opens this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.galnemex", settings.data.toString())

        // Pausing and resuming asks again with a new request object, and a second refusal lets the
        // negative button finish the activity.
        controller.pause().resume()
        val again = shadowOf(activity).lastRequestedPermission
        assertNotSame(request, again)
        activity.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backPressedTwiceFinishes() {
        val activity = launch().get()
        activity.onBackPressedDispatcher.onBackPressed()
        // The first back press only warns; the second finishes.
        assertEquals("برای خروج دوباره دکمه برگشت را فشار دهید", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
