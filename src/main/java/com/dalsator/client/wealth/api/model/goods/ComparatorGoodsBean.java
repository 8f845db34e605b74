/*
 * Orders GoodsBean instances in descending order of the field named at construction, yearYieldRate
 * or yieldFor10K; any other name makes all beans compare equal.
 */
package com.dalsator.client.wealth.api.model.goods;

import java.util.Comparator;

public class ComparatorGoodsBean implements Comparator<GoodsBean> {

	private String field;

	public ComparatorGoodsBean(String field) {
		this.field = field;
	}

	@Override
	public int compare(GoodsBean lhs, GoodsBean rhs) {
		if (field.equals("yearYieldRate")) {
			return rhs.getYearYieldRate().compareTo(lhs.getYearYieldRate());
		} else if (field.equals("yieldFor10K")) {
			return rhs.getYieldFor10K().compareTo(lhs.getYieldFor10K());
		}
		return 0;
	}

}
