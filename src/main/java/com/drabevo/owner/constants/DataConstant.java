/*
 * Process-wide static holder for fixed app constants and for runtime state such as lookup data
 * loaded from the server. Most reference fields start null and stay null until some other code
 * fills them, so readers must check before use.
 */
package com.drabevo.owner.constants;

import android.os.Environment;

import com.drabevo.owner.bean.CarExtendPropBean;
import com.drabevo.owner.bean.CommenBean;
import com.drabevo.owner.bean.GoodsNameListBean;
import com.drabevo.owner.bean.GoodsTypeListBean;
import com.drabevo.owner.bean.InvoiceTypesBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataConstant {
	public static Map<String, String> InsuranceMap;
	/**
	 * Evaluated once, at class load, from the external storage root. The trailing slash lets file
	 * names be appended directly.
	 */
	public static final String SaveDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/WCGOwner/";
	/**到相册选取**/
	public static final int TO_SELECT_PHOTO = 3;
	/**
	 * Only the values 0, 1 and 2 are defined here, as listed.
	 */
	public static int Certification=0;//0,.没有认证；1.正在认证；2.已认证；
	public static boolean isSavePay;

	/**
	 * Each CommenBean here is paired with a String map of the same prefix; both start null.
	 */
	public static CommenBean TimeBean=null;
	public static Map<String, String>TimeMap=null;
	
	public static CommenBean SourceTypeBean=null;
	public static Map<String, String>SourceTypeMap=null;
	
	//车辆类型
	public static List<CarExtendPropBean.Source.AttributeValue> TypeList=new ArrayList<CarExtendPropBean.Source.AttributeValue>();
	
	/**
	 * Unlike the map fields, the two car-attribute lists start empty rather than null, so they can
	 * be iterated before loading.
	 */
	public static List<CarExtendPropBean.Source.AttributeValue> LengthList=new ArrayList<CarExtendPropBean.Source.AttributeValue>();
	//发货方式MAP
	public static Map<String, String>OrderMap=null;
	
	//物品类型
	public static GoodsNameListBean GoodsName=null;
	public static GoodsTypeListBean GoodsType=null;
	public static InvoiceTypesBean InvoiceTypes=null;
	
	public static final int MAX_LENGTH=11;
	
	public static String ServiceTel=null;//客服电话
	
}
