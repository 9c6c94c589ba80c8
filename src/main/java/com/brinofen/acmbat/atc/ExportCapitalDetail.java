/*
 * Rebuilds ACMTCDIN as a snapshot of all fund detail for the accounting date in GWA. It drops the
 * table, recreates it from a UNION of three detail tables filtered by AC_DT, indexes it by date
 * and voucher, and grants read access to RPTADM. The steps run in that order because each one
 * needs the table left by the step before. It adds ACM_SUCC and returns 0.
 */
package com.brinofen.acmbat.atc;

import com.brinofen.acmbat.HiACMBATConstants;
import com.brinofen.acmbat.HiACMBATMessageCode;
import com.brinofen.atc.common.HiATCUtils;
import com.brinofen.database.HiDataBaseUtil;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

/**
 * 产生明细资金缓存表
 * 
 */
public class ExportCapitalDetail {
	public static int execute(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);
		String acDt = GWA.getChildValue(HiACMBATConstants.AC_DT);
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();

		// Dropping first lets the CREATE ... AS below define the table afresh, so its rows and
		// columns follow the SELECT on every run.
		String dropTb = "DROP TABLE ACMTCDIN";
		if (log.isInfoEnabled())
			log.info(new StringBuilder("Execute SQL:[").append(dropTb).append(
					"]").toString());
		dbUtil.execUpdate(dropTb);

		// Each branch must yield its columns in the order of the list after ACMTCDIN: ACMTCDDT
		// rows except HLD_DC_FLG 'H' or 'U'; ACMTSBCD rows with blank OPP_AC and UPD_BAL_FLG,
		// OD_AMT 0 and RMK as TX_DESC; ACMTINDT rows with IN_CAP_STS not '1', IN_AC_TYP as AC_TYP
		// and zero or blank user fields. UNION also drops exact duplicate rows.
		String crtTb = "CREATE TABLE ACMTCDIN(SYS_DT , SYS_TM, JRN_NO, JRN_SEQ, SUB_AC, CAP_TYP, CCY, AC_TYP, OLD_TX_DT,OLD_TX_TM, AC_DT, TX_CD,TX_TYP, BUS_TYP, TX_OPP_TYP, TX_OPP_CD, TX_OPP_NM, OPP_AC, DR_AMT, CR_AMT, OD_AMT, UPD_BAL_FLG, TX_DESC, ORD_TYP, ORD_NO, USR_NO,USR_PROV, USR_CITY, AC_PROV, AC_CITY, AC_ORG, VCH_NO_TYP, VCH_NO,TM_SMP) AS (SELECT SYS_DT,SYS_TM, JRN_NO, JRN_SEQ,AC_NO AS SUB_AC,CAP_TYP, CCY,AC_TYP,OLD_TX_DT, OLD_TX_TM,AC_DT, TX_CD,TX_TYP,BUS_TYP,TX_OPP_TYP,TX_OPP_CD,TX_OPP_NM,OPP_AC, DR_AMT,CR_AMT,OD_AMT, UPD_BAL_FLG,TX_DESC,ORD_TYP,ORD_NO, USR_NO,USR_PROV,USR_CITY,AC_PROV,AC_CITY,AC_ORG,VCH_NO_TYP,VCH_NO,TM_SMP FROM ACMTCDDT WHERE AC_DT = '%s' AND HLD_DC_FLG !='H' AND HLD_DC_FLG !='U' UNION  SELECT SYS_DT, SYS_TM, JRN_NO, JRN_SEQ, SUB_AC, CAP_TYP, CCY, AC_TYP, OLD_TX_DT,OLD_TX_TM, AC_DT,TX_CD, TX_TYP,BUS_TYP,TX_OPP_TYP,TX_OPP_CD,TX_OPP_NM, ' ' AS OPP_AC,DR_AMT,CR_AMT, 0 AS OD_AMT, ' ' AS UPD_BAL_FLG,RMK AS TX_DESC,ORD_TYP, ORD_NO,USR_NO, USR_PROV,USR_CITY,AC_PROV, AC_CITY,AC_ORG,VCH_NO_TYP, VCH_NO,TM_SMP FROM ACMTSBCD WHERE AC_DT = '%s' UNION  SELECT SYS_DT, SYS_TM,JRN_NO,JRN_SEQ,AC_NO AS SUB_AC,CAP_TYP,CCY,IN_AC_TYP AS AC_TYP, OLD_TX_DT,OLD_TX_TM,AC_DT, TX_CD,TX_TYP,BUS_TYP,TX_OPP_TYP,TX_OPP_CD,TX_OPP_NM,OPP_AC,DR_AMT,CR_AMT, 0 AS OD_AMT,UPD_BAL_FLG,TX_DESC,ORD_TYP,ORD_NO,0 AS USR_NO,' ' AS USR_PROV,' ' AS USR_CITY, AC_PROV,AC_CITY, AC_ORG,VCH_NO_TYP,VCH_NO,TM_SMP FROM ACMTINDT WHERE AC_DT = '%s' AND IN_CAP_STS != '1')";
		if (log.isInfoEnabled())
			log.info(new StringBuilder("Execute SQL:[").append(crtTb).append(
					"][").append(acDt).append(",").append(acDt).append(",")
					.append(acDt).append("]").toString());
		// acDt is passed three times, once for each '%s' in the statement.
		dbUtil.execUpdate(crtTb, acDt, acDt, acDt);

		// The index columns match the GROUP BY that CheckVchBalance uses when it totals ACMTCDIN
		// per voucher.
		String crtIndex1 = "CREATE INDEX ACMTCDIN_NI1 ON ACMTCDIN(AC_DT,VCH_NO_TYP,VCH_NO)";
		if (log.isInfoEnabled())
			log.info(new StringBuilder("Execute SQL:[").append(crtIndex1)
					.append("]").toString());
		dbUtil.execUpdate(crtIndex1);

		String grantTb = "GRANT SELECT ON ACMTCDIN to RPTADM";
		if (log.isInfoEnabled())
			log.info(new StringBuilder("Execute SQL:[").append(grantTb)
					.append("]").toString());
		dbUtil.execUpdate(grantTb);
		HiATCUtils.addMsg(ctx, HiACMBATMessageCode.ACM_SUCC, new String[0]);
		return 0;
	}
}
