/*
 * Drives the app as a person would, under Robolectric. The top-level helpers prepare network and
 * installer shadows, then run starts the launcher activity and loops. Each round settles the
 * current screen, follows any activity the app starts inside itself, and prints and drops intents
 * aimed at other packages. Only when no new activity is waiting does it use the next press label.
 * The shown field links settle calls across activities, so a screen is printed only when its text
 * changes.
 */
package com.galnemex

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** An active Wi-Fi network, as on a phone that is online. */
fun goOnline(app: Application) {
    val cm = app.getSystemService(ConnectivityManager::class.java)
    val wifi = ShadowNetworkCapabilities.newInstance()
    shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    // The capabilities are attached to whichever network is active now, so checks of the active
    // network's transports see Wi-Fi.
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
}

/** The system's package installer, which opens APK content URIs. */
fun addPackageInstaller(app: Application) {
    val installer = ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart")
    shadowOf(app.packageManager).addActivityIfNotPresent(installer)
    // The filter matches only a VIEW intent with the default category, a content URI and the APK
    // MIME type; an install intent lacking any of these still finds no activity.
    shadowOf(app.packageManager).addIntentFilterForActivity(installer, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("content"); addDataType("application/vnd.android.package-archive")
    })
}

/**
 * The phone, for the README's start command: an online Wi-Fi network and a package installer,
 * the app started from its launcher entry, and what its screen shows printed after each step.
 * Presses the labels given as -Dpress=label,label... (a dialog button, "back", "allow" or "deny").
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    /**
     * Last screen text printed; it is shared by every settle call in a run.
     */
    private var shown = ""

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        goOnline(app)
        addPackageInstaller(app)

        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        // For example, -Dpress=OK,back gives [OK, back]. Blank entries are dropped, so with no
        // property the run ends after the first screen settles.
        val presses = System.getProperty("press", "").split(',').filter { it.isNotBlank() }.toMutableList()
        while (true) {
            if (intent != null) {
                println("== started ${intent.component?.className ?: intent}")
                // The activity class is loaded by name from the intent's component, so each
                // started intent must name its component. MainActivity also gets the engine
                // callbacks that the shadow WebView never fires by itself.
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
                (activity as? MainActivity)?.let { loadPage(it) }
            }
            // The first round builds an activity from the launch intent; later rounds reuse the
            // last one when nothing new was started.
            val current = activity!!
            settle(current)
            // Reading nextStartedActivity removes it from the queue, so each started intent is
            // handled once.
            intent = shadowOf(current).nextStartedActivity
            if (intent != null && intent.component?.packageName != app.packageName) {
                println("== started ${intent.action} ${intent.data} ${intent.type} (outside the app)")
                intent = null
            }
            // A new in-app activity is started and settled before any press is used.
            if (intent != null) continue
            if (current.isFinishing) println("== ${current.javaClass.simpleName} finished")
            // The loop ends once the presses run out after a settled screen.
            val label = presses.removeFirstOrNull() ?: break
            println("== press $label")
            press(current, label)
        }
    }

    /** What the WebView engine does once the page is in: the load reaches 100% and the page is finished. */
    private fun loadPage(activity: MainActivity) {
        shadowOf(Looper.getMainLooper()).idle()
        val web = shadowOf(activity.webView)
        web.webChromeClient.onProgressChanged(activity.webView, 100)
        web.webViewClient.onPageFinished(activity.webView, web.lastLoadedUrl)
    }

    private fun press(activity: Activity, label: String) {
        // Read before the branch, but only the allow and deny labels use it: they answer the
        // latest request with a single result.
        val request = shadowOf(activity).lastRequestedPermission
        when (label) {
            "back" -> (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
            "allow", "deny" -> activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(if (label == "allow") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
            else -> (ShadowDialog.getLatestDialog() as AlertDialog).run {
                // Positive is checked before negative. The first visible button whose text equals
                // the label is clicked, and first throws when none matches.
                listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE).map { getButton(it) }
                    .first { it.visibility == View.VISIBLE && it.text == label }.performClick()
            }
        }
    }

    /** Lets the app's background work and main thread run until the screen stays the same for a while. */
    private fun settle(activity: Activity) {
        // Ten unchanged checks 100 ms apart are needed, so a screen must hold for about a second.
        // Any change resets the count and is printed.
        var still = 0
        while (still < 10) {
            // A real sleep lets background threads, such as network work, make progress; idling
            // the main looper only runs main-thread tasks.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            val screen = screen(activity)
            if (screen == shown) still++ else { still = 0; shown = screen; println(screen) }
        }
    }

    /**
     * Each part is added only when present. An activity without a dialog, download view or WebView
     * yields just its class name, plus any toast or permission request.
     */
    private fun screen(activity: Activity) = buildString {
        append("[${activity.javaClass.simpleName}]")
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let { dialog ->
            append("\n  dialog: ${dialog.findViewById<TextView>(R.id.dialog_title)?.text}")
            append("\n    ${dialog.findViewById<TextView>(R.id.dialog_error_message)?.text}")
            listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE).map { dialog.getButton(it) }
                .filter { it.visibility == View.VISIBLE }.forEach { append("\n    [${it.text}]") }
        }
        ShadowToast.getTextOfLatestToast()?.let { append("\n  toast: $it") }
        activity.findViewById<TextView>(R.id.progressPercentage)?.takeIf { it.visibility == View.VISIBLE }
            ?.let { append("\n  download: ${it.text}") }
        activity.findViewById<WebView>(R.id.webView)?.let {
            append("\n  page: ${shadowOf(it).lastLoadedUrl}\n  script: ${shadowOf(it).lastEvaluatedJavascript}")
        }
        shadowOf(activity).lastRequestedPermission?.let { append("\n  asks for: ${it.requestedPermissions.joinToString()}") }
    }
}
