/*
 * Runs the end-of-day update of internal account balances for the batch date AC_DT held in the GWA
 * node. It sums the debit and credit amounts of status-2 detail rows in ACMTINDT for that date,
 * grouped by account, capital type and balance direction. Each group's net is applied to the
 * locked ACMTINBL balance row, opening that row first if it is absent, and a status-1 detail row
 * is posted with the row's new ORD_SEQ. Every ACMTINBL row is then copied into ACMTINHI as a dated
 * balance snapshot. Inner steps add a message code and return -1 on failure, while execute still
 * returns 0.
 */
package com.brinofen.acmbat.atc;

import com.brinofen.acmentity.HiInblInfo;
import com.brinofen.acmentity.HiIndfInfo;
import com.brinofen.acmentity.HiInifInfo;
import com.brinofen.acmpub.atc.CreatBalanceTag;
import com.brinofen.acmpub.atc.CreateInnerAccountBalance;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 
 * 更新内部账户信息
 */
public class UpdateInnerAccountBalance {
	/**
	 * Shared zero amount, used for sign tests, for the lower bound of the available amount and for
	 * negating a net.
	 */
	private static final HiAmt zero = new HiAmt(0);

	/**
	 * Runs the balance pass, then the snapshot pass, and skips the snapshot pass if the balance
	 * pass returns non-zero. It returns 0 in every case, so callers learn of a failure only
	 * through the message codes on the context. ACM00000 is added here only when both passes
	 * return 0.
	 */
	public static int execute(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {

		int retCd = procInAcBal(argsMap, ctx);
		if (retCd != 0) {
			return 0;
		}

		retCd = backInnerAcBal(argsMap, ctx);

		if (retCd != 0) {
			return 0;
		}

		HiATCUtils.addMsg(ctx, "ACM00000");
		return 0;
	}

	/**
	 * Returns 0 on success or when the date has no status-2 detail. It returns -1 after adding a
	 * message code at the first failed write. Rows already updated before that failure are not
	 * undone in this method.
	 */
	public static int procInAcBal(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {

		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);

		// 获取GWA节点信息
		HiETF GWA = HiATCUtils.getGWA(ctx);

		// 批量日期
		String acDt = GWA.getChildValue("AC_DT");
		log.info("AC_DT:" + acDt);
		int retCd = 0;

		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();

		String inAcNo = "";
		// 从ACMTINDT获取更新记录
		String sqlInAcDtInfo = "SELECT SUM(DR_AMT) AS DR_AMT,SUM(CR_AMT) AS CR_AMT,AC_NO,CAP_TYP,IAC_BAL_DRT"
				+ " FROM ACMTINDT WHERE AC_DT = ? AND IN_CAP_STS = '2' GROUP BY AC_NO,CAP_TYP,IAC_BAL_DRT";

		if (log.isInfoEnabled()) {
			log.info("Execute SQL:[" + sqlInAcDtInfo + "][" + acDt + "]");
		}

		// Each row is a Map whose sums are read as Strings below. One row stands for one account,
		// capital type and balance-direction group.
		List inAcDtList = dbUtil.execQueryBind(sqlInAcDtInfo, new String[] { acDt });

		// With no detail rows the method returns success early, and the caller still runs the
		// snapshot pass.
		if (null == inAcDtList || inAcDtList.size() == 0) {
			HiATCUtils.addMsg(ctx, "ACM00000");
			return 0;
		}

		HiAmt objCrBal;

		HiAmt objDrBal;

		HiAmt objBal;

		String drtFlg;

		String balDrt = "";

		// The loop index plus one becomes JRN_SEQ of the posted detail row, so a group skipped
		// earlier leaves a gap: if group 1 is skipped, group 2 still posts JRN_SEQ 2.
		for (int j = 0; j < inAcDtList.size(); j++) {

			Map inAcDtMap = (Map) inAcDtList.get(j);

			inAcNo = (String) inAcDtMap.get("AC_NO");
			String capTyp = (String) inAcDtMap.get("CAP_TYP");

			objCrBal = new HiAmt((String) inAcDtMap.get("CR_AMT"));
			objDrBal = new HiAmt((String) inAcDtMap.get("DR_AMT"));
			// Net is debit minus credit. DR 80 and CR 50 give 30, marked D; DR 50 and CR 80 give
			// -30, marked C.
			objBal = objDrBal.sub(objCrBal);

			balDrt = (String) inAcDtMap.get("IAC_BAL_DRT");

			if (objBal.compareTo(zero) > 0) {
				drtFlg = "D";
			} else if (objBal.compareTo(zero) < 0) {
				drtFlg = "C";
			} else {
				// When both sums are zero, nothing needs posting. When the net is zero but the
				// sums are equal and non-zero, such as DR 40 and CR 40, only the period totals
				// move and CUR_AC_BAL stays unchanged.
				if (objCrBal.compareTo(zero) == 0
						&& objDrBal.compareTo(zero) == 0) {
					continue;
				}

				// 借贷发生额相抵：只更新发生额，不变更当前余额
				String qryInAcBal = "SELECT * FROM ACMTINBL WHERE AC_NO = ?"
						+ " AND CAP_TYP = ? FOR UPDATE";
				if (log.isInfoEnabled()) {
					log.info("Execute SQL:[" + qryInAcBal + "][" + inAcNo + "][" + capTyp + "]");
				}
				// FOR UPDATE locks the balance row for the rest of the transaction, so other
				// writers cannot change it between this read and the update below.
				List inAcBalList = dbUtil.execQueryBind(qryInAcBal, new String[] { inAcNo, capTyp });

				HiInblInfo inblObj = new HiInblInfo();

				String ordSeq = null;
				// 判断该账户对应的记录是否存在
				if (null != inAcBalList && inAcBalList.size() != 0) {
					HiATCUtils.MapToObj((Map) inAcBalList.get(0), inblObj);

					// 判断是否已做过批量
					if (StringUtils.equals(inblObj.getAC_DT(), acDt)) {
						// An AC_DT equal to the batch date means this account was already
						// processed for that date, so the group is skipped without posting a
						// detail row. A rerun for the same date is therefore skipped too.
						continue;
					}

					HiAmt lastBalAmt = new HiAmt(inblObj.getLAST_AC_BAL());
					HiAmt lastDrBal = new HiAmt(inblObj.getLAST_DR_BAL());
					HiAmt lastCrBal = new HiAmt(inblObj.getLAST_CR_BAL());
					HiAmt drBal = new HiAmt(inblObj.getDR_BAL());
					HiAmt crBal = new HiAmt(inblObj.getCR_BAL());
					String updDt = inblObj.getUPD_DT();

					// Dates are compared as strings, which orders them only when both share one
					// fixed-width digit form, and UPD_DT must not be null. A later batch date
					// starts a new day: the old current balance and day totals become the last-day
					// figures, and the day totals restart from this group. An earlier batch date
					// folds the amounts into the last-day figures instead. An equal date adds them
					// to the day totals.
					if (acDt.compareTo(updDt) > 0) {
						updDt = acDt;

						lastBalAmt = new HiAmt(inblObj.getCUR_AC_BAL());
						lastDrBal = new HiAmt(inblObj.getDR_BAL());
						lastCrBal = new HiAmt(inblObj.getCR_BAL());
						crBal = new HiAmt(objCrBal.toString());
						drBal = new HiAmt(objDrBal.toString());
					} else if (acDt.compareTo(updDt) < 0) {
						// For a debit-direction account the last balance grows by debit minus
						// credit; for a credit-direction account it grows by credit minus debit.
						// Any other direction leaves it unchanged.
						if (StringUtils.equals(balDrt, "D")) {
							lastBalAmt = lastBalAmt.add(objDrBal).sub(objCrBal);
						} else if (StringUtils.equals(balDrt, "C")) {
							lastBalAmt = lastBalAmt.add(objCrBal).sub(objDrBal);
						}
						lastDrBal = lastDrBal.add(objDrBal);
						lastCrBal = lastCrBal.add(objCrBal);
					} else {
						drBal = drBal.add(objDrBal);
						crBal = crBal.add(objCrBal);
					}

					// ORD_SEQ is incremented by one. A null or non-numeric value counts as 0, so
					// it becomes 1.
					ordSeq = String.valueOf(NumberUtils.toLong(inblObj.getORD_SEQ(), 0) + 1);
					inblObj.setORD_SEQ(ordSeq);
					inblObj.setLAST_CR_BAL(lastCrBal.toString());
					inblObj.setLAST_DR_BAL(lastDrBal.toString());
					inblObj.setCR_BAL(crBal.toString());
					inblObj.setDR_BAL(drBal.toString());

					inblObj.setUPD_DT(updDt);
					inblObj.setLAST_AC_BAL(lastBalAmt.toString());
					inblObj.setAC_DT(acDt);

					// 更新账户信息
					ArrayList<String> condList = new ArrayList<String>();
					condList.add("AC_NO");
					condList.add("CAP_TYP");
					// The update is matched on AC_NO and CAP_TYP and must report exactly one
					// changed row.
					retCd = HiBaseUtils.updateRecord(ctx, inblObj, condList);
					if (retCd != 1) {
						HiATCUtils.addMsg(ctx, "ACM20061");
						return -1;
					}
				} else {
					// 若内部余额表无自己账户的记录，为其开户
					boolean crtBal = CreateInnerAccountBalance.execute(ctx, "", inAcNo, capTyp);
					if (!crtBal) {
						HiATCUtils.addMsg(ctx, "ACM20065");
						return -1;
					}

					// The new row is read back under the same lock, so the update below starts
					// from the values stored when the account was opened.
					inAcBalList = dbUtil.execQueryBind(qryInAcBal, new String[] { inAcNo, capTyp });
					HiATCUtils.MapToObj((Map) inAcBalList.get(0), inblObj);

					ordSeq = String.valueOf(NumberUtils.toLong(inblObj.getORD_SEQ(), 0) + 1);
					inblObj.setORD_SEQ(ordSeq);
					inblObj.setAC_NO(inAcNo);
					inblObj.setCAP_TYP(capTyp);
					// A freshly opened row takes the group sums directly as its day totals. Its
					// UPD_DT and last-day figures keep the values stored when it was opened.
					inblObj.setCR_BAL(objCrBal.toString());
					inblObj.setDR_BAL(objDrBal.toString());
					inblObj.setAC_DT(acDt);

					// 更新账户信息(开户时已插入)
					ArrayList<String> condList = new ArrayList<String>();
					condList.add("AC_NO");
					condList.add("CAP_TYP");
					retCd = HiBaseUtils.updateRecord(ctx, inblObj, condList);
					if (retCd != 1) {
						HiATCUtils.addMsg(ctx, "ACM20061");
						return -1;
					}
				}
				// Both sums are non-zero in this case, so instAcmtindt always inserts the detail
				// row here.
				retCd = instAcmtindt(argsMap, ctx, inAcNo, capTyp, balDrt, objCrBal, objDrBal, j + 1, ordSeq);
				if (retCd != 0) {
					HiATCUtils.addMsg(ctx, "ACM20057");
					return -1;
				}
				continue;
			}

			// 获取内部账户余额
			String qryInAcBal = "SELECT * FROM ACMTINBL WHERE AC_NO = ?"
					+ " AND CAP_TYP = ? FOR UPDATE";
			if (log.isInfoEnabled()) {
				log.info("Execute SQL:[" + qryInAcBal + "][" + inAcNo + "][" + capTyp + "]");
			}
			List inAcBalList = dbUtil.execQueryBind(qryInAcBal, new String[] { inAcNo, capTyp });

			HiInblInfo inblObj = new HiInblInfo();

			// 判断该账户对应的记录是否存在
			if (null != inAcBalList && inAcBalList.size() != 0) {
				HiATCUtils.MapToObj((Map) inAcBalList.get(0), inblObj);
				// 获取批量更新日期
				String batUpdDt = inblObj.getAC_DT();

				// 判断是否已做过批量
				if (StringUtils.equals(batUpdDt, acDt)) {
					continue;
				}
			} else {
				// 若内部余额表无自己账户的记录，为其开户
				boolean crtBal = CreateInnerAccountBalance.execute(ctx, "", inAcNo, capTyp);
				if (!crtBal) {
					HiATCUtils.addMsg(ctx, "ACM20065");
					return -1;
				}

				inAcBalList = dbUtil.execQueryBind(qryInAcBal, new String[] { inAcNo, capTyp });
				HiATCUtils.MapToObj((Map) inAcBalList.get(0), inblObj);
			}

			// ORD_SEQ is computed before the direction checks. If IAC_BAL_DRT is neither D nor C,
			// neither branch below updates the balance row, but the detail row is still posted
			// with this value.
			String ordSeq = inblObj.getORD_SEQ();
			ordSeq = String.valueOf(NumberUtils.toLong(ordSeq, 0) + 1);

			HiAmt curAcBal = new HiAmt(inblObj.getCUR_AC_BAL());
			HiAmt uavaBal = new HiAmt(inblObj.getUAVA_BAL());
			HiAmt lastBalAmt = new HiAmt(inblObj.getLAST_AC_BAL());
			HiAmt lastDrBal = new HiAmt(inblObj.getLAST_DR_BAL());
			HiAmt lastCrBal = new HiAmt(inblObj.getLAST_CR_BAL());
			HiAmt drBal = new HiAmt(inblObj.getDR_BAL());
			HiAmt crBal = new HiAmt(inblObj.getCR_BAL());
			String updDt = inblObj.getUPD_DT();

			String balTag;
			String qryInif = "SELECT * FROM ACMTINIF WHERE AC_NO = ?";
			if (log.isInfoEnabled()) {
				log.info("Execute SQL:[" + qryInif + "][" + inAcNo + "]");
			}
			List inAcList = dbUtil.execQueryBind(qryInif, new String[] { inAcNo });

			// 内部户信息
			HiInifInfo inifObj = new HiInifInfo();
			// The account must have an ACMTINIF row, because get(0) on an empty list throws. Its
			// BAL_RED_DRT only decides whether a shortfall is recorded below.
			HiATCUtils.MapToObj((HashMap) inAcList.get(0), inifObj);
			// 余额不足时透支红字标志
			String balRedDrt = inifObj.getBAL_RED_DRT();

			// 发生额方向与余额方向相反，余额减少
			if ((StringUtils.equals(balDrt, "D") && StringUtils.equals(drtFlg, "C"))
					|| (StringUtils.equals(balDrt, "C") && StringUtils.equals(drtFlg, "D"))) {

				// The net is made positive so it can be subtracted from the balance: -30 becomes
				// 30.
				if (objBal.compareTo(zero) < 0) {
					objBal = zero.sub(objBal);
				}
				if (acDt.compareTo(updDt) > 0) {
					updDt = acDt;

					lastBalAmt = new HiAmt(inblObj.getCUR_AC_BAL());
					lastDrBal = new HiAmt(inblObj.getDR_BAL());
					lastCrBal = new HiAmt(inblObj.getCR_BAL());
					crBal = new HiAmt(objCrBal.toString());
					drBal = new HiAmt(objDrBal.toString());
				} else if (acDt.compareTo(updDt) < 0) {
					if (StringUtils.equals(balDrt, "D")) {
						lastBalAmt = lastBalAmt.add(objDrBal).sub(objCrBal);
					} else if (StringUtils.equals(balDrt, "C")) {
						lastBalAmt = lastBalAmt.add(objCrBal).sub(objDrBal);
					}
					lastDrBal = lastDrBal.add(objDrBal);
					lastCrBal = lastCrBal.add(objCrBal);
				} else {
					drBal = drBal.add(objDrBal);
					crBal = crBal.add(objCrBal);
				}

				// Opposite directions reduce the balance: a CUR_AC_BAL of 100 with a net of 30
				// becomes 70.
				HiAmt bal = curAcBal.sub(objBal);

				inblObj.setLAST_CR_BAL(lastCrBal.toString());
				inblObj.setLAST_DR_BAL(lastDrBal.toString());
				inblObj.setCR_BAL(crBal.toString());
				inblObj.setDR_BAL(drBal.toString());

				inblObj.setUPD_DT(updDt);
				inblObj.setLAST_AC_BAL(lastBalAmt.toString());
				inblObj.setORD_SEQ(ordSeq);
				inblObj.setCUR_AC_BAL(bal.toString());

				// The balance tag is recomputed from the new balance on every update.
				balTag = CreatBalanceTag.execute(inAcNo, capTyp, bal);
				inblObj.setBAL_TAG(balTag);
				inblObj.setAC_DT(acDt);

				// 更新账户信息
				ArrayList<String> condList = new ArrayList<String>();
				condList.add("AC_NO");
				condList.add("CAP_TYP");
				retCd = HiBaseUtils.updateRecord(ctx, inblObj, condList);
				if (retCd != 1) {
					HiATCUtils.addMsg(ctx, "ACM20061");
					return -1;
				}

				// 判断透支后额度是否够(更新后余额 < 额度)
				HiAmt odAmt = objBal.sub(zero.max(curAcBal.sub(uavaBal)));

				// The shortfall is the net minus the available amount. The available amount is
				// CUR_AC_BAL less UAVA_BAL, but not below zero, both taken before this update.
				// Balance 100, unavailable 30 and net 120 give 120 - 70 = 50. The reduced balance
				// has already been written either way.
				if (odAmt.compareTo(zero) > 0) {
					// 判断余额不足时透支的红字是否开通(N:不开通)
					if (StringUtils.equals(balRedDrt, "N")) {

						// Only when BAL_RED_DRT is N is a record with message code ACM20012
						// inserted. The shortfall itself does not stop the batch; only a failed
						// insert does.
						HiIndfInfo indfObj = new HiIndfInfo();
						indfObj.setAC_DT(acDt);
						indfObj.setAC_NO(inAcNo);
						indfObj.setCAP_TYP(capTyp);
						indfObj.setIAC_BAL_DRT(balDrt);
						indfObj.setTD_CR_AMT(objCrBal.toString());
						indfObj.setTD_DR_AMT(objDrBal.toString());

						indfObj.setMSG_CD("ACM20012");

						retCd = HiBaseUtils.insertRecord(ctx, indfObj);
						if (retCd <= 0) {
							HiATCUtils.addMsg(ctx, "ACM20057");
							return -1;
						}
					}
					
				}

			}

			// 发生额方向与余额方向相同，余额增加
			if ((StringUtils.equals(balDrt, "D") && StringUtils.equals(drtFlg, "D"))
					|| (StringUtils.equals(balDrt, "C") && StringUtils.equals(drtFlg, "C"))) {

				if (objBal.compareTo(zero) < 0) {
					objBal = zero.sub(objBal);
				}
				// Dates roll as in the opposite-direction branch, but UPD_DT is set at the end of
				// this block.
				if (acDt.compareTo(updDt) > 0) {

					lastBalAmt = new HiAmt(inblObj.getCUR_AC_BAL());
					lastDrBal = new HiAmt(inblObj.getDR_BAL());
					lastCrBal = new HiAmt(inblObj.getCR_BAL());

					crBal = new HiAmt(objCrBal.toString());
					drBal = new HiAmt(objDrBal.toString());
					updDt = acDt;

				} else if (acDt.compareTo(updDt) < 0) {

					if (StringUtils.equals(balDrt, "D")) {
						lastBalAmt = lastBalAmt.add(objDrBal).sub(objCrBal);
					} else if (StringUtils.equals(balDrt, "C")) {
						lastBalAmt = lastBalAmt.add(objCrBal).sub(objDrBal);
					}
					lastDrBal = lastDrBal.add(objDrBal);
					lastCrBal = lastCrBal.add(objCrBal);
				} else {

					drBal = drBal.add(objDrBal);
					crBal = crBal.add(objCrBal);
				}

				// Same directions raise the balance: 100 plus a net of 30 gives 130, so no
				// shortfall check is made.
				HiAmt bal = curAcBal.add(objBal);

				inblObj.setCUR_AC_BAL(bal.toString());
				inblObj.setORD_SEQ(ordSeq);
				inblObj.setLAST_CR_BAL(lastCrBal.toString());
				inblObj.setLAST_DR_BAL(lastDrBal.toString());
				inblObj.setCR_BAL(crBal.toString());
				inblObj.setDR_BAL(drBal.toString());

				inblObj.setUPD_DT(updDt);
				inblObj.setLAST_AC_BAL(lastBalAmt.toString());

				balTag = CreatBalanceTag.execute(inAcNo, capTyp, bal);
				inblObj.setBAL_TAG(balTag);
				inblObj.setAC_DT(acDt);

				// 更新账户信息
				ArrayList<String> condList = new ArrayList<String>();
				condList.add("AC_NO");
				condList.add("CAP_TYP");
				retCd = HiBaseUtils.updateRecord(ctx, inblObj, condList);
				if (retCd != 1) {
					HiATCUtils.addMsg(ctx, "ACM20061");
					return -1;
				}
			}

			// The group is posted with the ORD_SEQ stored on the balance row. The callee's failure
			// message is added a second time here.
			retCd = instAcmtindt(argsMap, ctx, inAcNo, capTyp, balDrt, objCrBal, objDrBal, j + 1, ordSeq);
			if (retCd != 0) {
				HiATCUtils.addMsg(ctx, "ACM20057");
				return -1;
	        }
		}

		return 0;
	}

	/**
	 * 登记内部账户明细(借贷发生额均为零时不登记)
	 */
	public static int instAcmtindt(HiATLParam argsMap, HiMessageContext ctx, String inAcNo,
            String capTyp, String balDrt, HiAmt objCrBal, HiAmt objDrBal, int jrnSeq, String ordSeq)
			throws HiException {

		// Writes at most one detail row per call, under the journal number, date and time from the
		// GWA node. The JRN_SEQ passed in tells apart the rows of one run.
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);

		// 获取GWA节点信息
		HiETF GWA = HiATCUtils.getGWA(ctx);
        String acDt = GWA.getChildValue("AC_DT");

		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();

		String instIndt;
		String sysDt = GWA.getChildValue("TX_DT");
		String sysTm = GWA.getChildValue("TX_TM");
		String jrnNo = GWA.getChildValue("JRN_NO");
		String crJrnSeq = String.valueOf(jrnSeq);

		// IN_AC_TYP is the first three characters of the account number, so the number must be at
		// least three characters long.
		String acTyp = inAcNo.substring(0, 3);
		String busCnl = GWA.getChildValue("BUS_CNL");
		String sysCnl = GWA.getChildValue("SYS_CNL");
		int retCd = 0;

		log.info(objCrBal.toString());
		log.info(objDrBal.toString());
		
		// Inserted rows carry IN_CAP_STS 1, so the status-2 query of procInAcBal does not pick
		// them up again. Both reversal flags are N, UPD_BAL_FLG is 1, VCH_NO_TYP is 0 and VCH_NO
		// repeats the journal number.
		if (objCrBal.compareTo(zero) != 0 || objDrBal.compareTo(zero) != 0) {
			instIndt = "INSERT INTO ACMTINDT(SYS_DT,SYS_TM,JRN_NO,JRN_SEQ,AC_NO,CAP_TYP,IN_AC_TYP,IN_CAP_STS,AC_DT"
					+ ",RVS_TX_FLG,RVS_TX_TYP,IAC_BAL_DRT,CR_AMT,DR_AMT,UPD_BAL_FLG,VCH_NO_TYP,VCH_NO,BUS_CNL,SYS_CNL,ORD_SEQ)"
					+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			if (log.isInfoEnabled()) {
				log.info("Execute SQL:[" + instIndt + "][" + sysDt + "," + sysTm + "," + jrnNo + "," + crJrnSeq + ","
						+ inAcNo + "," + capTyp + "," + acTyp + "," + "1" + "," + acDt + "," + "N,N,"
						+ balDrt + "," + objCrBal + "," + objDrBal + ",1,0," + jrnNo + ","
						+ busCnl + "," + sysCnl + "," + ordSeq + "]");
			}
			retCd = dbUtil.execUpdateBind(instIndt, new String[] { sysDt, sysTm, jrnNo, crJrnSeq, inAcNo, capTyp,
					acTyp, "1", acDt, "N", "N", balDrt, objCrBal.toString(), objDrBal.toString(), "1", "0", jrnNo, busCnl,
					sysCnl, ordSeq });
			// Returns -1 when no row was inserted.
			if (retCd <= 0) {
				HiATCUtils.addMsg(ctx, "ACM20057");
				return -1;
			}
		}

		return 0;
	}

	/**
	 * Copies every ACMTINBL row, not only those changed in this run, into ACMTINHI as the closing
	 * balance for the batch date. It stops with -1 at the first failed insert.
	 */
	public static int backInnerAcBal(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {

		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);

		// 获取GWA节点信息
		HiETF GWA = HiATCUtils.getGWA(ctx);

		// 批量日期
		String acDt = GWA.getChildValue("AC_DT");

		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		int retCd = 0;

		String insAcmtinhi;

		String qryAcmtinbl = "SELECT * FROM ACMTINBL";
		if (log.isInfoEnabled()) {
			log.info("Execute SQL:[" + qryAcmtinbl + "]");
		}
		List inAcBalList = dbUtil.execQuery(qryAcmtinbl);

		if (null == inAcBalList || inAcBalList.size() == 0) {
			return 0;
		}

		// One timestamp is taken for the whole pass, so all snapshot rows of a run share the same
		// TM_SMP.
		String tmSmp = HiBaseUtils.getTimStamper();

		int acNum = inAcBalList.size();

		for (int i = 0; i < acNum; i++) {

			HiInblInfo inblObj = new HiInblInfo();
			HiATCUtils.MapToObj((HashMap) inAcBalList.get(i), inblObj);

			String acNo = inblObj.getAC_NO();
			String updDt = inblObj.getUPD_DT();
			String iacBalDrt = inblObj.getIAC_BAL_DRT();
			String capTyp = inblObj.getCAP_TYP();

			HiAmt curAcBal = new HiAmt(inblObj.getCUR_AC_BAL());

			// A row updated for a date after the batch date holds that later day in CUR_AC_BAL, so
			// LAST_AC_BAL, the earlier closing figure, is used instead. The same string-date rule
			// applies, and UPD_DT must not be null.
			if (updDt.compareTo(acDt) > 0) {
				curAcBal = new HiAmt(inblObj.getLAST_AC_BAL());
			}

			insAcmtinhi = "INSERT INTO ACMTINHI(AC_DT,AC_NO,CAP_TYP,IAC_BAL_DRT,LAST_DR_AMT,LAST_CR_AMT,LAST_AC_BAL,TM_SMP)"
					+ " VALUES(?,?,?,?,?,?,?,?)";

			if (log.isInfoEnabled()) {
				log.info("Execute SQL:[" + insAcmtinhi + "][" + acDt + "," + acNo + "," + capTyp + "," + iacBalDrt
						+ "," + curAcBal + ",0,0," + tmSmp + "]");
			}

			// The day debit and credit columns are stored as 0; only the balance is kept.
			retCd = dbUtil.execUpdateBind(insAcmtinhi, new String[] { acDt, acNo, capTyp, iacBalDrt, "0", "0",
					curAcBal.toString(), tmSmp });

			if (retCd <= 0) {
				HiATCUtils.addMsg(ctx, "ACM20057");
				return -1;
			}
		}
		return 0;
	}

}
