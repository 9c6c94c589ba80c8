/*
 * Totals one accounting date's fund detail by account type and fund type, then links each total to
 * its ledger item. execute empties ACMTACDT and fills it from ACMTCDIN with credit and debit sums
 * and counts for AC_DT. processAcmtacdt then reads each ACMTACDT row and looks up the item mapped
 * to its AC_TYP and CAP_TYP through ACMTITMR and ACMTITEM. updateTbAcmtacdt writes that item's
 * number and currency back onto the row. execute returns 0 in every path, so an unmapped or
 * blocked item shows only as ACM20084.
 */
package com.brinofen.acmbat.atc;

import com.brinofen.acmentity.HiAcdtInfo;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 汇总过日期科目分户帐
 */
public class SumVch {
  public static int execute(HiATLParam argsMap, HiMessageContext ctx) throws HiException {  
    HiMessage mess = ctx.getCurrentMsg();
    Logger log = HiLog.getLogger(mess);
    int retCd = 0;
    HiETF GWA = HiATCUtils.getGWA(ctx);
    String acDt = GWA.getChildValue("AC_DT");
    HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();

    String sqlDelAcdt = "TRUNCATE TABLE ACMTACDT";
    if (log.isInfoEnabled())
      log.info("Execute SQL:[" + sqlDelAcdt + "]");
    dbUtil.execUpdateBind(sqlDelAcdt, new String[0]);
    
    // The counts skip zero amounts: detail rows with CR_AMT 100, 0 and 50 give TOT_CR_AMT 150 and
    // TOT_CR_NUM 2. Grouping makes each AC_DT, AC_TYP and CAP_TYP combination appear once.
    String sqlInsAcdt = "INSERT INTO ACMTACDT(AC_DT,AC_TYP,CAP_TYP,TOT_CR_AMT,TOT_CR_NUM,TOT_DR_AMT,TOT_DR_NUM)  SELECT AC_DT,AC_TYP,CAP_TYP,SUM(CR_AMT) TOT_CR_AMT,COUNT( CASE WHEN CR_AMT=0 THEN NULL ELSE CR_AMT END) TOT_CR_NUM,SUM(DR_AMT) TOT_DR_AMT,COUNT( CASE WHEN DR_AMT=0 THEN NULL ELSE DR_AMT END ) TOT_DR_NUM FROM ACMTCDIN WHERE AC_DT =? GROUP BY AC_DT,AC_TYP,CAP_TYP";
    if (log.isInfoEnabled())
      log.info("Execute SQL:[" + sqlInsAcdt + "][" + acDt + "]");
    retCd = dbUtil.execUpdateBind(sqlInsAcdt, new String[] { acDt });
    // If no row was inserted, ACMTCDIN holds nothing for this date, so there is nothing to link
    // and the step ends as a success.
    if (retCd == 0) {
      HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
      return 0;
    }
    retCd = processAcmtacdt(argsMap, ctx);
    // On failure ACM00000 is not added after the ACM20084 set by processAcmtacdt.
    if (retCd != 0) {
      return 0;
    }
    HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
    return 0;
  }

  public static int processAcmtacdt(HiATLParam argsMap,
      HiMessageContext ctx) throws HiException {
    HiMessage mess = ctx.getCurrentMsg();
    Logger log = HiLog.getLogger(mess);
    HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
    // FOR UPDATE locks the rows that the loop below updates one by one.
    String qryAcdt = "SELECT * FROM ACMTACDT FOR UPDATE";
    if (log.isInfoEnabled())
      log.info("Execute SQL:[" + qryAcdt + "]");
    List acdtList = dbUtil.execQueryBind(qryAcdt, new String[0]);
    if ((null == acdtList) || (acdtList.size() == 0)) {
      return 0;
    }
    log.info("SIZE:" + acdtList.size());
    String acTyp = null;
    String capTyp = null;

    for (int i = 0; i < acdtList.size(); i++) {
      log.info("--------I-------------:" + i);
      HiAcdtInfo acdtObj = new HiAcdtInfo();
      HiATCUtils.MapToObj((Map) acdtList.get(i), acdtObj);

      acTyp = acdtObj.getAC_TYP();
      capTyp = acdtObj.getCAP_TYP();
      log.info("acTyp:" + acTyp);
      log.info("capTyp:" + capTyp);
      String qryItmr = "SELECT A.ITM_NO,A.ITM_STS,B.ITM_CCY FROM ACMTITEM A ,ACMTITMR B WHERE B.AC_TYP = ? AND B.CAP_TYP = ? AND A.ITM_NO = B.ITM_NO";
      if (log.isInfoEnabled())
        log.info("Execute SQL:[" + qryItmr + "," + acTyp + ","
            + capTyp + "]");
      List itmrList = dbUtil.execQueryBind(qryItmr, new String[] {
          acTyp, capTyp });
      // One missing mapping stops the whole loop; rows updated earlier in this call keep their new
      // ITM_NO and CCY.
      if ((null == itmrList) || (itmrList.size() == 0)) {
        log.info("not find ITM");
        HiATCUtils.addMsg(ctx, "ACM20084", new String[0]);
        return -1;
      }
      // Only the first joined row is used; with no ORDER BY, the database decides which row comes
      // first when a pair maps to several items.
      Map itmMap = (Map) itmrList.get(0);
      String itmSts = null;
      if (null != itmMap.get("ITM_STS")) {
        itmSts = (String) itmMap.get("ITM_STS");
      }
      // Items in status 'S' or 'P' are refused in the same way as a missing mapping.
      if ((StringUtils.equals(itmSts, "S"))
          || (StringUtils.equals(itmSts, "P"))) {
        HiATCUtils.addMsg(ctx, "ACM20084", new String[0]);
        return -1;
      }
      String itmNo = null;
      String itmCcy = null;
      if (null != itmMap.get("ITM_NO")) {
        itmNo = (String) itmMap.get("ITM_NO");
      }
      if (null != itmMap.get("ITM_CCY")) {
        itmCcy = (String) itmMap.get("ITM_CCY");
      }
      updateTbAcmtacdt(acdtObj, itmNo,itmCcy, acTyp, capTyp, ctx, log);
    }
    return 0;
  }
  
  /**
   * AC_DT, AC_TYP and CAP_TYP form the update condition. The values set here equal those read, so
   * only ITM_NO and CCY change.
   */
  public static int updateTbAcmtacdt(HiAcdtInfo acdtObj, String itmNo, String itmCcy,
                      String acTyp, String capTyp, HiMessageContext ctx, Logger log)
      throws HiException {

    acdtObj.setITM_NO(itmNo);
    acdtObj.setCCY(itmCcy);
    acdtObj.setAC_TYP(acTyp);
    acdtObj.setCAP_TYP(capTyp);
    acdtObj.setAC_DT(acdtObj.getAC_DT());

    ArrayList<String> condList = new ArrayList<String>();
    condList.add("AC_DT");
    condList.add("AC_TYP");
    condList.add("CAP_TYP");
    // Because the insert in execute grouped by these three columns, the condition matches exactly
    // one ACMTACDT row.
    HiBaseUtils.updateRecord(ctx, acdtObj, condList);
    return 0;
  }
}
