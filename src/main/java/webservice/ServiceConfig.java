package webservice;

import app.common.PrefsUtils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class ServiceConfig {
    public static String namespace = "http://tempuri.org/";
    public static String servicePath = "/MobileWS.asmx";
    public static int pageSize = 50;

    public static String appendSiteDomain(String str) {
        return str + "." + siteDomain();
    }

    public static String serviceUrl() {
        return serviceUrlFor(defaultHost());
    }

    @NonNull
    public static String withSiteDomain(String str) {
        return str + "." + siteDomain();
    }

    public static String siteDomain() {
        return siteName() + ".example";
    }

    public static String siteName() {
        // A missing or empty saved site name falls back to sampleapp.
        String siteName = PrefsUtils.getString2("serialWebsite");//取系列码网址
        if (!TextUtils.isEmpty(siteName)) {
            return siteName;
        }
        return "sampleapp";
    }

    public static String userName() {
        // An empty user name yields a host starting with a dot, such as .sampleapp.example.
        return PrefsUtils.getStringOrDefault("system_user_name", "");
    }

    public static String userUrl(String path) {
        return "http://" + appendSiteDomain(userName()) + "/" + path;
    }

    public static String baseHttpUrl() {
        return "http://" + defaultHost();
    }

    public static String thumbnailPath(String s) {
        // Cuts at the first .jpg, so a/b.jpg becomes a/b_s.jpg; a name without .jpg keeps its
        // whole text, giving x.png_s.jpg.
        return s.split("\\.jpg")[0] + "_s.jpg";
    }

    public static String serviceUrlFor(String userName) {
        return "http://" + userName + servicePath;
    }

    public static String defaultHost() {
        return withSiteDomain(ServiceConfig.userName());
    }


}
