/*
 * Finds vouchers whose credits and debits do not balance. It empties the work table ACMTVHIN,
 * refills it from ACMTCDIN with one row of credit, debit and net totals per accounting date and
 * voucher, copies each row with a nonzero net into the history table ACMTVHHI, and then stamps
 * TM_SMP on the history rows of the current AC_DT. It returns 0 after adding ACM00000.
 */
package com.brinofen.acmbat.atc;

import com.brinofen.atc.common.HiATCUtils;
import com.brinofen.basetools.HiBaseUtils;
import com.brinofen.database.HiDataBaseUtil;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

/**
 * 检查平衡凭证
 */
public class CheckVchBalance {
	/**
	 * 检查平衡凭证
	 */
	public static int execute(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiMessage mess = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(mess);
		HiETF GWA = HiATCUtils.getGWA(ctx);
		String acDt = GWA.getChildValue("AC_DT");
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		// ACMTVHIN is rebuilt on each run; without the truncate, rows from an earlier run would be
		// copied into ACMTVHHI a second time.
		String delVchInfo = "TRUNCATE TABLE ACMTVHIN";
		if (log.isInfoEnabled())
			log.info("Execute SQL:[" + delVchInfo + "]");
		dbUtil.execUpdateBind(delVchInfo, new String[0]);
		String tmSmp = HiBaseUtils.getTimStamper();
		String instVchInfo = "INSERT INTO ACMTVHIN(AC_DT,VCH_NO_TYP,VCH_NO,TOT_CR_AMT,TOT_DR_AMT,NET_AMT) SELECT AC_DT,VCH_NO_TYP,VCH_NO,SUM(CR_AMT) AS TOT_CR_AMT,SUM(DR_AMT) AS TOT_DR_AMT, SUM(CR_AMT) - SUM(DR_AMT) AS NET_AMT FROM ACMTCDIN GROUP BY AC_DT,VCH_NO_TYP,VCH_NO";
		if (log.isInfoEnabled())
			log.info("Execute SQL:[" + instVchInfo + "]");
		dbUtil.execUpdate(instVchInfo);
		// Example: a voucher with credits of 100 and debits of 80 has NET_AMT 20 and is copied,
		// while one with 50 on both sides nets to 0 and is skipped.
		String instVchnInfo = "INSERT INTO ACMTVHHI(AC_DT,VCH_NO_TYP,VCH_NO,TOT_CR_AMT,TOT_DR_AMT,NET_AMT, TM_SMP,CCY,RMK ) SELECT AC_DT,VCH_NO_TYP,VCH_NO,TOT_CR_AMT,TOT_DR_AMT,NET_AMT, TM_SMP,CCY,RMK FROM ACMTVHIN WHERE NET_AMT != 0";
		if (log.isInfoEnabled())
			log.info("Execute SQL:[" + instVchnInfo + "]");
		dbUtil.execUpdate(instVchnInfo);
		// tmSmp was taken once before the inserts, and this update covers every ACMTVHHI row of
		// this AC_DT, including rows written by an earlier run for the same date.
		String updvchInfo = "UPDATE ACMTVHHI SET TM_SMP = ? WHERE AC_DT = ?";
		if (log.isInfoEnabled())
			log.info("Execute SQL:[" + updvchInfo + "][" + tmSmp + "]["
					+ acDt + "]");
		dbUtil.execUpdateBind(updvchInfo, new String[] { tmSmp, acDt });
		HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
		return 0;
	}
}
