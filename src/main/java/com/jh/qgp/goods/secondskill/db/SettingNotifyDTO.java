package com.jh.qgp.goods.secondskill.db;

import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;

/**
 * A seckill reminder: the goods and when its sale starts.
 */
public class SettingNotifyDTO {
    private String id;
    private String comdtyName;
    private long startTime;

    /** Fills dto with the reminder for the seckill goods. */
    public static SettingNotifyDTO getSettingNotifyDTO(SettingNotifyDTO dto, SecondsKillActiveResDTO goods) {
        dto.id = goods.getId();
        dto.comdtyName = goods.getComdtyName();
        dto.startTime = goods.getFlashSaleStartTime() == null ? 0 : goods.getFlashSaleStartTime().getTime();
        return dto;
    }

    public String getId() {
        return id;
    }

    public String getComdtyName() {
        return comdtyName;
    }

    public long getStartTime() {
        return startTime;
    }
}
