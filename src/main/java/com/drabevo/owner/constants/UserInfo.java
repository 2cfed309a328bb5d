/*
 * Process-wide holders for the logged-in user's login result and profile; both start null.
 */
package com.drabevo.owner.constants;

import com.drabevo.owner.bean.CustomerInfoBean;
import com.drabevo.owner.bean.LoginBean;

public class UserInfo {
	public static CustomerInfoBean.Information information = null;// 个人信息
	public static LoginBean loginBean=null;
}
