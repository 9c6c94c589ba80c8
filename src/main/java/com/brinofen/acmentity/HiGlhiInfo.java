package com.brinofen.acmentity;

/**
 * A row of ACMTGLHI, the backup of a general ledger balance under an accounting date.
 */
public class HiGlhiInfo extends HiGlblInfo {
	private String AC_DT;

	public String getAC_DT() {
		return AC_DT;
	}

	public void setAC_DT(String AC_DT) {
		this.AC_DT = AC_DT;
	}
}
