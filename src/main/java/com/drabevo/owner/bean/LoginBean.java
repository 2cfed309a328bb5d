package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Reply of the log-ins. Its raw text is kept in the preferences under "login" and read back at
 * start, so Source carries everything later requests need.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LoginBean extends BaseModel {
	private Login Source;

	public Login getSource() {
		return Source;
	}

	/**
	 * Field names match the reply's keys.
	 */
	public class Login {
		private String UserId;
		/**
		 * AccessToken and UserId go with most requests, the id twice, as CustomerId and
		 * AuthenticationCustomerId.
		 */
		private String AccessToken;
		private String Mobile;
		/**
		 * 9 for a person, 10 for a company or fleet.
		 */
		private int RoleId;
		/**
		 * The user's profit rate as a fraction, e.g. 0.05.
		 */
		private double Rate;

		public String getUserId() {
			return UserId;
		}

		public String getAccessToken() {
			return AccessToken;
		}

		public String getMobile() {
			return Mobile;
		}

		public int getRoleId() {
			return RoleId;
		}

		public double getRate() {
			return Rate;
		}
	}
}
