package com.jh.messagecentercomponentinterface.interfaces;

import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;

/** The message center. */
public interface IMessageCenterInterface {
    boolean hasMessageItem();

    /** The newest message for the user; blocks, so it is called off the main thread. */
    BusinessMessageDTO getNewestMessage(String userId, String messageType, String businessId);
}
