package app.oman.workforcemanagement.domain.retrofit.utils;

import android.os.Handler;
import android.os.Looper;

import app.oman.workforcemanagement.AndroidApplication;
import app.oman.workforcemanagement.data.AppPrefManager;
import app.oman.workforcemanagement.domain.retrofit.interfaces.SOService;
import app.oman.workforcemanagement.domain.retrofit.ssl.SelfSigningClientBuilder;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the API service on the server address and port kept in the app's preferences.
 */
public class ApiUtils {

    private ApiUtils() {
    }

    public static SOService getSOService() {
        AppPrefManager pref = AndroidApplication.getInstance().getPrefDataManager();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl("https://" + pref.getServerAddress() + ":" + pref.getServerPort() + "/")
                .client(SelfSigningClientBuilder.getOkHttpClient())
                // Scalars first, so Call<String> gets the bare body (Initialize answers plain text).
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks touch views, so they run on the main thread as on a phone.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build()
                .create(SOService.class);
    }
}
