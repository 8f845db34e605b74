/*
 * Holds one record of rate figures: a time string, two integer type codes and four double values.
 * It has no JSON constructor, so every field is filled through setters.
 */
package com.dalsator.client.wealth.api.model.user;

public class HistoryYieldRate {

	private String cinTime;
	private int type;
	private int subType;
	/**
	 * These explicit 0 initializers equal Java's default for doubles, so a record whose setters
	 * were never called reports 0 for all four rates.
	 */
	private double yearYieldRate = 0;
	private double yieldFor10K = 0;
	private double dailyIncreaseRate = 0;
	private double yearIncreaseRate = 0;

	public HistoryYieldRate() {
		super();
	}

	public String getCinTime() {
		return cinTime;
	}

	public void setCinTime(String cinTime) {
		this.cinTime = cinTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public double getYearYieldRate() {
		return yearYieldRate;
	}

	public void setYearYieldRate(double yearYieldRate) {
		this.yearYieldRate = yearYieldRate;
	}

	public double getYieldFor10K() {
		return yieldFor10K;
	}

	public void setYieldFor10K(double yieldFor10K) {
		this.yieldFor10K = yieldFor10K;
	}

	public double getDailyIncreaseRate() {
		return dailyIncreaseRate;
	}

	public void setDailyIncreaseRate(double dailyIncreaseRate) {
		this.dailyIncreaseRate = dailyIncreaseRate;
	}

	public double getYearIncreaseRate() {
		return yearIncreaseRate;
	}

	public void setYearIncreaseRate(double yearIncreaseRate) {
		this.yearIncreaseRate = yearIncreaseRate;
	}

}
