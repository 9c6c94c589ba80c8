/*
 * Starts a new accounting day for the general ledger balances in ACMTGLBL. execute first calls
 * backAcmtglbl, which copies each ACMTGLBL row into a history record dated LAST_AC_DT. Only when
 * that copy succeeds does execute move today's balances into LAST_DR_BAL and LAST_CR_BAL and zero
 * the daily amounts and counts. On the first day of a month it also zeroes the monthly amounts and
 * counts. execute returns 0 in every path, so a failed backup shows only through the message
 * ACM20057.
 */
package com.brinofen.acmbat.atc;

import com.brinofen.acmentity.HiGlblInfo;
import com.brinofen.acmentity.HiGlhiInfo;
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

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 初始化科目余额表 
 */
public class InitGL {
	public static int execute(HiATLParam argsMap, HiMessageContext ctx) throws HiException {
		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);
		
		String updGlbl = null;
		String tmSmp = HiBaseUtils.getTimStamper();
		String acDt = GWA.getChildValue("AC_DT");
		// Takes the characters from index 6 onward; for an eight-character AC_DT these are the
		// last two, compared with "01" below. A value shorter than six characters throws here.
		String day = acDt.substring(6, acDt.length());
		
		// The backup must run before the updates so that the history keeps the balances as they
		// were before the roll; on failure the balances are left untouched.
		int retCd = backAcmtglbl(argsMap,ctx);
		if(retCd != 0)
			return 0;
		
		// Both branches copy the TD balances into the LAST fields and clear the daily totals on
		// all rows; only this branch also clears the MON_ amounts and counts.
		if(StringUtils.equals(day, "01")){
			updGlbl = "UPDATE ACMTGLBL SET LAST_DR_BAL = TD_DR_BAL,LAST_CR_BAL = TD_CR_BAL,TD_DR_AMT = 0,"+
			          "TD_CR_AMT = 0,TD_DR_NUM = 0,TD_CR_NUM = 0,MON_CR_AMT = 0,MON_DR_AMT = 0,MON_CR_NUM = 0,"+
			          "MON_DR_NUM = 0,TM_SMP = ?";
			if (log.isInfoEnabled())
		    	log.info("Execute SQL:[" + updGlbl+"]["+tmSmp+"]");
			
			dbUtil.execUpdateBind(updGlbl, new String[]{tmSmp});	
		}
		else{
			updGlbl = "UPDATE ACMTGLBL SET LAST_DR_BAL = TD_DR_BAL,LAST_CR_BAL = TD_CR_BAL,TD_DR_AMT = 0,"+
	          "TD_CR_AMT = 0,TD_DR_NUM = 0,TD_CR_NUM = 0,TM_SMP = ?";
			if (log.isInfoEnabled())
		    	log.info("Execute SQL:[" + updGlbl+"]["+tmSmp+"]");
			
			dbUtil.execUpdateBind(updGlbl, new String[]{tmSmp});	
		}
		
		HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);
		return 0;		
	}

	/**
	 * 备份科目余额表 
	 */
	public static int backAcmtglbl(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {

		HiETF GWA = HiATCUtils.getGWA(ctx);
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);

		String lastAcDt = GWA.getChildValue("LAST_AC_DT");
		String sqlGlbl = "SELECT * FROM ACMTGLBL";
		if (log.isInfoEnabled())
	    	log.info("Execute SQL:[" + sqlGlbl+"]");
	    List glblList = dbUtil.execQuery(sqlGlbl);
	    
	    // An empty ACMTGLBL has nothing to back up. This counts as success, so execute still runs
	    // its updates, which then change no rows.
	    if(null == glblList || glblList.size() == 0){
	    	HiATCUtils.addMsg(ctx, "ACM00000", new String[0]);	
    		return 0;
	    }
	    int loop = glblList.size();
	    HiGlblInfo glblObj = null;
	    HiGlhiInfo glhiObj = null;
	    for(int i=0; i<loop; i++){
	    	glblObj = new HiGlblInfo();
	    	glhiObj = new HiGlhiInfo();
	    	HiATCUtils.MapToObj((HashMap) glblList.get(i), glblObj);
	    	
	    	// Each history row takes LAST_AC_DT from GWA rather than a date from the balance row;
	    	// the other fields are copied one by one.
	    	glhiObj.setAC_DT(lastAcDt);
	    	glhiObj.setBAL_DRT(glblObj.getBAL_DRT());
	    	glhiObj.setBAL_OD_FLG(glblObj.getBAL_OD_FLG());
	    	glhiObj.setCCY(glblObj.getCCY());
	    	glhiObj.setGL_STS(glblObj.getGL_STS());
	    	glhiObj.setITM_CNM(glblObj.getITM_CNM());
	    	glhiObj.setITM_NO(glblObj.getITM_NO());
	    	glhiObj.setITM_TYP(glblObj.getITM_TYP());
	    	glhiObj.setITM_ZBAL_FLG(glblObj.getITM_ZBAL_FLG());
	    	glhiObj.setLAST_CR_BAL(glblObj.getLAST_CR_BAL());
	    	glhiObj.setLAST_DR_BAL(glblObj.getLAST_DR_BAL());
	    	glhiObj.setLP_BF_FLG(glblObj.getLP_BF_FLG());
	    	glhiObj.setMON_CR_AMT(glblObj.getMON_CR_AMT());
	    	glhiObj.setMON_CR_NUM(glblObj.getMON_CR_NUM());
	    	glhiObj.setMON_DR_AMT(glblObj.getMON_DR_AMT());
	    	glhiObj.setMON_DR_NUM(glblObj.getMON_DR_NUM());
	    	glhiObj.setORG_CD(glblObj.getORG_CD());
	    	glhiObj.setTD_CR_AMT(glblObj.getTD_CR_AMT());
	    	glhiObj.setTD_CR_BAL(glblObj.getTD_CR_BAL());
	    	glhiObj.setTD_CR_NUM(glblObj.getTD_CR_NUM());
	    	glhiObj.setTD_DR_AMT(glblObj.getTD_DR_AMT());
	    	glhiObj.setTD_DR_BAL(glblObj.getTD_DR_BAL());
	    	glhiObj.setTD_DR_NUM(glblObj.getTD_DR_NUM());
	    	glhiObj.setUP_ITM_NO(glblObj.getUP_ITM_NO());
	    	glhiObj.setUPD_DD(glblObj.getUPD_DD());
	    	
	    	int retCd = HiBaseUtils.insertRecord(ctx, glhiObj);
	    	// The loop stops at the first insert that reports no record written; records inserted
	    	// before it are not removed here.
	    	if(retCd <= 0){
	    		HiATCUtils.addMsg(ctx, "ACM20057", new String[0]);
	        	return -1;
	    	}	    	
	    }
	    return 0;
	}
}
