package com.jh.activitycomponentinterface.callback;

/** Told when a row of the activity list opens or closes its longer text. */
public interface IJHExpandListener {
    void onExpandStateChanged(boolean isExpanded, int disLength);
}
