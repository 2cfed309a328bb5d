/*
 * Static endpoint addresses for the owner app's server API. Each one is built once, at class
 * initialization, by joining the base URL with a controller/action path through StringUtil.appand,
 * so changing URL moves every endpoint with it. A few entries share a path under different names,
 * and a few end with a slash, as noted on those lines.
 */
package com.drabevo.owner.constants;

import com.drabevo.owner.tool.StringUtil;

public class UrlConstant {
	/**
	 * Root for every endpoint below. Every path starts with a slash, so this value must not end
	 * with one, or the joined URLs would contain a double slash.
	 */
	public static final String URL = "https://api.freight-service.example/api";
	
	/**
	 * The trailing 5 is fixed into the path itself rather than supplied by the caller.
	 */
	public static final String RoleBySystem = StringUtil.appand(URL ,"/Enumeration/RoleBySystem/5");
	public static final String LoginByPassword = StringUtil.appand(URL , "/Account/LoginByPassword");
	public static final String LoginBySMS = StringUtil.appand(URL ,"/Account/LoginBySMS");
	public static final String SMSVerifyCode = StringUtil.appand(URL ,"/Account/SendSMSCode");
	public static final String RegisterCustomer = StringUtil.appand(URL ,"/customregistration/RegisterCustomer");
	public static final String ForgetPasswordCaptchaVerify = StringUtil.appand(URL ,"/customregistration/ForgetPasswordCaptchaVerify");
	public static final String ChangePassword = StringUtil.appand(URL ,"/customregistration/ChangePassword");
	public static final String VoiceVerifyCode = StringUtil.appand(URL ,"/Account/SendVoiceCode");
	/**
	 * Path segments keep the exact casing written here, for example /customer here versus
	 * /Customer on Authentication, because they are joined without any normalization.
	 */
	public static final String AchieveCustomerInformation = StringUtil.appand(URL ,"/customer/AchieveCustomerInformation");
	public static final String AppNewestVersion = StringUtil.appand(URL ,"/customer/AppNewestVersion");
	public static final String ChangePhoneVerify = StringUtil.appand(URL ,"/customregistration/ChangePhoneVerify");
	public static final String ChangePhone = StringUtil.appand(URL ,"/customregistration/ChangePhone");
	public static final String AboutMe = StringUtil.appand(URL ,"/customer/AboutMe");
	public static final String SignOut = StringUtil.appand(URL ,"/Account/SignOut");
	public static final String UploadImage = StringUtil.appand(URL  ,"/customer/UploadImage");
	public static final String Authentication = StringUtil.appand(URL  ,"/Customer/Authentication");
	public static final String CarExtendProp = StringUtil.appand(URL ,"/Enumeration/CarExtendProp");
	/**
	 * Despite the field name, this points at the /Car/CreateCar action.
	 */
	public static final String EditCar = StringUtil.appand(URL ,"/Car/CreateCar");
	public static final String CarListByCustomer = StringUtil.appand(URL ,"/Car/CarListByCustomer");
	public static final String CarDetail = StringUtil.appand(URL  ,"/Car/CarDetail");
	public static final String SaveDriverAuthentication = StringUtil.appand(URL  ,"/Authentication/SaveDriverAuthentication");
	public static final String SaveFleetAuthentication = StringUtil.appand(URL ,"/Authentication/SaveFleetAuthentication");
	public static final String AuthenticationModel = StringUtil.appand(URL  ,"/Authentication/AuthenticationModel");
	public static final String CarSourceType = StringUtil.appand(URL  ,"/Enumeration/CarSourceType");
	public static final String TimeInterval = StringUtil.appand(URL ,"/Enumeration/TimeInterval");
	public static final String CarSourceAllList = StringUtil.appand(URL ,"/carsource/CarSourceAllList");
	public static final String CarSourceDetail = StringUtil.appand(URL ,"/carsource/CarSourceDetail");
	/**
	 * The five CustomerAddress actions from here down share one controller segment; the same Add,
	 * CustomerAddressList and Remove paths appear again further down under other field names.
	 */
	public static final String CustomerAddressList = StringUtil.appand(URL 
			, "/CustomerAddress/CustomerAddressList");
	public static final String AddCustomerAddress = StringUtil.appand(URL
			, "/CustomerAddress/Add");
	public static final String EditCustomerAddress = StringUtil.appand(URL
			, "/CustomerAddress/Edit");
	public static final String DetailCustomerAddress = StringUtil.appand(URL
			, "/CustomerAddress/Detail");
	public static final String SetDefaultCustomerAddress = StringUtil.appand(URL 
			, "/CustomerAddress/SetDefault");
	public static final String RemoveAddress = StringUtil.appand(URL 
			, "/CustomerAddress/Remove");
	public static final String GoodsPageList = StringUtil.appand(URL 
			, "/Goods/GoodsPageList");
	public static final String GreatGoods = StringUtil.appand(URL 
			, "/Goods/GreatGoods");
	public static final String GoodsNameList = StringUtil.appand(URL 
			, "/Enumeration/GoodsNameList");
	public static final String GoodsTypeList = StringUtil.appand(URL
			, "/Enumeration/GoodsTypeList");
	/**
	 * Same simple name as the InvoiceTypesBean field in DataConstant; qualify with the class name
	 * when both are in scope.
	 */
	public static final String InvoiceTypes = StringUtil.appand(URL , "/Enumeration/InvoiceTypes");
	public static final String GoodsInformation = StringUtil.appand(URL , "/Goods/GoodsInformation");
	public static final String GoodsDeletedParam = StringUtil.appand(URL , "/Goods/GoodsDeletedParam"); 
	public static final String GoodsEditAmount = StringUtil.appand(URL , "/Goods/GoodsEditAmount");
	public static final String DriverDetail = StringUtil.appand(URL, "/driver/Detail");
	public static final String RecommendCarSourceList = StringUtil.appand(URL 
			, "/carsource/RecommendCarSourceList");
	public static final String Gender = StringUtil.appand(URL , "/Enumeration/Gender");
	public static final String SetGender = StringUtil.appand(URL , "/Customer/SetGender");
	public static final String CarSourceToGoodsIdList = StringUtil.appand(URL 
			, "/CarriersOrder/CarSourceToGoodsIdList");
	/**
	 * Same path as GoodsPageList, so both fields hold an identical URL.
	 */
	public static final String WaitingGoodsPageList = StringUtil.appand(URL
			, "/Goods/GoodsPageList");
	public static final String CreateOrder = StringUtil.appand(URL 
			, "/Order/CreateOrder");
	/**
	 * The field name is lower-case while the action it points at is Channels.
	 */
	public static final String channel = StringUtil.appand(URL , "/Enumeration/Channels");
	public static final String GoodsCustomerAllOrderList = StringUtil.appand(URL 
			, "/Order/GoodsCustomerAllOrderList");
	public static final String GoodsCustomerPaymentOrderList = StringUtil.appand(URL 
			, "/Order/GoodsCustomerPaymentOrderList");
	public static final String GoodsCustomerCollectOrderList = StringUtil.appand(URL 
			, "/Order/GoodsCustomerCollectOrderList");
	public static final String GoodsCustomerPublishOrderList = StringUtil.appand(URL 
			, "/Order/GoodsCustomerPublishOrderList");
	public static final String GoodsCustomerAccidentOrderList = StringUtil.appand(URL 
			, "/Order/GoodsCustomerAccidentOrderList");
	public static final String OrderStatusList = StringUtil.appand(URL 
			, "/Enumeration/OrderStatusList");
	public static final String CancelOrder = StringUtil.appand(URL 
			, "/Order/CancelOrder");
	public static final String SetGoodsFinish = StringUtil.appand(URL 
			, "/Order/SetGoodsFinish");
	public static final String SetSendGoods = StringUtil.appand(URL 
			, "/Order/SetSendGoods");
	public static final String SetPayment = StringUtil.appand(URL 
			, "/Order/SetPayment"); 
	public static final String SetCollectAccident = StringUtil.appand(URL ,
			"/Order/SetCollectAccident");
	public static final String GoodsOrderDetail = StringUtil.appand(URL 
			, "/Order/GoodsOrderDetail");
	public static final String CarOwners = StringUtil.appand(URL , "/Push/CarOwners");
	public static final String ChoiceCarOwners = StringUtil.appand(URL , "/Push/ChoiceCarOwners");
	public static final String SendCharge = StringUtil.appand(URL , "/Payment/SendCharge"); 
	public static final String ViewPosition = StringUtil.appand(URL , "/Account/ViewPosition");
	public static final String InsuranceStatusList = StringUtil.appand(URL , "/Enumeration/InsuranceStatusList");
	public static final String BalancePay = StringUtil.appand(URL , "/Payment/BalancePay");//第三方待付款订单付款接口
	/**
	 * Ends with a slash, unlike most entries, so whatever is appended goes straight after it
	 * without another separator.
	 */
	public static final String UserBalance = StringUtil.appand(URL , "/Payment/UserBalance/");
	/**
	 * Also ends with a slash; the same rule for appended text applies as for UserBalance.
	 */
	public static final String NotifyList = StringUtil.appand(URL , "/PrivateMessage/NotifyList/");
	public static final String VoiceCall = StringUtil.appand(URL , "/Account/VoiceCall");
	/**
	 * Ends with a slash, like UserBalance; the path spells Register correctly even though the
	 * field name does not.
	 */
	public static final String RegosterPush = StringUtil.appand(URL , "/Account/RegisterPush/");
	/**
	 * Also ends with a slash, so appended text must not start with one.
	 */
	public static final String CarriersGood = StringUtil.appand(URL , "/CarriersOrder/CarriersGood/");
	public static final String GoodsOrderTypeCount = StringUtil.appand(URL , "/Order/GoodsOrderTypeCount");
	public static final String UpgradedVersion = StringUtil.appand(URL , "/customer/UpgradedVersion");
	public static final String CreatEnterpriseBankCard = StringUtil.appand(URL , "/BankCard/CreatEnterpriseBankCard");
	public static final String VerifyLoginPassword = StringUtil.appand(URL , "/BankCard/VerifyLoginPassword");
	public static final String CreatPersonalBankCard = StringUtil.appand(URL , "/BankCard/CreatPersonalBankCard");
	/**
	 * Three withdrawal-record entries exist: this one and the two on the GetTakeMoneyRecordList
	 * and GetTakeMoneyRecord lines, each a different action under /Payment.
	 */
	public static final String TakeMoneyRecord=StringUtil.appand(URL,"/Payment/TakeMoneyRecord");
	public static final String GetBankCardInfo = StringUtil.appand(URL , "/BankCard/GetBankCardInfo");
	public static final String CustomerAmountLogs = StringUtil.appand(URL , "/CustomerAmountLog/CustomerAmountLogs");
	public static final String Feedback = StringUtil.appand(URL , "/Topic/Feedback");
	public static final String VerificationBankCard = StringUtil.appand(URL , "/BankCard/VerificationBankCard");
	public static final String CheckOwner=StringUtil.appand(URL,"/Customer/CheckOwner");
	public static final String CustmerCheckList=StringUtil.appand(URL,"/Customer/CustmerCheckList");
	public static final String EmptyCustmerCheckList=StringUtil.appand(URL,"/Customer/EmptyCustmerCheckList");
	public static final String RemoveBankCard=StringUtil.appand(URL,"/BankCard/RemoveBankCard");
	/**
	 * Same path as AddCustomerAddress.
	 */
	public static final String CustomerAddressAdd=StringUtil.appand(URL,"/CustomerAddress/Add");
	/**
	 * Same path as CustomerAddressList.
	 */
	public static final String CustomerAddressLists=StringUtil.appand(URL,"/CustomerAddress/CustomerAddressList");
	/**
	 * Same path as RemoveAddress.
	 */
	public static final String CustomerAddressRemove=StringUtil.appand(URL,"/CustomerAddress/Remove");
	/**
	 * The GoodsAddress controller is separate from CustomerAddress even though both have a
	 * CustomerAddressList action.
	 */
	public static final String GoodsAddressCustomerAddressList=StringUtil.appand(URL,"/GoodsAddress/CustomerAddressList");
	public static final String GoodsAddressDetail=StringUtil.appand(URL,"/GoodsAddress/Detail");
	public static final String AddScheduler=StringUtil.appand(URL,"/Scheduler/Add");
	public static final String SchedulerList=StringUtil.appand(URL,"/Scheduler/SchedulerList");
	public static final String RemoveScheduler=StringUtil.appand(URL,"/Scheduler/Remove");
	/**
	 * Sits under the /Goods controller, not /Scheduler like the other three scheduler entries.
	 */
	public static final String EditScheduler=StringUtil.appand(URL,"/Goods/EditScheduler");
	public static final String CancelCarriersOrder=StringUtil.appand(URL,"/CarriersOrder/CancelCarriersOrder");
	public static final String SetPaymentPassword=StringUtil.appand(URL,"/Account/SetPaymentPassword");
	public static final String ModifyPayPassword=StringUtil.appand(URL,"/Account/ModifyPayPassword");
	public static final String PaymentType=StringUtil.appand(URL,"/Enumeration/PaymentType");
	public static final String PayPasswordStatus=StringUtil.appand(URL,"/Account/PayPasswordStatus");
	public static final String CreditPay=StringUtil.appand(URL,"/Payment/CreditPay");
	public static final String UserAssets=StringUtil.appand(URL,"/Account/UserAssets");
	public static final String Recharge=StringUtil.appand(URL,"/Payment/Recharge");//充值接口
	public static final String VerifyCaptcha=StringUtil.appand(URL,"/Account/VerifyCaptcha");//验证码校验
	public static final String CreditRepayment=StringUtil.appand(URL,"/Payment/CreditRepayment");//金融支付
	public static final String GetTakeMoneyRecordList=StringUtil.appand(URL,"/Payment/GetTakeMoneyRecordList");//获取用户提现记录列表
	public static final String GetTakeMoneyRecord=StringUtil.appand(URL,"/Payment/GetTakeMoneyRecord");//根据流水号查询提现记录
	public static final String CancelVoiceCall=StringUtil.appand(URL,"/Account/CancelVoiceCall");//取消呼叫
	public static final String InsuranceAll=StringUtil.appand(URL,"/Insurance/InsuranceAll");//保险查询
	public static final String InsuranceAudit=StringUtil.appand(URL,"/Insurance/InsuranceAudit");//待审核查询
	public static final String InsuranceEffect=StringUtil.appand(URL,"/Insurance/InsuranceEffect");//保险生效查询
	public static final String InsuranceIneffective=StringUtil.appand(URL,"/Insurance/InsuranceIneffective");//保险失效查询
	public static final String InsuranceClaims=StringUtil.appand(URL,"/Insurance/InsuranceClaims");//保险索赔中查询
	public static final String InsuranceComplete=StringUtil.appand(URL,"/Insurance/InsuranceComplete");//保险已完成查询
	public static final String DeleteInsurance=StringUtil.appand(URL,"/Insurance/DeleteInsurance");//申请成功删除保险
	public static final String TemplateList=StringUtil.appand(URL,"/InsuranceTemplate/TemplateList");//保险模板列表
	public static final String DeleteTemplate=StringUtil.appand(URL,"/InsuranceTemplate/DeleteTemplate");//保险删除模板
	/**
	 * Both this and InsuranceTemplateDetail end in /Detail and differ only in the controller
	 * segment.
	 */
	public static final String InsuranceDetail=StringUtil.appand(URL,"/Insurance/Detail");//保险详情
	public static final String InsuranceGoodsTypeList=StringUtil.appand(URL,"/Enumeration/InsuranceGoodsTypeList");//保险属性
	public static final String CreateTemplate=StringUtil.appand(URL,"/InsuranceTemplate/CreateTemplate");//创建保险模板
	public static final String CreateInsurance=StringUtil.appand(URL,"/Insurance/CreateInsurance");//创建保险
	public static final String InsuranceTemplateDetail=StringUtil.appand(URL,"/InsuranceTemplate/Detail");//保险模板详情
	public static final String InsurancePay=StringUtil.appand(URL,"/Payment/InsurancePay");//保险第三方支付
	public static final String InsuranceBalancePay=StringUtil.appand(URL,"/Payment/InsuranceBalancePay");//保险余额支付
	/**
	 * Shares its simple name with the int field DataConstant.Certification; the two are unrelated
	 * values in different classes.
	 */
	public static final String Certification=StringUtil.appand(URL,"/Authentication/Certification");//是否已认证
	public static final String TrajectoryNode=StringUtil.appand(URL,"/Postion/TrajectoryNode");//行车轨迹
	
}
