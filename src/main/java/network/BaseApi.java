package network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the API clients: a Retrofit builder that parses bodies with Gson and answers on the main
 * thread, as Retrofit does on a device. Each client sets its own base URL.
 */
public class BaseApi {
    protected Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(new Handler(Looper.getMainLooper())::post);
}
