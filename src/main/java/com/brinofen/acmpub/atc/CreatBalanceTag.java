package com.brinofen.acmpub.atc;

import com.brinofen.atc.common.HiAmt;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 生成余额标志
 */
public class CreatBalanceTag {
	/**
	 * The check value stored as BAL_TAG with a balance: the hex SHA-256 digest of the account,
	 * the capital type and the balance, so a balance changed outside the posting no longer
	 * matches its tag. Equal balances give one tag whatever their scale (0 and 0.00).
	 */
	public static String execute(String acNo, String capTyp, HiAmt bal) {
		String amt = new BigDecimal(bal.toString()).stripTrailingZeros().toPlainString();
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256")
					.digest((acNo + "|" + capTyp + "|" + amt).getBytes(StandardCharsets.UTF_8));
			StringBuilder tag = new StringBuilder();
			for (byte b : digest) {
				tag.append(String.format("%02x", b));
			}
			return tag.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
