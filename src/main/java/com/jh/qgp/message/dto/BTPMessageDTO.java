package com.jh.qgp.message.dto;

/**
 * A shop push message: its code (BTP001 a commodity ...), the commodity or order id and the
 * activity.
 */
public class BTPMessageDTO {
    private String Code;
    private String Id;
    private String ActId;

    public String getCode() {
        return Code;
    }

    public String getId() {
        return Id;
    }

    public String getActId() {
        return ActId;
    }
}
