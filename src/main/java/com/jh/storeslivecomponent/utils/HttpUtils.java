/*
 * Builds service URLs from base addresses held in AddressConfig. Three getters return a configured
 * address, two of them with a fixed service path appended. getSearchMapUrl builds the paged
 * map-search query on top of the Enterpriseoperation address.
 */
package com.jh.storeslivecomponent.utils;

import com.jh.common.app.application.AddressConfig;
import com.jh.locationcomponentinterface.dto.Location;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;

public class HttpUtils {
    public static String getStoreBySeach() {
        return AddressConfig.getInstance().getAddress(
                "StoreAddress")
                + "Pelmedor.AMP.Store.SV.StoreSV.svc/searchStoreMapInfosTwo";
    }

    public static String getStoreInfoBySeach() {
        return AddressConfig.getInstance().getAddress(
                "IuStoreAddress")
                + "Pelmedor.AMP.Store.SV.StoreQuery3SV.svc/getStoresSevenMap";
    }

    public static String getEnterpriseoperation() {
        return AddressConfig.getInstance().getAddress(
                "Enterpriseoperation");
    }
    
    /**
     * The query carries the GBK-encoded key, the filter codes, a bounding box and paging. For
     * codeNames {"A","B"} the filter reads transformat,lAmA||lBmB, in the set's iteration order,
     * which a HashSet does not fix. An empty set leaves transformat, with nothing after it.
     */
    public static String getSearchMapUrl(int sPageIndex, Location northEast,
                                         Location southWest, String sKey, HashSet<String> codeNames) {

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(getEnterpriseoperation());
        urlBuilder.append("?key=");
        try {
            urlBuilder.append(URLEncoder.encode(sKey, "gbk"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        urlBuilder.append("&newprocess=1");
        urlBuilder.append("&filt_type=transformat,");

        int count = 0;
        for (String codeName : codeNames) {
            String value = "l" + codeName + "m" + codeName;
            if (count == 0) {
                urlBuilder.append(value);
            } else {
                urlBuilder.append("||" + value);
            }
            count++;
        }

        // The box is written as ld=longitude:latitude of the south-west corner and
        // ru=longitude:latitude of the north-east corner, with ld and ru separated by a pipe.
        urlBuilder.append(";scope,ld=");
        urlBuilder.append(southWest.getLongitude());
        urlBuilder.append(":");
        urlBuilder.append(southWest.getLatitude());
        urlBuilder.append("|ru=");
        urlBuilder.append(northEast.getLongitude());
        urlBuilder.append(":");
        urlBuilder.append(northEast.getLatitude());
        urlBuilder.append("&enc_url_gbk=yes");
        urlBuilder.append("&doc_max_len=1024");
        urlBuilder.append("&pagesize=");
        // Page size comes from StoresLiveUtils.BASECOUNT; only the page index varies between
        // calls.
        urlBuilder.append(StoresLiveUtils.BASECOUNT);
        urlBuilder.append("&page=");
        urlBuilder.append(sPageIndex);
        return urlBuilder.toString();
    }

}
