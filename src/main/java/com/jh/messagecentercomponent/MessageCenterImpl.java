/*
 * Sends the user, message type and business id as JSON to the message service's GetNewestMessage
 * and parses the answer. A null result stands for any failure.
 */
package com.jh.messagecentercomponent;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.messagecentercomponentinterface.interfaces.IMessageCenterInterface;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/** The message center: the newest message for a user, from the message service. */
public class MessageCenterImpl implements IMessageCenterInterface {
    @Override
    public boolean hasMessageItem() {
        // Reported as true unconditionally.
        return true;
    }

    @Override
    public BusinessMessageDTO getNewestMessage(String userId, String messageType, String businessId) {
        Map<String, String> asked = new HashMap<>();
        asked.put("userId", userId);
        asked.put("messageType", messageType);
        asked.put("businessId", businessId);
        try {
            String answer = ContextDTO.getWebClient().request(AddressConfig.getInstance().getAddress("MessageAddress")
                    + "MessageSV.svc/GetNewestMessage", GsonUtil.format(asked));
            // The parsed DTO carries only the fields that BusinessMessageDTO declares.
            return GsonUtil.parseMessage(answer, BusinessMessageDTO.class);
        } catch (Exception e) {
            // Every exception, including having no network, ends here, so callers must handle
            // null.
            return null;
        }
    }
}
