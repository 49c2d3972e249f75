package com.zenbevio.ads;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The ad-config endpoint. sign is SignUtil.sign over pkg, appName and appVersion.
 */
public interface AdConfigApi {
    @GET("adConfigV2")
    Call<AdConfigV2> getAdConfigV2(@Query("pkg") String pkg, @Query("appName") String appName,
                                   @Query("appVersion") int appVersion, @Query("sign") String sign);
}
