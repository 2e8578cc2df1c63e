package com.jh.templateinterface.model;

/**
 * An entry of the host template's side menu.
 */
public class SideiItemDto {
}
