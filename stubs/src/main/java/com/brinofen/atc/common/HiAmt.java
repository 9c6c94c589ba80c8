// Stand-in for the batch host platform, which no registry serves: only what acmbat calls.
package com.brinofen.atc.common;

import java.math.BigDecimal;

/**
 * A decimal amount. Null or blank text is zero; toString gives plain digits for DECIMAL columns.
 */
public class HiAmt {
	private final BigDecimal value;

	public HiAmt(String text) {
		this(text == null || text.trim().length() == 0 ? BigDecimal.ZERO : new BigDecimal(text.trim()));
	}

	public HiAmt(int value) {
		this(BigDecimal.valueOf(value));
	}

	private HiAmt(BigDecimal value) {
		this.value = value;
	}

	public HiAmt add(HiAmt... amts) {
		BigDecimal sum = value;
		for (HiAmt amt : amts) {
			sum = sum.add(amt.value);
		}
		return new HiAmt(sum);
	}

	public HiAmt sub(HiAmt amt) {
		return new HiAmt(value.subtract(amt.value));
	}

	public HiAmt max(HiAmt amt) {
		return compareTo(amt) >= 0 ? this : amt;
	}

	public int compareTo(HiAmt amt) {
		return value.compareTo(amt.value);
	}

	public String toString() {
		return value.toPlainString();
	}
}
