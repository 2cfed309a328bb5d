/*
 * Response wrapper for the account balance; the field Source and its inner type Source share a
 * name, which Java allows because types and variables live in separate namespaces.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser=JsonResponseParser.class)
public class BalanceBean extends BaseModel{

	private Source Source;

	public Source getSource() {
		return Source;
	}

	public void setSource(Source source) {
		Source = source;
	}

	public class Source {
		private double Balance;//帐号余额

		public double getBalance() {
			return Balance;
		}

		public void setBalance(double balance) {
			Balance = balance;
		}

	}

}
