/*
 * Turns decimal strings into money text: a rate applied to a base amount and rounded half-up to
 * two places, then either subtracted from or added to the base, and formatted with grouping and
 * two decimals.
 */
package com.drabevo.owner.tool;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CalculateUtils {
	/**
	 * For example, worth "1000" and invoice "0.003" give 3.000, which rounds to 3.00 and returns
	 * "3.00". Non-numeric input makes the BigDecimal constructor throw NumberFormatException.
	 */
	public String calculateInsurance(String worth, String invoice) {
		BigDecimal bigWorth = new BigDecimal(worth);
		BigDecimal bigInvoice = new BigDecimal(invoice);
		BigDecimal Insurance = bigWorth.multiply(bigInvoice).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		return formatDecimal(Insurance);
	}

	public String calculateAfterInsurance(String worth, String invoice) {
		BigDecimal bigWorth = new BigDecimal(worth);
		BigDecimal bigInvoice = new BigDecimal(invoice);
		BigDecimal Insurance = bigWorth.multiply(bigInvoice).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		// The rounded amount is subtracted, so worth 1000 at 0.003 gives "997.00".
		BigDecimal Total = bigWorth.subtract(Insurance);
		return formatDecimal(Total);
	}

	public String calculateTax(String freight, String invoice) {
		BigDecimal bigFreight = new BigDecimal(freight);
		BigDecimal bigInvoice = new BigDecimal(invoice);
		BigDecimal Tax = bigFreight.multiply(bigInvoice).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		return formatDecimal(Tax);
	}

	public String calculateAfterTax(String freight, String invoice) {
		BigDecimal bigFreight = new BigDecimal(freight);
		BigDecimal bigInvoice = new BigDecimal(invoice);
		BigDecimal Tax = bigFreight.multiply(bigInvoice).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		// Adds rather than subtracts, so freight 200 at 0.06 gives 12.00 and returns "212.00".
		BigDecimal Total = bigFreight.add(Tax);
		return formatDecimal(Total);
	}

	public String formatDecimal(BigDecimal bDecimal) {
		// The pattern yields "1,234.50" for 1234.5, and ".50" for 0.5 because no integer digit is
		// required.
		DecimalFormat df = new DecimalFormat("#,###.00");
		return df.format(bDecimal);
	}
}
