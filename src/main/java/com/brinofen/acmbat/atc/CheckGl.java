/*
 * Runs a general-ledger check for the accounting date held in the GWA field AC_DT. Balances from
 * the main, sub and inner account tables are summed by account type and capital type. Each sum is
 * mapped to a bottom-level item code and added to the ledger debit or credit balance of that
 * item's row in the temporary table ACMTGLTP. Next, ACMTGLBL supplies today's general-ledger
 * balances for the same rows. A final pass then marks each row as balanced or not. A step reports
 * failure by adding an error code to the context and returning -1, and the last pass compares
 * values that the earlier steps wrote.
 */
package com.brinofen.acmbat.atc;

import com.brinofen.acmbat.HiACMBATMessageCode;
import com.brinofen.acmentity.HiGlblInfo;
import com.brinofen.acmentity.HiGltpInfo;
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

public class CheckGl {
	/**
	 * Every path returns 0, so a caller learns the outcome only from the code added to the
	 * context: the failing step's error code, or ACM_SUCC once all five steps pass. A failure
	 * skips the steps after it and leaves in ACMTGLTP whatever the earlier steps already wrote.
	 */
	public static int execute(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {

		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);

		int retCd = 0;
		// The main, sub and inner totals run first. When two of them map to the same item code,
		// queryAcmtgltp adds the later total to the row the earlier one created.
		retCd = updMainAcBal(argsMap, ctx);
		if (retCd != 0) {
			log.info("MAIN AC");
			return 0;
		}

		retCd = updSubAcBal(argsMap, ctx);
		if (retCd != 0) {
			log.info("SUB AC");
			return 0;
		}

		retCd = updInnerAcBal(argsMap, ctx);
		if (retCd != 0) {
			log.info("INNER AC");
			return 0;
		}
		// Runs after the three sums. Rows they created get their general-ledger balances added,
		// and items no account total reached are inserted with general-ledger balances only.
		retCd = checkGltp(argsMap, ctx);
		if (retCd != 0) {
			return 0;
		}
		// Must run last, because it compares the ledger balances from the sums with the
		// general-ledger balances that checkGltp wrote.
		retCd = checkBal(argsMap, ctx);
		if (retCd != 0) {
			return 0;
		}

		HiATCUtils.addMsg(ctx, HiACMBATMessageCode.ACM_SUCC, new String[0]);
		return 0;
	}

	/**
	 * 更新主账户余额
	 * 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public static int updMainAcBal(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		/* 更新主账户 余额 */
		int retCd = sumAcBal(argsMap, ctx, "ACMTACBL");
		if (retCd != 0) {
			return -1;
		}
		return 0;
	}

	/**
	 * 更新内容户余额
	 * 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public static int updInnerAcBal(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		/* 更新内容户 余额 */
		int retCd = sumAcBal(argsMap, ctx, "ACMTINBL");
		if (retCd != 0) {
			return -1;
		}
		return 0;
	}

	/**
	 * 更新子账户余额
	 * 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public static int updSubAcBal(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		/* 更新子账户 余额 */
		int retCd = sumAcBal(argsMap, ctx, "ACMTSBBL");
		if (retCd != 0) {
			return -1;
		}
		return 0;
	}

	/**
	 * 将各账户余额汇总至总账表
	 * 
	 * @param argsMap
	 * @param ctx
	 * @param balTable
	 * @return
	 * @throws HiException
	 */
	public static int sumAcBal(HiATLParam argsMap, HiMessageContext ctx,
			String balTable) throws HiException {
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		String sumAcBal = null;
		// AC_DT is bound as text and compared with UPD_DT in whichever query is chosen below.
		String acDt = GWA.getChildValue("AC_DT");
		// Rows updated after AC_DT contribute LAST_AC_BAL, and all other rows contribute
		// CUR_AC_BAL. For example, a row with LAST 100 and CUR 150 updated after AC_DT, plus a row
		// with CUR 50 not updated, sum to 150.
		if (StringUtils.equals(balTable, "ACMTINBL")) { // 汇总内容户表
			// 按IN_AC_TYP和CAP_TYP分组汇总余额
			sumAcBal = "SELECT IN_AC_TYP,CAP_TYP,"
					+ "SUM( CASE WHEN UPD_DT > ? THEN LAST_AC_BAL ELSE CUR_AC_BAL END ) AS CUR_AC_BAL "
					+ "FROM ACMTINBL GROUP BY IN_AC_TYP,CAP_TYP";
			if (log.isInfoEnabled())
				log.info("Execute SQL:[" + sumAcBal + "][" + acDt + "]");
		} else if (StringUtils.equals(balTable, "ACMTSBBL")) { // 汇总子账户表
			sumAcBal = "SELECT AC_TYP,CAP_TYP,"
					+ "SUM( CASE WHEN UPD_DT > ? THEN LAST_AC_BAL ELSE CUR_AC_BAL END ) AS CUR_AC_BAL "
					+ "FROM ACMTSBBL GROUP BY AC_TYP,CAP_TYP";
			if (log.isInfoEnabled())
				log.info("Execute SQL:[" + sumAcBal + "][" + acDt + "]");
		} else { // 汇总主账户表
			sumAcBal = "SELECT AC_TYP,CAP_TYP,"
					+ "SUM( CASE WHEN UPD_DT > ? THEN LAST_AC_BAL ELSE CUR_AC_BAL END ) AS CUR_AC_BAL "
					+ "FROM ACMTACBL GROUP BY AC_TYP,CAP_TYP";
			if (log.isInfoEnabled())
				log.info("Execute SQL:[" + sumAcBal + "][" + acDt + "]");
		}

		// An empty result means there is nothing to post, and it counts as success.
		List balList = dbUtil.execQueryBind(sumAcBal, new String[] { acDt });
		if (null != balList && balList.size() != 0) {
			for (int i = 0; i < balList.size(); i++) {
				Map acBalMap = (Map) balList.get(i);
				String acTyp = null;
				// The inner table groups by IN_AC_TYP and the other two by AC_TYP, so the type key
				// is read from the column that the chosen query returns.
				if (!StringUtils.equals(balTable, "ACMTINBL")) {
					acTyp = (String) acBalMap.get("AC_TYP");
				} else {
					acTyp = (String) acBalMap.get("IN_AC_TYP");
				}
				String capTyp = (String) acBalMap.get("CAP_TYP");
				// 计算总余额
				HiAmt totAmt = new HiAmt(acBalMap.get("CUR_AC_BAL").toString());

				// The first failing group stops the loop, and the groups posted before it stay in
				// ACMTGLTP.
				int retCd = queryTbAcmtitmr(acTyp, capTyp, argsMap, ctx,
						dbUtil, GWA, log, totAmt);
				if (retCd != 0) {
					return -1;
				}
			}
		}
		return 0;
	}

	/**
	 * Finds the bottom-level item code and its balance direction for one pair of account type and
	 * capital type, then passes the group total to queryAcmtgltp. If no bottom-level item is
	 * mapped to the pair, the whole sum fails with ITM_COMP_NOT_DEF.
	 */
	public static int queryTbAcmtitmr(String acTyp, String capTyp,
			HiATLParam argsMap, HiMessageContext ctx,
			HiDataBaseUtil dbUtil, HiETF GWA, Logger log, HiAmt totAmt)
			throws HiException {
		// 按账户类型资金类型从客户核算关系表查底层核算码
		String sqlItm = "SELECT A.ITM_NO,B.BAL_DRT FROM ACMTITMR A,ACMTITEM B"
				+ " WHERE A.AC_TYP = ? AND A.CAP_TYP = ?"
				+ " AND A.ITM_NO = B.ITM_NO AND B.BTM_ITM_FLG= 'Y'";
		if (log.isInfoEnabled())
			log.info("Execute SQL:[" + sqlItm + "," + acTyp + "," + capTyp
					+ "]");
		String itmNo = "";
		String balDrt = "";
		int retCd = 0;
		List itmList = dbUtil.execQueryBind(sqlItm, new String[] { acTyp,
				capTyp });
		if (null == itmList || itmList.size() == 0) {
			HiATCUtils.addMsg(ctx,
					HiACMBATMessageCode.ITM_COMP_NOT_DEF, new String[0]);
			return -1;
		}
		// Only the first matching row is used; any other items mapped to the same pair are
		// ignored.
		Map itmInfoMap = (Map) itmList.get(0);

		itmNo = (String) itmInfoMap.get("ITM_NO");
		balDrt = (String) itmInfoMap.get("BAL_DRT");

		// 将该底层核算码按会计日期记入总账临时表
		retCd = queryAcmtgltp(acTyp, capTyp, argsMap, ctx, dbUtil, GWA, log,
				itmNo, totAmt, balDrt);
		if (retCd != 0) {
			return -1;
		}
		return 0;
	}

	/**
	 * Posts one group total into the ACMTGLTP row keyed by AC_DT and item code. The total goes to
	 * the credit or debit ledger balance, depending on the item's direction.
	 */
	public static int queryAcmtgltp(String acTyp, String capTyp,
			HiATLParam argsMap, HiMessageContext ctx,
			HiDataBaseUtil dbUtil, HiETF GWA, Logger log, String itmNo,
			HiAmt totAmt, String balDrt) throws HiException {

		String acDt = GWA.getChildValue("AC_DT");

		String qryGltpInfo = "SELECT * FROM ACMTGLTP WHERE AC_DT = ? AND ITM_NO = ?";

		if (log.isInfoEnabled())
			log.info("Execute SQL:[" + qryGltpInfo + "," + acDt + "," + itmNo
					+ "]");

		List gltpList = dbUtil.execQueryBind(qryGltpInfo, new String[] { acDt,
				itmNo });

		HiGltpInfo gltpObj = new HiGltpInfo();
		int retCd = 0;

		// This is the first total for the item on this date, so the row is created with check
		// result 2, which checkBal later replaces with 0 or 1.
		if (null == gltpList || gltpList.size() == 0) {
			// 如果无记录就插入
			if (StringUtils.equals(balDrt, "C")) {
				gltpObj.setLDG_CR_BAL(totAmt.toString());
			} else if (StringUtils.equals(balDrt, "D")) {
				gltpObj.setLDG_DR_BAL(totAmt.toString());
			}
			gltpObj.setITM_NO(itmNo);
			gltpObj.setCCY("CNY");
			gltpObj.setORG_CD("1990000000");
			gltpObj.setCHK_RSL("2");
			gltpObj.setBAL_DRT(balDrt);
			gltpObj.setAC_DT(acDt);

			retCd = HiBaseUtils.insertRecord(ctx, gltpObj);
			// The insert must report exactly one row.
			if (retCd != 1) {
				HiATCUtils.addMsg(ctx,
						HiACMBATMessageCode.INSERT_OPER_ERR, new String[0]);
				return -1;
			}
		} else {
			// The row exists, so its stored values are loaded and the total is added to them
			// rather than overwriting them. For example, a stored credit balance of 300 plus a
			// total of 150 becomes 450.
			HiATCUtils.MapToObj((Map) gltpList.get(0), gltpObj);
			// 如果有则更新
			if (StringUtils.equals(balDrt, "C")) {
				gltpObj.setLDG_CR_BAL(new HiAmt(gltpObj.getLDG_CR_BAL()).add(
						new HiAmt[] { totAmt }).toString());
			} else if (StringUtils.equals(balDrt, "D")) {
				gltpObj.setLDG_DR_BAL(new HiAmt(gltpObj.getLDG_DR_BAL()).add(
						new HiAmt[] { totAmt }).toString());
			}

			gltpObj.setITM_NO(itmNo);
			gltpObj.setCCY("CNY");
			gltpObj.setORG_CD("1990000000");
			gltpObj.setAC_DT(gltpObj.getAC_DT());
			// ITM_NO and AC_DT form the update condition, so only this item's row for this date
			// changes.
			ArrayList<String> cstmCond = new ArrayList<String>();
			cstmCond.add("ITM_NO");
			cstmCond.add("AC_DT");

			retCd = HiBaseUtils.updateRecord(ctx, gltpObj, cstmCond);
			if (retCd < 1) {
				HiATCUtils.addMsg(ctx,
						HiACMBATMessageCode.UPDATE_OPER_ERR, new String[0]);
				return -1;
			}

		}

		return 0;
	}

	/**
	 * 总账检查
	 * 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public static int checkGltp(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		HiETF GWA = HiATCUtils.getGWA(ctx);

		String acDt = GWA.getChildValue("AC_DT");
		String qryGlbl = "SELECT * FROM ACMTGLBL";
		if (log.isInfoEnabled())
			log.info("Execute SQL:[" + qryGlbl + "]");
		// Every ACMTGLBL row is read without a date filter, and rows whose GL_STS is not A are
		// skipped.
		List glblList = dbUtil.execQueryBind(qryGlbl, new String[0]);
		int retCd = 0;

		if (null != glblList && glblList.size() != 0) {
			for (int i = 0; i < glblList.size(); i++) {
				HiGlblInfo glblObj = new HiGlblInfo();
				HiATCUtils.MapToObj((Map) glblList.get(i), glblObj);
				String glSts = glblObj.getGL_STS();
				if (StringUtils.equals(glSts, "A")) {
					String itmNo = glblObj.getITM_NO();
					String balDrt = glblObj.getBAL_DRT();
					// Today's credit and debit balances become the general-ledger side of the
					// later comparison.
					String tdCrBal = glblObj.getTD_CR_BAL();
					String tdDrBal = glblObj.getTD_DR_BAL();
					// 查询记账组件定义表判断 ACMTGLBL 的核算码是否有效且为底层核算码
					String qryItem = "SELECT * FROM ACMTITEM WHERE ITM_NO = ?";
					if (log.isInfoEnabled())
						log.info("Execute SQL:[" + qryItem + "," + itmNo + "]");
					List itemList = dbUtil.execQueryBind(qryItem, new String[] { itmNo });
					// An active row that names an undefined item stops this step with
					// ITM_NO_NOT_EXIST, and rows already written stay as they are.
					if (null == itemList || itemList.size() == 0) {
						HiATCUtils.addMsg(ctx,
								HiACMBATMessageCode.ITM_NO_NOT_EXIST,
								new String[0]);
						return -1;
					}
					HiItemInfo itemObj = new HiItemInfo();
					HiATCUtils.MapToObj((Map) itemList.get(0), itemObj);
					String btmItmFlg = itemObj.getBTM_ITM_FLG();
					// Only bottom-level items are written; other items are skipped without any
					// message.
					if (StringUtils.equals(btmItmFlg, "Y")) {

						// 查询临时表是否有该记录,如果有则更新，没有则插入
						String qryGltp = "SELECT * FROM ACMTGLTP WHERE AC_DT = ? AND ITM_NO = ?";
						if (log.isInfoEnabled())
							log.info("Execute SQL:[" + qryGltp + "," + acDt
									+ "," + itmNo + "]");
						List gltpList = dbUtil.execQueryBind(qryGltp, new String[]{acDt,itmNo});
						HiGltpInfo gltpObj = new HiGltpInfo();
						// No account total reached this item, so the row is inserted with
						// general-ledger balances only and check result 2.
						if (null == gltpList || gltpList.size() == 0) {
							// 如果无记录就插入
							gltpObj.setAC_DT(acDt);
							gltpObj.setBAL_DRT(balDrt);
							gltpObj.setCCY("CNY");
							gltpObj.setCHK_RSL("2");
							gltpObj.setGL_CR_BAL(tdCrBal);
							gltpObj.setGL_DR_BAL(tdDrBal);
							gltpObj.setITM_NO(itmNo);
							gltpObj.setORG_CD("1990000000");
							retCd = HiBaseUtils.insertRecord(ctx, gltpObj);
							if (retCd < 1) {
								HiATCUtils
										.addMsg(ctx,
												HiACMBATMessageCode.INSERT_OPER_ERR,
												new String[0]);
								return -1;
							}

						} else {
							// 先转对象
							HiATCUtils.MapToObj((Map) gltpList.get(0), gltpObj);
							// 然后赋值更新
							gltpObj.setGL_CR_BAL(tdCrBal);
							gltpObj.setGL_DR_BAL(tdDrBal);
							gltpObj.setAC_DT(acDt);
							gltpObj.setITM_NO(itmNo);
							ArrayList<String> cstmCond = new ArrayList<String>();
							cstmCond.add("AC_DT");
							cstmCond.add("ITM_NO");
							retCd = HiBaseUtils.updateRecord(ctx, gltpObj,
									cstmCond);
							if (retCd < 1) {
								HiATCUtils
										.addMsg(ctx,
												HiACMBATMessageCode.UPDATE_OPER_ERR,
												new String[0]);
								return -1;
							}

						}
					}
				}
			}
		} else {
			// 无记录
			HiATCUtils.addMsg(ctx, HiACMBATMessageCode.ACM_SUCC, new String[0]);

			// An empty ACMTGLBL adds ACM_SUCC and returns 0, so execute still goes on to run
			// checkBal.
			return 0;
		}
		return 0;
	}

	/**
	 * 平衡性检查
	 * 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public static int checkBal(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		HiETF GWA = HiATCUtils.getGWA(ctx);

		String acDt = GWA.getChildValue("AC_DT");
		String qryGltp = "SELECT * FROM ACMTGLTP WHERE AC_DT = ?";
		if (log.isInfoEnabled())
			log.info("Execute SQL:[" + qryGltp + "," + acDt + "]");
		// Checks every ACMTGLTP row for AC_DT, including items posted only by the sums or only by
		// checkGltp.
		List gltpList = dbUtil.execQueryBind(qryGltp, new String[] { acDt });
		int retCd = 0;

		if (null != gltpList && gltpList.size() != 0) {
			int count = gltpList.size();
			for (int i = 0; i < count; i++) {
				HiGltpInfo gltpObj = new HiGltpInfo();
				HiATCUtils.MapToObj((Map) gltpList.get(i), gltpObj);

				HiAmt ldgDrBal = new HiAmt(gltpObj.getLDG_DR_BAL());
				HiAmt ldgCrBal = new HiAmt(gltpObj.getLDG_CR_BAL());
				HiAmt glCrBal = new HiAmt(gltpObj.getGL_CR_BAL());
				HiAmt glDrBal = new HiAmt(gltpObj.getGL_DR_BAL());// 获取数据库有关金额的字段后转换成Hiamt类型

				// Both sides must match for a row to balance. For example, ledger debit 500
				// against general-ledger debit 500, with ledger credit 0 against general-ledger
				// credit 20, gives result 1; when both pairs are equal the result is 0.
				if ((ldgDrBal.compareTo(glDrBal) != 0)
						|| (ldgCrBal.compareTo(glCrBal) != 0)) {
					// 明细账余额与总账余额不平
					gltpObj.setCHK_RSL("1");
				} else {
					gltpObj.setCHK_RSL("0");
				}

				// AC_DT and ITM_NO keep their loaded values and serve as the update key.
				gltpObj.setAC_DT(acDt);
				gltpObj.setITM_NO(gltpObj.getITM_NO());
				ArrayList<String> cstmCond = new ArrayList<String>();
				cstmCond.add("AC_DT");
				cstmCond.add("ITM_NO");
				retCd = HiBaseUtils.updateRecord(ctx, gltpObj, cstmCond);
				if (retCd < 1) {
					HiATCUtils.addMsg(ctx,
							HiACMBATMessageCode.UPDATE_OPER_ERR, new String[0]);
					return -1;
				}
			}
		} else {
			// When the date has no rows, ACM_SUCC is added and 0 is returned, and execute then
			// adds ACM_SUCC a second time.
			HiATCUtils.addMsg(ctx, HiACMBATMessageCode.ACM_SUCC, new String[0]);
			return 0;
		}
		return 0;
	}
}
