package net.renladex;

import app.promo.AppListResponse;
import app.promo.PromoResponse;

import i.b.k;
import i.b.p;
import i.d_2;

/**
 * Both endpoints use relative paths and take a single id string.
 */
public interface ApiService {
    @k("appApi.php")
    d_2<PromoResponse> fetchAppData(@p("id") String id);

    @k("wall_api.php")
    d_2<AppListResponse> fetchWallData(@p("id") String id);
}
