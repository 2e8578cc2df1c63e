/*
 * Holds one card-package entry from the card-package request: a description, a capital amount with
 * its unit, a module URL, an order number and a type name. Each field has a plain getter and
 * setter.
 */
package com.jh.qgp.goodsmine.dto.user;

public class CardPackageRespDto {
	private String Description;
	/**
	 * Stored as a float, so large or fractional amounts may not be exact.
	 */
	private float Capital;
	private String ModuleUrl;
	private int OrderNo;
	private String TypeName;
	private String Unit;

	public float getCapital() {
		return Capital;
	}

	public void setCapital(float Capital) {
		this.Capital = Capital;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}

	public String getModuleUrl() {
		return ModuleUrl;
	}

	public void setModuleUrl(String ModuleUrl) {
		this.ModuleUrl = ModuleUrl;
	}

	public int getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(int OrderNo) {
		this.OrderNo = OrderNo;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String TypeName) {
		this.TypeName = TypeName;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String Unit) {
		this.Unit = Unit;
	}
}
