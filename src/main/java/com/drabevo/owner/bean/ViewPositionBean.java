/*
 * Response for viewing a driver's position, with JsonResponseParser named as its parser. Its one
 * Source holds the driver name, the mobile number and a nested Position with longitude and
 * latitude as doubles.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ViewPositionBean extends BaseModel {
	private Source Source;

	public Source getSource() {
		return Source;
	}

	public void setSource(Source source) {
		Source = source;
	}
	
	public class Source {
		private String DriverName;
		private String Mobile;
		/**
		 * This is null when never set, so check it before reading coordinates. The doubles inside
		 * default to 0.0, which is a valid coordinate and not a missing marker.
		 */
		private Position Position;
		
		public String getDriverName() {
			return DriverName;
		}

		public void setDriverName(String driverName) {
			DriverName = driverName;
		}

		public String getMobile() {
			return Mobile;
		}

		public void setMobile(String mobile) {
			Mobile = mobile;
		}

		public Position getPosition() {
			return Position;
		}

		public void setPosition(Position position) {
			Position = position;
		}

		/**
		 * This is a non-static inner class, so building one with new needs an enclosing Source.
		 */
		public class Position {
			private double Longitude;
			private double Latitude;
			public double getLongitude() {
				return Longitude;
			}
			public void setLongitude(double longitude) {
				Longitude = longitude;
			}
			public double getLatitude() {
				return Latitude;
			}
			public void setLatitude(double latitude) {
				Latitude = latitude;
			}
		}
	}
}
