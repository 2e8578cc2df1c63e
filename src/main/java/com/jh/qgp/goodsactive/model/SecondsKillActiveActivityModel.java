/*
 * Tracks the flash-sale time slots of the current day and works out the state of each slot from
 * the server time. setSecondsKillInfo must come first: it resets state, stores the response, syncs
 * the server time and splits the comma-separated slot hours. getRecyclerViewList then turns each
 * hour into a label and a state, and sets curCheckTime to the next slot boundary. Afterwards,
 * isCheckPlayChanged is polled to detect when that boundary has passed; it then updates the same
 * list items in place and moves curPlay forward.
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
import com.jh.qgp.goodsactive.dto.RecyclerviewSecondKillDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/***
 * 秒杀活动列表对应的model
 *
 */

public class SecondsKillActiveActivityModel extends BaseQGPModel {

	/**
	 * Both constants hold "-1", the marker meaning that no slot hours are known.
	 */
	public static final String No_Times_SecondKill = "-1";
	private static final String Default_Times_SecondKill = "-1";

	/** 秒杀时段信息 */
	private SecondKillTimesRealResDTO secondKillInfo;
	/** 活动id */
	private String actId;
	/** 活动主题 */
	private String actTheme;
	/** 当前秒杀时段 */
	private String curPlay = Default_Times_SecondKill;
	/** 秒杀的所有时段 */
	private String secondPlays = Default_Times_SecondKill;
	/** 秒杀的所有时段数组 */
	private String[] secondKillPlays;
	/** 秒杀的所有时段转化为数组数据 */
	private long[] secondKillPlaysTime;
	/** recyclerview的数据集合 */
	private List<RecyclerviewSecondKillDTO> list = new ArrayList<RecyclerviewSecondKillDTO>();
	/** 检查秒杀时段是否发生更改的时间 ：下一个秒杀时间段的开始时间 */
	private long curCheckTime;

	public SecondKillTimesRealResDTO getSecondKillInfo() {
		return secondKillInfo;
	}

	/** 获取 actId 属性值 */
	public String getActId() {
		return this.actId;
	}

	/** 设置 actId 属性值 */
	public void setActId(String actId) {
		this.actId = actId;
	}

	/** 获取 actTheme 属性值 */
	public String getActTheme() {
		return this.actTheme;
	}

	/** 设置 actTheme 属性值 */
	public void setActTheme(String actTheme) {
		this.actTheme = actTheme;
	}

	/** 获取首页秒杀时段请求消息 */
	public SecondsKillActiveReqDTO getHomeSecondsKillDTO(ActionModeEnum modeEnum) {
		SecondsKillActiveReqDTO reqDTO = new SecondsKillActiveReqDTO();
		SecondsKillActiveReqDataDTO param = new SecondsKillActiveReqDataDTO();
		param.setPlay(curPlay);
		param.setCityCode(CoreApi.getInstance().getCityCode());
		param.setPageSize(20);
		param.setAppId(getHomeShopId() == null ? AppSystem.getInstance().getAppId() : getHomeShopId());
		if (ActionModeEnum.INIT_LOAD.equals(modeEnum)
				|| ActionModeEnum.RE_LOAD.equals(modeEnum)) {
			param.setPageOpt(0);
		}
		reqDTO.setReqDataDTO(param);
		return reqDTO;
	}

	/** 获取 curPlay 属性值 */
	public String getCurPlay() {
		return this.curPlay;
	}

	/** 设置 curPlay 属性值 */
	public void setCurPlay(String curPlay) {
		this.curPlay = curPlay;
	}

	/** 获取 secondPlays 属性值 */
	public String getSecondPlays() {
		return this.secondPlays;
	}

	/** 设置 secondPlays 属性值 */
	public void setSecondPlays(String secondPlays) {
		this.secondPlays = secondPlays;
	}

	public boolean isNoPlay() {
		// True while the slot list is still the "-1" marker, i.e. before a response supplied any
		// slot hours or after clearData.
		return this.secondPlays.equals(Default_Times_SecondKill);
	}

	public String[] getSecondKillPlays() {
		return secondKillPlays;
	}

	public void setSecondsKillInfo(SecondKillTimesRealResDTO result) {
		clearData();// 防止设置的值有问题
		this.secondKillInfo = result;
		if (result.getServiceTime() != null) {// 考虑服务器数据为空的情况
			// Updates the shared server time, which every later slot state calculation in this
			// model compares against.
			CoreApi.getInstance().setServerTime(result.getServiceTime().getTime());
		}
		// An empty play or plays value in the response keeps the "-1" default that clearData just
		// set.
		if (!TextUtils.isEmpty(result.getPlay())) {
			this.curPlay = result.getPlay();
		}
		if (!TextUtils.isEmpty(result.getPlays())) {
			this.secondPlays = result.getPlays();
		}
		setSecondKillPlays();
	}

	/** 清楚数据 */
	private void clearData() {
		this.secondPlays = Default_Times_SecondKill;
		this.curPlay = Default_Times_SecondKill;
		this.secondKillPlays = null;
		this.secondKillPlaysTime = null;
		this.curCheckTime = 0;
	}

	/** 设置秒杀时段 */
	public void setSecondKillPlays() {
		// 1.处理时段
		String[] plays = this.secondPlays.split(",");
		// 2.设置时间
		initSecondKillLongTime(plays);
		this.secondKillPlays = plays;
		// Clearing here is the only reset of the list, so entries from getRecyclerViewList
		// accumulate until the slots are set again.
		list.clear();
	}

	/** 把secondPlays转化为long类型 */
	private void initSecondKillLongTime(String[] plays) {
		if (!this.secondPlays.equals(Default_Times_SecondKill)
				&& plays.length > 0) {
			try {
				// Holds one extra entry: each slot ends where the next begins, and the last slot
				// ends at the final entry. For example, "10,14,20" gives start times of 10:00,
				// 14:00 and 20:00 today, plus the end of today.
				this.secondKillPlaysTime = new long[plays.length + 1];
				for (int i = 0; i < plays.length; i++) {
					int nextSKillplay = Integer.valueOf(plays[i]);

					Calendar endCalender = Calendar.getInstance();
					endCalender.set(Calendar.HOUR_OF_DAY, nextSKillplay);
					endCalender.set(Calendar.MINUTE, 0);
					endCalender.set(Calendar.SECOND, 0);
					secondKillPlaysTime[i] = endCalender.getTimeInMillis();
				}

				// 最后加一个24点的时间，作为最后一个时段的结束时间
				Calendar endCalender = Calendar.getInstance();
				// Hour 24 is accepted by the lenient default Calendar and rolls over to midnight
				// at the start of the next day.
				endCalender.set(Calendar.HOUR_OF_DAY, 24);
				endCalender.set(Calendar.MINUTE, 0);
				endCalender.set(Calendar.SECOND, 0);
				secondKillPlaysTime[plays.length] = endCalender
						.getTimeInMillis();

			} catch (NumberFormatException e) {
				// A non-numeric hour leaves the times null, so getRecyclerViewList returns null
				// and no slots are shown.
				this.secondKillPlaysTime = null;
			}
		}
	}

	/** 获取recyclerview的list集合 */
	public List<RecyclerviewSecondKillDTO> getRecyclerViewList() {
		if (this.secondKillPlays != null && this.secondKillPlaysTime != null) {

			for (int i = 0; i < secondKillPlays.length; i++) {
				RecyclerviewSecondKillDTO dto = new RecyclerviewSecondKillDTO();

				// Each slot label is built as hour plus ":00", e.g. "14:00".
				dto.setSecondKillPlay(secondKillPlays[i] + ":00");
				// 设置状态
				long curPlayTime = secondKillPlaysTime[i];
				long nextPlayTime = secondKillPlaysTime[i + 1];
				long curTime = CoreApi.getInstance().getServerTime();
				// Worked example with slots 10, 14 and 20 at server time 15:00. Slot 10 is past
				// both its start and 14:00, so it is marked started. Slot 14 falls in its range,
				// so it is marked in progress and curCheckTime becomes 20:00. Slot 20 has not
				// begun, so it is marked upcoming.
				if (curTime - curPlayTime < 0) {
					dto.setSecondKillState("即将开始");
				} else if (curTime - nextPlayTime > 0) {
					dto.setSecondKillState("已开始");
				} else {
					dto.setSecondKillState("抢购中");
					this.curCheckTime = nextPlayTime;// 获取下一个时段的毫秒数
				}

				if (this.curPlay.equals(secondKillPlays[i])) {
					// 当前时段
					dto.setSelected(true);
				}
				list.add(dto);
			}
			// No slot is in progress, so the next check is the first slot's start time.
			if (this.curCheckTime == 0) {
				// 即将开始的时候，在这处理
				this.curCheckTime = secondKillPlaysTime[0];
			}
			return this.list;

		} else {
			// Returns null when the slots are unknown or their hours could not be parsed.
			return null;
		}
	}

    /**
     * 返回当前时段在时段列表中的index
     */
	public int getPlayIndex() {
		if (this.secondKillPlays != null) {
			for (int i = 0; i < secondKillPlays.length; i++) {
				String play = secondKillPlays[i];
				if (this.curPlay.equals(play)) {
					return i;
				}
			}

		}
		// Returns 0 when there are no slots or curPlay matches none of them.
		return 0;
	}

	/**
	 * 检查秒杀时段是否发生更改
	 * 
	 * @return 0：未改变；1：时段已改变；2：已到最后一个时段的结束时间
	 */
	public int isCheckPlayChanged() {
		//判断时间是否到达下个时段
		boolean isChanged = CoreApi.getInstance().getServerTime() - this.curCheckTime > 0;
		// Requires getRecyclerViewList to have run first, because this method reads
		// secondKillPlaysTime and updates the list items by index.
		if (isChanged) {
			// 如果在检查的时候，判断是秒杀的最后一个时间段
			if (this.curCheckTime == this.secondKillPlaysTime[this.secondKillPlaysTime.length - 1]) {
				return 2;
			}
			for (int i = 0; i < secondKillPlays.length; i++) {
				RecyclerviewSecondKillDTO dto = this.list.get(i);
				// 设置状态
				long curPlayTime = secondKillPlaysTime[i];
				long nextPlayTime = secondKillPlaysTime[i + 1];
				long curTime = CoreApi.getInstance().getServerTime();
				if (curTime - curPlayTime < 0) {
					dto.setSecondKillState("即将开始");
				} else if (curTime - nextPlayTime > 0) {
					dto.setSecondKillState("已开始");
				} else {
					dto.setSecondKillState("抢购中");
					// Advances both the next boundary and curPlay, so a following
					// getHomeSecondsKillDTO asks for the newly active slot. For example, just
					// after 20:00 the slot 20 becomes current and curCheckTime moves to midnight.
					this.curCheckTime = nextPlayTime;// 获取下一个时段的毫秒数
					this.curPlay = secondKillPlays[i];// 记录当前可以抢购的时间段
				}
			}
			return 1;
		} else {
			return 0;
		}
	}

	/** 获取秒杀图片 */
	public String getSecondKillPic() {
		// Requires setSecondsKillInfo to have stored a response first, because secondKillInfo is
		// null until then.
		return secondKillInfo.getImgPath();
	}

}
