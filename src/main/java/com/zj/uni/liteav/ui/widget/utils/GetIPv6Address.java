/*
 * Reads addresses from the device's network interfaces and runs the system ping binary, returning
 * plain strings for logging. Both address getters use firstAddress, which takes the first match in
 * interface enumeration order. They return an empty string instead of null when nothing matches.
 * getPing starts a child process and destroys it before returning.
 */
package com.zj.uni.liteav.ui.widget.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络诊断：本机 IPv4 / IPv6 地址和到服务器的 ping 值，只用于写日志。
 */
public class GetIPv6Address {

    /**
     * The device's ping tool; without it (not an Android device) no ping is sent.
     */
    private static final String PING = "/system/bin/ping";

    /**
     * 本机第一个非回环的 IPv4 地址，没有时为空串。
     */
    public static String getIPAddress(Context context) {
        InetAddress address = firstAddress(Inet4Address.class);
        return address == null ? "" : address.getHostAddress();
    }

    /**
     * 本机第一个非回环、非本地链路的 IPv6 地址，没有时为空串。
     */
    public String getIpv6AddrString() {
        InetAddress address = firstAddress(Inet6Address.class);
        if (address == null) {
            return "";
        }
        String host = address.getHostAddress();
        // "%" separates the scope (interface) suffix, which is not part of the address.
        int scope = host.indexOf('%');
        // For "2001:db8::1%wlan0" the result is "2001:db8::1"; a host with no '%' is returned
        // whole.
        return scope < 0 ? host : host.substring(0, scope);
    }

    /**
     * 用系统 ping 发一个包，返回耗时（如 "23.4 ms"）；不通或出错时说明原因。
     */
    public String getPing(String host) {
        if (!new File(PING).exists()) {
            return "无ping工具";
        }
        Process process = null;
        try {
            // -c 1 sends one packet and -w 3 limits the run to three seconds. Error output is
            // merged into the same stream, so the loop below also reads it.
            process = new ProcessBuilder(PING, "-c", "1", "-w", "3", host).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Matches both "time=23.4 ms" and "time=23.4ms". The first matching line wins, and the
            // rest of the output is not read.
            Pattern time = Pattern.compile("time=([0-9.]+) ?ms");
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = time.matcher(line);
                if (matcher.find()) {
                    return matcher.group(1) + " ms";
                }
            }
            // The output ended with no time line, for example when no reply came before the
            // deadline.
            return "超时";
        } catch (Exception e) {
            return "失败:" + e.getMessage();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static InetAddress firstAddress(Class<? extends InetAddress> type) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down or loopback are skipped entirely. On the rest, loopback
                // and link-local addresses are skipped, so fe80:: addresses never reach
                // getIpv6AddrString.
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (type.isInstance(address) && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        return address;
                    }
                }
            }
        } catch (Exception e) {
            // No interfaces readable: no address.
        }
        return null;
    }
}
