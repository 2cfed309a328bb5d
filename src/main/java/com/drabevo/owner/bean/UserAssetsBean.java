/*
 * Response holding a user's balances, with JsonResponseParser named as its parser and one nested
 * Source of five doubles. Nothing here computes or enforces any link between the values:
 * TotalBalance is stored as received and is not summed from the other balances.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UserAssetsBean extends BaseModel {
	/**
	 * The field and its type are both named Source, so inside this class the name means the field
	 * in an expression and the inner class in a type position.
	 */
	private Source Source;

	public Source getSource() {
		return Source;
	}

	public void setSource(Source source) {
		Source = source;
	}
	
	public class Source {
		/**
		 * Amounts are doubles, so decimals such as 0.1 are not held exactly, and any rounding for
		 * display happens outside this class.
		 */
		private double AccountBalance;
		private double ConsumerBalance;
		private double CreditBalance;
		private double CreditTotal;
		private double TotalBalance;
		
		public double getTotalBalance() {
			return TotalBalance;
		}

		public void setTotalBalance(double totalBalance) {
			TotalBalance = totalBalance;
		}

		public double getAccountBalance() {
			return AccountBalance;
		}

		public void setAccountBalance(double accountBalance) {
			AccountBalance = accountBalance;
		}

		public double getCreditBalance() {
			return CreditBalance;
		}

		public void setCreditBalance(double creditBalance) {
			CreditBalance = creditBalance;
		}

		public double getConsumerBalance() {
			return ConsumerBalance;
		}

		public void setConsumerBalance(double consumerBalance) {
			ConsumerBalance = consumerBalance;
		}

		public double getCreditTotal() {
			return CreditTotal;
		}

		public void setCreditTotal(double creditTotal) {
			CreditTotal = creditTotal;
		}
		
	}
	
}
