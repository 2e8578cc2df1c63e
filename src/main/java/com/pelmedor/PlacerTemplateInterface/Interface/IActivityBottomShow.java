package com.pelmedor.PlacerTemplateInterface.Interface;

/**
 * A host screen with a bar at its bottom: the height that the pages above it lose.
 */
public interface IActivityBottomShow {
    int getBottomHeight();
}
