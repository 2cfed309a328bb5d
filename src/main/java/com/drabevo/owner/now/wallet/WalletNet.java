/*
 * Builds the form parameters for wallet requests and posts them with XUtilHttp.Post to endpoints
 * from UrlConstant, handing the caller's callback straight through so parsing and result handling
 * stay with the caller. Most methods read the user id and access token from UserInfo.loginBean at
 * call time, so a user must be logged in before they are called; getBankCards and getBalance take
 * these values as arguments instead.
 */
package com.drabevo.owner.now.wallet;

import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.tool.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class WalletNet {
	
	/**
	 * 获取银行卡
	 * @param CustomerId
	 * @param AuthenticationCustomerId
	 * @param AccessToken
	 * @param callBack
	 */
	public void getBankCards(String CustomerId, String AuthenticationCustomerId, String AccessToken, MyCallBack callBack) {
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("CustomerId", CustomerId);
		map.put("AuthenticationCustomerId", AuthenticationCustomerId);
		map.put("AccessToken", AccessToken);
		XUtilHttp.Post(UrlConstant.GetBankCardInfo, map, callBack);
	}
	
	/**
	 * 查询余额
	 * @param customerId
	 * @param AccessToken
	 * @param callback
	 */
	public void getBalance(String customerId, String AccessToken, MyCallBack callback) {
		
		// The customer id is joined onto the UserBalance URL by StringUtil.appand and also sent as
		// AuthenticationCustomerId.
		String url = StringUtil.appand(UrlConstant.UserBalance,customerId);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("AuthenticationCustomerId", customerId);
		map.put("AccessToken", AccessToken);
		XUtilHttp.Post(url, map, callback);
	}
	
	//验证登录密码
	public void verifyPassword(String password,MyCallBack callback){
		Map<String,Object> map = new HashMap<String,Object>();
		// The password is sent as given; VerifyPasswordActivity passes an MD5 hash.
		map.put("LoginPassword",password);
		// The same user id fills both CustomerId and AuthenticationCustomerId.
		map.put("CustomerId",UserInfo.loginBean.getSource().getUserId());
		map.put("AuthenticationCustomerId",UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		XUtilHttp.Post(UrlConstant.VerifyLoginPassword, map, callback);
	}
	/**
	 * 提现
	 * @param BankId
	 * @param LoginPassword
	 * @param money
	 * @param callback
	 */
	public void takeMoneyRecord(int BankId, String LoginPassword, String money, MyCallBack callback) {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("CustomerId",UserInfo.loginBean.getSource().getUserId());
		map.put("AuthenticationCustomerId",UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("BankId", BankId);
		map.put("LoginPassword", LoginPassword);
		// Amount is sent as the caller's string, such as "150" or "250.0", without parsing.
		map.put("Amount", money);
		XUtilHttp.Post(UrlConstant.TakeMoneyRecord, map, callback);
	}
	
	//删除银行卡
	public void removeBank(int bankId,MyCallBack callback){
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("CustomerId",UserInfo.loginBean.getSource().getUserId());
		// The card to delete is identified by the Id parameter.
		map.put("Id", bankId);
		map.put("AuthenticationCustomerId",UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		XUtilHttp.Post(UrlConstant.RemoveBankCard, map, callback);
	}
	
	//查看支付密码状态
	public void getPayPasswordStatus(MyCallBack callback){
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("AuthenticationCustomerId",UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		XUtilHttp.Post(UrlConstant.PayPasswordStatus, map, callback);
	}
	
	//获取支付类型
	public void getPaymentType(MyCallBack callback){
		// No parameters are needed, so the Post overload without a map is used.
		XUtilHttp.Post(UrlConstant.PaymentType, callback);
	}
}
