/*
 * Posts one accounting date's per-item debit and credit totals into the item general ledger and
 * rolls each total up through every ancestor item. execute reads the date's rows from ACMTACDT and
 * loads each row's item from ACMTITEM. It calls updGlbl for that item, then for each parent
 * reached through UP_ITM_NO until that field is blank. updGlbl either inserts a new ledger row or
 * adds the totals into the row the caller locked with SELECT ... FOR UPDATE. A failure records a
 * message code on the context and stops; execute returns 0 whenever it returns normally, so the
 * outcome is known only from the message added.
 */
package com.brinofen.acmbat.atc;

import com.brinofen.acmentity.HiAcdtInfo;
import com.brinofen.acmentity.HiGlblInfo;
import com.brinofen.acmentity.HiItemInfo;
import com.brinofen.atc.common.HiATCUtils;
import com.brinofen.atc.common.HiAmt;
import com.brinofen.basetools.HiBaseUtils;
import com.brinofen.database.HiDataBaseUtil;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 *
 * 更新总账
 *
 */
public class UpdateGl {

	public static int execute(HiATLParam argsMap, HiMessageContext ctx) throws HiException {
		HiMessage mess = ctx.getCurrentMsg();
		HiETF GWA = HiATCUtils.getGWA(ctx);

		Logger log = HiLog.getLogger(mess);

		String acDt = GWA.getChildValue("AC_DT");
		String sqlAcdtInfo = "SELECT * FROM ACMTACDT WHERE AC_DT = ?";
		if (log.isDebugEnabled()) {
			log.info("Execute SQL:[" + sqlAcdtInfo + "][" + acDt + "]");
		}

		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		List acdtList = dbUtil.execQueryBind(sqlAcdtInfo, new String[] { acDt });
		// No rows for the date is not treated as an error: the success code ACM00000 is recorded
		// and nothing is written.
		if (null == acdtList || acdtList.size() == 0) {
			HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
			return 0;
		}

		for (int i = 0; i < acdtList.size(); i++) {
			HiAcdtInfo acdtObj = new HiAcdtInfo();
			HiATCUtils.MapToObj((Map) acdtList.get(i), acdtObj);

			String itmNo = acdtObj.getITM_NO();
			String ccy = acdtObj.getCCY();
			String acOrg = acdtObj.getAC_ORG();
			log.info("ITM_NO 1:" + itmNo);

			/* 查询科目总账表 */
			String sqlGlblInfo = "SELECT * FROM ACMTGLBL WHERE ITM_NO = ? FOR UPDATE";
			if (log.isDebugEnabled()) {
				log.info("Execute SQL:[" + sqlGlblInfo + "][" + itmNo + "]");
			}
			// The ledger row is locked before any change, so the read-add-write in updGlbl works
			// on a row that other locking readers cannot alter until the transaction ends.
			List glblInfoList = dbUtil.execQueryBind(sqlGlblInfo, new String[] { itmNo });
			HiGlblInfo glblObj = new HiGlblInfo();

			/* 查询科目表 */
			String sqlItmInfo = "SELECT * FROM ACMTITEM WHERE ITM_NO = ?";
			if (log.isDebugEnabled()) {
				log.info("Execute SQL:[" + sqlItmInfo + "][" + itmNo + "]");
			}
			List sqlItmInfoList = dbUtil.execQueryBind(sqlItmInfo, new String[] { itmNo });

			// A missing item stops the whole run with ACM20084; ledger rows already written for
			// earlier date rows are left as they are.
			if (null == sqlItmInfoList || sqlItmInfoList.size() == 0) {
				HiATCUtils.addMsg(ctx, "ACM20084", new String[0]);
				return 0;
			}
			HiItemInfo itemObj = new HiItemInfo();
			HiATCUtils.MapToObj((Map) sqlItmInfoList.get(0), itemObj);

			String itmNm = itemObj.getITM_CNM();
			String itmTyp = itemObj.getITM_TYP();
			String itmCls = itemObj.getITM_CLS();
			String itmZbalFlg = itemObj.getITM_ZBAL_FLG();
			String lpBfFlg = itemObj.getLP_BF_FLG();
			String balDrt = itemObj.getBAL_DRT();
			String balOdFlg = itemObj.getBAL_OD_FLG();
			String upItmNo = itemObj.getUP_ITM_NO();

			int ret = updGlbl(glblObj, glblInfoList, acdtObj, ccy, acOrg, itmNo, GWA, ctx, itmNm, itmTyp, itmCls, itmZbalFlg,
					lpBfFlg, balDrt, balOdFlg, upItmNo, "Y", log);
			// A nonzero result means updGlbl has already recorded its failure code, so execute
			// leaves without adding ACM00000.
			if (ret != 0) {
				return 0;
			}

			/* 向上找 并汇总 */
			log.info("UP  1:" + upItmNo);
			// Each pass loads the item named by upItmNo, then replaces upItmNo with that item's
			// own parent, so the loop ends at the first item whose UP_ITM_NO is blank. Every
			// ancestor receives the same date totals, so a parent's ledger accumulates the
			// postings of all its descendants.
			while (!StringUtils.isBlank(upItmNo)) {
				String sqlUpItmInfo = "SELECT * FROM ACMTITEM WHERE ITM_NO = ?";
				if (log.isDebugEnabled()) {
					log.info("Execute SQL:[" + sqlUpItmInfo + "][" + upItmNo + "]");
				}
				List sqlUpItmInfoList = dbUtil.execQueryBind(sqlUpItmInfo, new String[] { upItmNo });

				if (null == sqlUpItmInfoList || sqlUpItmInfoList.size() == 0) {
					HiATCUtils.addMsg(ctx, "ACM20084", new String[0]);
					return 0;
				}

				HiItemInfo upItemObj = new HiItemInfo();
				HiATCUtils.MapToObj((Map) sqlUpItmInfoList.get(0), upItemObj);

				// Only the item fields move to the parent; acdtObj, ccy and acOrg stay those of
				// the original date row.
				itmNo = upItemObj.getITM_NO();
				upItmNo = upItemObj.getUP_ITM_NO();
				itmNm = upItemObj.getITM_CNM();
				itmTyp = upItemObj.getITM_TYP();
				itmCls = upItemObj.getITM_CLS();
				itmZbalFlg = upItemObj.getITM_ZBAL_FLG();
				lpBfFlg = upItemObj.getLP_BF_FLG();
				balDrt = upItemObj.getBAL_DRT();
				balOdFlg = upItemObj.getBAL_OD_FLG();

				sqlGlblInfo = "SELECT * FROM ACMTGLBL WHERE ITM_NO = ? FOR UPDATE";
				if (log.isDebugEnabled()) {
					log.info("Execute SQL:[" + sqlGlblInfo + "][" + itmNo + "]");
				}
				glblInfoList = dbUtil.execQueryBind(sqlGlblInfo, new String[] { itmNo });
				HiGlblInfo upGlblObj = new HiGlblInfo();

				log.info("UP ITMNO :" + itmNo);
				int retCd = updGlbl(upGlblObj, glblInfoList, acdtObj, ccy, acOrg, itmNo, GWA, ctx, itmNm, itmTyp, itmCls, itmZbalFlg,
						lpBfFlg, balDrt, balOdFlg, upItmNo, "N", log);

				if (retCd != 0) {
					return 0;
				}
			}

		}
		// The success code is recorded only after every date row and all of its ancestors have
		// been posted.
		HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
		return 0;
	}

	/**
	 * Adds the date totals from acdtObj into the first row of glblInfoList, or writes them as a
	 * new row when that list is null or empty. Returns 0 on success, or -1 after recording
	 * ACM20057 for a failed insert or ACM20061 for a failed update.
	 */
	public static int updGlbl(HiGlblInfo glblObj, List glblInfoList, HiAcdtInfo acdtObj, String ccy, String acOrg, String itmNo, HiETF GWA,
			HiMessageContext ctx, String itmNm, String itmTyp, String itmCls, String itmZbalFlg, String lpBfFlg, String balDrt,
			String balOdFlg, String upItmNo, String writeVchFlg, Logger log) throws HiException {

		int retCd = 0;
		HiAmt totCrAmt = new HiAmt(acdtObj.getTOT_CR_AMT());
		HiAmt totDrAmt = new HiAmt(acdtObj.getTOT_DR_AMT());
		HiAmt totCrNum = new HiAmt(acdtObj.getTOT_CR_NUM());
		HiAmt totDrNum = new HiAmt(acdtObj.getTOT_DR_NUM());

		HiAmt tdCrAmt, tdDrAmt, tdCrNum, tdDrNum, tdCrBal, tdDrBal;
		HiAmt monCrAmt, monDrAmt, monCrNum, monDrNum;

		log.info("ITM NO :" + itmNo);
		// With no ledger row yet, the row is built from the item fields, and both the day and
		// month figures start at this date's totals.
		if (null == glblInfoList || glblInfoList.size() == 0) {

			glblObj.setORG_CD(acOrg);
			glblObj.setITM_NO(itmNo);
			glblObj.setITM_CNM(itmNm);
			glblObj.setITM_TYP(itmTyp);
			glblObj.setITM_CLS(itmCls);
			glblObj.setITM_ZBAL_FLG(itmZbalFlg);
			glblObj.setLP_BF_FLG(lpBfFlg);
			glblObj.setBAL_DRT(balDrt);
			glblObj.setBAL_OD_FLG(balOdFlg);
			glblObj.setUP_ITM_NO(upItmNo);
			glblObj.setCCY("CNY");
			// UPD_DD keeps AC_DT from index 6 onward, which is the two-digit day for an
			// eight-character yyyyMMdd value; an AC_DT shorter than six characters throws
			// StringIndexOutOfBoundsException.
			glblObj.setUPD_DD(GWA.getChildValue("AC_DT").substring(6));
			glblObj.setGL_STS("A");

			glblObj.setTD_CR_AMT(totCrAmt.toString());
			glblObj.setTD_DR_AMT(totDrAmt.toString());
			glblObj.setTD_CR_NUM(totCrNum.toString());
			glblObj.setTD_DR_NUM(totDrNum.toString());

			glblObj.setMON_CR_AMT(totCrAmt.toString());
			glblObj.setMON_DR_AMT(totDrAmt.toString());
			glblObj.setMON_CR_NUM(totCrNum.toString());
			glblObj.setMON_DR_NUM(totDrNum.toString());

			// The balance is kept only on the item's balance side: credit minus debit for C, and
			// debit minus credit for D. Any other direction leaves both balance fields unset.
			if (StringUtils.equals(balDrt, "C")) {
				glblObj.setTD_CR_BAL(totCrAmt.sub(totDrAmt).toString());
			} else if (StringUtils.equals(balDrt, "D")) {
				glblObj.setTD_DR_BAL(totDrAmt.sub(totCrAmt).toString());
			}

			// The insert must report exactly one row; any other count gives ACM20057 and -1.
			retCd = HiBaseUtils.insertRecord(ctx, glblObj);
			if (retCd != 1) {
				HiATCUtils.addMsg(ctx, "ACM20057", new String[0]);
				return -1;
			}
		} else {

			// Only the first matching row is read and recalculated.
			HiATCUtils.MapToObj((Map) glblInfoList.get(0), glblObj);

			// The day and month counters each add this date's totals to the stored values.
			tdCrAmt = new HiAmt(glblObj.getTD_CR_AMT()).add(totCrAmt);
			tdDrAmt = new HiAmt(glblObj.getTD_DR_AMT()).add(totDrAmt);
			tdCrNum = new HiAmt(glblObj.getTD_CR_NUM()).add(totCrNum);
			tdDrNum = new HiAmt(glblObj.getTD_DR_NUM()).add(totDrNum);

			monCrAmt = new HiAmt(glblObj.getMON_CR_AMT()).add(totCrAmt);
			monDrAmt = new HiAmt(glblObj.getMON_DR_AMT()).add(totDrAmt);
			monCrNum = new HiAmt(glblObj.getMON_CR_NUM()).add(totCrNum);
			monDrNum = new HiAmt(glblObj.getMON_DR_NUM()).add(totDrNum);

			tdCrBal = new HiAmt(glblObj.getTD_CR_BAL());
			tdDrBal = new HiAmt(glblObj.getTD_DR_BAL());

			glblObj.setTD_CR_AMT(tdCrAmt.toString());
			glblObj.setTD_DR_AMT(tdDrAmt.toString());
			glblObj.setTD_CR_NUM(tdCrNum.toString());
			glblObj.setTD_DR_NUM(tdDrNum.toString());

			glblObj.setMON_CR_AMT(monCrAmt.toString());
			glblObj.setMON_DR_AMT(monDrAmt.toString());
			glblObj.setMON_CR_NUM(monCrNum.toString());
			glblObj.setMON_DR_NUM(monDrNum.toString());

			// The stored balance on the item's side is carried forward by this date's net
			// movement. For example, a prior credit balance of 300 with credit 500 and debit 200
			// under direction C becomes 600.
			if (StringUtils.equals(balDrt, "C")) {
				glblObj.setTD_CR_BAL(tdCrBal.add(totCrAmt).sub(totDrAmt).toString());
			} else if (StringUtils.equals(balDrt, "D")) {
				glblObj.setTD_DR_BAL(tdDrBal.add(totDrAmt).sub(totCrAmt).toString());
			}
			glblObj.setUPD_DD(GWA.getChildValue("AC_DT").substring(6));
			glblObj.setORG_CD(acOrg);
			glblObj.setITM_NO(itmNo);
			glblObj.setCCY("CNY");
			// The update condition list names only ITM_NO, so the row is matched by item number
			// alone.
			ArrayList<String> condList = new ArrayList<String>();
			condList.add("ITM_NO");
			retCd = HiBaseUtils.updateRecord(ctx, glblObj, condList);

			// Here failure is zero rows updated, unlike the insert, which must report exactly one.
			if (retCd == 0) {
				HiATCUtils.addMsg(ctx, "ACM20061", new String[0]);
				return -1;
			}
		}

		return 0;
	}

}
