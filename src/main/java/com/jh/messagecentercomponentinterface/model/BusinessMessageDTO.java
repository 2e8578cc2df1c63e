/*
 * Holds the text of a message returned by the message center service.
 */
package com.jh.messagecentercomponentinterface.model;

public class BusinessMessageDTO {
    private String MessageContent;

    public String getMessageContent() {
        return MessageContent;
    }
}
