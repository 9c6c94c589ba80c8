package com.brinofen.acmbat;

/**
 * Names of the GWA fields that the batch components read.
 */
public class HiACMBATConstants {
	public static final String AC_DT = "AC_DT"; // 会计日期
}
