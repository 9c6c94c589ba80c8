/*
 * Holds two ACMTINIF columns as text, filled by MapToObj; CreateInnerAccountBalance copies only
 * IAC_BAL_DRT into a new balance row.
 */
package com.brinofen.acmentity;

/**
 * A row of ACMTINIF, an inner account's definition.
 */
public class HiInifInfo {
	private String IAC_BAL_DRT;
	private String BAL_RED_DRT;

	public String getIAC_BAL_DRT() {
		return IAC_BAL_DRT;
	}

	public void setIAC_BAL_DRT(String IAC_BAL_DRT) {
		this.IAC_BAL_DRT = IAC_BAL_DRT;
	}

	public String getBAL_RED_DRT() {
		return BAL_RED_DRT;
	}

	public void setBAL_RED_DRT(String BAL_RED_DRT) {
		this.BAL_RED_DRT = BAL_RED_DRT;
	}
}
