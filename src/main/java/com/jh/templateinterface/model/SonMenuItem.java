package com.jh.templateinterface.model;

import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

/**
 * A menu item under one of the menu settings' columns.
 */
public class SonMenuItem extends JHMenuItem {
}
