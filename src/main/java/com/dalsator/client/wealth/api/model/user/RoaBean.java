/*
 * Holds one time value and ten float amounts as public final fields, set once by the constructor
 * and never changed. There are no getters, so callers read the fields directly.
 */
package com.dalsator.client.wealth.api.model.user;

public class RoaBean {
	
	public final long cinTime;
	public final float currentAccountDeposits;
	public final float ThreeMonthDeposits;
	public final float halfYearDeposits;
	public final float OneYearDeposits;
	public final float fiveYearDeposits;
	public final float moneyFund;
	public final float houseProperty;
	public final float valueAddedInsurance;
	public final float p2p;
	public final float stock;
	
	/**
	 * The arguments are assigned in the same order as the fields are declared. All ten amounts are
	 * floats, so swapping two arguments compiles without error and silently stores the wrong
	 * values.
	 */
	public RoaBean(long cinTime, float currentAccountDeposits,
		float ThreeMonthDeposits, float halfYearDeposits,
		float OneYearDeposits, float fiveYearDeposits, float moneyFund,
		float houseProperty, float valueAddedInsurance, float p2p,
		float stock) {
		super();
		this.cinTime = cinTime;
		this.currentAccountDeposits = currentAccountDeposits;
		this.ThreeMonthDeposits = ThreeMonthDeposits;
		this.halfYearDeposits = halfYearDeposits;
		this.OneYearDeposits = OneYearDeposits;
		this.fiveYearDeposits = fiveYearDeposits;
		this.moneyFund = moneyFund;
		this.houseProperty = houseProperty;
		this.valueAddedInsurance = valueAddedInsurance;
		this.p2p = p2p;
		this.stock = stock;
	}

}
