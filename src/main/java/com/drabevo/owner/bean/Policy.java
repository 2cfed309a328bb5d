/*
 * Holds insurance application data that can be filled from an InsuranceTemplateBean template and
 * checked for completeness. setInfo copies eleven template fields in, and allFilled tests those
 * same eleven. Rate is outside both, so it changes only through setRate.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.tool.StringUtil;

public class Policy {
	String CardNumber;// 订单编号
	String CarNo;// 货运车牌号
	String Destination;// 目的地
	int GoodsCType;// 货物类型(集装箱类型)
	String GoodsName;// 货物名称类型
	int GoodsPType;// 大陆、香港运输类型
	double Rate;// 投保金额
	String Guarantor;// 被投保人
	String Mobile;// 手机号
	String Origin;// 起运地
	int Quantity;// 数量
	String TransportMode;// 保险运输类型

	/**
	 * Returns false when StringUtil.isEmpty reports any of the eight string fields empty, or when
	 * GoodsCType, GoodsPType or Quantity is 0. For example, Quantity 0 with everything else set
	 * gives false. Only zero is rejected, so a negative quantity passes, and Rate is never
	 * checked.
	 */
	public boolean allFilled() {
		return !(StringUtil.isEmpty(Guarantor) || StringUtil.isEmpty(Mobile)
				|| StringUtil.isEmpty(CardNumber) || StringUtil.isEmpty(GoodsName)
				|| StringUtil.isEmpty(TransportMode) || StringUtil.isEmpty(CarNo)
				|| StringUtil.isEmpty(Origin) || StringUtil.isEmpty(Destination)
				|| GoodsCType == 0 || GoodsPType == 0 || Quantity == 0);
	}
	/**
	 * 投保单使用模板数据填充
	 */
	public void setInfo(InsuranceTemplateBean.InsuranceTemplate info){
		// Each setter here overwrites the current value, even with null or 0 from the template,
		// while Rate keeps its earlier value.
		setCardNumber(info.getCardNumber());
		setCarNo(info.getCarNo());
		setDestination(info.getDestination());
		setGoodsCType(info.getGoodsCType());
		setGoodsName(info.getGoodsName());
		setGoodsPType(info.getGoodsPType());
		setGuarantor(info.getGuarantor());
		setMobile(info.getMobile());
		setOrigin(info.getOrigin());
		setQuantity(info.getQuantity());
		// The template exposes this value through getTransport_Mode, so the getter name differs
		// from this field's name.
		setTransportMode(info.getTransport_Mode());
	}
	public void setCardNumber(String CardNumber) {
		this.CardNumber = CardNumber;
	}

	public String getCardNumber() {
		return this.CardNumber;
	}

	public void setCarNo(String CarNo) {
		this.CarNo = CarNo;
	}

	public String getCarNo() {
		return this.CarNo;
	}

	public void setDestination(String Destination) {
		this.Destination = Destination;
	}

	public String getDestination() {
		return this.Destination;
	}

	public void setGoodsCType(int GoodsCType) {
		this.GoodsCType = GoodsCType;
	}

	public int getGoodsCType() {
		return this.GoodsCType;
	}

	public void setGoodsName(String GoodsName) {
		this.GoodsName = GoodsName;
	}

	public String getGoodsName() {
		return this.GoodsName;
	}

	public void setGoodsPType(int GoodsPType) {
		this.GoodsPType = GoodsPType;
	}

	public int getGoodsPType() {
		return this.GoodsPType;
	}

	public void setGuarantor(String Guarantor) {
		this.Guarantor = Guarantor;
	}

	public String getGuarantor() {
		return this.Guarantor;
	}

	public void setMobile(String Mobile) {
		this.Mobile = Mobile;
	}

	public String getMobile() {
		return this.Mobile;
	}

	public void setOrigin(String Origin) {
		this.Origin = Origin;
	}

	public String getOrigin() {
		return this.Origin;
	}

	public void setQuantity(int Quantity) {
		this.Quantity = Quantity;
	}

	public int getQuantity() {
		return this.Quantity;
	}

	public void setTransportMode(String TransportMode) {
		this.TransportMode = TransportMode;
	}

	public String getTransportMode() {
		return this.TransportMode;
	}

	public void setRate(double Rate) {
		this.Rate = Rate;
	}

	public double getRate() {
		return this.Rate;
	}
}
