/*
 * Plain holder for one overview cell, filled through setters. GoodsInfo1Fragment passes color to
 * Color.parseColor, so it must be in a format that method accepts.
 */
package com.dalsator.client.wealth.fragment;

/** 商品概况中的一项：名称、数值及数值的颜色（"#RRGGBB"） */
public class GoodsInfo1 {

	private String name;
	private String value;
	private String color;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
