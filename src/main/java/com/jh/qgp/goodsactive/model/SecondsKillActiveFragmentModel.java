/*
 * Holds the state of a paged flash-sale list for one session ("play"). It builds page requests for
 * the current session and merges each new page into the loaded list by id. It also turns session
 * hour strings into today's clock times and compares them with CoreApi server time to tell whether
 * the session has not started, is running, or is past. setSecondPlays works out the next session
 * from curPlay, so call setCurPlay before setSecondPlays or nextPlayTime follows a stale current
 * session.
 */
package com.jh.qgp.goodsactive.model;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.secondskill.dto.SecondKillTimesRealResDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveReqDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveReqDataDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.utils.DataUtils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class SecondsKillActiveFragmentModel extends BaseQGPModel {
	
	/**
	 * "-1" marks that there is no session; getNextSecondKillPlay returns it when no later session
	 * exists.
	 */
	public static final String No_Times_SecondKill="-1";
	private static final String Default_Times_SecondKill="-1";
	
	private String actId;
	private String actTheme;
	private List<SecondsKillActiveResDTO> killDTOs;
	public static String IMMEDIATELY_GRAB = "马上抢";
	public static String REMIND = "提醒我";
	public static String CANCEL_REMIND = "取消提醒";
	public static String SNAPPED_UP = "抢光了";
	/**
	 * Starts at "-1", so requests built before setCurPlay carry "-1" as the play.
	 */
	private String curPlay=Default_Times_SecondKill;
	private String secondPlays=Default_Times_SecondKill;
	/**
	 * Epoch millis for today at the current session's hour, set by setCurPlayTime;
	 * getCurSecondKillState and getCurPlayStartTime read it.
	 */
	private long curPlayTime;
	/**
	 * Epoch millis for the start of the following session, or the end of today when there is none,
	 * set by setNextPlayTime.
	 */
	private long nextPlayTime;
	
	/**
	 * Returned by getCurSecondKillState: 1 when server time is before curPlayTime, 3 when it is
	 * after nextPlayTime, 2 in between.
	 */
	public static final int Play_No_State=1;
	public static final int Play_start_State=2;
	public static final int Play_HasStart_State=3;
	
	private SecondKillTimesRealResDTO secondKillTimesInfo;
	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public String getActTheme() {
		return actTheme;
	}
	public void setActTheme(String actTheme) {
		this.actTheme = actTheme;
	}
	public List<SecondsKillActiveResDTO> getKillDTOs() {
		return killDTOs;
	}
	public void setKillDTOs(List<SecondsKillActiveResDTO> killDTOs) {
		this.killDTOs = killDTOs;
	}
	
	
	
	/**
	 * Each request asks for 20 items and uses the home shop id, falling back to the app id.
	 * INIT_LOAD and RE_LOAD map to pageOpt 0 and UP_LOAD to 1. DOWN_LOAD maps to 2 and sends the
	 * rankNo and rowId of the last loaded item as the cursor. Any other type leaves pageOpt unset.
	 */
	public SecondsKillActiveReqDTO getHomeSecondsKillDTO(ActionModeEnum type){
		SecondsKillActiveReqDTO reqDTO = new SecondsKillActiveReqDTO();
		SecondsKillActiveReqDataDTO param = new SecondsKillActiveReqDataDTO();
		param.setPlay(curPlay);
		param.setCityCode(CoreApi.getInstance().getCityCode());
		param.setPageSize(20);
		
		String shopId = getHomeShopId();
		if(shopId == null){
			shopId = AppSystem.getInstance().getAppId();
		}
		param.setAppId(shopId);
		
		if(ActionModeEnum.INIT_LOAD.equals(type)
				||ActionModeEnum.RE_LOAD.equals(type)){
			param.setPageOpt(0);
		}else if(ActionModeEnum.UP_LOAD.equals(type)){
			param.setPageOpt(1);
		}else if(ActionModeEnum.DOWN_LOAD.equals(type)){
			if(!DataUtils.isListEmpty(killDTOs)){
				SecondsKillActiveResDTO dto = getKillDTOs().get(getKillDTOs().size()-1);
				param.setRankNo(dto.getRankNo());
				param.setRowId(dto.getRowId());
			}

			param.setPageOpt(2);
		}
		reqDTO.setReqDataDTO(param);
		return reqDTO;
	}
	
	/**
	 * Stores the given list itself; addActData later changes that same list in place.
	 */
	public void setActData(List<SecondsKillActiveResDTO> actList){
		setKillDTOs(actList);
	}
	
	/**
	 * Does nothing when either list is null or empty, so the first page must come through
	 * setActData. For each new item it removes the first loaded item with the same id, then
	 * appends the whole new page. A refreshed item therefore moves to the end: loaded [A,B,C] plus
	 * new [B,D] gives [A,C,B,D].
	 */
	public void addActData(List<SecondsKillActiveResDTO> actList){
		List<SecondsKillActiveResDTO> loadedList = getKillDTOs();
		if(!DataUtils.isListEmpty(actList)&&!DataUtils.isListEmpty(loadedList)){
			Iterator<SecondsKillActiveResDTO> newIterator=actList.iterator();
			Iterator<SecondsKillActiveResDTO> loadedIterator=loadedList.iterator();
			while(newIterator.hasNext()){
				SecondsKillActiveResDTO newDto = newIterator.next();
				loadedIterator=loadedList.iterator();
				while (loadedIterator.hasNext()) {
					SecondsKillActiveResDTO loadedDto = loadedIterator.next();
					if(newDto.getId().equals(loadedDto.getId())){
						loadedIterator.remove();
						break;
					}
				}
			}
			loadedList.addAll(actList);
		}
	}
	
	
	/**
	 * Starts true and changes only through setHasLoadDown.
	 */
	private boolean isHasLoadDown=true;

	public boolean isHasLoadDown() {
		return isHasLoadDown;
	}

	public void setHasLoadDown(boolean isHasLoadDown) {
		this.isHasLoadDown = isHasLoadDown;
	}
	
	public String getCurPlay() {
		return curPlay;
	}

	/**
	 * A null or empty value keeps the previous session, but curPlayTime is still recomputed from
	 * the stored value.
	 */
	public void setCurPlay(String curPlay) {
		if (!TextUtils.isEmpty(curPlay)) {
			this.curPlay = curPlay;
		}
		setCurPlayTime(this.curPlay);
	}

	public String getSecondPlays() {
		return secondPlays;
	}

	/**
	 * A null or empty value keeps the old list. nextPlayTime is always recomputed from the session
	 * that follows curPlay in the list.
	 */
	public void setSecondPlays(String secondPlays) {
		if (!TextUtils.isEmpty(secondPlays)) {
			this.secondPlays = secondPlays;
		}
		setNextPlayTime(getNextSecondKillPlay());
	}

	/**
	 * Stays true until setSecondPlays gets a non-empty value other than "-1".
	 */
	public boolean isNoPlay(){
		return secondPlays.equals(Default_Times_SecondKill);
	}
	public void clearData(){
		
		
	}
	
	/**
	 * An unparsable or negative hour becomes 0. "10" gives today at 10:00:00, with minutes and
	 * seconds cleared.
	 */
	public void setCurPlayTime(String curPlay) {
		int nextSKillplay = 0;
		try {
			nextSKillplay = Integer.valueOf(curPlay);
		} catch (NumberFormatException e) {
		}

		if (nextSKillplay < 0) {
			nextSKillplay = 0;
		}

		Calendar endCalender = Calendar.getInstance();
		endCalender.set(Calendar.HOUR_OF_DAY, nextSKillplay);
		endCalender.set(Calendar.MINUTE, 0);
		endCalender.set(Calendar.SECOND, 0);
		curPlayTime = endCalender.getTimeInMillis();

	}

	/**
	 * An unparsable value or "-1" becomes 24. A lenient Calendar rolls hour 24 to midnight at the
	 * start of tomorrow, which is the end of today.
	 */
	public void setNextPlayTime(String nextPlay) {
		int nextSKillplay = 24;
		try {
			nextSKillplay = Integer.valueOf(nextPlay);
		} catch (NumberFormatException e) {
		}

		if (nextSKillplay == -1) {
			nextSKillplay = 24;
		}

		Calendar endCalender = Calendar.getInstance();
		endCalender.set(Calendar.HOUR_OF_DAY, nextSKillplay);
		endCalender.set(Calendar.MINUTE, 0);
		endCalender.set(Calendar.SECOND, 0);
		nextPlayTime = endCalender.getTimeInMillis();
	}

	
	/**
	 * 获取下一场秒杀时间
	 * @return
	 */
	public String getNextSecondKillPlay() {
		// Finds curPlay in the comma-separated list and returns the entry after it. With
		// "10,14,20", curPlay "14" gives "20", while "20", an unlisted value, an empty value or
		// "-1" gives "-1".
		String play = No_Times_SecondKill;

		if (!TextUtils.isEmpty(curPlay) && !curPlay.equals(No_Times_SecondKill)) {
			String[] secondKillPlays = secondPlays.split(",");
			if (secondKillPlays != null && secondKillPlays.length > 0) {

				for (int i = 0; i < secondKillPlays.length; i++) {
					String tPlay = secondKillPlays[i];
					if (curPlay.equals(tPlay)) {
						if (i < (secondKillPlays.length - 1)) {
							play = secondKillPlays[i + 1];
						}
						break;
					}
				}
			}
		}

		return play;
	}
	
	public int getCurSecondKillState() {
		long curTime = CoreApi.getInstance().getServerTime();
		if (curTime < curPlayTime) {
			return Play_No_State;
		} else if (curTime > nextPlayTime) {
			return Play_HasStart_State;
		} else {
			return Play_start_State;
		}
	}
	
	/**
	 * Milliseconds until the current session starts; negative once it has begun.
	 */
	public long getCurPlayStartTime(){
		return (curPlayTime - CoreApi.getInstance().getServerTime());
	}
	
	public long getNextStartTime(){
		return (nextPlayTime - CoreApi.getInstance().getServerTime());
	}
	
	public SecondKillTimesRealResDTO getSecondKillTimesInfo() {
		return secondKillTimesInfo;
	}
	public void setSecondKillTimesInfo(
			SecondKillTimesRealResDTO secondKillTimesInfo) {
		this.secondKillTimesInfo = secondKillTimesInfo;
	}
	/**
	 * True only when the session list has one entry: "10" is true, "10,14" is false, and the
	 * default "-1" is false.
	 */
	public boolean isSinglePlay() {
		if (!isNoPlay()) {
			String[] plays = secondPlays.split(",");
			if (plays != null && plays.length == 1) {
				return true;
			}
		}

		return false;
	}
}
