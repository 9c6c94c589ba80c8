/*
 * Holds one ACMTACDT row as text, with a getter and setter per column named after it.
 * HiATCUtils.MapToObj relies on those names to fill the bean from a query row, and it skips any
 * column without a setter.
 */
package com.brinofen.acmentity;

/**
 * A row of ACMTACDT, the day totals of an account type and capital type.
 */
public class HiAcdtInfo {
	private String AC_DT;
	private String AC_TYP;
	private String CAP_TYP;
	private String ITM_NO;
	private String CCY;
	private String AC_ORG;
	/**
	 * In the tests, three vouchers crediting 50, 0 and 30 and debiting 0, 0 and 9 sum to
	 * TOT_CR_AMT 80, TOT_CR_NUM 2, TOT_DR_AMT 9 and TOT_DR_NUM 1. A zero amount is left out of its
	 * count.
	 */
	private String TOT_CR_AMT;
	private String TOT_CR_NUM;
	private String TOT_DR_AMT;
	private String TOT_DR_NUM;

	public String getAC_DT() {
		return AC_DT;
	}

	public void setAC_DT(String AC_DT) {
		this.AC_DT = AC_DT;
	}

	public String getAC_TYP() {
		return AC_TYP;
	}

	public void setAC_TYP(String AC_TYP) {
		this.AC_TYP = AC_TYP;
	}

	public String getCAP_TYP() {
		return CAP_TYP;
	}

	public void setCAP_TYP(String CAP_TYP) {
		this.CAP_TYP = CAP_TYP;
	}

	public String getITM_NO() {
		return ITM_NO;
	}

	public void setITM_NO(String ITM_NO) {
		this.ITM_NO = ITM_NO;
	}

	public String getCCY() {
		return CCY;
	}

	public void setCCY(String CCY) {
		this.CCY = CCY;
	}

	public String getAC_ORG() {
		return AC_ORG;
	}

	public void setAC_ORG(String AC_ORG) {
		this.AC_ORG = AC_ORG;
	}

	public String getTOT_CR_AMT() {
		return TOT_CR_AMT;
	}

	public void setTOT_CR_AMT(String TOT_CR_AMT) {
		this.TOT_CR_AMT = TOT_CR_AMT;
	}

	public String getTOT_CR_NUM() {
		return TOT_CR_NUM;
	}

	public void setTOT_CR_NUM(String TOT_CR_NUM) {
		this.TOT_CR_NUM = TOT_CR_NUM;
	}

	public String getTOT_DR_AMT() {
		return TOT_DR_AMT;
	}

	public void setTOT_DR_AMT(String TOT_DR_AMT) {
		this.TOT_DR_AMT = TOT_DR_AMT;
	}

	public String getTOT_DR_NUM() {
		return TOT_DR_NUM;
	}

	public void setTOT_DR_NUM(String TOT_DR_NUM) {
		this.TOT_DR_NUM = TOT_DR_NUM;
	}
}
