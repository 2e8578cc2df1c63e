/*
 * Summarizes a product's reviews: an overall score, the review count, the time of the latest
 * review, the individual records and the evaluation categories. GoodsDetailInfo holds one of these
 * as Score.
 */
package com.jh.qgp.goods.dto;

import java.util.Date;
import java.util.List;

/**
 * 商品评价信息
 */

public class GoodsScoreInfo {
	/**
	 * 总评分
	 */
	private Double Score;
	/**
	 * 总次数
	 */
	private int TotalCount;
	/**
	 * 最后的一条评论时间
	 */
	private Date LastRecordTime;
	/**
	 * 具体评论信息
	 */
	private List<GoodsScoreDTO> Records;

	//评论分类
	private GoodsEvaluationDTO Evaluate;


	public GoodsEvaluationDTO getEvaluate() {
		return Evaluate;
	}

	public void setEvaluate(GoodsEvaluationDTO evaluate) {
		Evaluate = evaluate;
	}

	public Date getLastRecordTime() {
		return LastRecordTime;
	}
	public void setLastRecordTime(Date lastRecordTime) {
		LastRecordTime = lastRecordTime;
	}
	public List<GoodsScoreDTO> getRecords() {
		return Records;
	}
	public void setRecords(List<GoodsScoreDTO> records) {
		Records = records;
	}
	/**
	 * Boxed Double, so this returns null when no score was set, and unboxing that null into a
	 * double throws NullPointerException.
	 */
	public Double getScore() {
		return Score;
	}
	public void setScore(Double score) {
		Score = score;
	}
	public int getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
	
	
}
