/*
 * Screen side of the store map: the presenter calls these to name the area, move the camera and
 * hand over a page of stores or an error. Camera calls take an ICameraChangeFinish for the end of
 * the move, and results carry back the tag of their request.
 */
package com.jh.storeslivecomponent.interfaces;

import com.jh.liveinterface.dto.AreaDto;
import com.jh.locationcomponentinterface.dto.Location;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponentinterface.interfaces.ICameraChangeFinish;

import java.util.List;

/** What the store map's presenter tells its screen. */
public interface IMapFragment {
    void setAllArea(Location northEast, Location southWest, ICameraChangeFinish chageFinish);

    void setAreaCenter(String longitude, String latitude, ICameraChangeFinish chageFinish);

    void setAreaName(String areaName);

    void setAllRegion(AreaDto area);

    /**
     * The presenter sets isShowPrevious to page > 1 and isShowNext to page below pageCounts, so
     * page 3 of 3 gives true, false.
     */
    void setLiveMapInfo(List<GetLiveMapListChildResNew> getLiveMapListRes, boolean isShowPrevious, boolean isShowNext,
            int totalCounts, int pageCounts, int pageNum, int totleNumber, int sunShineNumber, boolean isSearchResult,
            long taskTag);

    void setErrorMsg(String errorMsg, boolean isSearchResult, long taskTag);

    void setRangeArea(AreaDto area);

    /**
     * After a search, the presenter waits for chageFinish before handing over the results list.
     */
    void setSearchArea(Location northEast, Location southWest, ICameraChangeFinish chageFinish);

    void setSearchAreaCenter(Location northEast, Location southWest, String longitude, String latitude,
            ICameraChangeFinish chageFinish);

    void setLocationPoint(double lat, double lng);
}
