/*
 * Wraps a list of insurance templates, which the JsonResponseParser named in the annotation
 * parses. InsuranceTemplate holds the cargo, route, contact and vehicle fields of an insurance
 * application. It has none of the policy number, payment, money, status or expiry fields that
 * InsuranceBean.Insurance carries. InsuranceTemplateDetailsBean reuses this inner class for a
 * single template, so changing its fields changes both responses.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 保险模版bean
 */
@HttpResponse(parser = JsonResponseParser.class)
public class InsuranceTemplateBean extends BaseModel {
	/**
	 * Null until set; a null list and an empty list must both be handled.
	 */
	private List<InsuranceTemplate> Source;

	public List<InsuranceTemplate> getSource() {
		return Source;
	}

	public void setSource(List<InsuranceTemplate> source) {
		Source = source;
	}

	/**
	 * A non-static inner class, so every instance needs an enclosing InsuranceTemplateBean,
	 * including the one InsuranceTemplateDetailsBean holds.
	 */
	public class InsuranceTemplate {
		/** 保险Id */
		private int InsuranceId;
		/**
		 * The only field here without a descriptive comment; its accessors pass the string through
		 * unchanged.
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
		/** 车牌号 */
		private String CarNo;
		/** 出发地 */
		private String Origin;
		/** 目的地 */
		private String Destination;
		/** 审核状态 */
		private int Audit;
		/** 申请时间 */
		private String CreateTime;
		/** 委托人 */
		private String Guarantor;
		/** 委托投保客户Id */
		private int CustomerId;
		/** 是否删除 */
		private boolean Deleted;

		public int getInsuranceId() {
			return InsuranceId;
		}

		public void setInsuranceId(int insuranceId) {
			InsuranceId = insuranceId;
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

		public String getTransport_Mode() {
			return Transport_Mode;
		}

		public void setTransport_Mode(String transport_Mode) {
			Transport_Mode = transport_Mode;
		}

		public String getCarNo() {
			return CarNo;
		}

		public void setCarNo(String carNo) {
			CarNo = carNo;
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
		 * Audit is an int with no constants defined here, so its meanings come from elsewhere, and
		 * absent data reads as 0.
		 */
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

		public int getCustomerId() {
			return CustomerId;
		}

		public void setCustomerId(int customerId) {
			CustomerId = customerId;
		}

		/**
		 * Deleted is false unless set, so a template without the flag reads as not deleted.
		 */
		public boolean isDeleted() {
			return Deleted;
		}

		public void setDeleted(boolean deleted) {
			Deleted = deleted;
		}

	}
}
