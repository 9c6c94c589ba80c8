/*
 * Holds one ACMTGLTP row as text. For a date, item, currency and organisation, it puts the
 * balances of ACMTACBL, ACMTSBBL and ACMTINBL mapped to the item (LDG) beside the item's ledger
 * balance (GL), with the result in CHK_RSL.
 */
package com.brinofen.acmentity;

/**
 * A row of ACMTGLTP, the ledger check of an item: account balances (LDG) against general ledger balances (GL).
 */
public class HiGltpInfo {
	private String AC_DT;
	private String ITM_NO;
	private String CCY;
	private String ORG_CD;
	private String BAL_DRT;
	/**
	 * Only the side named by BAL_DRT is filled. A credit item with 100, 50 and 25 mapped to it
	 * gets LDG_CR_BAL 175 and LDG_DR_BAL null. A balance updated after the date counts its
	 * LAST_AC_BAL instead.
	 */
	private String LDG_CR_BAL;
	private String LDG_DR_BAL;
	private String GL_CR_BAL;
	private String GL_DR_BAL;
	/**
	 * 0 when LDG and GL agree, 1 when they differ, e.g. 100 against 90.
	 */
	private String CHK_RSL;

	public String getAC_DT() {
		return AC_DT;
	}

	public void setAC_DT(String AC_DT) {
		this.AC_DT = AC_DT;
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

	public String getORG_CD() {
		return ORG_CD;
	}

	public void setORG_CD(String ORG_CD) {
		this.ORG_CD = ORG_CD;
	}

	public String getBAL_DRT() {
		return BAL_DRT;
	}

	public void setBAL_DRT(String BAL_DRT) {
		this.BAL_DRT = BAL_DRT;
	}

	public String getLDG_CR_BAL() {
		return LDG_CR_BAL;
	}

	public void setLDG_CR_BAL(String LDG_CR_BAL) {
		this.LDG_CR_BAL = LDG_CR_BAL;
	}

	public String getLDG_DR_BAL() {
		return LDG_DR_BAL;
	}

	public void setLDG_DR_BAL(String LDG_DR_BAL) {
		this.LDG_DR_BAL = LDG_DR_BAL;
	}

	public String getGL_CR_BAL() {
		return GL_CR_BAL;
	}

	public void setGL_CR_BAL(String GL_CR_BAL) {
		this.GL_CR_BAL = GL_CR_BAL;
	}

	public String getGL_DR_BAL() {
		return GL_DR_BAL;
	}

	public void setGL_DR_BAL(String GL_DR_BAL) {
		this.GL_DR_BAL = GL_DR_BAL;
	}

	public String getCHK_RSL() {
		return CHK_RSL;
	}

	public void setCHK_RSL(String CHK_RSL) {
		this.CHK_RSL = CHK_RSL;
	}
}
