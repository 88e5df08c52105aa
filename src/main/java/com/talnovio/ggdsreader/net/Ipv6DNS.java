/*
 * OkHttp DNS resolver that reorders a host's addresses so that earlier entries are tried first. It
 * falls back to the system resolver for an empty name or on a NullPointerException.
 */
package com.talnovio.ggdsreader.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talnovio.ggdsreader.base.BWNApplication;
import com.talnovio.ggdsreader.utils.InternetUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * 按网络类型调整解析出的地址顺序：WIFI下或IPv4地址放在前面，其余IPv6地址放在后面
 */
public class Ipv6DNS implements Dns {
    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        if (TextUtils.isEmpty(hostname)) return Dns.SYSTEM.lookup(hostname);
        try {
            // 获取域名的所有地址
            List<InetAddress> inetAddressList = new ArrayList<>();
            // The network state is read again for each address. Off WIFI, IPv4 addresses go to the
            // front in reverse order, so [v4a, v6b, v4c] becomes [v4c, v4a, v6b]; on WIFI every
            // address is prepended, which reverses the whole list.
            for (InetAddress inetAddress : InetAddress.getAllByName(hostname)) {
                // WIFI下或IPv4地址插到最前面
                if (InternetUtils.getNetworkState(BWNApplication.applicationContext) == 1 || inetAddress instanceof Inet4Address) {
                    inetAddressList.add(0, inetAddress);
                } else {
                    // 非WIFI下的IPv6地址放到后面
                    inetAddressList.add(inetAddress);
                }
            }
            return inetAddressList;
        } catch (NullPointerException e) {
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
