/*
 * Carries a tapped banner's context, business type and banner data, all set once in the
 * constructor and read back through getters; the class itself neither posts nor handles the event.
 */
package com.jh.turnviewinterface.event;

import android.content.Context;

import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;

/** A banner was tapped: where, its business and the banner. */
public class TurnViewClickEvent {
    /**
     * The Context is held for as long as the event is referenced, so a receiver can start screens
     * with it.
     */
    private final Context context;
    private final TurnViewConstants.TurnViewBizType bizType;
    private final TurnViewsDTO turnViewsDTO;

    public TurnViewClickEvent(Context context, TurnViewConstants.TurnViewBizType bizType, TurnViewsDTO turnViewsDTO) {
        this.context = context;
        this.bizType = bizType;
        this.turnViewsDTO = turnViewsDTO;
    }

    public Context getContext() {
        return context;
    }

    public TurnViewConstants.TurnViewBizType getBizType() {
        return bizType;
    }

    public TurnViewsDTO getTurnViewsDTO() {
        return turnViewsDTO;
    }
}
