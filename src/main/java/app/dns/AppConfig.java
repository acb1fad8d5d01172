/*
 * The app's shared configuration: the server URLs that the launcher fills from the AiMode config
 * file, the device values sent with requests, the host-to-IP map that DNS over HTTPS fills, and
 * the flags the request and player code read. It is also the one settings place for the fixed
 * addresses the code names, which runs and tests point at this machine.
 */
package app.dns;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppConfig {

    // Fixed addresses: DNS over HTTPS (each query appends the host name) and the ping target.
    public static String googleDnsUrl = "https://dns.google.com/resolve?name=";
    public static String cloudflareDnsUrl = "https://1.1.1.1/dns-query";
    public static String pingHost = "203.0.113.10";
    /** The file the one-key cruise screen downloads to measure the speed. */
    public static String speedTestUrl = "http://203.0.113.10/speedtest.bin";
    // The config chain: the config host (then its retry), Google Drive (then its retry), the
    // config server; the local copy comes last.
    public static String configUrl = "https://raw.githubusercontent.com/example/venus-config/main/ai_mode.json";
    public static String configUrlRetry = "https://raw.githubusercontent.com/example/venus-config/backup/ai_mode.json";
    public static String googleConfigUrl = "https://drive.google.com/uc?export=download&id=venus-ai-mode";
    public static String googleConfigUrlRetry = "https://drive.google.com/uc?export=download&id=venus-ai-mode-backup";
    public static String serverConfigUrl = "https://config.example/venus/ai_mode.json";

    // Keys of the AES helpers: comm for request fields, comm2 for the path header, tokenF for
    // the catch-up and live replies, secretKey for the second-level pages.
    public static String commKey = "v13venuscommkey1";
    public static String commKey2 = "v13venuscommkey2";
    public static String tokenF = "v13venustokenf16";
    public static String secretKey = "v13venussecret";
    /** The host-to-IP domain list's key (home screen: vod_config_urls replies and the cached copy). */
    public static String domainKey = "v13venusdomainkey";

    /** Host name to resolved IP; written from OkHttp threads. */
    public static Map<String, String> hostIps = new ConcurrentHashMap<>();

    public static long timestampQ = 0;
    public static long timeOffset = 0;
    public static String indexI = "1";
    public static String clientIp = "";
    public static String serverDomain = "";
    public static String fallbackUrl = "";
    public static String httpConnectionUrl = "";

    public static boolean debugMode = false;
    public static boolean isopsauth = false;
    public static boolean logoDomainResolved = false;
    public static boolean detailPageActive = false;
    public static boolean trackerHttps = false;
    public static boolean programIsHttp = false;
    public static boolean hostMappingEnabled = true;
    public static boolean isStbClient = true;
    public static boolean openHttp = false;
    public static boolean torrentEnabled = true;
    public static boolean dl_enable_http = false;
    public static int homeSelectedPosition = 0;

    // Server URLs, named as in AiMode.ApiBean.
    public static String upgrade = "";
    public static String opsAuth = "";
    public static String home_type2 = "";
    public static List<String> bs_auth_urls;
    public static String cf_control = "";
    public static String ad = "";
    public static String home_content = "";
    public static String home_content2 = "";
    public static String browser_url = "";
    public static String livelist = "";
    public static String livelist_aws = "";
    public static String live_epg_date = "";
    public static String live_oneday_epg = "";
    public static String pb_left = "";
    public static String pb_left_aws = "";
    public static String pb_date = "";
    public static String pb_date_aws = "";
    public static String pb_right = "";
    public static String pb_right_aws = "";
    public static String second_page = "";
    public static String second_page_aws = "";
    public static String second_right = "";
    public static String second_right_aws = "";
    // search
    public static String all_search = "";
    public static String qrcode_down = "";
    public static String qrcode_down_ios = "";
    public static String server_qrcode = "";
    public static String server_qrcode_hx = "";
    public static String server_qrcode_big = "";
    public static String server_qrcode_big_hx = "";
    public static String show_bind_info = "";
    public static String qrcode_generate = "";
    public static String unbind = "";
    public static List<String> vod_config_urls;

    public static class DeviceInfo {
        public static String macAddress = "";
        public static String MODEL = android.os.Build.MODEL;
        /** The package name, sent as packname, appid and pkgname. */
        public static String osVersion = "";
        public static String appVersion = "";
        /** The version code. */
        public static String versionCode = "0";
        public static String serialNumber = "";
    }

    public static class ExtraValues {
        public static String extraValue = "";
    }

    public static void logStep(String msg) {
        Log.d("AppConfig", msg);
    }

    public static void log(String msg) {
        logStep(msg);
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
