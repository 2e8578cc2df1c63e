package com.pelmedor.PlacerTemplateInterface.event;

/**
 * Asks the launcher to go back to its home tab.
 */
public class GoHomeEvent {
}
