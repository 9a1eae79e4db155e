/*
 * Gson model of a promotion reply. A status and a message sit beside a data object holding three
 * lists: ads, banner and apps. Only apps has its own model. Any key missing from the JSON leaves
 * the matching field null, including the whole data object.
 */
package app.promo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromoResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("msg")
    public String message;

    @SerializedName("data")
    public PromoData data;

    public class PromoData {

        /**
         * The ads and banner lists are typed as Object, so their elements get no fixed model, and
         * readers must check each element's actual type.
         */
        @SerializedName("ads")
        public List<Object> ads;

        @SerializedName("banner")
        public List<Object> banner;

        @SerializedName("apps")
        public List<PromoApp> apps;
    }

    /**
     * Every field here is a String, even size, review, update date, download count and version, so
     * any number or date must be parsed by the code that reads it.
     */
    public class PromoApp {

        @SerializedName("app_name")
        public String appName;

        @SerializedName("app_logo")
        public String logo;

        @SerializedName("app_size")
        public String size;

        @SerializedName("app_review")
        public String review;

        @SerializedName("app_link")
        public String link;

        @SerializedName("app_update_date")
        public String updateDate;

        @SerializedName("app_total_downloads")
        public String totalDownloads;

        @SerializedName("app_current_version")
        public String currentVersion;

        @SerializedName("status")
        public String status;

        @SerializedName("id")
        public String id;

        @SerializedName("package_name")
        public String packageName;

    }
}
