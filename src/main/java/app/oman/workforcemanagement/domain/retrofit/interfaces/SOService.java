/*
 * Declares the Retrofit calls the app makes to its backend. Every method posts a JSON string built
 * by the caller to the same path with the same header, so nothing in the request line tells the
 * operations apart; only the body does. The methods differ in how the reply is converted, either
 * to raw text or to one of the response model classes.
 */
package app.oman.workforcemanagement.domain.retrofit.interfaces;

import app.oman.workforcemanagement.domain.retrofit.model.ChangeCpeResponse;
import app.oman.workforcemanagement.domain.retrofit.model.GroupResponse;
import app.oman.workforcemanagement.domain.retrofit.model.WOResponse;
import app.oman.workforcemanagement.domain.retrofit.model.WoReleaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SOService {
    /**
     * Begins with a slash, so Retrofit resolves it against the host of the base URL and replaces
     * any path the base URL carries.
     */
    String URL = "/OBBWebService/obbApi/sit";

    @Headers({"Content-Type: application/json"})
    @POST(URL)
    Call<String> getApiPostResult(@Body String stringBody);

    @Headers({"Content-Type: application/json"})
    @POST(URL)
    Call<GroupResponse> getRoleGroup(@Body String stringBody);

    @Headers({"Content-Type: application/json"})
    @POST(URL)
    Call<WOResponse> getWorkOrder(@Body String stringBody);

    /**
     * Sends the same request as releaseWorkOrder but returns the reply as unparsed text instead of
     * a WoReleaseResponse.
     */
    @Headers({"Content-Type: application/json"})
    @POST(URL)
    Call<String> releaseWorkOrder2(@Body String stringBody);

    @Headers({"Content-Type: application/json"})
    @POST(URL)
    Call<WoReleaseResponse> releaseWorkOrder(@Body String stringBody);

    @Headers({"Content-Type: application/json"})
    @POST(URL)
    Call<WoReleaseResponse> syncLocation(@Body String stringBody);

    @Headers({"Content-Type: application/json"})
    @POST(URL)
    Call<ChangeCpeResponse> cpeChange(@Body String stringBody);
}
