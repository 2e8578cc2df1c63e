package com.jh.turnviewinterface.constants;

/** What a banner (turn view) belongs to. */
public class TurnViewConstants {
    /** The business whose banner it is; QGP: the shop's. */
    public enum TurnViewBizType {
        QGP
    }
}
