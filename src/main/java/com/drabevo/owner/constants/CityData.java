/*
 * Process-wide holder for the province list; it stays null until assigned elsewhere.
 */
package com.drabevo.owner.constants;

import com.drabevo.owner.bean.Province;

import java.util.List;

public class CityData {
	public static List<Province> provinceList=null;
}
