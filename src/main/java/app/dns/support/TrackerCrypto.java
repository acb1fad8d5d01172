/*
 * Signs the tracker query of DnsResolver.startTracker: ss is the utc value under the comm AES key
 * (Base64), ks its MD5 hash, so the tracker can check one against the other.
 */
package app.dns.support;

import android.util.Base64;
import android.util.Pair;

import app.auth.net.HashUtils;

import com.calvemex.android.iptv.arb.film.MyApplication;

public class TrackerCrypto {
    public static Pair<String, String> encrypt(String utc) {
        String ss = Base64.encodeToString(MyApplication.getInstance().encodeAESbyComm(utc.getBytes()), Base64.NO_WRAP);
        return new Pair<>(ss, HashUtils.hash(utc));
    }
}
