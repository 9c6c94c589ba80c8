/*
 * Holds one ACMTITEM row as text, with setters named after the columns so that HiATCUtils.MapToObj
 * can fill it from a query row. Its descriptive columns reappear in HiGlblInfo.
 */
package com.brinofen.acmentity;

/**
 * A row of ACMTITEM, an accounting item.
 */
public class HiItemInfo {
	private String ITM_NO;
	private String ITM_CNM;
	private String ITM_TYP;
	private String ITM_CLS;
	private String ITM_ZBAL_FLG;
	private String LP_BF_FLG;
	/**
	 * C or D; it decides whether the item's ledger and check balances sit on the credit or the
	 * debit side.
	 */
	private String BAL_DRT;
	private String BAL_OD_FLG;
	/**
	 * Parent item number, null at the top. UpdateGl follows this chain to add a child's totals to
	 * each ancestor.
	 */
	private String UP_ITM_NO;
	/**
	 * Every item the tests insert has Y here.
	 */
	private String BTM_ITM_FLG;

	public String getITM_NO() {
		return ITM_NO;
	}

	public void setITM_NO(String ITM_NO) {
		this.ITM_NO = ITM_NO;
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

	public String getBTM_ITM_FLG() {
		return BTM_ITM_FLG;
	}

	public void setBTM_ITM_FLG(String BTM_ITM_FLG) {
		this.BTM_ITM_FLG = BTM_ITM_FLG;
	}
}
