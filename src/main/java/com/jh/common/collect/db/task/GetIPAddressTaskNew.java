/*
 * Scans the device's network interfaces, blocking, for an IPv4 address. It returns the first one
 * found that is not loopback, else the last loopback seen, else null.
 */
package com.jh.common.collect.db.task;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's network address, as the services see it (blocking); null when it has none.
 */
public class GetIPAddressTaskNew {
    public GetIPAddressTaskNew(Context context) {
    }

    public String GetNetIp() {
        String loopback = null;
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        if (!address.isLoopbackAddress()) {
                            return address.getHostAddress();
                        }
                        // A loopback address is kept only as a fallback, overwritten by later
                        // ones, and a real address found afterwards still wins.
                        loopback = address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // An error while listing interfaces gives null, even if a loopback was already found.
            return null;
        }
        return loopback;
    }
}
