package com.jh.storeslivecomponent.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.storeslivecomponent.xml.MapFilterFirstXML;
import com.jh.storeslivecomponent.xml.MapFilterXML;
import com.pelmedor.commonlib.R;

public class IconResource {
    public static Uri getFilterIconResourceUri(String bgImage){
        int drawable = getFilterIconResource(bgImage);
        if(drawable == -1){
            return null;
        }else {
            return Uri.parse("res://" + AppSystem.getInstance().getPackageName() + "/" + drawable);
        }
    }

    /** 获得筛选一级点的图标 */
    private static int getFilterIconResource(String bgImage) {

        // -1 marks no match and is kept when bgImage is null, empty or not listed below.
        // Comparisons ignore case, so STORETYPE_LVYOU matches too. Names here map to the plain
        // drawables, not the _normal marker variants used by getMapIconResourceDetail.
        int type = -1;
        if (!TextUtils.isEmpty(bgImage)) {
            if (bgImage.equalsIgnoreCase("storetype_canyan")) {
                type = R.drawable.storetype_canyan;
            } else if (bgImage.equalsIgnoreCase("storetype_lvyou")) {
                type = R.drawable.storetype_lvyou;
            } else if (bgImage.equalsIgnoreCase("btype_lvyou")) {
                type = R.drawable.btype_lvyou;
            } else if (bgImage.equalsIgnoreCase("storetype_shuiguo")) {
                type = R.drawable.storetype_shuiguo;
            } else if (bgImage.equalsIgnoreCase("storetype_lvyecai")) {
                type = R.drawable.storetype_lvyecai;
            } else if (bgImage.equalsIgnoreCase("storetype_junlei")) {
                type = R.drawable.storetype_junlei;
            } else if (bgImage.equalsIgnoreCase("storetype_qinrou")) {
                type = R.drawable.storetype_qinrou;
            } else if (bgImage.equalsIgnoreCase("storetype_shuichan")) {
                type = R.drawable.storetype_shuichan;
            } else if (bgImage.equalsIgnoreCase("storetype_haixian")) {
                type = R.drawable.storetype_haixian;
            } else if (bgImage.equalsIgnoreCase("storetype_shushi")) {
                type = R.drawable.storetype_shushi;
            } else if (bgImage.equalsIgnoreCase("storetype_shanmai")) {
                type = R.drawable.storetype_shanmai;
            } else if (bgImage.equalsIgnoreCase("storetype_gongyuan")) {
                type = R.drawable.storetype_gongyuan;
            } else if (bgImage.equalsIgnoreCase("storetype_daoguan")) {
                type = R.drawable.storetype_daoguan;
            } else if (bgImage.equalsIgnoreCase("storetype_liangyou")) {
                type = R.drawable.storetype_liangyou;
            } else if (bgImage.equalsIgnoreCase("storetype_kuaijianshi")) {
                type = R.drawable.storetype_kuaijianshi;
            } else if (bgImage.equalsIgnoreCase("operatetype")) {
                type = R.drawable.businesstype;
            } else if (bgImage.equalsIgnoreCase("onlinestatus")) {
                type = R.drawable.onlinestatus;
            } else if (bgImage.equalsIgnoreCase("btype_yljgst")) {
                type = R.drawable.btype_yljgst;
            } else if (bgImage.equalsIgnoreCase("btype_zgst")) {
                type = R.drawable.btype_zgst;
            } else if (bgImage.equalsIgnoreCase("btype_qtcy")) {
                type = R.drawable.btype_qtcy;
            } else if (bgImage.equalsIgnoreCase("btype_ptct")) {//餐饮
                type = R.drawable.btype_ptct;
            } else if (bgImage.equalsIgnoreCase("btype_jqycpsdw")) {
                type = R.drawable.btype_jqycpsdw;
            } else if (bgImage.equalsIgnoreCase("btype_qtst")) {
                type = R.drawable.btype_qtst;//其他
            } else if (bgImage.equalsIgnoreCase("btype_gdst")) {
                type = R.drawable.btype_gdst;
            } else if (bgImage.equalsIgnoreCase("btype_xxst")) {
                type = R.drawable.btype_xxst;//学校食堂
            } else if (bgImage.equalsIgnoreCase("btype_zycf")) {
                type = R.drawable.btype_zycf;//中央厨房
            } else if (bgImage.equalsIgnoreCase("ostatus_on")) {
                type = R.drawable.ostatus_on;//在线
            } else if (bgImage.equalsIgnoreCase("ostatus_off")) {
                type = R.drawable.ostatus_off;//离线
            } else if (bgImage.equalsIgnoreCase("ostatus_null")) {
                type = R.drawable.ostatus_null;
            } else if (bgImage.equalsIgnoreCase("ostatus_init")) {
                type = R.drawable.ostatus_init;
            } else if (bgImage.equalsIgnoreCase("btype_pharmacy")) {
                type = R.drawable.btype_pharmacy;//药店
            } else if (bgImage.equalsIgnoreCase("btype_medical_instruments")) {
                type = R.drawable.btype_medical_instruments;//医疗器械
            } else if (bgImage.equalsIgnoreCase("btype_cosmetic")) {
                type = R.drawable.btype_cosmetic;//化妆品
            } else if (bgImage.equalsIgnoreCase("btype_super_markt")) {//大中型超市
                type = R.drawable.btype_super_markt;
            } else if (bgImage.equalsIgnoreCase("btype_agricultural_market")) {//农贸市场
                type = R.drawable.btype_agricultural_market;
            } else if (bgImage.equalsIgnoreCase("btype_farm")) {//良种场
                type = R.drawable.btype_farm;
            } else if (bgImage.equalsIgnoreCase("btype_nursery_canteen")) {//早幼儿园食堂
                type = R.drawable.btype_nursery_canteen;
            } else if (bgImage.equalsIgnoreCase("btype_organs_canteen")) {//机关事业单位食堂
                type = R.drawable.btype_organs_canteen;
            } else if (bgImage.equalsIgnoreCase("btype_hospital_canteen")) {//医疗机构食堂
                type = R.drawable.btype_hospital_canteen;
            } else if (bgImage.equalsIgnoreCase("btype_rural_comprehensive")) {
                type = R.drawable.btype_rural_comprehensive;//农村综合体
            } else if (bgImage.equalsIgnoreCase("btype_beautiful_countryside")) {
                type = R.drawable.btype_beautiful_countryside;//美丽乡村
            } else if (bgImage.equalsIgnoreCase("btype_characteristic_town")) {
                type = R.drawable.btype_characteristic_town;//特色小镇
            }
        }
        return type;
    }

    /**
     * Skips the selected-filter lookup entirely and always picks the icon from status, flat type
     * and grade, the same path the onlinestatus filter takes in getMapIconResource.
     */
    public static int getMapIconResourceForSearchResult(int status, int flatType, String govGrade, boolean isSupervisel) {
      return   getMapIconResourceDetailForStatus(status, flatType, govGrade, isSupervisel);
    }

    /** 获得地图上marker的图标 */
    public static int getMapIconResource(String bgImage, String sCode, int status, int storeFlatType, String govGrade, boolean isSupervisel) {
        // The result is always a drawable id, never -1, because every branch here and in the
        // helpers assigns a drawable.
        int icon;
        // The icon depends on global filter state: with no first-level filter selected, every
        // store gets icon_marker_default whatever its code or status.
        MapFilterFirstXML item = MapFilterXML.getInstance().getSelectedFirst();
        if (item == null) {
            icon = R.drawable.icon_marker_default;
        } else {
            // For the onlinestatus filter, sCode and bgImage play no part. For example, a
            // supervised store with status 1, flatType 3 and govGrade c gets online_big_normal_c.
            if (item.getId().equalsIgnoreCase("onlinestatus")) {
                icon = getMapIconResourceDetailForStatus(status, storeFlatType, govGrade, isSupervisel);
            } else if (MapFilterXML.getInstance().getCodeImgs() != null && MapFilterXML.getInstance().getCodeImgs().containsKey(sCode)){
                bgImage = MapFilterXML.getInstance().getCodeImgs().get(sCode);
                icon = getMapIconResourceDetail(bgImage, status);
            } else {
                icon = R.drawable.icon_marker_default;
            }
        }
        return icon;
    }


    /**
     * Uses the same names as getFilterIconResource, each mapped to its _normal marker drawable;
     * only storetype_canyan also looks at status. Unlisted names, such as ostatus_on or
     * operatetype, return icon_marker_default.
     */
    private static int getMapIconResourceDetail(String bgImage, int status) {
        int type;
        // Null and empty names are checked first, so the equalsIgnoreCase calls below never see
        // null.
        if (TextUtils.isEmpty(bgImage)) {
            type = R.drawable.icon_marker_default;
        } else if (bgImage.equalsIgnoreCase("storetype_canyan")) {
            // For storetype_canyan the marker shows online state instead of a type icon. Statuses
            // 1 and 2 give ostatus_on_normal, 3 and 4 give ostatus_off_normal, and 5, 0 or any
            // other value gives ostatus_init_normal.
            switch (status) {
                case 1:
                case 2:
                    type = R.drawable.ostatus_on_normal;
                    break;
                case 3:
                case 4:
                    type = R.drawable.ostatus_off_normal;
                    break;
                case 5:
                    type = R.drawable.ostatus_init_normal;
                    break;
                case 0:
                default:
                    type = R.drawable.ostatus_init_normal;
            }
        } else if (bgImage.equalsIgnoreCase("storetype_lvyou")) {
            type = R.drawable.storetype_lvyou_normal;
        } else if (bgImage.equalsIgnoreCase("btype_lvyou")) {
            type = R.drawable.btype_lvyou_normal;
        } else if (bgImage.equalsIgnoreCase("storetype_shuiguo")) {
            type = R.drawable.storetype_shuiguo_normal;
        } else if (bgImage.equalsIgnoreCase("storetype_lvyecai")) {
            type = R.drawable.storetype_lvyecai_normal;
        } else if (bgImage.equalsIgnoreCase("storetype_junlei")) {
            type = R.drawable.storetype_junlei_normal;
        } else if (bgImage.equalsIgnoreCase("storetype_qinrou")) {
            type = R.drawable.storetype_qinrou_normal;
        } else if (bgImage.equalsIgnoreCase("storetype_shuichan")) {
            type = R.drawable.storetype_shuichan_normal;
        } else if (bgImage.equalsIgnoreCase("storetype_haixian")) {
            type = R.drawable.storetype_haixian_normal;
        } else if (bgImage.equalsIgnoreCase("storetype_shushi")) {
            type = R.drawable.storetype_shushi_normal;
        } else if (bgImage.equalsIgnoreCase("storetype_shanmai")) {
            type = R.drawable.storetype_shanmai_normal;
        } else if (bgImage.equalsIgnoreCase("storetype_gongyuan")) {
            type = R.drawable.storetype_gongyuan_normal;
        } else if (bgImage.equalsIgnoreCase("storetype_daoguan")) {
            type = R.drawable.storetype_daoguan_normal;
        } else if (bgImage.equalsIgnoreCase("storetype_liangyou")) {
            type = R.drawable.storetype_liangyou_normal;
        } else if (bgImage.equalsIgnoreCase("storetype_kuaijianshi")) {
            type = R.drawable.storetype_kuaijianshi_normal;
        } else if (bgImage.equalsIgnoreCase("btype_yljgst")) {
            type = R.drawable.btype_yljgst_normal;
        } else if (bgImage.equalsIgnoreCase("btype_zgst")) {
            type = R.drawable.btype_zgst_normal;
        } else if (bgImage.equalsIgnoreCase("btype_qtcy")) {
            type = R.drawable.btype_qtcy_normal;
        } else if (bgImage.equalsIgnoreCase("btype_ptct")) {//餐饮
            type = R.drawable.btype_ptct_normal;
        } else if (bgImage.equalsIgnoreCase("btype_jqycpsdw")) {
            type = R.drawable.btype_jqycpsdw_normal;
        } else if (bgImage.equalsIgnoreCase("btype_qtst")) {
            type = R.drawable.btype_qtst_normal;
        } else if (bgImage.equalsIgnoreCase("btype_gdst")) {
            type = R.drawable.btype_gdst_normal;
        } else if (bgImage.equalsIgnoreCase("btype_xxst")) {
            type =  R.drawable.btype_xxst_normal;
        } else if (bgImage.equalsIgnoreCase("btype_zycf")) {
            type = R.drawable.btype_zycf_normal;
        } else if (bgImage.equalsIgnoreCase("btype_super_markt")) {
            type = R.drawable.btype_super_markt_normal;
        } else if (bgImage.equalsIgnoreCase("btype_cosmetic")) {
            type = R.drawable.btype_cosmetic_normal;
        }  else if (bgImage.equalsIgnoreCase("btype_organs_canteen")) {
            type = R.drawable.btype_organs_canteen_normal;
        } else if (bgImage.equalsIgnoreCase("btype_beautiful_countryside")) {
            type = R.drawable.btype_beautiful_countryside_normal;
        }  else if (bgImage.equalsIgnoreCase("btype_agricultural_market")) {
            type = R.drawable.btype_agricultural_market_normal;
        }  else if (bgImage.equalsIgnoreCase("btype_farm")) {
            type = R.drawable.btype_farm_normal;
        }  else if (bgImage.equalsIgnoreCase("btype_characteristic_town")) {
            type = R.drawable.btype_characteristic_town_normal;
        }  else if (bgImage.equalsIgnoreCase("btype_rural_comprehensive")) {
            type = R.drawable.btype_rural_comprehensive_normal;
        }  else if (bgImage.equalsIgnoreCase("btype_pharmacy")) {
            type = R.drawable.btype_pharmacy_normal;
        }  else if (bgImage.equalsIgnoreCase("btype_medical_instruments")) {
            type = R.drawable.btype_medical_instruments_normal;
        }  else if (bgImage.equalsIgnoreCase("btype_hospital_canteen")) {
            type = R.drawable.btype_hospital_canteen_normal;
        }  else if (bgImage.equalsIgnoreCase("btype_nursery_canteen")) {
            type = R.drawable.btype_nursery_canteen_normal;
        }else {
            type = R.drawable.icon_marker_default;
        }
        return type;
    }


    /**
     * Chooses the four drawables handed to getMapIconResourceDetailForState according to grade.
     * Graded sets are used only when isSupervisel is true and govGrade is non-empty; otherwise the
     * ungraded set applies.
     */
    private static int getMapIconResourceDetailForStatus(int status, int flatType, String govGrade, boolean isSupervisel){
        int type = 0;
        if (isSupervisel && !TextUtils.isEmpty(govGrade)){
            // Letter grades are matched on the first character only, so A+ or b2 pick the a or b
            // sets. Digits are matched against the whole string, so 2 picks the _2 set but 21
            // falls to the ungraded set.
            String grade = govGrade.substring(0, 1);

            // Each branch passes its drawables in the order bad_on, good_on, bad_off, good_off
            // expected by getMapIconResourceDetailForState.
            if (grade.equalsIgnoreCase("a")){
                type = getMapIconResourceDetailForState(status, flatType, R.drawable.ostatus_on_normal_a, R.drawable.online_big_normal_a,
                        R.drawable.ostatus_off_normal_a, R.drawable.offline_big_a);
            } else if (grade.equalsIgnoreCase("b")) {
                type = getMapIconResourceDetailForState(status, flatType, R.drawable.ostatus_on_normal_b, R.drawable.online_big_normal_b,
                        R.drawable.ostatus_off_normal_b, R.drawable.offline_big_b);
            } else if (grade.equalsIgnoreCase("c")) {
                type = getMapIconResourceDetailForState(status, flatType, R.drawable.ostatus_on_normal_c, R.drawable.online_big_normal_c,
                        R.drawable.ostatus_off_normal_c, R.drawable.offline_big_c);
            } else if (govGrade.equalsIgnoreCase("1")) {
                type = getMapIconResourceDetailForState(status, flatType, R.drawable.ostatus_on_normal_1, R.drawable.online_big_normal_1,
                        R.drawable.ostatus_off_normal_1, R.drawable.offline_big_1);
            } else if (govGrade.equalsIgnoreCase("2")) {
                type = getMapIconResourceDetailForState(status, flatType, R.drawable.ostatus_on_normal_2, R.drawable.online_big_normal_2,
                        R.drawable.ostatus_off_normal_2, R.drawable.offline_big_2);
            } else if (govGrade.equalsIgnoreCase("3")) {
                type =
                        getMapIconResourceDetailForState(status, flatType, R.drawable.ostatus_on_normal_3, R.drawable.online_big_normal_3,
                                R.drawable.ostatus_off_normal_3, R.drawable.offline_big_3);
            } else if (govGrade.equalsIgnoreCase("4")) {
                type = getMapIconResourceDetailForState(status, flatType, R.drawable.ostatus_on_normal_4, R.drawable.online_big_normal_4,
                        R.drawable.ostatus_off_normal_4, R.drawable.offline_big_4);
            } else if (govGrade.equalsIgnoreCase("5")) {
                type = getMapIconResourceDetailForState(status, flatType, R.drawable.ostatus_on_normal_5, R.drawable.online_big_normal_5,
                        R.drawable.ostatus_off_normal_5, R.drawable.offline_big_5);
            } else {
                // Any other grade, such as d or 6, gets the same ungraded set as the
                // non-supervised case.
                type = getMapIconResourceDetailForState(status, flatType, R.drawable.ostatus_on_normal, R.drawable.online_def2,
                        R.drawable.ostatus_off_normal, R.drawable.offline_big);
            }
        } else {
            // The ungraded set uses online_def2 and offline_big as its second drawables of each
            // pair.
            type = getMapIconResourceDetailForState(status, flatType, R.drawable.ostatus_on_normal, R.drawable.online_def2,
                    R.drawable.ostatus_off_normal, R.drawable.offline_big);
        }

        return type;
    }



    /**
     * Status picks between the online pair and the offline pair: 1 and 2 are online, 3 and 4 are
     * offline. Status 5, 0 or any other value gives ostatus_init_normal regardless of flatType.
     */
    private static int getMapIconResourceDetailForState(int status, int flatType, int bad_on, int good_on, int bad_off, int good_off){
        // type starts at 0, but every switch path assigns a drawable, so 0 is never returned.
        int type = 0;
        switch (status) {
            case 1:
            case 2:
                // Within a pair, flatType 0 or 2 picks the first drawable and 1 or 3 the second.
                // Flat types 4 and 5 use online_def34 or offline_sm_warn only when
                // ComponentUtil.getSupervise() returns non-null, and every other flatType falls
                // back to the plain online or offline marker.
                if (flatType == 0 || flatType == 2){
                    type = bad_on;
                }else {
                    if (flatType == 1 || flatType == 3){
                        type = good_on;
                    }else {
                        // ComponentUtil.getSupervise() is read on each call, so the icon for flat
                        // types 4 and 5 can change without any argument changing.
                        if ((flatType == 4 || flatType == 5) && ComponentUtil.getSupervise() != null){
                            type = R.drawable.online_def34;
                        }else {
                            type = R.drawable.ostatus_on_normal;
                        }
                    }
                }

                break;
            case 3:
            case 4:
                // Example: status 3 with flatType 1 and grade b selects good_off of the b set,
                // which is offline_big_b; with flatType 2 it would be ostatus_off_normal_b.
                if (flatType == 0 || flatType == 2){
                    type = bad_off;
                }else {
                    if (flatType == 1 || flatType == 3){
                        type = good_off;
                    }else {
                        if ((flatType == 4 || flatType == 5) && ComponentUtil.getSupervise() != null){
                            type = R.drawable.offline_sm_warn;
                        }else {
                            type = R.drawable.ostatus_off_normal;
                        }
                    }
                }

                break;
            // Status 5 and the default case share one result, so any status outside 1 to 4 shows
            // as ostatus_init_normal.
            case 5:
                type = R.drawable.ostatus_init_normal;
                break;
            case 0:
            default:
                type = R.drawable.ostatus_init_normal;
        }

        return type;
    }

}
