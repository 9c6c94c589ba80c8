package com.brinofen.acmpub.atc;

import com.brinofen.acmentity.HiInblInfo;
import com.brinofen.acmentity.HiInifInfo;
import com.brinofen.atc.common.HiATCUtils;
import com.brinofen.atc.common.HiAmt;
import com.brinofen.basetools.HiBaseUtils;
import com.brinofen.exception.HiException;
import com.brinofen.message.HiMessageContext;

import java.util.List;
import java.util.Map;

/**
 * 内部账户开户(产生余额记录)
 */
public class CreateInnerAccountBalance {
	/**
	 * Opens the ACMTINBL row of an inner account and capital type with zero balances, dated the
	 * batch date (GWA AC_DT) and with the balance direction of its ACMTINIF row. AC_DT stays
	 * empty until a batch posts to it. Returns false when the account has no ACMTINIF row or no
	 * row is inserted. The second parameter is not read.
	 */
	public static boolean execute(HiMessageContext ctx, String reserved, String acNo, String capTyp)
			throws HiException {
		List inifList = ctx.getDataBaseUtil().execQueryBind("SELECT * FROM ACMTINIF WHERE AC_NO = ?",
				new String[] { acNo });
		if (null == inifList || inifList.size() == 0) {
			return false;
		}
		HiInifInfo inifObj = new HiInifInfo();
		HiATCUtils.MapToObj((Map) inifList.get(0), inifObj);

		HiAmt zero = new HiAmt(0);
		HiInblInfo inblObj = new HiInblInfo();
		inblObj.setAC_NO(acNo);
		inblObj.setCAP_TYP(capTyp);
		// Same account type as the details that UpdateInnerAccountBalance writes.
		inblObj.setIN_AC_TYP(acNo.substring(0, 3));
		inblObj.setIAC_BAL_DRT(inifObj.getIAC_BAL_DRT());
		inblObj.setCUR_AC_BAL(zero.toString());
		inblObj.setUAVA_BAL(zero.toString());
		inblObj.setLAST_AC_BAL(zero.toString());
		inblObj.setDR_BAL(zero.toString());
		inblObj.setCR_BAL(zero.toString());
		inblObj.setLAST_DR_BAL(zero.toString());
		inblObj.setLAST_CR_BAL(zero.toString());
		inblObj.setUPD_DT(HiATCUtils.getGWA(ctx).getChildValue("AC_DT"));
		inblObj.setBAL_TAG(CreatBalanceTag.execute(acNo, capTyp, zero));
		return HiBaseUtils.insertRecord(ctx, inblObj) == 1;
	}
}
