/*
 * Holds one ACMTGLBL row as text. It carries the item's descriptive columns as ACMTITEM has them,
 * then the item's day turnover, month turnover and balances. The setters are named after the
 * columns, which HiATCUtils.MapToObj matches when it fills the bean from a query row. HiGlhiInfo
 * adds AC_DT to this bean for the ACMTGLHI copy.
 */
package com.brinofen.acmentity;

/**
 * A row of ACMTGLBL, the general ledger balance of an item.
 */
public class HiGlblInfo {
	private String ITM_NO;
	private String ORG_CD;
	private String ITM_CNM;
	private String ITM_TYP;
	private String ITM_CLS;
	private String ITM_ZBAL_FLG;
	private String LP_BF_FLG;
	/**
	 * C or D in the tests, and it picks the balance a posting moves. A credit item keeps credits
	 * minus debits in TD_CR_BAL; a debit item keeps debits minus credits in TD_DR_BAL.
	 */
	private String BAL_DRT;
	private String BAL_OD_FLG;
	/**
	 * Parent item. UpdateGl adds a child's day totals to each ancestor in turn, so in the tests
	 * 500 credited to item 1001 under 10 under 1 reaches all three rows.
	 */
	private String UP_ITM_NO;
	private String CCY;
	/**
	 * Day of month of the posting date, e.g. 17 for AC_DT 20261217.
	 */
	private String UPD_DD;
	private String GL_STS;
	/**
	 * Day totals. InitGL copies the row to ACMTGLHI under LAST_AC_DT and then zeroes these four
	 * amounts and counts.
	 */
	private String TD_CR_AMT;
	private String TD_DR_AMT;
	private String TD_CR_NUM;
	private String TD_DR_NUM;
	/**
	 * Month totals grow with each UpdateGl run (30 plus 500 gives 530). InitGL clears them only
	 * when the new AC_DT is the first of a month.
	 */
	private String MON_CR_AMT;
	private String MON_DR_AMT;
	private String MON_CR_NUM;
	private String MON_DR_NUM;
	/**
	 * A debit item holding 700 that gets 500 credits and 200 debits ends at 400. A debit item
	 * created with those totals starts at 200 - 500 = -300.
	 */
	private String TD_CR_BAL;
	private String TD_DR_BAL;
	/**
	 * InitGL sets this to the closing TD_ balance, e.g. 300.
	 */
	private String LAST_CR_BAL;
	private String LAST_DR_BAL;

	public String getITM_NO() {
		return ITM_NO;
	}

	public void setITM_NO(String ITM_NO) {
		this.ITM_NO = ITM_NO;
	}

	public String getORG_CD() {
		return ORG_CD;
	}

	public void setORG_CD(String ORG_CD) {
		this.ORG_CD = ORG_CD;
	}

	public String getITM_CNM() {
		return ITM_CNM;
	}

	public void setITM_CNM(String ITM_CNM) {
		this.ITM_CNM = ITM_CNM;
	}

	public String getITM_TYP() {
		return ITM_TYP;
	}

	public void setITM_TYP(String ITM_TYP) {
		this.ITM_TYP = ITM_TYP;
	}

	public String getITM_CLS() {
		return ITM_CLS;
	}

	public void setITM_CLS(String ITM_CLS) {
		this.ITM_CLS = ITM_CLS;
	}

	public String getITM_ZBAL_FLG() {
		return ITM_ZBAL_FLG;
	}

	public void setITM_ZBAL_FLG(String ITM_ZBAL_FLG) {
		this.ITM_ZBAL_FLG = ITM_ZBAL_FLG;
	}

	public String getLP_BF_FLG() {
		return LP_BF_FLG;
	}

	public void setLP_BF_FLG(String LP_BF_FLG) {
		this.LP_BF_FLG = LP_BF_FLG;
	}

	public String getBAL_DRT() {
		return BAL_DRT;
	}

	public void setBAL_DRT(String BAL_DRT) {
		this.BAL_DRT = BAL_DRT;
	}

	public String getBAL_OD_FLG() {
		return BAL_OD_FLG;
	}

	public void setBAL_OD_FLG(String BAL_OD_FLG) {
		this.BAL_OD_FLG = BAL_OD_FLG;
	}

	public String getUP_ITM_NO() {
		return UP_ITM_NO;
	}

	public void setUP_ITM_NO(String UP_ITM_NO) {
		this.UP_ITM_NO = UP_ITM_NO;
	}

	public String getCCY() {
		return CCY;
	}

	public void setCCY(String CCY) {
		this.CCY = CCY;
	}

	public String getUPD_DD() {
		return UPD_DD;
	}

	public void setUPD_DD(String UPD_DD) {
		this.UPD_DD = UPD_DD;
	}

	public String getGL_STS() {
		return GL_STS;
	}

	public void setGL_STS(String GL_STS) {
		this.GL_STS = GL_STS;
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

	public String getTD_CR_NUM() {
		return TD_CR_NUM;
	}

	public void setTD_CR_NUM(String TD_CR_NUM) {
		this.TD_CR_NUM = TD_CR_NUM;
	}

	public String getTD_DR_NUM() {
		return TD_DR_NUM;
	}

	public void setTD_DR_NUM(String TD_DR_NUM) {
		this.TD_DR_NUM = TD_DR_NUM;
	}

	public String getMON_CR_AMT() {
		return MON_CR_AMT;
	}

	public void setMON_CR_AMT(String MON_CR_AMT) {
		this.MON_CR_AMT = MON_CR_AMT;
	}

	public String getMON_DR_AMT() {
		return MON_DR_AMT;
	}

	public void setMON_DR_AMT(String MON_DR_AMT) {
		this.MON_DR_AMT = MON_DR_AMT;
	}

	public String getMON_CR_NUM() {
		return MON_CR_NUM;
	}

	public void setMON_CR_NUM(String MON_CR_NUM) {
		this.MON_CR_NUM = MON_CR_NUM;
	}

	public String getMON_DR_NUM() {
		return MON_DR_NUM;
	}

	public void setMON_DR_NUM(String MON_DR_NUM) {
		this.MON_DR_NUM = MON_DR_NUM;
	}

	public String getTD_CR_BAL() {
		return TD_CR_BAL;
	}

	public void setTD_CR_BAL(String TD_CR_BAL) {
		this.TD_CR_BAL = TD_CR_BAL;
	}

	public String getTD_DR_BAL() {
		return TD_DR_BAL;
	}

	public void setTD_DR_BAL(String TD_DR_BAL) {
		this.TD_DR_BAL = TD_DR_BAL;
	}

	public String getLAST_CR_BAL() {
		return LAST_CR_BAL;
	}

	public void setLAST_CR_BAL(String LAST_CR_BAL) {
		this.LAST_CR_BAL = LAST_CR_BAL;
	}

	public String getLAST_DR_BAL() {
		return LAST_DR_BAL;
	}

	public void setLAST_DR_BAL(String LAST_DR_BAL) {
		this.LAST_DR_BAL = LAST_DR_BAL;
	}
}
