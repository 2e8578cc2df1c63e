package com.jh.qgp.goodsactive.dto;

/**
 * One session in the seckill screen's time bar: its hour, its state and whether it is selected.
 */
public class RecyclerviewSecondKillDTO {
    private String secondKillPlay;
    private String secondKillState;
    private boolean selected;

    public String getSecondKillPlay() {
        return secondKillPlay;
    }

    public void setSecondKillPlay(String secondKillPlay) {
        this.secondKillPlay = secondKillPlay;
    }

    public String getSecondKillState() {
        return secondKillState;
    }

    public void setSecondKillState(String secondKillState) {
        this.secondKillState = secondKillState;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
