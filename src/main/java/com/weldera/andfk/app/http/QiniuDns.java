/*
 * OkHttp DNS resolver that asks the shared Qiniu manager first and falls back to the system
 * resolver when that gives null or no addresses.
 */
package com.weldera.andfk.app.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class QiniuDns implements Dns {
    public QiniuDns() {
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> ips = QiniuDnsManager.getInstance().lookup(hostname);
        if (ips == null || ips.isEmpty()) {
            ips = Dns.SYSTEM.lookup(hostname);
        }
        return ips;
    }
}
