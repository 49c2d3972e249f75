package network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the API clients: a Retrofit builder that parses bodies with Gson. Each client sets its
 * own base URL.
 */
public class BaseApi {
    protected Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create());
}
