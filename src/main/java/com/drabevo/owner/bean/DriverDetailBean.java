/*
 * Gson fills this data holder from the reply through JsonResponseParser. It has getters only, so
 * its values are only read after parsing.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 车主信息 (/driver/Detail): Source holds the car owner's photo, names, phone and address.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class DriverDetailBean extends BaseModel {

	private Source Source;

	public Source getSource() {
		return Source;
	}

	/**
	 * Each field must match the spelling of its JSON key. A key absent from the reply leaves its
	 * getter returning null.
	 */
	public class Source {
		private String Mobile;
		private String Photo;
		private String UserName;
		private String ContractUser;
		private String Address;

		public String getMobile() {
			return Mobile;
		}

		public String getPhoto() {
			return Photo;
		}

		public String getUserName() {
			return UserName;
		}

		public String getContractUser() {
			return ContractUser;
		}

		public String getAddress() {
			return Address;
		}
	}
}
