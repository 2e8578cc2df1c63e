package com.jh.push;

import com.jh.eventControler.EventControler;
import com.jh.qgp.message.QGPMessageEvent;
import com.jh.qgp.message.dto.BTPMessageDTO;
import com.jh.util.GsonUtil;

/**
 * Stand-in for the push delivery service: hands a shop message (JSON: Code, Id, ActId) to the app
 * as its push service would, as a QGPMessageEvent on the bus.
 */
public class PushDelivery {
    public static void deliver(String message) {
        EventControler.getDefault().post(new QGPMessageEvent(GsonUtil.parseMessage(message, BTPMessageDTO.class)));
    }
}
