package com.jh.goodslisttemplate.constants;

/**
 * The list template component's name in the component registry and the businesses whose template
 * the settings (assets/goodslisttemplate.xml) name.
 */
public class TemplateConstants {
    public static final String COMPONENT_NAME = "goodslisttemplate";
    public static final String SHOPGOODSLIST = "ShopGoodsList";
    public static final String COMMONGOODSLIST = "CommonGoodsList";
}
