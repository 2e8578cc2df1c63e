package com.jh.goodslisttemplate.dto;

/**
 * The business a template shows for, as its title bar hands it on.
 */
public class BussinessInfo {
}
