/*
 * Holds one record that xUtils builds from an HTTP response, using the JsonResponseParser named in
 * the @HttpResponse annotation. The bean's only own state is the nested Source object, read and
 * replaced through getSource and setSource. Source is a flat holder of strings and ints with plain
 * accessors and no checks, so any value passes through unchanged, including null strings and zero
 * ids.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CarSourceMessageBean extends BaseModel {

	/**
	 * The field and its type share the name Source. In expressions such as return Source, the
	 * simple name means the field, because Java reads a simple name as a variable rather than a
	 * type when both could fit.
	 */
	private Source Source;

	public Source getSource() {
		return Source;
	}

	public void setSource(Source source) {
		Source = source;
	}

	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing
	 * CarSourceMessageBean. Code outside this class must create one with bean.new Source().
	 */
	public class Source {
		private String CarType;
		private String CarLength;
		private String CarHeadImage;
		private int CarSourceId;
		private int	CarId;//车辆Id
		private String CarNumber;
		private int	 DriverId;//司机id
		private String RealName;	
		/**
		 * PublishDate here and CreatedOn below stay raw strings that nothing parses, so comparing
		 * two of them compares text, not times.
		 */
		private String PublishDate;		
		private int TimeInterval;//距离
		private String  StartAddress;//出发	
		private String  EndAddress;//目的	
		private String  Remark;//备注	
		/**
		 * Until set, SourceStatus and Status stay at Java's default 0, so an unset value looks the
		 * same as an explicit 0. For Status, 0 is the first entry in its own mapping.
		 */
		private int SourceStatus;//车源状态
		private int  Status;//无效=0,有效=1,锁定=2		
		private String  CreatedOn;//发布时间	
		/**
		 * These three fields are not private, so any class in this package can read and write them
		 * directly and bypass the accessors below.
		 */
		String CustomerId;
		String Mobile;
		String UserPhoto;
		/**
		 * Kept as text separately from the int SourceStatus; no setter updates one from the other,
		 * so they can disagree.
		 */
		private String CarStatusValue;
		
		private String SourceValue;
		private int RoleId;

		public String getMobile() {
			return Mobile;
		}

		public void setMobile(String mobile) {
			Mobile = mobile;
		}

		public String getUserPhoto() {
			return UserPhoto;
		}

		public void setUserPhoto(String userPhoto) {
			UserPhoto = userPhoto;
		}

		public void setCustomerId(String customerId) {
			CustomerId = customerId;
		}

		public String getCustomerId() {
			return CustomerId;
		}

		public int getRoleId() {
			return RoleId;
		}

		public void setRoleId(int roleId) {
			RoleId = roleId;
		}

		public String getCarType() {
			return CarType;
		}

		public void setCarType(String carType) {
			CarType = carType;
		}

		public String getCarLength() {
			return CarLength;
		}

		public void setCarLength(String carLength) {
			CarLength = carLength;
		}

		public String getCarHeadImage() {
			return CarHeadImage;
		}

		public void setCarHeadImage(String carHeadImage) {
			CarHeadImage = carHeadImage;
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

		public String getEndAddress() {
			return EndAddress;
		}

		public void setEndAddress(String endAddress) {
			EndAddress = endAddress;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}

		public int getSourceStatus() {
			return SourceStatus;
		}

		public void setSourceStatus(int sourceStatus) {
			SourceStatus = sourceStatus;
		}

		public int getStatus() {
			return Status;
		}

		public void setStatus(int status) {
			Status = status;
		}

		public String getCreatedOn() {
			return CreatedOn;
		}

		public void setCreatedOn(String createdOn) {
			CreatedOn = createdOn;
		}

		public String getCarStatusValue() {
			return CarStatusValue;
		}

		public void setCarStatusValue(String carStatusValue) {
			CarStatusValue = carStatusValue;
		}

		public String getSourceValue() {
			return SourceValue;
		}

		public void setSourceValue(String sourceValue) {
			SourceValue = sourceValue;
		}
		
		
		
	}
}
