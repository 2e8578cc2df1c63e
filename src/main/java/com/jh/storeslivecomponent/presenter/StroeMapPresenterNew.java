/*
 * Loads the store map's stores for the screen and keeps paging state between calls. The
 * constructor restores the kept area, or the asset defaults, and shows it on the main looper. The
 * screen then reports the map's visible bounds through saveParamPoints and asks for pages with a
 * tag. Plain loads ask by area code or by those bounds. Keyword searches ask within a box around
 * the area, move the map to the hits and only then hand over the list. page, searchText and
 * storeTypeNum are shared by both paths, so more() picks the path by whether a keyword is set.
 */
package com.jh.storeslivecomponent.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.liveinterface.dto.AreaDto;
import com.jh.locationcomponentinterface.dto.Location;
import com.jh.searchinterface.dto.SearchResultDTO;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponent.dto.GetLiveMapListResNew;
import com.jh.storeslivecomponent.interfaces.IMapFragment;
import com.jh.storeslivecomponent.interfaces.ISearchStoreMapCallBack;
import com.jh.storeslivecomponent.task.SearchStoreMapTask;
import com.jh.storeslivecomponent.utils.HttpUtils;
import com.jh.storeslivecomponent.utils.StoresLiveUtils;
import com.jh.storeslivecomponent.xml.MapFilterXML;
import com.jh.storeslivecomponentinterface.interfaces.ICameraChangeFinish;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store map's data: the current area (kept), the region the map shows, the page, the filter and the
 * keyword. Each load answers the screen with the tag it was asked with.
 */
public class StroeMapPresenterNew {
    /**
     * Area code that search treats as the whole country: it then uses a fixed box rather than one
     * around the area's centre.
     */
    private static final String WHOLE_COUNTRY = "000000";
    /** How far around a city's centre its stores are searched, in degrees. */
    private static final double CITY_SPAN = 0.5;

    private final Context context;
    private final IMapFragment view;
    /**
     * Holds the kept area as four strings; setCacheArea writes lat and lng with String.valueOf so
     * the constructor can parse them back.
     */
    private final SharedPreferences prefs;
    /**
     * Not null after construction; its code, name and centre drive every load and search.
     */
    private AreaDto area;
    /**
     * Visible map corners from saveParamPoints; null until the screen first reports them, which
     * makes load fall back to the area code.
     */
    private Location northEast, southWest;
    /**
     * True after getAllData, false after getNetData; paging keeps whichever was chosen last.
     */
    private boolean wholeArea;
    /**
     * Starts at 1 and is reset to 1 by every first-page request.
     */
    private int page = 1;
    private String storeTypeNum = "";
    private String searchText = "";
    /**
     * True from sending a search until its answer or failure; load never changes it.
     */
    private boolean searching;

    public StroeMapPresenterNew(Context context, IMapFragment view) {
        this.context = context;
        this.view = view;
        prefs = context.getSharedPreferences("StroeMapPresenterNew", Context.MODE_PRIVATE);
        AppSystem app = AppSystem.getInstance();
        // Each pref falls back to the asset value; a lat or lng that is not a number makes
        // parseDouble throw here.
        area = new AreaDto(prefs.getString("code", app.readXMLFromAssets("storeConfigure.xml", "AreaCode")),
                prefs.getString("name", app.readXMLFromAssets("storeConfigure.xml", "AreaName")),
                Double.parseDouble(prefs.getString("lat", app.readXMLFromAssets("storeConfigure.xml", "AreaLat"))),
                Double.parseDouble(prefs.getString("lng", app.readXMLFromAssets("storeConfigure.xml", "AreaLng"))));
        // the screen's views are made after this: the first load waits for them
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getAllAreaData();
            }
        });
    }

    public String getCacheAreaName() {
        return area.getName();
    }

    public String getCacheCode() {
        return area.getCode();
    }

    public String getCueWords() {
        return AppSystem.getInstance().readXMLFromAssets("storeConfigure.xml", "CueWords");
    }

    /** The area for this visit only (the whole country). */
    public void setLocalCacheArea(AreaDto area) {
        // Not written to prefs, so a new presenter starts again from the last area given to
        // setCacheArea.
        this.area = area;
    }

    /** The area, kept for the next visits. */
    public void setCacheArea(AreaDto area) {
        this.area = area;
        prefs.edit().putString("code", area.getCode()).putString("name", area.getName())
                .putString("lat", String.valueOf(area.getLat())).putString("lng", String.valueOf(area.getLng())).apply();
    }

    /** Shows the area: its name, and the map around its centre, whose stores load when the map settles. */
    public void getAllAreaData() {
        view.setAreaName(area.getName());
        view.setRangeArea(area);
    }

    public void setStoreTypeNum(String storeTypeNum) {
        this.storeTypeNum = storeTypeNum;
    }

    public void setSearchData(String text) {
        searchText = text;
    }

    public boolean isCanSearch() {
        return !searching;
    }

    /**
     * Only the two corners are kept; load uses them when wholeArea is false.
     */
    public void saveParamPoints(Location areaCenter, Location screenCenter, Location northEast, Location southWest) {
        this.northEast = northEast;
        this.southWest = southWest;
    }

    /** The first page of all the area's stores. */
    public void getAllData(long tag) {
        wholeArea = true;
        page = 1;
        load(tag);
    }

    /** The first page of the stores of the region the map shows. */
    public void getNetData(long tag) {
        wholeArea = false;
        page = 1;
        load(tag);
    }

    public void getPreviousData(long tag) {
        // Clamped, so asking for the previous page from page 1 reloads page 1.
        page = Math.max(1, page - 1);
        more(tag);
    }

    public void getNextData(long tag) {
        // Not capped against the page count here.
        page++;
        more(tag);
    }

    private void more(long tag) {
        // A null or empty keyword pages through the plain store list; otherwise paging goes
        // through the search results.
        if (TextUtils.isEmpty(searchText)) {
            load(tag);
        } else {
            search(tag);
        }
    }

    public void getSeachData(String text, long tag) {
        // Keeps the keyword so that later getPreviousData and getNextData page through the same
        // search.
        searchText = text;
        page = 1;
        search(tag);
    }

    private void load(final long tag) {
        // Built now, so the filters, page and bounds are those at call time, not when the task
        // later runs.
        final Map<String, Object> asked = new HashMap<>();
        asked.put("appId", AppSystem.getInstance().getAppId());
        // Bounds need both corners; saveParamPoints always sets them together.
        if (wholeArea || northEast == null) {
            asked.put("areaCode", area.getCode());
        } else {
            asked.put("northEastLat", northEast.getLatitude());
            asked.put("northEastLon", northEast.getLongitude());
            asked.put("southWestLat", southWest.getLatitude());
            asked.put("southWestLon", southWest.getLongitude());
        }
        asked.put("storeTypes", storeTypeNum);
        asked.put("onlineStatus", MapFilterXML.getInstance().getmTempOnlineStatus());
        asked.put("sellTypes", MapFilterXML.getInstance().getmTempSecondFilters());
        asked.put("pageIndex", page);
        // show divides by the same BASECOUNT to count pages.
        asked.put("pageSize", StoresLiveUtils.BASECOUNT);
        ConcurrenceExcutor.getInstance().appendTask(new BaseNetTask<Map<String, Object>, GetLiveMapListResNew>(context,
                new IGetDataCallBack<GetLiveMapListResNew>() {
                    @Override
                    public void getDataSuccess(GetLiveMapListResNew data, String flag) {
                        // A reply that reports no success, or has no list, is shown as an error
                        // with the reply's message.
                        if (!data.isIsSuccess() || data.getData() == null) {
                            view.setErrorMsg(data.getMessage(), false, tag);
                        } else {
                            show(data.getData(), data.getTotalCount(), data.getSunShineCount(), false, tag);
                        }
                    }

                    @Override
                    public void getDataFailed(String errorMessage, String flag) {
                        view.setErrorMsg(errorMessage, false, tag);
                    }
                }, HttpUtils.getStoreInfoBySeach(), "门店加载失败", GetLiveMapListResNew.class) {
            @Override
            public Map<String, Object> initReqDto() {
                return asked;
            }
        });
    }

    private void show(List<GetLiveMapListChildResNew> stores, int total, int live, boolean isSearch, long tag) {
        // Ceiling division: total 25 gives (25+9)/10 = 3 pages; total 0 gives 0, raised to 1 so an
        // empty result still has one page.
        int pages = Math.max(1, (total + StoresLiveUtils.BASECOUNT - 1) / StoresLiveUtils.BASECOUNT);
        view.setLiveMapInfo(stores, page > 1, page < pages, total, pages, page, total, live, isSearch, tag);
    }

    /** The stores whose names have the keyword, in the area (or the whole country); the map moves to them. */
    private void search(final long tag) {
        final Location ne, sw;
        // Other areas get a box CITY_SPAN degrees each way around the centre: centre lng 120.0,
        // lat 30.0 gives corners 120.5/30.5 and 119.5/29.5.
        if (WHOLE_COUNTRY.equals(area.getCode())) {
            ne = new Location(135.1, 53.6);
            sw = new Location(73.5, 18.1);
        } else {
            ne = new Location(area.getLng() + CITY_SPAN, area.getLat() + CITY_SPAN);
            sw = new Location(area.getLng() - CITY_SPAN, area.getLat() - CITY_SPAN);
        }
        // Keyword and page are copied now because initReqUrl runs when the task runs, by which
        // time searchText or page may have changed.
        final String key = searchText;
        final int index = page;
        // Cleared in both callbacks, so isCanSearch turns true again however the search ends.
        searching = true;
        ConcurrenceExcutor.getInstance().appendTask(new SearchStoreMapTask(new ISearchStoreMapCallBack() {
            @Override
            public void success(SearchResultDTO result) {
                searching = false;
                // A null result or a null collection counts as no hits.
                final List<GetLiveMapListChildResNew> stores = result == null || result.getObjCollection() == null
                        ? new ArrayList<GetLiveMapListChildResNew>()
                        : GsonUtil.parseList(result.getObjCollection(), GetLiveMapListChildResNew.class);
                if (stores.isEmpty()) {
                    view.setErrorMsg("没有找到“" + key + "”相关的门店", true, tag);
                    return;
                }
                // With no head in the reply, the total is the number of hits on this page.
                final int total = result.getHead() == null ? stores.size() : result.getHead().getTotal();
                // Each edge starts at the opposite extreme so the first store sets all four.
                double n = -90, s = 90, e = -180, w = 180;
                for (GetLiveMapListChildResNew store : stores) {
                    double lat = Double.parseDouble(store.getOrdinateLat()), lon = Double.parseDouble(store.getOrdinateLon());
                    n = Math.max(n, lat);
                    s = Math.min(s, lat);
                    e = Math.max(e, lon);
                    w = Math.min(w, lon);
                }
                // a lone store is shown with some room around it
                double room = n - s < 0.01 && e - w < 0.01 ? 0.01 : 0;
                // The margin applies whenever both spans are under 0.01 degree, so several stores
                // close together get it too.
                view.setSearchArea(new Location(e + room, n + room), new Location(w - room, s - room), new ICameraChangeFinish() {
                    @Override
                    public void cameraChangeFinish() {
                        // The list is handed over only after the camera has moved, with 0 as the
                        // live count for search results.
                        show(stores, total, 0, true, tag);
                    }
                });
            }

            @Override
            public void fail(String message) {
                searching = false;
                view.setErrorMsg(message, true, tag);
            }
        }) {
            @Override
            public String initReqUrl() {
                // The first-level filters are read here, when the task builds its URL, while load
                // reads its filters when it is called.
                return HttpUtils.getSearchMapUrl(index, ne, sw, key, MapFilterXML.getInstance().getmTempFirstFilters());
            }
        });
    }
}
