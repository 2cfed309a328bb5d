/*
 * Holds one object built from a JSON response that carries a boolean flag and a double amount.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CreaditPayBean extends BaseModel {

	private Source Source;

	public Source getSource() {
		return Source;
	}

	public void setSource(Source source) {
		Source = source;
	}

	public class Source {

		boolean  IsRequired;//是否需要还未运费款
		/**
		 * A double holds decimal amounts only approximately: 0.1 + 0.2 gives 0.30000000000000004,
		 * so showing the value needs rounding.
		 */
		double RepaymentAmount;//	还款金额
		/**
		 * The is prefix joined to the field name IsRequired gives this doubled getter name.
		 */
		public boolean isIsRequired() {
			return IsRequired;
		}
		public void setIsRequired(boolean isRequired) {
			IsRequired = isRequired;
		}
		public double getRepaymentAmount() {
			return RepaymentAmount;
		}
		public void setRepaymentAmount(double repaymentAmount) {
			RepaymentAmount = repaymentAmount;
		}
		
		
	}

}
