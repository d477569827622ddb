/*
 * Singleton wrapper around the Qiniu DnsManager that resolves host names to address lists. init
 * must run before lookup. Until then, and after any failed lookup, lookup returns null, and
 * QiniuDns then uses system DNS.
 */
package com.weldera.andfk.app.http;

import android.content.Context;

import com.weldera.andfk.core.util.LogUtils;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QiniuDnsManager {
    public static QiniuDnsManager instance;
    public DnsManager dnsManager;

    public static QiniuDnsManager getInstance() {
        synchronized (QiniuDnsManager.class) {
            if (instance == null) {
                instance = new QiniuDnsManager();
            }
        }
        return instance;
    }

    /**
     * Returns null when the address text cannot be turned into an InetAddress; the failure is only
     * logged.
     */
    private Resolver createResolver(String ip) {
        Resolver resolver = null;
        try {
            resolver = new Resolver(InetAddress.getByName(ip));
        } catch (UnknownHostException e) {
            LogUtils.e(e);
        }
        return resolver;
    }

    public void init(Context context) {
        // When needHttpDns is true, an HTTP-based resolver is tried before the device resolver;
        // otherwise the device resolver comes first, backed by a resolver at a fixed server
        // address.
        if (DnsManager.needHttpDns()) {
            IResolver[] resolvers = {
                    new DnspodFree(),
                    AndroidDnsServer.defaultResolver(context),
            };
            dnsManager = new DnsManager(NetworkInfo.normal, resolvers);
        } else {
            IResolver[] resolvers = {
                    AndroidDnsServer.defaultResolver(context),
                    createResolver("8.8.8.8"),
            };
            dnsManager = new DnsManager(NetworkInfo.normal, resolvers);
        }
    }

    public List<InetAddress> lookup(String hostname) {
        if (dnsManager == null) {
            return null;
        }
        try {
            // query yields IP address strings; getAllByName only parses a literal address, so each
            // string adds one entry to the result.
            String ips[] = dnsManager.query(hostname);
            if (ips == null || ips.length == 0) {
                return null;
            }
            List<InetAddress> addresses = new ArrayList<>();
            for (String ip : ips) {
                addresses.addAll(Arrays.asList(InetAddress.getAllByName(ip)));
            }
            return addresses;
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return null;
    }
}
