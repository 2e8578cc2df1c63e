/*
 * A news data object that extends ANewsDTO with one media item's metadata, the current user's
 * praise and collect flags, per-item counters, display strings and an operate state. Each field
 * has only a plain getter and setter. No setter validates input or updates another field, so a
 * caller that changes a count must also set the matching display string itself.
 */
package com.pelmedor.mvpPublicComponentInterface.model;

import com.pelmedor.mvpPublicComponentInterface.constants.MediaOperateType;
import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

import java.util.Date;

public class MediaDTO  extends ANewsDTO{

	/**
	 * Java serialization uses this as the class version when an instance is serialized.
	 */
	private static final long serialVersionUID = 1L;
	private String Id;
	private String Name;
	/**
	 * The meaning of each numeric value is set by whoever fills the object; nothing in this class
	 * checks the range.
	 */
	private int MediaType; //媒体类型
	private int showType;//资讯已读显示状态  0、非首页显示 1、首页显示
	private String MediaUrl; //媒体文件url
	private String MediaFileName; //媒体本地文件名
	private Date PublishTime;//发布时间
	private String CreatorNickName; //作者名
	private String CategoryId;//媒体分类Id
	private String CategoryName;//媒体分类名称
	private String Html;
	private int Status;//状态 0：禁用，1：启用
	/**
	 * Html and Text are stored as separate fields and are never derived from each other.
	 */
	private String Text;
	// app需要扩展的属性
	/**
	 * 根据此字段判断当前用户是否点赞，true表示点过赞
	 */
	private boolean HasPraised ; 
	
	/**
	 * The bean property is hideRecommend, read through isHideRecommend() and written through
	 * setHideRecommend().
	 */
	private boolean isHideRecommend;//是否在资讯滚动中隐藏推荐位显示结果的标志,true隐藏，false不隐藏

	private String shareUrl;//分享的链接
	
	private boolean HasCollected;//根据此字段判断用户收藏状态，true收藏，false没收藏
	private int PraiseCount; //点赞数量
	private int ReportCount;//举报数量
	private int CommentCount;//评论数量
	private int CollectCount;//收藏数量
	private int DownloadCount;//下载数量
	private int ShareCount;//分享数量
	private int PlayCount;//播放数量
	private int PlayingCount;//播放计数（播到哪里了）
	private String CoverUrl;
	/**
	 * This is a separate field from CoverUrl; setting one never fills in the other.
	 */
	private String CoverUrlWithHttp;
	/**
	 * These display strings are not computed from PraiseCount, CollectCount, DownloadCount or
	 * PlayCount, so they can disagree with the counters.
	 */
	private String likeStr;
	private String collectStr;
	private String dowloadStr;
	
	private String listenStr;
	
	/**
	 * This is independent of PublishTime and is not formatted from it.
	 */
	private String publishTimeStr;
	
	/**
	 * New instances start as canOperate until setOperateType replaces the value.
	 */
	private MediaOperateType operateType = MediaOperateType.canOperate;
	
	
	public int getShowType() {
		return showType;
	}
	public void setShowType(int showType) {
		this.showType = showType;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getText() {
		return Text;
	}
	/**
	 * The parameter has the same name as the field, so this. is required here. Without it the
	 * assignment would only change the parameter.
	 */
	public void setText(String Text) {
		this.Text = Text;
	}
	public boolean isHideRecommend() {
		return isHideRecommend;
	}
	public void setHideRecommend(boolean isHideRecommend) {
		this.isHideRecommend = isHideRecommend;
	}
	/**
	 * The stored Date instance itself is returned, so if a caller changes it, this object changes
	 * too.
	 */
	public Date getPublishTime() {
		return PublishTime;
	}
	public void setPublishTime(Date PublishTime) {
		this.PublishTime = PublishTime;
	}
	public String getId() {
		return Id;
	}
	public void setId(String Id) {
		this.Id = Id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String Name) {
		this.Name = Name;
	}

	public int getMediaType() {
		return MediaType;
	}
	/**
	 * The parameter differs from the field only in letter case, which is why the unqualified
	 * assignment reaches the field.
	 */
	public void setMediaType(int mediaType) {
		MediaType = mediaType;
	}
	
	public String getMediaUrl() {
		return MediaUrl;
	}
	public void setMediaUrl(String MediaUrl) {
		this.MediaUrl = MediaUrl;
	}
	public String getMediaFileName() {
		return MediaFileName;
	}
	public void setMediaFileName(String mediaFileName) {
		MediaFileName = mediaFileName;
	}
	public String getCreatorNickName() {
		return CreatorNickName;
	}
	public void setCreatorNickName(String creatorNickName) {
		CreatorNickName = creatorNickName;
	}
	public String getCategoryId() {
		return CategoryId;
	}
	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}
	public String getCategoryName() {
		return CategoryName;
	}
	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getHtml() {
		return Html;
	}
	public void setHtml(String html) {
		Html = html;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public boolean isHasPraised() {
		return HasPraised;
	}
	public void setHasPraised(boolean hasPraised) {
		HasPraised = hasPraised;
	}
	public boolean isHasCollected() {
		return HasCollected;
	}
	public void setHasCollected(boolean hasCollected) {
		HasCollected = hasCollected;
	}
	public int getPraiseCount() {
		return PraiseCount;
	}
	public void setPraiseCount(int praiseCount) {
		PraiseCount = praiseCount;
	}
	public int getReportCount() {
		return ReportCount;
	}
	public void setReportCount(int reportCount) {
		ReportCount = reportCount;
	}
	public int getCommentCount() {
		return CommentCount;
	}
	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}
	public int getCollectCount() {
		return CollectCount;
	}
	public void setCollectCount(int collectCount) {
		CollectCount = collectCount;
	}
	public int getDownloadCount() {
		return DownloadCount;
	}
	public void setDownloadCount(int downloadCount) {
		DownloadCount = downloadCount;
	}
	public int getShareCount() {
		return ShareCount;
	}
	public void setShareCount(int shareCount) {
		ShareCount = shareCount;
	}
	public int getPlayCount() {
		return PlayCount;
	}
	public void setPlayCount(int playCount) {
		PlayCount = playCount;
	}
	public int getPlayingCount() {
		return PlayingCount;
	}
	public void setPlayingCount(int playingCount) {
		PlayingCount = playingCount;
	}
	public String getCoverUrl() {
		return CoverUrl;
	}
	public void setCoverUrl(String coverUrl) {
		CoverUrl = coverUrl;
	}
	public String getLikeStr() {
		return likeStr;
	}
	public void setLikeStr(String likeStr) {
		this.likeStr = likeStr;
	}
	public String getCollectStr() {
		return collectStr;
	}
	public void setCollectStr(String collectStr) {
		this.collectStr = collectStr;
	}
	public String getDowloadStr() {
		return dowloadStr;
	}
	public void setDowloadStr(String dowloadStr) {
		this.dowloadStr = dowloadStr;
	}
	public String getListenStr() {
		return listenStr;
	}
	public void setListenStr(String listenStr) {
		this.listenStr = listenStr;
	}
	public String getPublishTimeStr() {
		return publishTimeStr;
	}
	public void setPublishTimeStr(String publishTimeStr) {
		this.publishTimeStr = publishTimeStr;
	}
	public MediaOperateType getOperateType() {
		return operateType;
	}
	public void setOperateType(MediaOperateType operateType) {
		this.operateType = operateType;
	}
	public String getCoverUrlWithHttp() {
		return CoverUrlWithHttp;
	}
	public void setCoverUrlWithHttp(String coverUrlWithHttp) {
		CoverUrlWithHttp = coverUrlWithHttp;
	}

}
