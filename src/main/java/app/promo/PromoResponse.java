package app.promo;

import c.e.e.a.c_2;

import java.util.List;

/**
 * Plain holder with public mutable fields and no validation. Any field may be null.
 */
public class PromoResponse {

    @c_2("status")
    public String status;

    @c_2("msg")
    public String message;

    @c_2("data")
    public PromoData data;

    /**
     * These are non-static inner classes, so each instance needs an enclosing PromoResponse to be
     * created.
     */
    public class PromoData {

        @c_2("ads")
        public List<Object> ads;

        @c_2("banner")
        public List<Object> banner;

        @c_2("apps")
        public List<PromoApp> apps;
    }

    public class PromoApp {

        @c_2("app_name")
        public String appName;

        @c_2("app_logo")
        public String logo;

        /**
         * Size, review, downloads and dates stay as text and must be parsed before any arithmetic
         * or comparison.
         */
        @c_2("app_size")
        public String size;

        @c_2("app_review")
        public String review;

        @c_2("app_link")
        public String link;

        @c_2("app_update_date")
        public String updateDate;

        @c_2("app_total_downloads")
        public String totalDownloads;

        @c_2("app_current_version")
        public String currentVersion;

        @c_2("status")
        public String status;

        @c_2("id")
        public String id;

        @c_2("package_name")
        public String packageName;

    }
}
