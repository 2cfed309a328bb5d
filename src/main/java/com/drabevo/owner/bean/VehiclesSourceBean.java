/*
 * Response listing published car sources, with JsonResponseParser named as its parser and a List
 * of Source entries. Each Source describes one vehicle offer: ids for the source, car, driver and
 * owner, the plate and photo, start and end places, date strings, status codes with their display
 * text, and a CommonList of name and value pairs for further car attributes. Dates stay unparsed
 * strings, and status is held both as an int code and as text.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class VehiclesSourceBean extends BaseModel {
	/**
	 * Stays null until setSource is called, so callers should check for null before iterating.
	 */
	private List<Source> Source;

	public List<Source> getSource() {
		return Source;
	}
	public void setSource(List<Source> source) {
		Source = source;
	}
	
	/**
	 * This is a non-static inner class with the same name as the field, so building one with new
	 * needs an enclosing VehiclesSourceBean.
	 */
	public class Source {
		
		/**
		 * Each entry pairs a Key with an AttributeValue, and entries keep the order they have in
		 * the list.
		 */
		private List<CommonList> CommonList;           //司机车源其他信息
		private String CarPhoto;                       //车图片
		private int CarSourceId;                       //id
		private int CarId;                             //车id
		private String CarNumber;                      //车牌号
		private int DriverId;                          //司机id
		private String RealName;                       //司机用户名
		/**
		 * Kept as text, with no date parsing or format check in this class.
		 */
		private String PublishDate;                    //截止日期
		/**
		 * Holds the day count as received and reads 0 when absent.
		 */
		private int TimeInterval;                      //按天分天数
		private String StartAddress;                   //开始地点（区／县）
		private String StartName;                      //开始地点名字
		private String EndAddress;                     //结束地点（区／县）
		private String EndName;                        //结束地点名字
		private String Remark;                         //备注
		/**
		 * SourceStatus and SourceValue are display strings, while Status holds the numeric state.
		 * All three are set independently, and nothing here keeps them consistent.
		 */
		private String SourceStatus;                   //状态，的对应的值
		private String SourceValue;                    //车源类型，对应的值
		private int Status;                            //车源状态
		private String CarStatusValue;                 //车状态，对于的值
		private String CreatedOn;
		/**
		 * Held separately from DriverId, and both read 0 when absent.
		 */
		private int CustomerId;//车主id
		
		public int getCustomerId() {
			return CustomerId;
		}
		public void setCustomerId(int customerId) {
			CustomerId = customerId;
		}
		public void setCommonList(List<CommonList> commonList) {
			CommonList = commonList;
		}
		public List<CommonList> getCommonList() {
			return CommonList;
		}
		public String getCarPhoto() {
			return CarPhoto;
		}
		public void setCarPhoto(String carPhoto) {
			CarPhoto = carPhoto;
		}
		public int getCarSourceId() {
			return CarSourceId;
		}
		public void setCarSourceId(int carSourceId) {
			CarSourceId = carSourceId;
		}
		public int getCarId() {
			return CarId;
		}
		public void setCarId(int carId) {
			CarId = carId;
		}
		public String getCarNumber() {
			return CarNumber;
		}
		public void setCarNumber(String carNumber) {
			CarNumber = carNumber;
		}
		public int getDriverId() {
			return DriverId;
		}
		public void setDriverId(int driverId) {
			DriverId = driverId;
		}
		public String getRealName() {
			return RealName;
		}
		public void setRealName(String realName) {
			RealName = realName;
		}
		public String getPublishDate() {
			return PublishDate;
		}
		public void setPublishDate(String publishDate) {
			PublishDate = publishDate;
		}
		public int getTimeInterval() {
			return TimeInterval;
		}
		public void setTimeInterval(int timeInterval) {
			TimeInterval = timeInterval;
		}
		public String getStartAddress() {
			return StartAddress;
		}
		public void setStartAddress(String startAddress) {
			StartAddress = startAddress;
		}
		public String getStartName() {
			return StartName;
		}
		public void setStartName(String startName) {
			StartName = startName;
		}
		public String getEndAddress() {
			return EndAddress;
		}
		public void setEndAddress(String endAddress) {
			EndAddress = endAddress;
		}
		public String getEndName() {
			return EndName;
		}
		public void setEndName(String endName) {
			EndName = endName;
		}
		public String getRemark() {
			return Remark;
		}
		public void setRemark(String remark) {
			Remark = remark;
		}
		public String getSourceStatus() {
			return SourceStatus;
		}
		public void setSourceStatus(String sourceStatus) {
			SourceStatus = sourceStatus;
		}
		public String getSourceValue() {
			return SourceValue;
		}
		public void setSourceValue(String sourceValue) {
			SourceValue = sourceValue;
		}
		public int getStatus() {
			return Status;
		}
		public void setStatus(int status) {
			Status = status;
		}
		public String getCarStatusValue() {
			return CarStatusValue;
		}
		public void setCarStatusValue(String carStatusValue) {
			CarStatusValue = carStatusValue;
		}
		public String getCreatedOn() {
			return CreatedOn;
		}
		public void setCreatedOn(String createdOn) {
			CreatedOn = createdOn;
		}
		/**
		 * Holds a plain name and value pair. WaitingCarBean's CarAttribute has the same two fields
		 * but is a separate type, so moving data between them means copying field by field.
		 */
		public class CommonList {
			private String AttributeValue; //车的属性的值
			private String Key; //车的属性的名字
			
			public String getKey() {
				return Key;
			}
			public void setKey(String key) {
				Key = key;
			}
			public String getAttributeValue() {
				return AttributeValue;
			}
			public void setAttributeValue(String attributeValue) {
				AttributeValue = attributeValue;
			}
		}
	}
	
	
}
