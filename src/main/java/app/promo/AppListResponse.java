/*
 * Gson model of a reply with a status, a message and a list of apps, each with a name, id, image
 * and package name. Every field stays a string as received, and a key missing from the JSON leaves
 * its field null.
 */
package app.promo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppListResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("msg")
    public String message;

    @SerializedName("data")
    public List<AppListItem> data;

    public class AppListItem {

        @SerializedName("Name")
        public String name;

        @SerializedName("id")
        public String id;

        @SerializedName("Image")
        public String image;

        @SerializedName("package_name")
        public String packageName;
    }
}
