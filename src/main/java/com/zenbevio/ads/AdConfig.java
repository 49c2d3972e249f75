/*
 * Fetches the ad configuration over HTTP through a Retrofit service and hands the parsed result to
 * a caller's callback. newInstance builds one shared instance bound to a fixed base URL on first
 * use. getAdConfigV2 signs a fixed set of request parameters and enqueues the call. call() adapts
 * Retrofit's Callback so the caller gets either the parsed body or null for any failure.
 */
package com.zenbevio.ads;

import network.BaseApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import util.SignUtil;

public class AdConfig extends BaseApi {
    /**
     * Assigned only by newInstance, which creates it on the first call and returns the same object
     * afterwards.
     */
    private static AdConfig instance;
    private AdConfigApi adConfigApi;

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    public AdConfig(String sUrl) {
        // retrofitBuilder comes from BaseApi; the base URL is set on it before build, so every
        // path in the created AdConfigApi resolves against sUrl.
        Retrofit.Builder builder = retrofitBuilder;
        builder.baseUrl(sUrl);
        Retrofit client = builder.build();
        adConfigApi = client.create(AdConfigApi.class);
    }

    /**
     * Every outcome becomes exactly one onResult call: a network failure, a response with no raw
     * body, or a null parsed body each give null, and anything else gives the parsed object. A
     * null callback turns every outcome into a no-op.
     */
    private <T> Callback<T> call(final ResultCallback<T> callback) {
        return new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                t.printStackTrace();
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.raw().body() == null) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    return;
                }

                T obj = response.body();
                if (null != obj) {
                    if (callback != null) {
                        callback.onResult(obj);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        };
    }

    public static AdConfig newInstance() {
        if (instance == null) {
            instance = new AdConfig("https://app.adconfig.example");
        }
        return instance;
    }

    public AdConfigApi getAdConfigApi() {
        return adConfigApi;
    }

    public void getAdConfigV2(final ResultCallback<AdConfigV2> callback) {
        String pkg = "com.smg.bbjjy.pdljymh.my";
        String appName = "pdljymhmmy";
        int appVersion = 142;

        // The signature covers package, name and version joined in that order, with the int
        // appended as its decimal text (142 becomes "142"), matching the order of the request
        // parameters.
        String sign = SignUtil.sign(pkg + appName + appVersion);
        Call<AdConfigV2> request = adConfigApi.getAdConfigV2(pkg, appName, appVersion, sign);
        // enqueue is asynchronous, so this method returns before the callback fires.
        request.enqueue(call(callback));
    }

    public void setAdConfigApi(AdConfigApi adConfigApi) {
        this.adConfigApi = adConfigApi;
    }
}
