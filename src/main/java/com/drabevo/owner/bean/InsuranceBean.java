/*
 * Wraps a list of insurance records from one HTTP response, which the JsonResponseParser named in
 * the annotation parses. Each Insurance entry is a flat record of policy, payment, cargo, route,
 * money and status fields, with a getter and setter for each and no logic between them. Worth,
 * Rate and Premium are doubles here, while InsuranceDetailBean keeps Worth and Premium as String,
 * so code that moves values between the two types must convert them.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 保险返回bean
 */
@HttpResponse(parser = JsonResponseParser.class)
public class InsuranceBean extends BaseModel {
	/**
	 * Null until set; a null list and an empty list are different states, and callers must handle
	 * both.
	 */
	private List<Insurance> Source;

	public List<Insurance> getSource() {
		return Source;
	}

	public void setSource(List<Insurance> source) {
		Source = source;
	}

	/**
	 * A non-static inner class: each instance holds a reference to its enclosing InsuranceBean, so
	 * code outside this class can only create one through an outer instance.
	 */
	public class Insurance {
		/** 保单号 */
		private String PolicyNo;
		/** 支付状态 */
		private int PayStatus;

		/** 保险Id */
		private int InsuranceId;
		/** 保单编号 */
		private String InsuranceNo;
		/** 担保方 */
		private String Guarantor;
		/**
		 * The only field in this block without a descriptive comment; its getter and setter pass
		 * the string through unchanged.
		 */
		private String CardNumber;
		/** 联系电话 */
		private String Mobile;
		/** 货名 */
		private String GoodsName;
		/** 货物（一级类型） */
		private int GoodsPType;
		/** 货物（二级类型） */
		private int GoodsCType;
		/** 货物数量 */
		private int Quantity;
		/** 运输方式 */
		private String Transport_Mode;
		/** 出发地 */
		private String Origin;
		/** 目的地 */
		private String Destination;
		/** 货物价值 */
		private double Worth;
		/** 费率 */
		private double Rate;
		/** 应付保费 */
		private double Premium;
		/** 审核状态 */
		private int Audit;
		/** 申请时间 */
		private String CreateTime;
		/** 保险有效期 */
		private String Expired;
		/** 状态 */
		private int Status;
		/** 车牌号 */
		private String CarNo;
		/** 委托投保客户Id */
		private int CustomerId;
		/** 是否删除 */
		private boolean Deleted;

		public String getPolicyNo() {
			return PolicyNo;
		}

		public void setPolicyNo(String policyNo) {
			PolicyNo = policyNo;
		}

		/**
		 * PayStatus, Audit and Status are plain ints with no constants defined here, so their
		 * meanings come from outside this class; a value the data leaves out reads as 0.
		 */
		public int getPayStatus() {
			return PayStatus;
		}

		public void setPayStatus(int payStatus) {
			PayStatus = payStatus;
		}

		public int getInsuranceId() {
			return InsuranceId;
		}

		public void setInsuranceId(int insuranceId) {
			InsuranceId = insuranceId;
		}

		public String getInsuranceNo() {
			return InsuranceNo;
		}

		public void setInsuranceNo(String insuranceNo) {
			InsuranceNo = insuranceNo;
		}

		public String getGuarantor() {
			return Guarantor;
		}

		public void setGuarantor(String guarantor) {
			Guarantor = guarantor;
		}

		public String getCardNumber() {
			return CardNumber;
		}

		public void setCardNumber(String cardNumber) {
			CardNumber = cardNumber;
		}

		public String getMobile() {
			return Mobile;
		}

		public void setMobile(String mobile) {
			Mobile = mobile;
		}

		public String getGoodsName() {
			return GoodsName;
		}

		public void setGoodsName(String goodsName) {
			GoodsName = goodsName;
		}

		public int getGoodsPType() {
			return GoodsPType;
		}

		public void setGoodsPType(int goodsPType) {
			GoodsPType = goodsPType;
		}

		public int getGoodsCType() {
			return GoodsCType;
		}

		public void setGoodsCType(int goodsCType) {
			GoodsCType = goodsCType;
		}

		public int getQuantity() {
			return Quantity;
		}

		public void setQuantity(int quantity) {
			Quantity = quantity;
		}

		/**
		 * The accessor names keep the underscore of Transport_Mode, unlike the other accessors.
		 */
		public String getTransport_Mode() {
			return Transport_Mode;
		}

		public void setTransport_Mode(String transport_Mode) {
			Transport_Mode = transport_Mode;
		}

		public String getOrigin() {
			return Origin;
		}

		public void setOrigin(String origin) {
			Origin = origin;
		}

		public String getDestination() {
			return Destination;
		}

		public void setDestination(String destination) {
			Destination = destination;
		}

		/**
		 * Worth, Rate and Premium are doubles, so binary rounding applies: 0.1 + 0.2 gives
		 * 0.30000000000000004, so round before comparing or displaying amounts. Nothing here
		 * computes Premium from Worth and Rate; each is stored as given.
		 */
		public double getWorth() {
			return Worth;
		}

		public void setWorth(double worth) {
			Worth = worth;
		}

		public double getRate() {
			return Rate;
		}

		public void setRate(double rate) {
			Rate = rate;
		}

		public double getPremium() {
			return Premium;
		}

		public void setPremium(double premium) {
			Premium = premium;
		}

		public int getAudit() {
			return Audit;
		}

		public void setAudit(int audit) {
			Audit = audit;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}

		public String getExpired() {
			return Expired;
		}

		public void setExpired(String expired) {
			Expired = expired;
		}

		public int getStatus() {
			return Status;
		}

		public void setStatus(int status) {
			Status = status;
		}

		public int getCustomerId() {
			return CustomerId;
		}

		public void setCustomerId(int customerId) {
			CustomerId = customerId;
		}

		/**
		 * Deleted is false unless set, so a record without the flag reads as not deleted.
		 */
		public boolean isDeleted() {
			return Deleted;
		}

		public void setDeleted(boolean deleted) {
			Deleted = deleted;
		}

		public String getCarNo() {
			return CarNo;
		}

		public void setCarNo(String carNo) {
			CarNo = carNo;
		}

	}
}
