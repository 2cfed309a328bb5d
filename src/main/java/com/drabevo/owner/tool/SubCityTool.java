/*
 * Turns a six-digit region code into a place name using CityData.provinceList. Digits 0–2 pick the
 * province, 2–4 the city and 4–6 the district, and the matched names are concatenated. City, Dis
 * and cityName are static and are not reset per call, so a lookup that finds no match reuses lists
 * or names left by an earlier call.
 */
package com.drabevo.owner.tool;

import com.drabevo.owner.bean.Province;
import com.drabevo.owner.constants.CityData;

import java.util.ArrayList;
import java.util.List;

public class SubCityTool {
	static String cityName;
	static List<Province.City> City=new ArrayList<Province.City>();
	static List<Province.City.District> Dis=new ArrayList<Province.City.District>();

	public static String subCity(String str) {
		if (!com.drabevo.owner.tool.StringUtil.isEmpty(str) && str.length()>=6) {
			String proStr="";
			String cityStr="";
			String proId=str.substring(0, 2);
			for (int i = 0; i < CityData.provinceList.size(); i++) {
				String pro=CityData.provinceList.get(i).getId();
				if(proId.equals(pro.substring(0, 2))){
					City=CityData.provinceList.get(i).getChilds();
					proStr=CityData.provinceList.get(i).getName();
					cityName=proStr;
					break;
				}
			}
			String cityId=str.substring(2, 4);
			// For example, "AB00xx" returns only the province name, without reading the district
			// digits.
			if("00".equals(cityId)){
				return cityName;
			}else{
				if(City!=null&&City.size()>0){
					for (int i = 0; i <City.size(); i++) {
						String tcity=City.get(i).getId();
						if (cityId.equals(tcity.substring(2, 4))) {
							cityStr = City.get(i).getName();
							Dis=City.get(i).getChilds();
							break;
						}
					}
				}
			}
			String disId=str.substring(4, 6);
			// For example, "ABCD00" returns the province name followed by the city name.
			if("00".equals(disId)){
				cityName = com.drabevo.owner.tool.StringUtil.appand(proStr, cityStr);
				return cityName;
			}else{
				if(Dis!=null&&Dis.size()>0){
					for (int i = 0; i <Dis.size(); i++) {
						String dis=Dis.get(i).getId();
						if (disId.equals(dis.substring(4, 6))) {
							String disStr = Dis.get(i).getName();
							cityName = com.drabevo.owner.tool.StringUtil.appand(proStr, cityStr, disStr);
							break;
						}
					}
				}else{
					for (int i = 0; i <City.size(); i++) {
						String dis=City.get(i).getId();
						if (disId.equals(dis.substring(4, 6))) {
							String disStr = City.get(i).getName();
							cityName = com.drabevo.owner.tool.StringUtil.appand(proStr, disStr);
						}
					}
				}
			}
			return cityName;
		}else{
			// Null, empty or shorter-than-six input gives an empty string.
			return "";
		}
		
	}
}
