/*
 * Holds one ACMTINDF row as text: an inner account's day amounts and direction, with the message
 * code of the rule it broke. In the tests, a D account at 100 credited 150 gets TD_CR_AMT 150,
 * TD_DR_AMT 0 and MSG_CD ACM20012, and its balance is still posted, to -50.
 */
package com.brinofen.acmentity;

/**
 * A row of ACMTINDF, an inner account posting that failed a balance rule.
 */
public class HiIndfInfo {
	private String AC_DT;
	private String AC_NO;
	private String CAP_TYP;
	private String IAC_BAL_DRT;
	private String TD_CR_AMT;
	private String TD_DR_AMT;
	private String MSG_CD;

	public String getAC_DT() {
		return AC_DT;
	}

	public void setAC_DT(String AC_DT) {
		this.AC_DT = AC_DT;
	}

	public String getAC_NO() {
		return AC_NO;
	}

	public void setAC_NO(String AC_NO) {
		this.AC_NO = AC_NO;
	}

	public String getCAP_TYP() {
		return CAP_TYP;
	}

	public void setCAP_TYP(String CAP_TYP) {
		this.CAP_TYP = CAP_TYP;
	}

	public String getIAC_BAL_DRT() {
		return IAC_BAL_DRT;
	}

	public void setIAC_BAL_DRT(String IAC_BAL_DRT) {
		this.IAC_BAL_DRT = IAC_BAL_DRT;
	}

	public String getTD_CR_AMT() {
		return TD_CR_AMT;
	}

	public void setTD_CR_AMT(String TD_CR_AMT) {
		this.TD_CR_AMT = TD_CR_AMT;
	}

	public String getTD_DR_AMT() {
		return TD_DR_AMT;
	}

	public void setTD_DR_AMT(String TD_DR_AMT) {
		this.TD_DR_AMT = TD_DR_AMT;
	}

	public String getMSG_CD() {
		return MSG_CD;
	}

	public void setMSG_CD(String MSG_CD) {
		this.MSG_CD = MSG_CD;
	}
}
