package com.jh.templateinterface.model;

import java.io.Serializable;

/**
 * An item of the template host's side menu.
 */
public class SideiItemDto implements Serializable {
}
