/*
 * Hosts the main screen, a WebView that loads the URL stored under "cached_url" in the "app_prefs"
 * preferences, or default_url when nothing is stored. That stored URL can be replaced from three
 * places: the launch intent, onNewIntent, and an UPDATE_WEBVIEW broadcast. The broadcast receiver
 * is registered in onResume and removed in onPause, so it only acts while the screen is in front.
 * Notification permission is checked at startup and again after the user comes back from the
 * settings screen. Back presses pass through handleBackPress, which exits only on a second press
 * within two seconds.
 */
package com.galnemex

import android.Manifest
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.galnemex.ui.WebAppInterface
import ui.WebChromeHandler
import ui.WebClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

class MainActivity : AppCompatActivity() {
    var domain: String? = null

    lateinit var webView: WebView
    lateinit var progressBar: ProgressBar

    /**
     * Time in milliseconds of the last back press. It starts at 0, so the first press always takes
     * the toast branch in handleBackPress.
     */
    var lastBackPressTime: Long = 0
    /**
     * Only assigned in the first-press branch of handleBackPress. That branch always runs before
     * any cancel() call.
     */
    lateinit var backToast: Toast

    /**
     * Set when the dialog sends the user to the app settings screen. onResume reads it to run the
     * permission check one more time.
     */
    @JvmField var openedAppSettings = false
    lateinit var fcmToken: String

    // راه‌اندازی لانچر برای درخواست مجوز اعلان‌ها
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (!isGranted) {
            // اگر کاربر به درخواست ما پاسخ منفی داد، فقط یک هشدار نمایش می‌دهیم
            Log.w("MainActivity", "User denied notification permission.")
            // The dialog offers the settings screen or closing the app. It cannot be dismissed any
            // other way.
            showNotificationDisabledDialog()
        }
    }

    // BroadcastReceiver برای به‌روزرسانی WebView
    val updateReceiver = object : BroadcastReceiver() {
        // Only acts on the UPDATE_WEBVIEW action with a non-empty "new_domain" extra. Null or
        // empty values leave the page and the preferences unchanged.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "com.galnemex.UPDATE_WEBVIEW") {
                val newUrl = intent.getStringExtra("new_domain")
                if (!newUrl.isNullOrEmpty()) {
                    Log.d("MainActivity", "Received update broadcast with URL: $newUrl")
                    // باید حتماً در ترد اصلی UI اجرا شود
                    runOnUiThread {
                        // Loads the new URL at once and also stores it, so later launches and
                        // SplashActivity read the same address.
                        webView.loadUrl(newUrl)
                        // ذخیره URL جدید در SharedPreferences برای اجراهای بعدی
                        getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("cached_url", newUrl).apply()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Firebase is initialised before the token request further down uses FirebaseMessaging.
        FirebaseApp.initializeApp(this)
        setContentView(R.layout.activity_main)

        // مقداردهی اولیه View ها
        webView = findViewById(R.id.webView)
        progressBar = findViewById(R.id.progressBar)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = notificationManager.getNotificationChannel("chan1")

        // درخواست مجوز اعلان‌ها
        // این تابع مجوز را درخواست می‌کند و نتیجه را مدیریت می‌کند.
        checkNotificationPermission()

        // بازیابی توکن FCM برای ارسال اعلان‌های پیام‌کاربری
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                // On failure fcmToken stays uninitialised. Any read of it before a later success
                // throws.
                Log.w("FCM Token", "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }
            // Get new FCM registration token
            fcmToken = task.result
            // Logs only that a token arrived, never its value.
            Log.d("FCM Token", "FCM registration token retrieved")
        }

        // مدیریت دکمه بازگشت با استفاده از روش جدید
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and above the back button is handled by this dispatcher callback. Below Q, the
            // onBackPressed override calls handleBackPress directly.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){
                override fun handleOnBackPressed() {
                    // منطق مدیریت دکمه برگشت
                    handleBackPress()
                }
            })
        }

        // پیکربندی WebView
        webView.apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                // بارگذاری محتوای HTTP در صفحات HTTPS
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                // Every request from this WebView sends this fixed user-agent string instead of
                // the system default.
                userAgentString = "Mozilla/5.0 Webview/1.0.1 Android WPA"
            }
            val jsInterface = WebAppInterface()
            // Exposes the WebAppInterface object to page JavaScript as window.AndroidInterface.
            // This only works because JavaScript is enabled above.
            addJavascriptInterface(jsInterface, "AndroidInterface")

            // Page navigation and browser-chrome events are handed to these handlers, and both
            // receive this activity.
            webViewClient = WebClient(this@MainActivity)
            webChromeClient = WebChromeHandler(this@MainActivity)
        }

        // مدیریت Intent اولیه برای دریافت URL جدید
        val initialUrl = intent.getStringExtra("new_domain")
        // The intent's URL is written before cached_url is read below, so a newly pushed domain
        // takes priority over the old one. apply() updates the in-memory preferences at once, so
        // the read below already sees it.
        if (!initialUrl.isNullOrEmpty()) {
            // آدرس جدید در SharedPreferences ذخیره می شود
            getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putString("cached_url", initialUrl).apply()
        }

        // دریافت URL از کش یا استفاده از R.string.default_url
        val cachedUrl = getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("cached_url", getString(R.string.default_url))
        // getString returns default_url when no key is stored, so this block runs on a normal
        // launch.
        cachedUrl?.let { url ->
            webView.loadUrl(url)
        }
    }

    /**
     * Handles a new intent delivered to the running activity. The URL is stored and loaded
     * straight away, and a null or empty extra is ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // مدیریت URL جدید در صورت فعال بودن اکتیویتی
        intent?.getStringExtra("new_domain")?.takeIf { it.isNotEmpty() }?.let { newUrl ->
            // ذخیره کردن
            getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putString("cached_url", newUrl).apply()
            // بارگذاری در WebView
            runOnUiThread {
                webView.loadUrl(newUrl)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // لغو ثبت Broadcast Receiver
        try {
            // Unregistering throws IllegalArgumentException if the receiver is not registered. The
            // catch only logs that case.
            unregisterReceiver(updateReceiver)
        } catch (e: IllegalArgumentException) {
            Log.e("MainActivity", "Receiver was not registered", e)
        }
    }

    override fun onResume() {
        super.onResume()

        // ثبت Broadcast Receiver
        val filter = IntentFilter("com.galnemex.UPDATE_WEBVIEW")
        // استفاده از RECEIVER_NOT_EXPORTED برای اندروید 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and above the receiver is not exported, so only broadcasts from inside
            // the app reach it.
            registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            // Below Android 13, only senders holding this package-scoped permission can deliver
            // the broadcast.
            registerReceiver(updateReceiver, filter, "$packageName.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
        }

        // اگر بررسی مجوز در انتظار بود، آن را دوباره انجام می‌دهیم.
        if (openedAppSettings) {
            // The flag is reset first, so the check runs once per return from settings and not on
            // every resume.
            openedAppSettings = false
            checkNotificationPermission()
        }
    }

    // تابع checkNotificationPermission برای درخواست مجوز اعلان‌ها
    fun checkNotificationPermission() {
        // On Android 13 and above the runtime POST_NOTIFICATIONS permission is requested if it is
        // missing. The launcher's callback shows the dialog when the user refuses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)

            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                // زمانی که کاربر تنظیمات اعلان‌ها را رد کرده است (یا هرگز آن را تأیید نکرده است)
                // استفاده از لانچر برای درخواست مجوز
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            // برای نسخه‌های پایین‌تر، فارغ از مجوز، باید بررسی کنیم که آیا اعلان‌ها فعال هستند یا خیر.
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channel "chan1" is created in SplashActivity. A null result means the channel does
            // not exist, and that is treated the same as disabled notifications.
            val channel = notificationManager.getNotificationChannel("chan1")
            // اگر کانال اعلان وجود ندارد یا Importance برابر IMPORTANCE_NONE است
            if (channel == null || channel.importance == NotificationManager.IMPORTANCE_NONE || !notificationManager.areNotificationsEnabled()) {
                // نمایش دیالوگ هشدار
                showNotificationDisabledDialog()
            }
        }
    }

    // ----------------------------------------------------
    // توابع مدیریت دکمه بازگشت:
    // ----------------------------------------------------
    override fun onBackPressed() {
        // مدیریت دکمه بازگشت برای نسخه‌های پایین‌تر از Q
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Q this override is the only back-press path, so the double-press rule is
            // applied here.
            handleBackPress()
        }
        // برای Q و بالاتر، فقط فراخوانی super.onBackPressed() کافی است چون Dispatcher فعال شده است.
        else {
            // On Q and above, super dispatches to the registered callback, which ends up in
            // handleBackPress.
            super.onBackPressed()
        }
    }

    fun handleBackPress() {
        // Exits if the previous press was less than 2000 ms ago. For example, presses at 10000 and
        // 11500 exit, because 12000 > 11500. Presses at 10000 and 12500 only show the toast again.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            backToast.cancel()
            finish() // خروج از اکتیویتی
        } else {
            // اگر کاربر دکمه برگشت را برای اولین بار فشار داده است
            backToast = Toast.makeText(this, "برای خروج دوباره دکمه برگشت را فشار دهید", Toast.LENGTH_SHORT)
            backToast.show()
        }
        // The time is updated on both branches, so each press restarts the two-second window.
        lastBackPressTime = System.currentTimeMillis()
    }

    // ----------------------------------------------------
    // توابع نمایش دیالوگ:
    // ----------------------------------------------------
    fun showNotificationDisabledDialog() {
        // محتوای دیالوگ
        val dialogView = layoutInflater.inflate(R.layout.dialog_error, null)
        // The dialog reuses the dialog_error layout and fills its title and message views with
        // text about notifications.
        val titleTextView = dialogView.findViewById<TextView>(R.id.dialog_title)
        val messageTextView = dialogView.findViewById<TextView>(R.id.dialog_error_message)

        titleTextView.text = "مجوز اعلان ضروری است"
        messageTextView.text = "این برنامه نیاز به مجوز اعلان ها دارد. برای فعال\u200cسازی به تنظیمات برنامه بروید."

        //  ایجاد دیالوگ
        val builder = MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog_BetMajik)
        builder.setView(dialogView)

        builder.apply {
            // دکمه تنظیمات
            setPositiveButton("تنظیمات") { dialog, _ ->
                // انتقال کاربر به تنظیمات سیستم
                openedAppSettings = true
                // Opens this app's system details screen, identified by a "package:" URI built
                // from packageName.
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
                dialog?.dismiss()
            }
            // دکمه بستن برنامه
            setNegativeButton("بستن برنامه") { dialog, _ ->
                // بستن اکتیویتی
                finish()
                // finish() closes only this activity, then the dialog is dismissed.
                dialog?.dismiss()
            }
            // Back presses and outside touches cannot close the dialog, so one of the two buttons
            // must be chosen.
            setCancelable(false)
        }

        val dialog = builder.create()
        dialog.show()
    }
}
