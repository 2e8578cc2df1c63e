package com.pelmedor.newsRecommend.utils;

import com.pelmedor.newsRecommend.control.MediaNewsDataControl;
import com.pelmedor.newsRecommend.control.RecommendViewControl;

import java.util.HashMap;
import java.util.Map;

/**
 * Which class shows a part (by its order status) and which parses a news item (by its NewsState).
 */
public class MapControlUtils {
    /** The recommend part's order status. */
    private static final int RECOMMEND = -1;
    /** A media news item's state. */
    private static final int MEDIA = 1;

    public static Map<Integer, String> getNewsRecommendViewControl() {
        Map<Integer, String> map = new HashMap<>();
        map.put(RECOMMEND, RecommendViewControl.class.getName());
        return map;
    }

    public static Map<Integer, String> getNewsData() {
        Map<Integer, String> map = new HashMap<>();
        map.put(MEDIA, MediaNewsDataControl.class.getName());
        return map;
    }
}
