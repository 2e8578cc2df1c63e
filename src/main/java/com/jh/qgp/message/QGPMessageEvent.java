package com.jh.qgp.message;

import com.jh.qgp.message.dto.BTPMessageDTO;

/**
 * A push message for the shop, posted on the bus when it arrives.
 */
public class QGPMessageEvent {
    private final BTPMessageDTO mesDto;

    public QGPMessageEvent(BTPMessageDTO mesDto) {
        this.mesDto = mesDto;
    }

    public BTPMessageDTO getMesDto() {
        return mesDto;
    }

    /** What kind of message it is: its code, or null for a message without one. */
    public String getMessageFlag() {
        return mesDto == null ? null : mesDto.getCode();
    }
}
