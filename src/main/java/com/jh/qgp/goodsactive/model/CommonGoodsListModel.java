/*
 * Holds the filter, sort and channel state of an activity goods list and builds the list request
 * from it. getGoodListReqInfo always mutates and returns the same GoodListMainDTO, and always
 * attaches the same filter object. As a result, sort fields and filter values set by one call stay
 * in effect for later calls until another mode overwrites them. The paging cursor comes from the
 * last item stored with setGoodListResDTOs. The price and stock setters only reach the request
 * when the FILTER mode is requested.
 */
package com.jh.qgp.goodsactive.model;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.base.BaseQGPModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.dto.category.AppNameResNewDTO;
import com.jh.qgp.goods.dto.common.GoodListMainDTO;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.goods.dto.common.QueryActCommodityCDTO;
import com.jh.qgp.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 列表对应的model
 *
 */
public class CommonGoodsListModel extends BaseQGPModel {

    /**
     * This list object is never replaced, only refilled by setAppInfoList, so references returned
     * by getAppInfoList keep seeing its current contents.
     */
    private List<AppNameResNewDTO> appInfoList = new ArrayList<AppNameResNewDTO>();

    public int getMallShopType() {
        return mallShopType;
    }

    public void setMallShopType(int mallShopType) {
        this.mallShopType = mallShopType;
    }

    /**
     * 商城类型
     */
    private int mallShopType;
    /** 活动名称 */
    private String commonName;
    /** 活动id */
    private String commonId;
    /** 商品列表 */
    private List<GoodListResDTO> goodListResDTOs;
    /** 列表对应的操作：初始、下拉、上拉、搜索等 */
    private ActionModeEnum mode;

    /**
     * A single request object reused by every getGoodListReqInfo call. Fields that a mode does not
     * touch keep their values from earlier calls.
     */
    GoodListMainDTO goodListMainDTO = new GoodListMainDTO();

    /** 是否特殊商品活动 */
    private boolean isSpecialActivity;

    public String getAppid() {
        return Appid;
    }

    public void setAppid(String appid) {
        Appid = appid;
    }

    /**
     * appid
     */
    private String Appid;

    /**
     * appname
     */
    private String appName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    private boolean onlyInStock;


    /**
     * 是否只显示有库存的商品
     *
     * @return true,只显示有库存的商品
     */
    public boolean isOnlyInStock() {
        return onlyInStock;
    }

    public void setOnlyInStock(boolean onlyInStock) {
        this.onlyInStock = onlyInStock;
    }
    /**
     * 最大价格
     */
    private String maxPrice;

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    /**
     * 最小价格
     */
    private String minPrice;

    /**
     * 选中频道的位置
     */
    private int appNamePosition;

    public int getAppNamePosition() {
        return appNamePosition;
    }

    public void setAppNamePosition(int appNamePosition) {
        this.appNamePosition = appNamePosition;
    }


    public List<AppNameResNewDTO> getAppInfoList() {
        return appInfoList;
    }

    /**
     * 设置频道列表，首项为"全部"
     */
    public void setAppInfoList(List<AppNameResNewDTO> appInfoList, ActionModeEnum mode) {
        // The channel list is rebuilt by copying into this model's own list. An "all" entry always
        // sits at index 0, so a channel at index k of the argument ends up at index k+1. A null
        // argument fails in addAll after the list has already been cleared.
        this.appInfoList.clear();
        this.appInfoList.add(new AppNameResNewDTO("全部", null, null));
        this.appInfoList.addAll(appInfoList);
        // Only INIT_LOAD resets the selected channel name to "all"; other modes keep the current
        // selection.
        if(mode.equals(ActionModeEnum.INIT_LOAD)){
            //默认第一个
            setAppName("全部");
        }
    }


    /**
     * Shared filter object; its values persist across requests once FILTER has set them.
     */
    private QueryActCommodityCDTO filter = new QueryActCommodityCDTO();

    /**
     * 获取 commonName 属性值
     *
     * @return String
     */
    public String getCommonName() {
        return this.commonName;
    }

    /**
     * 设置 commonName 属性值
     *
     * @param commonName String
     */
    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    /**
     * 获取 commonId 属性值
     *
     * @return String
     */
    public String getCommonId() {
        return this.commonId;
    }

    /**
     * 设置 commonId 属性值
     *
     * @param commonId String
     */
    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }

    /**
     * 获取 goodListResDTOs 属性值
     *
     * @return List
     */
    public List<GoodListResDTO> getGoodListResDTOs() {
        return this.goodListResDTOs;
    }

    /**
     * 设置 goodListResDTOs 属性值
     *
     * @param goodListResDTOs List
     */
    public void setGoodListResDTOs(final List<GoodListResDTO> goodListResDTOs) {
        this.goodListResDTOs = goodListResDTOs;
    }

    /**
     * 获取 mode 属性值
     *
     * @return ActionModeEnum
     */
    public ActionModeEnum getMode() {
        return this.mode;
    }

    /**
     * 设置 mode 属性值
     *
     * @param mode ActionModeEnum
     */
    public void setMode(final ActionModeEnum mode) {
        this.mode = mode;
    }

    /**
     * 获常商品活动列表请求消息
     *
     * @return GoodListMainDTO
     */
    public GoodListMainDTO getGoodListReqInfo(ActionModeEnum mode) {
        // Paging starts from the first page with no cursor. The mode branches below then override
        // only what they need, so sort and filter changes always restart at the first page.
        goodListMainDTO.setCityCode(CoreApi.getInstance().getCityCode());
        goodListMainDTO.setActId(commonId);//商品活动id
        goodListMainDTO.setPageSize(20);
        goodListMainDTO.setAppId(getHomeShopId() == null ? AppSystem.getInstance().getAppId() : getHomeShopId());
        goodListMainDTO.setFilter(filter);
        goodListMainDTO.setPageOpt(0);
        goodListMainDTO.setCommidityId(null);// 初始时，不用设置第一选项
        goodListMainDTO.setRankNo(null);// 初始时，不用设置第二选项
        // mode must be non-null. DOWN_LOAD, UP_LOAD and RE_LOAD leave FieldSort and Order
        // unchanged, so paging keeps the last chosen sort. For example, after DESC_LOAD, an
        // UP_LOAD still sorts by price descending.
        if (mode.equals(ActionModeEnum.INIT_LOAD)) {
            goodListMainDTO.setFieldSort("0");// 初始时，默认根据排序号排序---0.排序号1.价格2.销量; 默认排序号
            goodListMainDTO.setOrder("1");// 排序--1.升或2.降 默认根据升序
        } else if (mode.equals(ActionModeEnum.DOWN_LOAD)) {
            goodListMainDTO.setPageOpt(1);
        } else if (mode.equals(ActionModeEnum.UP_LOAD)) {
            goodListMainDTO.setPageOpt(2);
            List<GoodListResDTO> list = this.getGoodListResDTOs();
            // The cursor is the id and rankNo of the last loaded item. With a null or empty list,
            // only pageOpt 2 is sent.
            if (!DataUtils.isListEmpty(list)) {
                GoodListResDTO goodListResDTO = list.get(list.size() - 1);
                goodListMainDTO.setCommidityId(goodListResDTO.getId());
                goodListMainDTO.setRankNo(goodListResDTO.getRankNo());
            }
        } else if (mode.equals(ActionModeEnum.RE_LOAD)) {
            goodListMainDTO.setPageOpt(0);
        } else if (mode.equals(ActionModeEnum.ASC_LOAD)) {
            goodListMainDTO.setFieldSort("1");// 价格
            goodListMainDTO.setOrder("1"); // 升
        } else if (mode.equals(ActionModeEnum.DESC_LOAD)) {
            goodListMainDTO.setFieldSort("1");// 价格
            goodListMainDTO.setOrder("2"); // 降
        } else if (mode.equals(ActionModeEnum.NOR_LOAD)) {
            goodListMainDTO.setFieldSort("0");// 排序号
            goodListMainDTO.setOrder("1");
        } else if (mode.equals(ActionModeEnum.SALE_LOAD)) {
            goodListMainDTO.setFieldSort("2");// 销量
            goodListMainDTO.setOrder("2");
        } else if (mode.equals(ActionModeEnum.FILTER)) {
            String max;
            String min;
            // An empty or null bound is sent as 0. A non-numeric bound makes Double.valueOf throw
            // NumberFormatException before the filter is updated.
            if(TextUtils.isEmpty(maxPrice)){
                max="0";
            }else{
                max=maxPrice;
            }
            if(TextUtils.isEmpty(minPrice)){
                min="0";
            }else{
                min=minPrice;
            }
            // Channel id, stock flag, price range and mall type are all copied into the shared
            // filter, and from then on they apply to later non-FILTER requests as well.
            filter.setAppId(Appid);
            filter.setHasStock(onlyInStock);
            filter.setMaxPrice(Double.valueOf(max));
            filter.setMinPrice(Double.valueOf(min));
            filter.setMallAppType(mallShopType);
            goodListMainDTO.setFilter(filter);
        }

        return goodListMainDTO;
    }

    /**
     * 是否特殊商品活动
     */
    public boolean isSpecialActivity() {
        return isSpecialActivity;
    }

    /**
     * 设置特殊商品活动
     */
    public void setSpecialActivity(boolean isSpecialActivity) {
        this.isSpecialActivity = isSpecialActivity;
    }
}
