package com.drabevo.owner.bean;

/**
 * What the area picker hands back: the text to show and the chosen codes. A part not chosen
 * stays null (an empty bean means anywhere).
 */
public class SelectCityBackBean {
	private String site;
	private String getProvince;
	private String getCity;
	private String getCounty;

	/**
	 * All fields are null here, which reads as anywhere.
	 */
	public SelectCityBackBean() {
	}

	/**
	 * Pass null for a part not chosen. For example, a province alone is (site, code, null, null).
	 */
	public SelectCityBackBean(String site, String getProvince, String getCity, String getCounty) {
		this.site = site;
		this.getProvince = getProvince;
		this.getCity = getCity;
		this.getCounty = getCounty;
	}

	public String getSite() {
		return site;
	}

	public String getGetProvince() {
		return getProvince;
	}

	public String getGetCity() {
		return getCity;
	}

	public String getGetCounty() {
		return getCounty;
	}
}
