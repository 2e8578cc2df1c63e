/*
 * Drives a compact flash-sale block from one SecondKillTimesRealResDTO response. It stores the
 * response, syncs the CoreApi server clock from it, and derives the block's visibility, its
 * session label and the countdown target time. isFirstPlayStart chooses the countdown target: true
 * counts toward the next session, false toward the current session's start.
 * setFirstPlayStart(String) and the down-load request both read the stored response, so
 * setSecondKillTimesInfo must come first.
 */
package com.jh.qgp.goodsactive.model;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.secondskill.dto.SecondKillTimesRealResDTO;
import com.jh.qgp.goods.secondskill.dto.SecondKillTimesReqDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveReqDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveReqDataDTO;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.utils.DataUtils;

import java.util.Calendar;
import java.util.List;

public class SecondsKillViewModel extends BaseQGPModel {
	/**
	 * "-1" marks that there is no session.
	 */
	private static final String No_Times_SecondKill="-1";
	public static final String Default_Times_SecondKill="-1";
	
	/**
	 * True means the current session counts as started, so the label and countdown point to the
	 * next session.
	 */
	private boolean isFirstPlayStart=true;
	public boolean isFirstPlayStart() {
		return isFirstPlayStart;
	}
	
	private SecondKillTimesRealResDTO secondKillTimesInfo;
	
	
	
	/**
	 * Asks for 4 items for the given session, using the same pageOpt mapping as the list models.
	 * For DOWN_LOAD, the cursor comes from the last item of the stored response's list, so a
	 * response must already be set.
	 */
	public SecondsKillActiveReqDTO getHomeSecondsKillDTO(String play,ActionModeEnum type){
		SecondsKillActiveReqDTO reqDTO = new SecondsKillActiveReqDTO();
		SecondsKillActiveReqDataDTO param = new SecondsKillActiveReqDataDTO();
		param.setPlay(play);
		param.setCityCode(CoreApi.getInstance().getCityCode());
		param.setPageSize(4);
		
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
			List<SecondsKillActiveResDTO> secondlist= secondKillTimesInfo.getSeckillComdtyListCdtos();
			if(!DataUtils.isListEmpty(secondlist)){
				SecondsKillActiveResDTO dto = secondlist.get(secondlist.size() - 1);
				param.setRankNo(dto.getRankNo());
				param.setRowId(dto.getRowId());
			}

			param.setPageOpt(2);
		}
		reqDTO.setReqDataDTO(param);
		return reqDTO;
	}
	
	
	
	
	
	
	/**
	 * Requests the session info for the given play, using the home shop id or, failing that, the
	 * app id.
	 */
	public SecondKillTimesReqDTO getSecondKillTimesReqDTO(String play){
		SecondKillTimesReqDTO dto = new SecondKillTimesReqDTO();
		String shopId = getHomeShopId();
		if(shopId == null){
			shopId = AppSystem.getInstance().getAppId();
		}
		dto.setAppId(shopId);
		dto.setPlay(play);
		return dto;
		
	}
	
	/**
	 * Copies the response's service time into CoreApi so that later countdowns measure from the
	 * server clock; data must not be null.
	 */
	public void setSecondKillTimesInfo(SecondKillTimesRealResDTO data) {
		if(data.getServiceTime()!=null){
			CoreApi.getInstance().setServerTime(data.getServiceTime().getTime());
		}
		
		secondKillTimesInfo = data;
	}
	
	
	/**
	 * Visible when the response has items, or when its session list is anything other than "-1",
	 * even with no items.
	 */
	public boolean viewIsVisble(){
		boolean visble = false;
		if (null != secondKillTimesInfo) {
			if (!DataUtils.isListEmpty(secondKillTimesInfo.getSeckillComdtyListCdtos())) {
				visble = true;
			} else if (!secondKillTimesInfo.getPlays().equals(No_Times_SecondKill)) {
				visble = true;
			}

		}
		return visble;
	}

	
	/**
	 * 获取当前秒杀时间
	 * @return
	 */
	private String getCurrentSecondKillPlay() {
		// Returns "" when no response is stored.
		String curPlay = "";
		if (null != secondKillTimesInfo) {
			curPlay = secondKillTimesInfo.getPlay();
		}

		return curPlay;
	}
	
	/**
	 * 获取要显示的秒杀时间
	 * @return
	 */
	public String getCurSecondKillPlayShow() {
		// A started session "10" shows as "10点场"; one not yet started shows as "距10点场开始". Empty
		// when there is no session or it is "-1".
		String secondKillPlay = "";

		String curPlay = getCurrentSecondKillPlay();
		if (!TextUtils.isEmpty(curPlay) && !curPlay.equals(No_Times_SecondKill)) {
			if (isFirstPlayStart) {
				secondKillPlay = curPlay + "点场";
			} else {
				secondKillPlay = "距"+curPlay+"点场开始";

			}
		}

		return secondKillPlay;

	}
	
	/**
	 * 获取下一场秒杀时间
	 * @return
	 */
	public String getNextSecondKillPlay() {
		// The same lookup as in the list model, run over the response's plays. With "10,14,20" and
		// current "14", it returns "20", and a last or unlisted session gives "-1".
		String play = No_Times_SecondKill;

		String curPlay = getCurrentSecondKillPlay();
		if (!TextUtils.isEmpty(curPlay) && !curPlay.equals(No_Times_SecondKill)) {
			String secondPlays = secondKillTimesInfo.getPlays();
			if (secondPlays != null) {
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
		}

		return play;
	}

	
	/**
	 * When started, it targets the next session, with none meaning hour 24. Otherwise it targets
	 * the current session, and an unparsable hour also becomes 24. With plays "10,14", current
	 * "14" and started, the result is 24, which a lenient Calendar turns into midnight at the
	 * start of tomorrow. If not yet started, it is today 14:00.
	 */
	public long getEndDisTime() {
		String play;
		if (isFirstPlayStart) {
			play = getNextSecondKillPlay();
			if (No_Times_SecondKill.equals(play)) {
				play = "24";
			}
		} else {
			play = getCurrentSecondKillPlay();
		}

		int nextSKillplay = -1;
		try {
			nextSKillplay = Integer.valueOf(play);
		} catch (NumberFormatException e) {
		}

		if (nextSKillplay == -1) {
			nextSKillplay = 24;
		}

		Calendar endCalender = Calendar.getInstance();
		endCalender.set(Calendar.HOUR_OF_DAY, nextSKillplay);
		endCalender.set(Calendar.MINUTE, 0);
		endCalender.set(Calendar.SECOND, 0);
		return endCalender.getTimeInMillis();
	}
	
	
	/**
	 * Marks the session not started only when there is no next session ("-1") and the current
	 * session's hour is still ahead of server time. For example, next "-1", current "20" and
	 * server time 18:30 give false. Any other next value, or an unparsable current hour, gives
	 * true.
	 */
	public void setFirstPlayStart(String nextPlay) {
		if (No_Times_SecondKill.equals(nextPlay)) {
			String curPlay = getCurrentSecondKillPlay();

			if (!TextUtils.isEmpty(curPlay)) {
				try {
					int nextSKillplay = Integer.valueOf(curPlay);

					Calendar endCalender = Calendar.getInstance();
					endCalender.set(Calendar.HOUR_OF_DAY, nextSKillplay);
					endCalender.set(Calendar.MINUTE, 0);
					endCalender.set(Calendar.SECOND, 0);

					if ((endCalender.getTimeInMillis() - CoreApi.getInstance().getServerTime()) > 0) {
						isFirstPlayStart = false;
						return;
					}

				} catch (NumberFormatException e) {
				}

			}

		}
		isFirstPlayStart = true;
	}

	
	public void setFirstPlayStart(boolean isStart){
		this.isFirstPlayStart=isStart;
	}
	
	
	
	/**
	 * Null when no response is stored.
	 */
	public List<SecondsKillActiveResDTO> getSecondKillInfoList() {
		if(secondKillTimesInfo != null){
			return 	secondKillTimesInfo.getSeckillComdtyListCdtos();
		}
		return null;
	}
	
	public String getExtraTitle(){
		return secondKillTimesInfo.getTitle();
	}
}
