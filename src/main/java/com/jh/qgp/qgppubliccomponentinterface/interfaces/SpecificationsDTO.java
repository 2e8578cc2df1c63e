package com.jh.qgp.qgppubliccomponentinterface.interfaces;

import java.io.Serializable;

/**
 * A specification row of a commodity, as the detail service sends it.
 */
public class SpecificationsDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
