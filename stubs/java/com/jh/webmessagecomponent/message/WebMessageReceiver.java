package com.jh.webmessagecomponent.message;

import com.jh.common.application.TerminateEvent;
import com.jh.eventControler.EventControler;

/**
 * Stand-in for the web message component's bus subscriber: the message push it serves is not part
 * of this app, so it only leaves the bus when the app ends.
 */
public class WebMessageReceiver {
    public void onEventMainThread(TerminateEvent event) {
        EventControler.getDefault().unregister(this);
    }
}
