/*
 * Retrofit service with one suspend GET; the full URL is given on each call and the raw Response
 * body is returned.
 */
package ui;

import kotlin.coroutines.Continuation;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UpdateService {
    /**
     * Fetches the update information from the given URL.
     */
    @GET
    Object fetchUpdateInfo(
            @Url String url,
            Continuation<? super Response<ResponseBody>> completion);
}
