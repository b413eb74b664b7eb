/*
 * Only the fetch and the reading of the body sit inside the try. The chosen follow-up runs after
 * it on the main dispatcher, so a failure inside that follow-up does not become the fallback.
 */
package ui

import com.galnemex.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

/**
 * Asks the site's status url for version data on a background thread and hands the
 * answer to the main thread: the body to [VersionCheckCoroutine], an HTTP error to
 * [FailureCoroutine], an exception to [FallbackCoroutine].
 */
class UrlFetchTask(val activity: SplashActivity, val url: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val next = try {
            // Retrofit needs a base ending in '/', so the address is cut after its last slash. For
            // an address ending in /checkstatus, the base is everything up to and including the
            // slash before that segment.
            val service = Retrofit.Builder().baseUrl(url.substringBeforeLast('/') + "/").build()
                .create(UpdateService::class.java)
            val response = service.fetchUpdateInfo(url)
            // A successful response with no body throws from !!, and that lands in the catch like
            // any other exception.
            if (response.isSuccessful) VersionCheckCoroutine(null, activity, response.body()!!.string())
            else FailureCoroutine(activity, null)
        } catch (e: Exception) {
            FallbackCoroutine(activity, null)
        }
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, next as suspend CoroutineScope.() -> Unit)
    }
}
