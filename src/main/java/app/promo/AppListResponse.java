package app.promo;

import c.e.e.a.c_2;

import java.util.List;

/**
 * Unlike PromoResponse, data here is the list itself, with no wrapper object.
 */
public class AppListResponse {

    @c_2("status")
    public String status;

    @c_2("msg")
    public String message;

    @c_2("data")
    public List<AppListItem> data;

    /**
     * Non-static inner class, so it needs an enclosing AppListResponse instance.
     */
    public class AppListItem {

        @c_2("Name")
        public String name;

        @c_2("id")
        public String id;

        @c_2("Image")
        public String image;

        @c_2("package_name")
        public String packageName;
    }
}
