/*
 * Shows a page of stores as markers on an AMap map, with a swipeable strip of store cards along
 * the bottom that follows the selected marker. A host pushes each page through setLiveMapInfo,
 * which replaces the previous markers, grows the new ones in and picks the markers that blink.
 * Marker taps, map taps and card swipes all pass through onMarkerClick and onMapClick, so the
 * selected icon, the shown card and the strip's visibility change together. Each camera move ends
 * in onCameraChangeFinish, which either reports the visible region to the request callback or,
 * after a search move, notifies the waiting ICameraChangeFinish. A store marker's snippet carries
 * the store's index in the current page, which ties the marker to storeDatas and to a pager
 * position.
 */
package com.jh.storeslivecomponent.fragment;

import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.locationcomponentinterface.dto.Location;
import com.jh.qgp.shophomeinterface.interfaces.IGoToHomeShop;
import com.jh.storeslivecomponent.adapter.StorePagerAdapter;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponent.interfaces.IShowMsg;
import com.jh.storeslivecomponent.refresh.PullToRefreshBase;
import com.jh.storeslivecomponent.refresh.PullToRefreshViewPager;
import com.jh.storeslivecomponent.utils.DisplayUtils;
import com.jh.storeslivecomponent.utils.IconResource;
import com.jh.storeslivecomponent.utils.StoresLiveUtils;
import com.jh.storeslivecomponent.views.MarkerImgView;
import com.jh.storeslivecomponentinterface.interfaces.ICameraChangeFinish;
import com.jh.storeslivecomponentinterface.interfaces.IReqParamsPointCallBack;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.util.LogUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers itself as the map's marker, map-click, camera and touch listener in setMapConfig, and
 * as the pull listener that asks for the previous or next page.
 */
public class StoreForLiveFragment extends Fragment implements AMap.OnMarkerClickListener, AMap.OnMapClickListener,
        AMap.OnCameraChangeListener, AMap.OnMapTouchListener, IShowMsg,
        PullToRefreshBase.OnRefreshListener<ViewPager> {

    private MapView mapView;
    private ViewPager storesViewPager;
    /**
     * Stores of the current page. The same list object is handed to the adapter, so pager position
     * i, index i here and index i in mapScreenMarkers describe one store, as long as every marker
     * was built.
     */
    private List<GetLiveMapListChildResNew> storeDatas = new ArrayList<GetLiveMapListChildResNew>();
    private StorePagerAdapter storePagerAdapter;
    private RelativeLayout storesViewPagerContainer;
    private PullToRefreshViewPager pullToRefreshViewPager;
    private boolean mIsSearchResult;
    private AMap aMap;

    private View mapLayout;
    /**
     * Views that draw each marker's icon, keyed by store id for store markers and by store id plus
     * "720" for panorama markers; cleared and refilled for each page, so a repeated store id keeps
     * only its last view.
     */
    private Map<String, MarkerImgView> mMarkerViews = new HashMap<String, MarkerImgView>();

    /**
     * True while the camera moves for a search request; onCameraChangeFinish then notifies
     * chageFinish instead of reporting the region, and clears the flag.
     */
    private boolean isSearchMoveCamera = false;

    /**
     * Set by setAllArea so the next camera finish outside a search reports its region with the
     * flag true and records its zoom.
     */
    private boolean isChangeArea;

    public void setReqParamsCallBack(IReqParamsPointCallBack callBack) {
        this.reqParamsCallBack = callBack;
    }

    private IReqParamsPointCallBack reqParamsCallBack;

    /**
     * Zoom recorded when a search move or an area change ends; setSearchArea skips moving the
     * camera only while the current zoom still equals it.
     */
    private float currZoom;
    /**
     * Page number that was shown before the latest page, used by selectStore to tell a move
     * forward from a move back.
     */
    private int currPage = 1;

    private Handler handler = new Handler();


    /**
     * Installed by onTouch while a finger is over the card strip, so marker taps there are
     * consumed without selecting anything.
     */
    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker arg0) {
            return true;
        }
    };
    /**
     * Pager position of the last selected store marker; set before the pager moves so
     * onPageSelected does not click the same marker again.
     */
    private int currentPos;
    private final String canyin = "1";
    private final String lvyou = "2";
    /**
     * Callback to run when a search-driven camera move ends.
     */
    private ICameraChangeFinish chageFinish;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
    }

    /**
     * The layout and map are inflated and created only on the first call and are kept in fields
     * for later calls. Every call then clears the map cache, reloads and redraws the map, binds
     * the card pager to a fresh adapter and registers the listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mapLayout == null) {
            mapLayout = inflater.inflate(R.layout.fragment_store_info, null);
            // 初始化地图
            mapView = (MapView) mapLayout.findViewById(R.id.map_store);
            // The MapView needs its own lifecycle calls: onCreate here, then onResume, onPause,
            // onSaveInstanceState and onDestroy in the matching fragment callbacks below.
            mapView.onCreate(savedInstanceState);

            if (aMap == null) {
                aMap = mapView.getMap();
            } else {
                if (mapLayout.getParent() != null) {
                    ((ViewGroup) mapLayout.getParent()).removeView(mapLayout);
                }
            }
        }

        aMap.removecache();
        aMap.reloadMap();
        aMap.runOnDrawFrame();

        pullToRefreshViewPager = (PullToRefreshViewPager) mapLayout.findViewById(R.id.stores_info_viewpager);
        storesViewPager = pullToRefreshViewPager.getRefreshableView();
        storesViewPagerContainer = (RelativeLayout) mapLayout.findViewById(R.id.viewpager_container);
        storePagerAdapter = new StorePagerAdapter(getActivity());
        // 初始化viewpager
        storesViewPager.setAdapter(storePagerAdapter);
        storePagerAdapter.setIShowMsg(this);
        initViewPager();

        setMapConfig();

        return mapLayout;
    }

    /**
     * Turns off the zoom buttons, tilt and rotation so the camera stays flat and north-up, hides
     * map labels and wires this fragment as every map listener. onTouch later swaps the marker and
     * map-click listeners while a finger is over the card strip.
     */
    private void setMapConfig() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);//设置翻转角度
        uiSettings.setRotateGesturesEnabled(false);//设置为旋转
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.showMapText(false);
        pullToRefreshViewPager.setOnRefreshListener(this);
    }

    /**
     * Blinking runs only while the fragment is resumed: it restarts here and is stopped, with
     * alpha reset, in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        startServerAnimation();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopServerAnimation(true);
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Animates the camera to a square around the point. The move ends in onCameraChangeFinish,
     * which reports the new region to the request callback when one is set and no search move is
     * flagged.
     */
    public void setRangeArea(double latitude, double longitude) {
        LatLng latlng = new LatLng(latitude, longitude);
        reqNearData(latlng);
    }

    /**
     * Adds a marker with no title or snippet that is kept in no page marker list; a tap on it only
     * deselects the current store marker, because onMarkerClick returns early on a null snippet.
     */
    public void setLocationPoint(double latitude, double longitude) {
        LatLng latlng = new LatLng(latitude, longitude);
        MarkerOptions othermarker = new MarkerOptions()
                .position(latlng);
        othermarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.store_info_location));
        aMap.addMarker(othermarker);
    }

    /**
     * The square's half-side is the StoreAreaKilometres entry divided by 1000, so the default of
     * 1000 gives 1 km each way, and a missing or non-integer entry keeps that default. The camera
     * then fits the square with 50 px padding.
     */
    private void reqNearData(LatLng latlng) {
        float radio = 1000;
        try {
            radio = Integer.valueOf(AppSystem.getInstance().readXMLFromAssets("storeConfigure.xml", "StoreAreaKilometres"));
        } catch (Exception e) {
        }
        LogUtil.println("reqNearData---" + radio);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(latlng, radio / 1000), 50));
    }

    /**
     * 根据一个中心点经纬度，计算出经过该点一定距离的大方形经纬度范围
     *
     * @param distance 距离圆心点，千米。
     * @param latlngA  圆心点LatLng
     * @param angle    度数(北边为 0度，正东，90度，正南180度，正西270度)
     * @return
     */
    public static LatLng getLatlng(float distance, LatLng latlngA, double angle) {
        // Flat-earth offset: one degree of latitude counts as 111 km, and a degree of longitude
        // shrinks with cos(latitude). For 1 km at 45 degrees from latitude 30, latitude grows by
        // 0.7071/111 ≈ 0.00637 and longitude by 0.7071/(111 × 0.866) ≈ 0.00736.
        double d = distance;
        double radian = Math.PI * angle / 180;
        // 纬度：中心纬度 + 距离*cos(角度)/111（每度约111千米）
        double lat = latlngA.latitude + d * Math.cos(radian) / 111;
        // 经度：中心经度 + 距离*sin(角度)/(111*cos(纬度))
        double lng = latlngA.longitude + d * Math.sin(radian) / (111 * Math.cos(latlngA.latitude * Math.PI / 180));
        return new LatLng(lat, lng);
    }


    //圆心点latLngCenter，以及半径distance，算出方形的四个坐标（经纬度）
    public LatLngBounds getLatLngBounds(LatLng latLngCenter, float distance) {
        //半径：distance/sin45°
        float proportion = (float) (distance / (Math.sin(Math.PI / 4)));
        // Going distance/sin45 along the 45 and 225 degree diagonals moves exactly distance
        // north-south and east-west, so the bounds form a square with half-side distance. For 1 km
        // the corners sit 1.414 km out on the diagonals and about 0.009 degrees of latitude above
        // and below the centre.
        LatLng northeast = getLatlng(proportion, latLngCenter, 45);
        LatLng southwest = getLatlng(proportion, latLngCenter, 225);
        return new LatLngBounds(southwest, northeast);
    }

    /**
     * Slide animation played when the card strip appears.
     */
    public Animation getInAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
    }

    public Animation getOutAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }

    private Marker mSelectedMarker;
    /**
     * Marker whose icon is drawn selected; onMapClick draws it unselected again, and
     * setCurrentMarker removes it from the map before each new page.
     */
    private Marker current_marker;

    /**
     * Handles a marker becoming selected, either from a map tap or from the pager through
     * onPageSelected. A different marker first clears the old selection: a panorama marker also
     * hides the card strip through hiddeStoreInfo, while a store marker only resets the old icon.
     * A store snippet is the page index, so the pager jumps to it and the strip slides in if
     * hidden; a panorama snippet holds the web address after the StoreForLive separator. Returning
     * true in every case tells the map the click is fully handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.d("fk", "onMarkerClick : " + marker.getTitle());
        if (marker != current_marker) {
            Log.d("fk", "onMarkerClick marker!=current");
            if (marker.getSnippet() != null && marker.getSnippet().contains("StoreForLive")) {
                hiddeStoreInfo();
            } else {
                Log.d("fk", "onMarkerClick onMapClick(null)");
                onMapClick(null);
            }
        }
        current_marker = marker;
        Log.d("fk", "onMarkerClick setCurrent : " + marker.getTitle());
        marker.setToTop();
        if (marker.getSnippet() == null) {
            return true;
        }
        if (marker.getSnippet().contains("StoreForLive")) {
            String[] split = marker.getSnippet().split("StoreForLive");
            set720MarkerIcon(marker, true, split[1]);
        } else {
            // currentPos is set before the pager moves, so the onPageSelected that follows sees
            // the same position and does not call back into this method.
            int position = Integer.parseInt(marker.getSnippet());
            currentPos = position;
            storesViewPager.setCurrentItem(position, false);
            if (pullToRefreshViewPager != null) {
                pullToRefreshViewPager.controlLoadLayout();
            }
            View aView = storePagerAdapter.getCurrentSelectedView();
            if (aView != null) {
                // The selected card is given the transformer's largest height directly after the
                // jump.
                aView.setScaleY(ZoomOutPageTransformer.MAX_SCALE);
            }
            if (pullToRefreshViewPager.getVisibility() != View.VISIBLE) {
                pullToRefreshViewPager.setVisibility(View.VISIBLE);
                storesViewPager.setVisibility(View.VISIBLE);
                pullToRefreshViewPager.startAnimation(getInAnimation());
            }
            Log.d("fk", "onMarkerClick setMarkerIcon");
            setMarkerIcon(marker, true);
        }
        return true;
    }

    /**
     * Redraws the panorama marker as selected or unselected, then opens the address in the in-app
     * web view when one is given; onMapClick passes null, so deselecting never opens a page.
     */
    private void set720MarkerIcon(Marker marker, boolean isSelect, String Url720) {
        MarkerImgView v = mMarkerViews.get(marker.getTitle() + "720");
        if (v != null) {
            marker.setIcon(BitmapDescriptorFactory.fromView(v.getMarkerViewAgain(getActivity(), isSelect)));
        }
        JHWebViewData jhWebViewData;
        if (!TextUtils.isEmpty(Url720)) {
            jhWebViewData = new JHWebViewData();
            jhWebViewData.setUrl(Url720);
            JHWebReflection.startJHWebview(getActivity(), jhWebViewData);
        }
        aMap.runOnDrawFrame();
    }

    /**
     * Redraws a store marker from its cached view; a marker whose store id has no view keeps its
     * icon.
     */
    private void setMarkerIcon(Marker marker, boolean isSelect) {
        Log.d("fk", "setMarkerIcon : " + marker.getTitle() + " select : " + isSelect);
        MarkerImgView v = mMarkerViews.get(marker.getTitle());
        if (v != null) {
            marker.setIcon(BitmapDescriptorFactory.fromView(v.getMarkerViewAgain(getActivity(), isSelect)));
            aMap.runOnDrawFrame();
        }
    }

    /**
     * A null point gives null, so callers can pass an absent tap position.
     */
    private Point toScreenLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return aMap.getProjection().toScreenLocation(latLng);
    }

    /**
     * A real tap point may hide the card strip. With or without one, the selected marker's icon
     * returns to its unselected form. Callers pass null when only the selection should reset, and
     * a selected marker with no snippet is left as it is.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        Log.d("fk", "onMapClick");
        if (latLng != null) {
            setViewPagerState(latLng);
        }

        if (current_marker == null) {
            Log.d("fk", "onMapClick current null");
        } else if (current_marker.getSnippet() != null) {
            if (current_marker.getSnippet().contains("StoreForLive")) {
                Log.d("fk", "onMapClick set720MarkerIcon");
                set720MarkerIcon(current_marker, false, null);
            } else {
                Log.d("fk", "onMapClick setMarkerIcon");
                setMarkerIcon(current_marker, false);
            }
        }
    }

    /**
     * Hides the strip only when the point lies above the strip's top edge on screen. For example,
     * with the strip's top at 900 px, a tap at y 400 hides it and a tap at y 950 does not.
     */
    public void setViewPagerState(LatLng latLng) {
        Point aPoint = toScreenLocation(latLng);
        if (aPoint != null && aPoint.y < pullToRefreshViewPager.getTop() &&
                pullToRefreshViewPager.getVisibility() == View.VISIBLE) {
            pullToRefreshViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Store markers of the page on screen, in the same order as storeDatas.
     */
    List<Marker> mapScreenMarkers = new ArrayList<Marker>();

    /**
     * Panorama markers of the page on screen, each placed 0.002 degrees east of its store.
     */
    List<Marker> mapScreenMarkers720 = new ArrayList<Marker>();

    /**
     * Markers of stores in state 2, 3 or 5, which blink; the UI-thread blink pass and
     * getServerMarker both lock this list.
     */
    CopyOnWriteArrayList<Marker> mapScreenMarkersServer = new CopyOnWriteArrayList<Marker>();

    /**
     * 加载数据 显示，isShowPrevious:前一页数据是否存在 isShowNext: 后一页数据是否存在
     */
    public void setLiveMapInfo(List<GetLiveMapListChildResNew> list, boolean isShowPrevious,
                               boolean isShowNext, int totalCounts, int basePage, int flipOverCount, boolean isSearchResult) {
        // Order matters here. The old selection is cleared and removed and storeDatas is refilled
        // before any markers are built. The old markers are removed in setAnimation only after the
        // new ones are added, because setAnimation compares the two sets.
        mIsSearchResult = isSearchResult;
        pullToRefreshViewPager.onRefreshComplete();
        setFootView(totalCounts, flipOverCount);
        setCurrentMarker();
        // 设置adapter的数据
        setAdapterData(list, totalCounts, flipOverCount);
        ArrayList<Marker> addMarkers = new ArrayList<Marker>();
        ArrayList<Marker> addMarkersD = new ArrayList<Marker>();
        ArrayList<Marker> addMarkers720 = new ArrayList<Marker>();
        ArrayList<Marker> addMarkersD720 = new ArrayList<Marker>();

        ArrayList<GetLiveMapListChildResNew> recommendData = new ArrayList<GetLiveMapListChildResNew>();
        ArrayList<MarkerOptions> recommend = new ArrayList<MarkerOptions>();

        if (list != null && list.size() > 0) {
            try {
                ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();
                ArrayList<MarkerOptions> markers720 = new ArrayList<MarkerOptions>();
                // Views are rebuilt for this page; the option builders below refill the map by
                // store id.
                mMarkerViews.clear();
                for (int i = 0; i < list.size(); i++) {
                    GetLiveMapListChildResNew storeInfo = list.get(i);
                    // 其他应用的门店：状态3改为1，1保持不变，其余改为0
                    String appid = AppSystem.getInstance().getAppId();
                    // Stores from another app can be recommended but never blink: state 3 becomes
                    // 1, state 1 stays, and every other state becomes 0. Since storeDatas holds
                    // these same objects, getServerMarker sees the rewritten states.
                    if (!storeInfo.getShopAppId().equalsIgnoreCase(appid)) {
                        int state = storeInfo.getState();
                        if (state == 3) {
                            storeInfo.setState(1);
                        } else if (state == 1) {
                        } else {
                            storeInfo.setState(0);
                        }
                    }
                    // Coordinates arrive as strings. A value that does not parse throws, and the
                    // catch below abandons the whole page, leaving both new marker lists empty.
                    LatLng latlng = new LatLng(Double.parseDouble(storeInfo.getOrdinateLat()),
                            Double.parseDouble(storeInfo.getOrdinateLon()));
                    // Only stores with a panorama address get a second marker, shifted 0.002
                    // degrees of longitude east so it does not sit on the store marker.
                    if (!TextUtils.isEmpty(storeInfo.getEvelyn720Url())) {
                        LatLng latlng720 = new LatLng(Double.parseDouble(storeInfo.getOrdinateLat()),
                                Double.parseDouble(storeInfo.getOrdinateLon()) + 0.002);
                        MarkerOptions option720 = set720MarKerOptions(storeInfo, latlng720, i);
                        markers720.add(option720);
                    }
                    MarkerOptions option;
                    // Recommended stores, in state 1 or 3, use the icon with name and image and
                    // draw above other markers at z-index 99.
                    if (storeInfo.getState() == 1 || storeInfo.getState() == 3) {
                        option = setRecommendMarKerOptions(storeInfo, latlng, i);
                        option.zIndex(99);// 设置显示层级
                        recommend.add(option);
                        recommendData.add(storeInfo);
                    } else {
                        option = setMarKerOptions(storeInfo, latlng, i, isSearchResult);
                    }

                    // Each store adds exactly one option here, so option i belongs to store i.
                    markers.add(option);
                }
                // The false argument keeps the camera where it is instead of moving to the new
                // markers.
                addMarkers.addAll(aMap.addMarkers(markers, false));
                // The D copies are the lists setAnimation cuts down to genuinely new markers; the
                // full lists replace the markers on screen.
                addMarkersD.addAll(addMarkers);

                addMarkers720.addAll(aMap.addMarkers(markers720, false));
                addMarkersD720.addAll(addMarkers720);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        setAnimation(addMarkers, addMarkersD, mapScreenMarkers);
        setAnimation(addMarkers720, addMarkersD720, mapScreenMarkers720);

        // Selection runs after the markers exist, because moving forward clicks the first new
        // marker.
        selectStore(flipOverCount);
        getServerMarker(mapScreenMarkers);

        // A page that arrives while paused starts blinking in onResume.
        if (isResumed()) {
            startServerAnimation();
        }
    }

    /**
     * 设置推荐商家名称
     *
     * @param recommendData
     * @param recommend
     */
    private void setMarkerOpationName(ArrayList<MarkerOptions> recommend, ArrayList<GetLiveMapListChildResNew> recommendData) {
        // Thins out overlapping recommended labels before they are drawn. For each later option j
        // that is still shown, each earlier option i whose icon overlaps it vertically and whose
        // horizontal gap in pixels is less than the average width of the two names gets the
        // unselected icon. That i is then marked so it is not tested again as j. Distances are
        // measured along one axis at a time in metres and divided by metres per pixel.
        LogUtil.println("setMarkerOpationName---" + aMap.getCameraPosition().zoom);
        float scalePerPixel = aMap.getScalePerPixel();// 获取一个像素代表多少米
        int size = recommend.size();
        int[] fillter = new int[size];
        for (int j = size - 1; j >= 0; j--) {
            if (1 == fillter[j]) {
                continue;
            }
            MarkerOptions op1 = recommend.get(j);
            LatLng data1 = recommend.get(j).getPosition();
            for (int i = j - 1; i >= 0; i--) {
                MarkerOptions op2 = recommend.get(i);
                LatLng data2 = recommend.get(i).getPosition();
                // 计算两点间的距离
                float distanceY = AMapUtils.calculateLineDistance(new LatLng(data1.latitude, 0),
                        new LatLng(data2.latitude, 0)) / scalePerPixel;
                // Pixel gap along latitude. When j is north of i, the icons clear each other once
                // the gap exceeds i's icon height; when j is south, once it exceeds j's own
                // height. Equal latitudes always go on to the width test.
                if (data1.latitude > data2.latitude && distanceY > op2.getIcon().getHeight()) {
                    continue;
                }
                if (data1.latitude < data2.latitude) {
                    if (distanceY > op1.getIcon().getHeight()) {
                        continue;
                    }
                }
                distanceY = AMapUtils.calculateLineDistance(new LatLng(0, data1.longitude),
                        new LatLng(0, data2.longitude)) / scalePerPixel;
                int swidth = getCharacterWidth(recommendData.get(j).getStoreName(), recommendData.get(i).getStoreName());
                // For example, names 120 and 80 px wide give a limit of 100 px, so an earlier
                // store less than 100 px away horizontally loses its full label.
                if (distanceY < swidth) {
                    fillter[i] = 1;
                    recommend.get(i).icon(
                            BitmapDescriptorFactory.fromView(
                                    mMarkerViews.get(recommend.get(i).getTitle()).getUnSelectMarkerViewAgain(getActivity())));
                }

            }

        }
    }

    /**
     * 获得字体的文本度量信息
     */
    public int getFontHeight() {
        // Height of one line of 13 sp text, from the font's top to its descent, rounded up, plus 2
        // px.
        Paint paint = new Paint();
        float fontSize = 13 * getActivity().getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * 获得特定字符串的长度
     */
    public int getCharacterWidth(String text1, String text2) {
        // A name longer than six characters is measured by its first five only, and a shorter one
        // in full. A null or empty name counts as 0, and the result is the mean of the two widths.
        Paint paint = new Paint();
        float fontSize = 13 * getActivity().getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(fontSize);
        int l1 = 0;
        if (text1 != null && !"".equals(text1)) {
            if (text1.length() > 6) {
                l1 = (int) paint.measureText(text1.substring(0, 5));
            } else {
                l1 = (int) paint.measureText(text1);
            }

        }
        int l2 = 0;
        if (text2 != null && !"".equals(text2)) {
            if (text2.length() > 6) {
                l2 = (int) paint.measureText(text2.substring(0, 5));
            } else {
                l2 = (int) paint.measureText(text2);
            }
        }
        return (l1 + l2) / 2;
    }

    /**
     * Index i in storeDatas is matched to index i in the marker list. If no markers were built for
     * a page, the empty catch absorbs the out-of-range lookups and nothing is added.
     */
    private void getServerMarker(List<Marker> markers) {
        synchronized (mapScreenMarkersServer) {
            mapScreenMarkersServer.clear();
            int size = storeDatas.size();
            for (int i = 0; i < size; i++) {
                GetLiveMapListChildResNew datas = storeDatas.get(i);
                if (datas.getState() == 2 || datas.getState() == 3 || datas.getState() == 5) {
                    try {
                        mapScreenMarkersServer.add(markers.get(i));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Grows in only the markers whose title, the store id, was not on screen before, so stores
     * kept from the last page appear without the scale effect. Then every old marker is removed
     * and the full new list becomes the on-screen list. With old ids A and B and new ids A and C,
     * only C grows, the old A and B are removed, and the new A and C stay.
     */
    public void setAnimation(ArrayList<Marker> addMarkers, ArrayList<Marker> addMarkersD, List<Marker> mapMarkers) {
        ArrayList<Marker> addMarkersSame = new ArrayList<Marker>();
        for (Marker marker : addMarkersD) {
            for (Marker marker2 : mapMarkers) {
                if (marker.getTitle().equals(marker2.getTitle())) {
                    addMarkersSame.add(marker);
                    break;
                }
            }
        }
        addMarkersD.removeAll(addMarkersSame);
        for (Marker addmarkers : addMarkersD) {
            startGrowAnimation(addmarkers);
        }
        for (Marker marker : mapMarkers) {
            marker.remove();
        }
        mapMarkers.clear();
        mapMarkers.addAll(addMarkers);
    }

    /**
     * storeDatas stays the one list object the adapter holds: it is emptied and refilled, and the
     * adapter is set again so the pager rebuilds its pages.
     */
    private void setAdapterData(List<GetLiveMapListChildResNew> list, int totalCounts, int flipOverCount) {
        if (storeDatas != null) {
            storeDatas.clear();
        }
        if (list != null) {
            storeDatas.addAll(list);
        }
        storePagerAdapter.setParams(storeDatas, totalCounts, flipOverCount);
        storesViewPager.setAdapter(storePagerAdapter);
    }

    /**
     * Resets the selected icon, then takes the selected marker off the map before the new page
     * arrives.
     */
    private void setCurrentMarker() {
        onMapClick(null);
        if (current_marker != null) {
            current_marker.remove();
        }
        current_marker = null;
    }

    /**
     * currPage still holds the previous page here. Moving forward shows the first card and selects
     * the first marker; moving back shows the last card; staying on the same page keeps the
     * pager's position. A hidden strip stays hidden, and an empty page hides it.
     */
    private void selectStore(int flipOverCount) {
        if (pullToRefreshViewPager.getVisibility() == View.VISIBLE && storeDatas.size() > 0) {
            storesViewPager.setVisibility(View.VISIBLE);
            if (currPage < flipOverCount) {
                storesViewPager.setCurrentItem(0, false);
                Marker marker = mapScreenMarkers.get(0);
                onMarkerClick(marker);
            } else if (currPage > flipOverCount) {
                storesViewPager.setCurrentItem(storeDatas.size() - 1, false);
            }

            View aView = storePagerAdapter.getCurrentSelectedView();
            if (aView != null) {
                aView.setScaleY(ZoomOutPageTransformer.MAX_SCALE);
            }
        } else {
            pullToRefreshViewPager.setVisibility(View.GONE);
        }
        currPage = flipOverCount;
    }

    /**
     * The header, which pulls the previous page, shows on every page but the first, and the
     * footer, which pulls the next, on every page but the last. The page count is totalCounts over
     * BASECOUNT rounded up, and at least 1, so with no results page 1 shows neither.
     */
    private void setFootView(int totalCounts, int flipOverCount) {
        double pageNum = Math.ceil((double) totalCounts / (double) StoresLiveUtils.BASECOUNT);
        if (pageNum == 0) {
            pageNum = 1;
        }
        if (flipOverCount == 1) {
            pullToRefreshViewPager.setShowHeadeView(false);
        } else {
            pullToRefreshViewPager.setShowHeadeView(true);
        }
        if (flipOverCount == (int) pageNum) {
            pullToRefreshViewPager.setShowFootView(false);
        } else {
            pullToRefreshViewPager.setShowFootView(true);
        }
    }

    /**
     * 增长动画
     */
    private void startGrowAnimation(Marker recommendMarker) {
        // Scales the marker from nothing to full size on both axes over one second at a constant
        // rate.
        if (recommendMarker != null) {
            com.amap.api.maps.model.animation.Animation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(1000);
            recommendMarker.setAnimation(animation);
            recommendMarker.startAnimation();
        }
    }

    /**
     * 创建推荐商家的标记选项
     *
     * @param storeInfo
     * @return
     */
    private MarkerOptions setRecommendMarKerOptions(GetLiveMapListChildResNew storeInfo, LatLng latlng, int i) {
        // The snippet is the store's page index and the title its id, which onMarkerClick and the
        // icon lookups rely on. The icon carries the store name and a thumbnail sized by
        // getWidthByDPI. Its last flag is true only when the camera zoom is above 11.5 at the
        // moment the option is built.
        MarkerOptions option = new MarkerOptions().position(latlng).snippet(i + "").title(storeInfo.getStoreId());
        String imgUrl = DisplayUtils.getImageThumbnail(DisplayUtils.urlReplaceHttps(storeInfo.getStoreImage()),
                DisplayUtils.getWidthByDPI(), DisplayUtils.getWidthByDPI());
        MarkerImgView aView = new MarkerImgView(getActivity());
        mMarkerViews.put(storeInfo.getStoreId(), aView);
        option.icon(BitmapDescriptorFactory.fromView(aView.getMarkerView(getActivity(),
                IconResource.getMapIconResource(storeInfo.getStoreType(), storeInfo.getSellType(),
                        storeInfo.getEquipmentStatus(), storeInfo.getState(), storeInfo.getGovGrade(),
                        storeInfo.getIsShowGradeIcon() == 0 ? false : true),
                R.drawable.store_came_light_small_select, storeInfo.getStoreName(),
                storeInfo.getStoreId(), imgUrl, true, aMap.getCameraPosition().zoom > 11.5f)));
        return option;
    }

    private MarkerOptions setMarKerOptions(GetLiveMapListChildResNew storeInfo, LatLng latlng, int i,
                                           boolean isSearchRes) {
        // Search results pick an icon from equipment status, state and grade only; the normal
        // lookup also uses store type and sell type.
        MarkerOptions option = new MarkerOptions().position(latlng).snippet(i + "")
                .title(storeInfo.getStoreId());
        MarkerImgView aView = new MarkerImgView(getActivity());
        mMarkerViews.put(storeInfo.getStoreId(), aView);
        if (isSearchRes) {
            option.icon(BitmapDescriptorFactory.fromView(aView.getMarkerView(getActivity(),
                    IconResource.getMapIconResourceForSearchResult(
                            storeInfo.getEquipmentStatus(), storeInfo.getState(), storeInfo.getGovGrade(),
                            storeInfo.getIsShowGradeIcon() == 0 ? false : true),
                    R.drawable.store_came_light_small_select)));
        } else {
            option.icon(BitmapDescriptorFactory.fromView(aView.getMarkerView(getActivity(),
                    IconResource.getMapIconResource(storeInfo.getStoreType(), storeInfo.getSellType(),
                            storeInfo.getEquipmentStatus(), storeInfo.getState(), storeInfo.getGovGrade(),
                            storeInfo.getIsShowGradeIcon() == 0 ? false : true),
                    R.drawable.store_came_light_small_select)));
        }

        return option;
    }

    private MarkerOptions set720MarKerOptions(GetLiveMapListChildResNew storeInfo, LatLng latlng, int i) {
        // The snippet joins the index, the StoreForLive separator and the panorama address, which
        // onMarkerClick splits to open the page. The view is cached under the store id plus 720 so
        // it does not replace the store marker's view.
        MarkerOptions option = new MarkerOptions().position(latlng)
                .snippet(i + "StoreForLive" + storeInfo.getEvelyn720Url()).title(storeInfo.getStoreId());
        MarkerImgView aView = new MarkerImgView(getActivity());
        mMarkerViews.put(storeInfo.getStoreId() + "720", aView);
        option.icon(BitmapDescriptorFactory.fromView(aView.getMarkerView(getActivity(),
                R.drawable.store_info_has_720, R.drawable.store_came_light_small_select)));
        return option;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Ends every camera move. Outside a search move it reports the screen centre and the visible
     * corners to the request callback, passing the change-area flag once after setAllArea. After a
     * search move it only clears the flag, remembers the zoom and notifies the waiting callback,
     * so no region is reported for that move.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (!isSearchMoveCamera) {
            Log.d("fk", "SFLF:not SearchMoveCamera");
            if (reqParamsCallBack != null) {
                // Location takes longitude first, then latitude.
                Location sreenCenter = new Location(cameraPosition.target.longitude, cameraPosition.target.latitude);
                LatLngBounds latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
                Location northEast = new Location(latLngBounds.northeast.longitude, latLngBounds.northeast.latitude);
                Location southWest = new Location(latLngBounds.southwest.longitude, latLngBounds.southwest.latitude);
                if (isChangeArea) {
                    reqParamsCallBack.setReqParams(null, sreenCenter, northEast, southWest, true);
                    currZoom = aMap.getCameraPosition().zoom;
                    isChangeArea = false;
                } else {
                    reqParamsCallBack.setReqParams(null, sreenCenter, northEast, southWest, false);
                }
            }
        } else {
            Log.d("fk", "SFLF:isSearchMoveCamera");
            isSearchMoveCamera = false;
            currZoom = aMap.getCameraPosition().zoom;
            if (chageFinish != null) {
                chageFinish.cameraChangeFinish();
            }
        }
    }

    /**
     * 移动地图,到一个指定的area区域
     */
    public void setSearchArea(Location northEast, Location southWest, ICameraChangeFinish chageFinish) {
        // When both corners are already on screen and the zoom equals the one last recorded, there
        // is nothing to move, so the callback runs at once. Otherwise the camera fits the box with
        // 50 px padding, and the callback waits for onCameraChangeFinish.
        LatLng lsouthWest = new LatLng(southWest.getLatitude(), southWest.getLongitude());
        LatLng lnorthEast = new LatLng(northEast.getLatitude(), northEast.getLongitude());
        // 说明指定的area在可视范围内
        if (aMap.getProjection().getVisibleRegion().latLngBounds.contains(lsouthWest)
                && aMap.getProjection().getVisibleRegion().latLngBounds.contains(lnorthEast)
                && currZoom == aMap.getCameraPosition().zoom) {
            chageFinish.cameraChangeFinish();
        } else {
            isSearchMoveCamera = true;
            this.chageFinish = chageFinish;
            LatLngBounds bounds = new LatLngBounds(lsouthWest, lnorthEast);
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }

    }

    /**
     * Timer task that feeds blink; replaced by newTask and cancelled by stopServerAnimation.
     */
    private TimerTask serverRun;

    /**
     * Children are not clipped, so neighbouring cards and an enlarged card can draw outside the
     * pager. The container forwards its touches to the pager, so swipes on the visible side cards
     * also turn pages. Two pages on each side stay built.
     */
    private void initViewPager() {
        storesViewPager.setClipChildren(false);
        storesViewPagerContainer.setClipChildren(false);
        ptrans = new ZoomOutPageTransformer();
        storesViewPager.setPageTransformer(true, ptrans);
        storesViewPager.setOffscreenPageLimit(2);
        storesViewPager.setPageMargin(10);
        storesViewPagerContainer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return storesViewPager.dispatchTouchEvent(event);
            }
        });
        storesViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private ZoomOutPageTransformer ptrans;

    /**
     * Scales only the height: the centred card is 1.1 times taller, and cards one position away
     * are at 1.0. For example, position 0.5 gives 1.0 + 0.1 × 0.5 = 1.05 and shifts the card 0.105
     * px toward the centre.
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MAX_SCALE = 1.1f;
        private static final float MIN_SCALE = 1.0f;

        public void transformPage(View view, float position) {

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setScaleY(MIN_SCALE);
            } else if (position <= 1) { // [-1,1]
                // Pages closer to the center are scaled up towards MAX_SCALE
                float scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
                if (position > 0) {
                    view.setTranslationX(-scaleFactor * 0.1f);
                } else if (position < 0) {
                    view.setTranslationX(scaleFactor * 0.1f);
                }
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setScaleY(MIN_SCALE);
            }
        }
    }

    /**
     * ViewPager的监听器当ViewPager中页面的状态发生改变时调用
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // 当新的页面被选中时调用
        @Override
        public void onPageSelected(int position) {
            // Swiping to a card selects its marker. The currentPos check skips the call when
            // onMarkerClick itself moved the pager, and positions past the end of the marker list
            // are ignored.
            if (position <= mapScreenMarkers.size() - 1 && currentPos != position) {
                Marker marker = mapScreenMarkers.get(position);
                onMarkerClick(marker);
            }
        }

    }

    /**
     * Runs for every map touch. Gestures and listeners are restored first, then switched off again
     * while the finger is below the top of a visible card strip, so dragging the cards neither
     * pans the map nor selects markers beneath them. Each touch also closes the soft keyboard.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        if (pullToRefreshViewPager.getVisibility() == View.VISIBLE) {
            float touchY = motionEvent.getY();
            float pagerTop = pullToRefreshViewPager.getTop();
            if (touchY > pagerTop) {
                uiSettings.setScrollGesturesEnabled(false);
                uiSettings.setZoomGesturesEnabled(false);
                aMap.setOnMarkerClickListener(markerClickListener);
                aMap.setOnMapClickListener(null);
            }
        }
        if (reqParamsCallBack != null) {
            reqParamsCallBack.hideSoftInputFromWindow();
        }

        // A press that ends more than 1 px from where it started on either axis counts as a map
        // tap at its end point, so a drag ending above the strip closes the strip and clears the
        // selection.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            x = motionEvent.getX();
            y = motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (Math.abs(motionEvent.getX() - x) > 1 || Math.abs(motionEvent.getY() - y) > 1) {
                LatLng latLng = toGeoLocation((int) motionEvent.getX(), (int) motionEvent.getY());
                onMapClick(latLng);
            }
        }
    }

    /**
     * Screen position of the last ACTION_DOWN.
     */
    private float x;
    private float y;

    private LatLng toGeoLocation(int x, int y) {
        return aMap.getProjection().fromScreenLocation(new Point(x, y));
    }

    /**
     * 底部ViewPager点击更多
     *
     * @param flipOverType 是否上一页（否即下一页） 0是上一页 1是下一页
     */
    private void onClickMoreData(int flipOverType) {

        // 0 asks the host for the previous page and 1 for the next; without a callback nothing is
        // requested.
        if (reqParamsCallBack != null) {
            reqParamsCallBack.goAnotherPage(flipOverType);
        }
    }

    /**
     * Centre last passed to setSearchAreaCenter, kept as the same strings, and the visible bounds
     * read before that call moved the camera.
     */
    String longitude;
    String latitude;
    LatLngBounds latLngBound;

    /**
     * 移动地图,到一个指定的area区域(以当前地图中心点为圆心的)圆形区域
     */
    public void setSearchAreaCenter(Location northEast, Location southWest, String longitude2, String latitude2, ICameraChangeFinish iCameraChangeFinish) {

        // The immediate path needs both corners on screen and a zoom of exactly 14.6; otherwise
        // the camera moves to a square around the new centre. On the repeat path below,
        // isSearchMoveCamera stays set, so the next camera finish takes the search branch with no
        // callback and only clears the flag.
        LatLng lsouthWest = new LatLng(southWest.getLatitude(), southWest.getLongitude());
        LatLng lnorthEast = new LatLng(northEast.getLatitude(), northEast.getLongitude());
        LatLngBounds latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
        // 说明指定的area在可视范围内
        if (latLngBounds.contains(lsouthWest) && latLngBounds.contains(lnorthEast) && 14.6f == aMap.getCameraPosition().zoom) {
            iCameraChangeFinish.cameraChangeFinish();
        } else {
            isSearchMoveCamera = true;
            this.chageFinish = iCameraChangeFinish;
            LatLng latlng = new LatLng(Double.parseDouble(latitude2), Double.parseDouble(longitude2));
            reqNearData(latlng);
            // A repeat of the last centre still animates the camera but calls back at once (not
            // when the move ends), and returns before the saved centre and bounds are overwritten.
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                if (latitude.equals(latitude2) && longitude.equals(longitude2)) {
                    this.chageFinish = null;
                    iCameraChangeFinish.cameraChangeFinish();
                    return;
                }
            }
        }

        // Stored both on the immediate path and on a move to a new centre, after the bounds were
        // read, so latLngBound describes the view before the move.
        this.longitude = longitude2;
        this.latitude = latitude2;
        latLngBound = latLngBounds;

    }

    /**
     * A pull toward a page that does not exist ends the refresh at once, so the indicator closes.
     * Otherwise the strip keeps refreshing until setLiveMapInfo calls onRefreshComplete.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {// 头部刷新
            if (refreshView.isShowHeadeView()) {
                onClickMoreData(0);
            } else {
                pullToRefreshViewPager.onRefreshComplete();
            }
        } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {// 尾部刷新
            if (refreshView.isShowFootView()) {
                onClickMoreData(1);
            } else {
                pullToRefreshViewPager.onRefreshComplete();
            }
        }
    }

    /**
     * 隐藏底部门店信息
     */
    public void hiddeStoreInfo() {
        // The top-left screen point lies above the strip's top whenever the strip starts below the
        // screen's top edge, so onMapClick hides a visible strip and clears the selected icon.
        LatLng latLng = toGeoLocation(0, 0);
        onMapClick(latLng);
    }

    /**
     * 判断列表是否展示
     */
    public boolean isShowStroeInfo() {
        // Tells the caller whether the strip was open, and closes it as a side effect.
        if (pullToRefreshViewPager.getVisibility() == View.VISIBLE) {
            hiddeStoreInfo();
            return true;
        }
        return false;
    }

    /**
     * Messages from the card adapter go to the host callback; without one they are dropped.
     */
    @Override
    public void showMessage(String msg) {
        if (reqParamsCallBack != null) {
            reqParamsCallBack.showMsg(msg);
        }
    }

    /**
     * 搜索框默认全区域
     */
    public void setAllArea(Location northEast, Location southWest, ICameraChangeFinish iCameraChangeFinish) {
        // Unlike the search methods it does not set isSearchMoveCamera, so the move ends in the
        // reporting branch of onCameraChangeFinish with the change-area flag, and the stored
        // callback is not run there.
        LatLng lsouthWest = new LatLng(southWest.getLatitude(), southWest.getLongitude());
        LatLng lnorthEast = new LatLng(northEast.getLatitude(), northEast.getLongitude());

        isChangeArea = true;
        this.chageFinish = iCameraChangeFinish;
        LatLngBounds bounds = new LatLngBounds(lsouthWest, lnorthEast);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
    }

    public void setAreaCenter(String longitude2, String latitude2, ICameraChangeFinish iCameraChangeFinish) {
        // Moves the camera even when the centre is unchanged, and the callback runs when the move
        // ends.
        isSearchMoveCamera = true;
        this.chageFinish = iCameraChangeFinish;
        LatLng latlng = new LatLng(Double.parseDouble(latitude2), Double.parseDouble(longitude2));
        reqNearData(latlng);
    }

    /**
     * Asks the shop home component for a drawable by store type. A missing implementation, or a
     * result of -1, falls back to the plain camera icon, selected or not.
     */
    private BitmapDescriptor getBitmapDescriptorByType(String storeType, boolean isSelect) {
        IGoToHomeShop iGoToHomeShop = (IGoToHomeShop) ImplerControl.getInstance().getImpl(
                "qgpshophomecomponent", "IGoToHomeShop",
                null);
        if (iGoToHomeShop != null) {
            int drawableImag = iGoToHomeShop.getGoodsDrawableRes(getActivity(), storeType, isSelect);
            if (drawableImag != -1) {
                return BitmapDescriptorFactory
                        .fromResource(drawableImag);
            }
        }

        return isSelect ? BitmapDescriptorFactory
                .fromResource(R.drawable.store_came_light_small_select)
                : BitmapDescriptorFactory
                .fromResource(R.drawable.store_came_light_small);
    }

    /**
     * Current alpha of the blinking markers, stepping by 0.05 every 60 ms between about 0.3 and 1.
     */
    private float alpha = 1.0f;
    private Timer timer;
    public final float IMG_ANIMATOR_CHANGE_ALPHA = 0.05f;
    public final float IMG_ANIMATOR_MIN_ALPHA = 0.3f;
    public final int IMG_ANIMATOR_TIME_ALPHA = 60;

    /**
     * Cancels the timer and its task and drops any blink pass already posted but not yet run.
     * Passing true also makes the next fade start from full opacity. Icons keep the alpha they
     * were last drawn with.
     */
    public void stopServerAnimation(boolean isClear) {
        if (isClear) {
            alpha = 1;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (serverRun != null) {
            serverRun.cancel();
            serverRun = null;
        }
        handler.removeCallbacks(blink);
    }

    /**
     * Direction of the blink: true while alpha falls.
     */
    private boolean isFading = false;

    /**
     * Only one timer runs at a time: a call while one exists does nothing, so onResume and
     * setLiveMapInfo can both call this. With no blinking markers it stops instead and resets
     * alpha.
     */
    public void startServerAnimation() {
        if (mapScreenMarkersServer == null || mapScreenMarkersServer.size() == 0) {
            stopServerAnimation(true);
        } else {
            if (timer == null) {
                timer = new Timer();
                newTask();
                timer.schedule(serverRun, 0, IMG_ANIMATOR_TIME_ALPHA);
            }
        }
    }

    /**
     * Must run before scheduling, because each new Timer needs a fresh TimerTask;
     * startServerAnimation calls it for every new timer.
     */
    public void newTask() {

        serverRun = new TimerTask() {

            @Override
            public void run() {
                // The timer thread hands each pass to the UI thread, where the marker icons change.
                handler.post(blink);
            }
        };
    }

    /**
     * Redraws each blinking marker at the current alpha, then moves alpha one step. Starting at 1,
     * the direction turns to fading; alpha falls by 0.05 per pass to about 0.3, then rises again.
     * A full cycle is about 28 passes, roughly 1.7 seconds at 60 ms.
     */
    private final Runnable blink = new Runnable() {
            @Override
            public void run() {
                // Locking the same list that getServerMarker rebuilds stops a rebuild from
                // happening partway through one pass.
                synchronized (mapScreenMarkersServer) {
                    if (mapScreenMarkersServer != null) {
                        for (int i = mapScreenMarkersServer.size() - 1; i >= 0; i--) {
                            Marker marker = mapScreenMarkersServer.get(i);
                            MarkerImgView markerView = mMarkerViews.get(marker.getTitle());
                            if (markerView != null) {
                                View v = markerView.getAlphaMarkerViewAgain(getActivity(), alpha);
                                marker.setIcon(BitmapDescriptorFactory.fromView(v));
                            }
                        }
                    }

                    LogUtil.println("------alpha->" + alpha);
                    if (alpha <= IMG_ANIMATOR_MIN_ALPHA) {
                        isFading = false;
                    } else if (alpha >= 1f) {
                        isFading = true;
                    }
                    if (isFading) {
                        alpha -= IMG_ANIMATOR_CHANGE_ALPHA;
                    } else {
                        alpha += IMG_ANIMATOR_CHANGE_ALPHA;
                    }
                }

            }
        };
}
