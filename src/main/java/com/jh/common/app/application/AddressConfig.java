/*
 * Looks up a service base address by element name in assets/ipfile.xml through AppSystem, reading
 * the file again on every call; null when absent.
 */
package com.jh.common.app.application;

/**
 * Service base addresses, from assets/ipfile.xml.
 */
public class AddressConfig {
    private static final AddressConfig instance = new AddressConfig();

    public static AddressConfig getInstance() {
        return instance;
    }

    public String getAddress(String key) {
        return AppSystem.getInstance().readXMLFromAssets("ipfile.xml", key);
    }
}
