/*
 * Removes each item whose ITM_STS is 'S', together with its rows in ACMTITMR and ACMTGLBL. It
 * locks the matching ACMTITEM rows, deletes the dependent rows item by item, then deletes the
 * items in one statement and adds ACM00000, returning 0 in every path.
 */
package com.brinofen.acmbat.atc;

import com.brinofen.atc.common.HiATCUtils;
import com.brinofen.database.HiDataBaseUtil;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

import java.util.List;
import java.util.Map;

/**
 * 清除科目/子目
 */
public class ClearItm {
	/**
	 * 清除科目/子目
	 */
	public static int execute(HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {
		HiMessage mess = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(mess);
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		String qryItem = "SELECT ITM_NO FROM ACMTITEM WHERE ITM_STS='S' FOR UPDATE";
		if (log.isInfoEnabled())
			log.info("Execute SQL:[" + qryItem + "]");
		List itmrList = dbUtil.execQuery(qryItem);
		// With no item in status 'S' there is nothing to delete, so success is reported at once.
		if (null == itmrList || itmrList.size() == 0) {
			HiATCUtils.appendMsg(ctx, "ACM00000", new String[0]);
			return 0;
		}
		String itmNo = null;
		for (int i = 0; i < itmrList.size(); i++) {
			Map itemMap = (Map) itmrList.get(i);
			itmNo = (String) itemMap.get("ITM_NO");
			String delItmr = "DELETE ACMTITMR WHERE ITM_NO= ?";
			if (log.isInfoEnabled())
				log.info("Execute SQL:[" + delItmr + "," + itmNo
						+ "]");
			dbUtil.execUpdateBind(delItmr, new String[] { itmNo });
			String delGlbl = "DELETE ACMTGLBL WHERE ITM_NO= ?";
			dbUtil.execUpdateBind(delGlbl, new String[] { itmNo });
		}
		// Runs after the loop, so each item's ACMTITMR and ACMTGLBL rows are gone first; its WHERE
		// matches the rows selected and locked above.
		String delItem = "DELETE FROM ACMTITEM WHERE ITM_STS='S'";
		if (log.isInfoEnabled())
			log.info("Execute SQL:[" + delItem + "]");
		dbUtil.execUpdate(delItem);
		HiATCUtils.appendMsg(ctx, "ACM00000", new String[0]);
		return 0;
	}
}
