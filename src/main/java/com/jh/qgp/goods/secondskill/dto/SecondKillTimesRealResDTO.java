package com.jh.qgp.goods.secondskill.dto;

import java.util.Date;
import java.util.List;

/**
 * 活动场次地址应答类
 * 
 */
public class SecondKillTimesRealResDTO {

	//应用主键
	private String AppId;
	//整点标题
	private String Play;
	//秒杀活动的商品列表
	private List<SecondsKillActiveResDTO> SeckillComdtyListCdtos;
	//服务器当前时间
	private Date ServiceTime;
	//对应日期场次
	private String Plays;
	//标题
	private String Title;
	
	//图片路径
	private String ImgPath;
	
	
	/**
	 * 获取应用主键
	 * @return
	 */
	public String getAppId() {
		return AppId;
	}
	/**
	 * 设置应用主键
	 * @param appId
	 */
	public void setAppId(String appId) {
		AppId = appId;
	}
	/**
	 * 获取整点标题
	 * @return
	 */
	public String getPlay() {
		// Play (whole-hour title) and Plays (date session) are separate fields differing by one
		// letter.
		return Play;
	}
	/**
	 * 设置整点标题
	 * @param play
	 */
	public void setPlay(String play) {
		Play = play;
	}

	/**
	 * 获取秒杀活动的商品列表
	 * @return
	 */
	public List<SecondsKillActiveResDTO> getSeckillComdtyListCdtos() {
		return SeckillComdtyListCdtos;
	}
	/**
	 * 设置秒杀活动的商品列表
	 * @param seckillComdtyListCdtos
	 */
	public void setSeckillComdtyListCdtos(
			List<SecondsKillActiveResDTO> seckillComdtyListCdtos) {
		// The list reference is stored as given, so later changes by the caller show through this
		// object.
		SeckillComdtyListCdtos = seckillComdtyListCdtos;
	}

	/**
	 * This is the server's current time per the setter's doc, not the device clock.
	 */
	public Date getServiceTime() {
		return ServiceTime;
	}
	/**
	 * 服务器当前时间
	 * @param serviceTime
	 */
	public void setServiceTime(Date serviceTime) {
		ServiceTime = serviceTime;
	}
	/**
	 * 对应日期场次
	 * @return
	 */
	public String getPlays() {
		return Plays;
	}
	/**
	 * 对应日期场次
	 * @param plays
	 */
	public void setPlays(String plays) {
		Plays = plays;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getImgPath() {
		return ImgPath;
	}
	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}
	
}
