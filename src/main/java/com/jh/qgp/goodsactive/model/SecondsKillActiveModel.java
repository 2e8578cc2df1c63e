/*
 * Holds a paged flash-sale list with no clock logic. It builds page requests for the current
 * session and merges new pages into the loaded list by id. It also stores the current session and
 * the comma-separated session list exactly as given. isNoPlay checks the values passed to it, not
 * the stored fields.
 */
package com.jh.qgp.goodsactive.model;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveReqDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveReqDataDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.utils.DataUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Variant with a per-session secondKillInfoMap, keyed by play; paging reads the loaded list.
 */
public class SecondsKillActiveModel extends BaseQGPModel {
	
	/**
	 * "-1" is the marker for no session.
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
	 * Maps a session value to its item list; getKillDTOs(String) reads it.
	 */
	private Map<String, List<SecondsKillActiveResDTO>> secondKillInfoMap = new HashMap<String, List<SecondsKillActiveResDTO>>();
	private Map<String, Boolean> secondKillHasLoadDownMap = new HashMap<String, Boolean>();
	
	/**
	 * Starts at "-1", so requests built before setCurPlay send "-1" as the play.
	 */
	private String curPlay=Default_Times_SecondKill;
	/**
	 * Null until setSecondPlays is called.
	 */
	private String secondPlays;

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
	 * Same pageOpt mapping as the request builders elsewhere. The cursor fields are set only when
	 * the loaded list is non-empty.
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
			// With 20 loaded items, the 20th item's rankNo and rowId become the next-page cursor.
			List<SecondsKillActiveResDTO> dtos = getKillDTOs();
			if(!DataUtils.isListEmpty(dtos)){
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
	 * Returns null for a session that has no entry in the map.
	 */
	private List<SecondsKillActiveResDTO> getKillDTOs(String secondKillPlay) {

		return secondKillInfoMap.get(secondKillPlay);

	}
	
	/**
	 * Stores the given list itself; addActData later changes it in place.
	 */
	public void setActData(List<SecondsKillActiveResDTO> actList){
		setKillDTOs(actList);
	}
	
	/**
	 * Skipped when either list is null or empty. Otherwise it drops the loaded item that shares
	 * each new item's id and appends the new page: [A,B,C] plus [B,D] gives [A,C,B,D].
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

	public void setCurPlay(String curPlay) {
		// Stored as given, null or empty included, unlike the fragment model, which keeps its old
		// value.
		this.curPlay = curPlay;
	}

	public String getSecondPlays() {
		return secondPlays;
	}

	public void setSecondPlays(String secondPlays) {
		this.secondPlays = secondPlays;
	}

	/**
	 * True when curPlay is null or empty, or when the session list yields no parts.
	 */
	public boolean isNoPlay(String curPlay,String secondPlays){
		if (TextUtils.isEmpty(curPlay) || getSecondKillPlays(secondPlays) == null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null for null input or for input that splits to nothing, such as ",". Any other
	 * string gives at least one part, because "" splits to one empty part.
	 */
	private String[] getSecondKillPlays(String secondPlays) {
		if (secondPlays != null) {
			String[] plays = secondPlays.split(",");
			if (plays != null && plays.length > 0){
				return plays;
			}
		}
		return null;
	}
	
	
	
	public void clearData(){
		
		
	}
	

	
	
}
