package com.jh.templateinterface.model;

import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

/**
 * A menu item as the menu settings list it.
 */
public class SonMenuItem extends JHMenuItem {
}
