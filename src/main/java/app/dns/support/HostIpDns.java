/*
 * An OkHttp Dns that answers from the addresses DNS over HTTPS stored in AppConfig.hostIps. With
 * useCache false, or for a host with no stored address, it asks the system resolver.
 */
package app.dns.support;

import android.text.TextUtils;

import app.dns.AppConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

public class HostIpDns implements Dns {
    private final boolean useCache;

    public HostIpDns(boolean useCache) {
        this.useCache = useCache;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String ip = useCache ? AppConfig.hostIps.get(hostname) : null;
        if (TextUtils.isEmpty(ip)) {
            return Dns.SYSTEM.lookup(hostname);
        }
        return Collections.singletonList(InetAddress.getByAddress(hostname, InetAddress.getByName(ip).getAddress()));
    }
}
