/*
 * Retrofit declarations for two GET requests, appApi.php and wall_api.php, each sending its
 * argument as query parameter "id".
 */
package net.renladex;

import app.promo.AppListResponse;
import app.promo.PromoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("appApi.php")
    Call<PromoResponse> fetchAppData(@Query("id") String id);

    @GET("wall_api.php")
    Call<AppListResponse> fetchWallData(@Query("id") String id);
}
