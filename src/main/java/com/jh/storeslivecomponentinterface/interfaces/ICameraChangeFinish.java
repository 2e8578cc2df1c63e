package com.jh.storeslivecomponentinterface.interfaces;

/** Told when a camera move that was asked for has ended. */
public interface ICameraChangeFinish {
    void cameraChangeFinish();
}
