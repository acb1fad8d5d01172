/*
 * Stateless static helpers that assemble request bodies, headers and query strings from AppConfig
 * device values. Several of them combine a JSON or key=value string with MyApplication's AES
 * helpers and Base64 so the result can go into a header, body or query. Each helper reads
 * AppConfig fields at call time, so those fields must already be filled in. Timestamps use seconds
 * plus AppConfig.timestampQ, the same rule as ServerRequests.postEncrypted.
 */
package app.dns;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.calvemex.android.iptv.arb.film.MyApplication;

import okhttp3.Headers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtils {

    /**
     * Wraps realPath and the timestamp in JSON, encrypts it with encodeAESbyComm2 rather than
     * encodeAESbyComm, and Base64-encodes it on one line for the X-Encrypted-Data header. A put
     * failure is only printed, so the JSON may be missing a field.
     */
    public static String encryptPathBody(String realPath, String encryptUtc) {
        JSONObject pathObj = new JSONObject();
        try {
            pathObj.put("realPath", realPath);
            pathObj.put("utctime", encryptUtc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String pathJson = pathObj.toString();
        byte[] encrypted = MyApplication.getInstance().encodeAESbyComm2(pathJson.getBytes());
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Returns compact JSON holding the two already-encoded strings. The "appid" field is filled
     * from DeviceInfo.osVersion, the same value getPackageInfo sends as packname.
     */
    public static String buildEncryptedBody(String timestamp, String key) {
        JSONObject object = new JSONObject();
        try {
            object.put("encryptedTimestamp", timestamp);
            object.put("encryptedKey", key);
            object.put("appid", AppConfig.DeviceInfo.osVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static Headers buildEncryptedHeaders(String realpath, String encrySec) {
        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("X-Encrypted-Data", encryptPathBody(realpath, encrySec));
        // These Accept and User-Agent values mimic a desktop browser and match the pair
        // checkUpdate sends.
        headersBuilder.add("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3");
        headersBuilder.add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
        return headersBuilder.build();
    }

    /**
     * Builds the whole key=value query, encrypts it as one block, and sends it as a single data
     * parameter. The t value changes on every call. The result always starts with "?data=", even
     * when the try block throws.
     */
    public static String buildEncryptedQuery(String packageId) {
        String query = "";
        try {
            query = "mac=" + AppConfig.DeviceInfo.macAddress + "&pwd=" + AppConfig.ExtraValues.extraValue + "&pkgid="
                    + packageId + "&t=" + System.currentTimeMillis() + "&model=" + Build.MODEL;
            final byte[] encrypted = MyApplication.getInstance().encodeAESbyComm(query.getBytes());
            // NO_WRAP, matching the other helpers.
            query = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "?data=" + query;
    }

    /**
     * Builds a comma-separated filter string with a fixed page size of 80 and AppConfig.indexI as
     * pkgid. The loop runs over value.length, so key must be at least that long. Each non-empty
     * value is written before its key, and a trailing underscore is stripped from the key. For
     * example, key "year_" with value "2020" appends ",2020year".
     */
    public static String buildFilterParam(int classId, int pageNum, String[] key, String[] value){
		// Working on a copy means stripping underscores never changes the caller's key array.
		String[] keys = Arrays.copyOf(key, key.length);
		StringBuffer buffer = new StringBuffer();
		buffer.append("classid=");
		buffer.append(classId);
		buffer.append(",pagenum=");
		buffer.append(pageNum);
		buffer.append(",pagesize=");
		buffer.append(80);
		buffer.append(",pkgid=");
		buffer.append(AppConfig.indexI);
		for(int i=0;i<value.length;i++){
			AppConfig.logStep("step:"+i+"="+keys[i]);
			if(keys[i].endsWith("_")){
				keys[i]=keys[i].substring(0,keys[i].length()-1);
			}
			if(!TextUtils.isEmpty(value[i])){
				buffer.append("," + value[i]);
				buffer.append(keys[i]);
			}
		}
		String param = buffer.toString();
		AppConfig.logStep("step:filter param " + param);
		return param;
	}

    /**
     * Always returns "apptype=2,model=" with an empty model value.
     */
    public static String getAppTypeParam(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("apptype=");
    	buffer.append("2");
		buffer.append(",model=");
    	buffer.append("");
		return buffer.toString();
	}

    public static String buildBaseBody() {
        String encryptUtc = String.valueOf(System.currentTimeMillis() / 1000 + AppConfig.timestampQ);
        // Base64 with DEFAULT flags ends the output with a line break, and trim removes it. For
        // example, ten digits encode to 16 characters followed by a newline.
        encryptUtc = Base64.encodeToString(encryptUtc.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).trim();
        String macAddress = AppConfig.DeviceInfo.macAddress;
        // The MAC and extraValue are joined with a comma before encryption, so the receiving side
        // must split on that comma.
        String infoS = macAddress + "," + AppConfig.ExtraValues.extraValue;

        byte[] bpStr = MyApplication.getInstance().encodeAESbyComm(infoS.getBytes());
        String finalS = new String(Base64.encodeToString(bpStr, Base64.NO_WRAP));

        String body = RequestUtils.buildEncryptedBody(encryptUtc, finalS);
        AppConfig.logStep("step:baseBody=" + body);
        return body;
    }

    /**
     * Produces "packname=<osVersion>,version=<appVersion>". checkUpdate lower-cases this string
     * before encrypting it.
     */
    public static String getPackageInfo(){
        StringBuilder info = new StringBuilder();
        info.append("packname=");
        info.append(AppConfig.DeviceInfo.osVersion);
        info.append(",version=");
        info.append(AppConfig.DeviceInfo.appVersion);
        return info.toString();
    }

    /**
     * Matches the default locale string against a fixed list by substring, in order, and falls
     * back to zh_HK. The order matters: any locale containing "en" that is not one of the three zh
     * forms returns "en" before the later entries are checked.
     */
    public static String getCountryCode(){
        String curLocale = Locale.getDefault().toString();
        String lan = "zh_HK";
        if(curLocale.contains("zh_CN")){
            lan = "zh_CN";
        }else if(curLocale.contains("zh_HK")) {
            lan = "zh_HK";
        }else if (curLocale.contains("zh_TW")){
            lan = "zh_TW";
        }else  if (curLocale.contains("en")){
            lan = "en";
        }else  if (curLocale.contains("ja_JP")){
            lan = "ja_JP";
        }else  if (curLocale.contains("ko_KR")){
            lan = "ko_KR";
        }else if(curLocale.contains("in_ID")){
            lan ="in_ID";
        }else if(curLocale.contains("ms_MY")){
            lan = "ms_MY";
        }else if(curLocale.contains("vi_VN")){
            lan= "vi_VN";
        }else if(curLocale.contains("fil_PH")){
            lan = "fil_PH";
        }else if(curLocale.contains("th_TH")){
            lan = "th_TH";
        }else if(curLocale.contains("hi_IN")){
            lan = "hi_IN";
        }else if(curLocale.contains("ta_IN")){
            lan = "ta_IN";
        }else if(curLocale.contains("te_IN")){
            lan = "te_IN";
        }
        return lan;
    }

    // live: the signed query the picture-in-picture stream address ends with.
    public static String getUrlSuffix(String packageId) {
        return buildEncryptedQuery(packageId);
    }
}
