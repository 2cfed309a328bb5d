/*
 * Response listing waiting cars, with JsonResponseParser named as its parser and a List of
 * WaitingCar entries. Each entry ties a car source to a car owner id and a goods customer id. It
 * adds the plate, photo, mobile, real name, hot city, publish time and creation time as strings,
 * plus a CarAttribute list of name and value pairs. Unset ints read 0, and unset strings and lists
 * read null.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class WaitingCarBean extends BaseModel {
	/**
	 * Stays null until setSource is called, so callers should check for null before iterating.
	 */
	List<WaitingCar> Source;

	public void setSource(List<WaitingCar> Source) {
		this.Source = Source;
	}

	public List<WaitingCar> getSource() {
		return this.Source;
	}

	/**
	 * This is a non-static inner class, so building one with new needs an enclosing
	 * WaitingCarBean.
	 */
	public class WaitingCar {
		int CarriersOrderId; //货运公司id
		int CarSourceId;//车源id
		List<CarAttribute> CarAttribute; //属性
		/**
		 * CarCustomerId and GoodsCustomerId are separate ids, and nothing here checks whether they
		 * differ.
		 */
		int CarCustomerId; //车主id
		String CarNumber; //车牌
		String CarPhoto; //车图片
		int GoodsCustomerId; //货运id
		String HotCity;
		String Mobile; //电话
		/**
		 * PublishDate and CreatedOn are both unparsed strings, so comparing or sorting them
		 * depends on their text format.
		 */
		String PublishDate; //发布时间
		String RealName; //真实姓名
		String CreatedOn;
		
		public void setCreatedOn(String CreatedOn) {
			this.CreatedOn=CreatedOn;
		}
		
		public String getCreatedOn() {
			return this.CreatedOn;
		}
		
		public void setCarSourceId(int CarSourceId) {
			this.CarSourceId = CarSourceId;
		}

		public int getCarSourceId() {
			return this.CarSourceId;
		}
		
		public void setCarriersOrderId(int CarriersOrderId) {
			this.CarriersOrderId = CarriersOrderId;
		}

		public int getCarriersOrderId() {
			return this.CarriersOrderId;
		}
		
		public void setHotCity(String HotCity) {
			this.HotCity = HotCity;
		}

		public String getHotCity() {
			return this.HotCity;
		}
		
		public void setPublishDate(String PublishDate) {
			this.PublishDate = PublishDate;
		}

		public String getPublishDate() {
			return this.PublishDate;
		}
		
		public void setCarAttribute(List<CarAttribute> CarAttribute) {
			this.CarAttribute = CarAttribute;
		}

		public List<CarAttribute> getCarAttribute() {
			return this.CarAttribute;
		}
		
		public void setCarCustomerId(int CarCustomerId) {
			this.CarCustomerId = CarCustomerId;
		}

		public int getCarCustomerId() {
			return this.CarCustomerId;
		}
		
		public void setCarNumber(String CarNumber) {
			this.CarNumber = CarNumber;
		}

		public String getCarNumber() {
			return this.CarNumber;
		}
		
		public void setCarPhoto(String CarPhoto) {
			this.CarPhoto = CarPhoto;
		}

		public String getCarPhoto() {
			return this.CarPhoto;
		}
		
		public void setGoodsCustomerId(int GoodsCustomerId) {
			this.GoodsCustomerId = GoodsCustomerId;
		}

		public int getGoodsCustomerId() {
			return this.GoodsCustomerId;
		}
		
		public void setMobile(String Mobile) {
			this.Mobile = Mobile;
		}

		public String getMobile() {
			return this.Mobile;
		}
		
		public void setRealName(String RealName) {
			this.RealName = RealName;
		}

		public String getRealName() {
			return this.RealName;
		}
		
		/**
		 * Has the same two fields as VehiclesSourceBean's CommonList but is a distinct non-static
		 * inner type, so building one with new needs an enclosing WaitingCar.
		 */
		public class CarAttribute{
			String AttributeValue;
			String Key;
			public void setKey(String Key) {
				this.Key = Key;
			}

			public String getKey() {
				return this.Key;
			}
			
			public void setAttributeValue(String AttributeValue) {
				this.AttributeValue = AttributeValue;
			}

			public String getAttributeValue() {
				return this.AttributeValue;
			}
		}
	}
}
