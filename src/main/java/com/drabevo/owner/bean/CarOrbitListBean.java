/*
 * Gson fills this bean through JsonResponseParser by matching each field name to a JSON key, so
 * Source, Track and the point fields must keep their exact capitalised names.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * A driver's contact and the track of an order's truck, newest point first, wrapped under Source.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CarOrbitListBean extends BaseModel {
	private Source Source;

	public Source getSource() {
		return Source;
	}

	public class Source {
		private String DriverName;
		private String Mobile;
		private List<Track> Track;

		public String getDriverName() {
			return DriverName;
		}

		public String getMobile() {
			return Mobile;
		}

		public List<Track> getTrack() {
			return Track;
		}

		public class Track {
			/**
			 * Coordinates and place arrive as text, so a caller that plots them must parse the
			 * strings to numbers itself.
			 */
			private String Latitude;
			private String Longitude;
			private String Place;

			public String getLatitude() {
				return Latitude;
			}

			public String getLongitude() {
				return Longitude;
			}

			public String getPlace() {
				return Place;
			}
		}
	}
}
