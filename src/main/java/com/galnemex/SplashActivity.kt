/*
 * Starts the app: it shows the system splash screen, creates the "chan1" notification channel,
 * reads the installed version name and checks the network. When online, it launches UrlFetchTask
 * on the IO dispatcher against the "/checkstatus" path of the cached URL, or of default_url if
 * none is stored. UrlFetchTask receives this activity, so it can reach the error,
 * service-unavailable and update dialogs, the version fields and startupGate. The "new_domain"
 * extra from the launch or a later intent is written to the same "app_prefs" key that MainActivity
 * reads. Back presses use the same two-second double-press exit as MainActivity.
 */
package com.galnemex

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import ui.DownloadClickListener
import ui.UrlFetchTask
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    companion object {
        // مقایسه نسخه‌ها بخش به بخش؛ بخش ناموجود یا غیرعددی صفر در نظر گرفته می‌شود
        @JvmStatic
        fun isVersionOlder(current: String, latest: String): Boolean {
            val currentParts = current.split(".")
            val latestParts = latest.split(".")
            val maxLength = maxOf(currentParts.size, latestParts.size)

            // Example: "1.2" against "1.10.0" compares 1 with 1, then 2 with 10, and returns true.
            // "1.0" against "1.0.0" fills the missing part with 0 and returns false.
            for (i in 0 until maxLength) {
                val curPart = currentParts.getOrNull(i)?.toIntOrNull() ?: 0
                val latPart = latestParts.getOrNull(i)?.toIntOrNull() ?: 0
                if (curPart < latPart) return true
                if (curPart > latPart) return false
            }
            // Equal versions fall through the whole loop and are not counted as older.
            return false
        }
    }

    /**
     * Every Int posted here is shown as a percentage in the progress bar and text. The observer
     * does not change the views' GONE visibility.
     */
    @JvmField val startupGate = MutableLiveData<Int>()

    /**
     * Starts as "1.0.0" and is replaced by the package's versionName when the lookup succeeds.
     */
    lateinit var currentVersion: String
    var lastBackPressTime: Long = 0
    lateinit var backToast: Toast

    lateinit var progressBar: ProgressBar
    lateinit var progressPercentageTextView: TextView


    @Suppress("RedundantSuppression", "deprecation")
    override fun onBackPressed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            handleBackPress()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // تنظیم اولیه SplashScreen قبل از super.onCreate()
        val splashScreen = installSplashScreen()

        // installSplashScreen is called before super.onCreate, as the SplashScreen library
        // requires.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // تنظیم کانال نوتیفیکیشن
        val channel = NotificationChannel(
            "chan1",
            "Default Channel",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply { description = "Channel for app notifications" }
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(channel)

        // تنظیم مقادیر اولیه برای UI
        currentVersion = "1.0.0" // مقدار پیش‌فرض نسخه
        progressBar = findViewById(R.id.progressBar)
        progressPercentageTextView = findViewById(R.id.progressPercentage)
        // Both progress views start hidden. Nothing in this activity makes them visible again.
        progressBar.visibility = View.GONE
        progressPercentageTextView.visibility = View.GONE

        startupGate.observe(this) { percentage ->
            progressBar.progress = percentage
            progressPercentageTextView.text = "$percentage%"
        }

        // شرط نگه‌داشتن اسپلش روی صفحه
        splashScreen.setKeepOnScreenCondition { false }

        // دریافت نسخه فعلی اپلیکیشن
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // If the lookup throws, the catch only prints the stack trace and currentVersion keeps
            // its default.
            currentVersion = packageInfo.versionName
            Log.d("AppVersion", "Version Name: $currentVersion")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // مدیریت Intent اولیه برای دریافت URL جدید
        intent.getStringExtra("new_domain")?.takeIf { it.isNotEmpty() }?.let { newUrl ->
            Log.d("SplashActivity", "New domain from onCreate: $newUrl")
            // The domain is stored before the status URL is built below, so a pushed domain is the
            // one that gets checked.
            getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .edit().putString("cached_url", newUrl).apply()
        }

        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // بررسی اتصال شبکه و نمایش خطا در صورت عدم اتصال
        val network = cm.activeNetwork
        val capabilities = network?.let { cm.getNetworkCapabilities(it) }
        // The device counts as online only if the active network has a Wi-Fi, cellular or Ethernet
        // transport. No capabilities, or none of these transports, gives false.
        val hasInternetCapability = capabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } == true

        // When offline, the error dialog's button closes the activity and no status request is
        // made.
        if (network == null || !hasInternetCapability) {
            showErrorDialog(
                "اتصال به اینترنت برقرار نیست. لطفاً اینترنت خود را چک کنید."
            ) { finish() }
        } else {
            val lastUrl = getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .getString("cached_url", getString(R.string.default_url))
            // Appends "/checkstatus" directly to the stored value. With no key stored, this uses
            // default_url.
            val statusUrl = "$lastUrl/checkstatus"

            // UrlFetchTask is the coroutine body and runs off the main thread. lifecycleScope
            // cancels it when the activity is destroyed.
            lifecycleScope.launch(Dispatchers.IO, block = UrlFetchTask(this, statusUrl))
        }

        // مدیریت دکمه برگشت با استفاده از روش جدید
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Same split as MainActivity: the dispatcher callback on Q and above, the
            // onBackPressed override below Q.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){
                override fun handleOnBackPressed() {
                    // منطق مدیریت دکمه برگشت
                    handleBackPress()
                }
            })
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d("SplashActivity", "onNewIntent called")
        // A later intent only updates the stored domain. The status check already started in
        // onCreate is not rerun.
        intent?.getStringExtra("new_domain")?.takeIf { it.isNotEmpty() }?.let { newUrl ->
            Log.d("SplashActivity", "New domain from intent: $newUrl")
            getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .edit().putString("cached_url", newUrl).apply()
        }
    }

    fun handleBackPress() {
        // The first press always sets backToast before this branch can run, because
        // lastBackPressTime starts at 0.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            backToast.cancel()
            finish()
        } else {
            backToast = Toast.makeText(this, "برای خروج دوباره دکمه برگشت را فشار دهید", Toast.LENGTH_SHORT)
            backToast.show()
        }
        lastBackPressTime = System.currentTimeMillis()
    }

    // تابع: showErrorDialog - نمایش دیالوگ خطا
    fun showErrorDialog(message: String, action: () -> Unit) {
        val inflater = layoutInflater
        // استفاده از طرح دیالوگ خطا
        val dialogView = inflater.inflate(R.layout.dialog_error, null)
        val titleTextView = dialogView.findViewById<TextView>(R.id.dialog_title)
        val messageTextView = dialogView.findViewById<TextView>(R.id.dialog_error_message)

        titleTextView.text = "خطا"
        messageTextView.text = message

        // ایجاد دیالوگ سفارشی با تم اختصاصی
        val builder = MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog_BetMajik)
        builder.setView(dialogView)
        builder.apply {
            // The callback runs only when the button is tapped. The dialog cannot be cancelled, so
            // this button is its only exit.
            setPositiveButton("باشه") { _, _ -> action() }
            setCancelable(false)
        }

        val dialog = builder.create()
        dialog.show()
    }

    // تابع: showServiceUnavailableDialog - نمایش پیام سرویس در دسترس نبودن
    fun showServiceUnavailableDialog() {
        val errorMessage =
            "سرویس در دسترس نیست. برای حل این مشکل مراحل زیر را انجام دهید:\n\n" +
                    "1. ابتدا نرم\u200cافزار را کامل ببندید.\n" +
                    "2. فیلترشکن خود را روشن کنید.\n" +
                    "3. سپس دوباره وارد نرم\u200cافزار شوید و به حساب کاربری خود لاگین کنید تا سیستم به\u200cصورت خودکار فیلترینگ را دور بزند.\n" +
                    "4. بعد از ورود موفق، می\u200cتوانید فیلترشکن را خاموش کنید و از نرم\u200cافزار استفاده کنید.\n"

        // Closing the activity is the only action offered after this message.
        showErrorDialog(errorMessage) { finish() }
    }

    // تابع: showUpdateDialog - نمایش دیالوگ بروزرسانی
    fun showUpdateDialog(url: String, isMandatory: Boolean) {
        val inflater = layoutInflater
        // استفاده از طرح دیالوگ اصلی
        val dialogView = inflater.inflate(R.layout.dialog_error, null)
        val titleTextView = dialogView.findViewById<TextView>(R.id.dialog_title)
        val messageTextView = dialogView.findViewById<TextView>(R.id.dialog_error_message)

        titleTextView.text = "بروزرسانی موجود است"
        messageTextView.text = "نسخه جدید برنامه موجود است. لطفاً برای بهبود عملکرد برنامه آن را بروزرسانی کنید."

        // ایجاد دیالوگ سفارشی با تم اختصاصی
        val builder = MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog_BetMajik)
        builder.setView(dialogView)
        builder.apply {
            // دکمه منفی (فعلاً نه): فقط در صورتی نشان داده می‌شود که بروزرسانی اجباری نباشد
            if (!isMandatory) {
                // This button appears only for non-mandatory updates. It continues to MainActivity
                // and removes the splash screen from the back stack.
                setNegativeButton("فعلاً نه") { _, _ ->
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                }
            }
            // دکمه مثبت (بروزرسانی)
            setPositiveButton("بروزرسانی", DownloadClickListener(this@SplashActivity, url))
            // For a mandatory update the dialog has only the update button and cannot be
            // dismissed.
            setCancelable(false)
        }
        builder.show()
    }

}
