/*
 * Holds one ACMTINBL row as text: an inner account's balance in one capital type.
 * CreateInnerAccountBalance fills and inserts it with zero balances, takes the account type from
 * the first three characters of AC_NO and takes the direction from ACMTINIF.
 */
package com.brinofen.acmentity;

/**
 * A row of ACMTINBL, the balance of an inner account in a capital type.
 */
public class HiInblInfo {
	private String AC_NO;
	private String CAP_TYP;
	private String IN_AC_TYP;
	private String IAC_BAL_DRT;
	/**
	 * Moves by the day's net in the direction of IAC_BAL_DRT. A D account at 100 credited 150 goes
	 * to -50; a C account at 500 credited 70 goes to 570.
	 */
	private String CUR_AC_BAL;
	private String UAVA_BAL;
	private String LAST_AC_BAL;
	/**
	 * The day's debit and credit totals, replaced rather than added on posting: 5 and 5 become 0
	 * and 150.
	 */
	private String DR_BAL;
	private String CR_BAL;
	private String LAST_DR_BAL;
	private String LAST_CR_BAL;
	private String UPD_DT;
	/**
	 * Date last posted. An account whose AC_DT already equals the batch date is left as it is.
	 */
	private String AC_DT;
	/**
	 * Rises by one per posting (4 to 5); a newly opened account starts at 1.
	 */
	private String ORD_SEQ;
	/**
	 * CreatBalanceTag's 64-character hex digest of account, capital type and balance; it changes
	 * when the balance is posted.
	 */
	private String BAL_TAG;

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

	public String getIN_AC_TYP() {
		return IN_AC_TYP;
	}

	public void setIN_AC_TYP(String IN_AC_TYP) {
		this.IN_AC_TYP = IN_AC_TYP;
	}

	public String getIAC_BAL_DRT() {
		return IAC_BAL_DRT;
	}

	public void setIAC_BAL_DRT(String IAC_BAL_DRT) {
		this.IAC_BAL_DRT = IAC_BAL_DRT;
	}

	public String getCUR_AC_BAL() {
		return CUR_AC_BAL;
	}

	public void setCUR_AC_BAL(String CUR_AC_BAL) {
		this.CUR_AC_BAL = CUR_AC_BAL;
	}

	public String getUAVA_BAL() {
		return UAVA_BAL;
	}

	public void setUAVA_BAL(String UAVA_BAL) {
		this.UAVA_BAL = UAVA_BAL;
	}

	public String getLAST_AC_BAL() {
		return LAST_AC_BAL;
	}

	public void setLAST_AC_BAL(String LAST_AC_BAL) {
		this.LAST_AC_BAL = LAST_AC_BAL;
	}

	public String getDR_BAL() {
		return DR_BAL;
	}

	public void setDR_BAL(String DR_BAL) {
		this.DR_BAL = DR_BAL;
	}

	public String getCR_BAL() {
		return CR_BAL;
	}

	public void setCR_BAL(String CR_BAL) {
		this.CR_BAL = CR_BAL;
	}

	public String getLAST_DR_BAL() {
		return LAST_DR_BAL;
	}

	public void setLAST_DR_BAL(String LAST_DR_BAL) {
		this.LAST_DR_BAL = LAST_DR_BAL;
	}

	public String getLAST_CR_BAL() {
		return LAST_CR_BAL;
	}

	public void setLAST_CR_BAL(String LAST_CR_BAL) {
		this.LAST_CR_BAL = LAST_CR_BAL;
	}

	public String getUPD_DT() {
		return UPD_DT;
	}

	public void setUPD_DT(String UPD_DT) {
		this.UPD_DT = UPD_DT;
	}

	public String getAC_DT() {
		return AC_DT;
	}

	public void setAC_DT(String AC_DT) {
		this.AC_DT = AC_DT;
	}

	public String getORD_SEQ() {
		return ORD_SEQ;
	}

	public void setORD_SEQ(String ORD_SEQ) {
		this.ORD_SEQ = ORD_SEQ;
	}

	public String getBAL_TAG() {
		return BAL_TAG;
	}

	public void setBAL_TAG(String BAL_TAG) {
		this.BAL_TAG = BAL_TAG;
	}
}
