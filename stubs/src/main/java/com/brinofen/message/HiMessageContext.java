// Stand-in for the batch host platform, which no registry serves: only what acmbat calls.
package com.brinofen.message;

import com.brinofen.database.HiDataBaseUtil;

/**
 * What the host hands a component: the current message and the database.
 */
public class HiMessageContext {
	private final HiMessage currentMsg = new HiMessage();
	private final HiDataBaseUtil dataBaseUtil;

	public HiMessageContext(HiDataBaseUtil dataBaseUtil) {
		this.dataBaseUtil = dataBaseUtil;
	}

	public HiMessage getCurrentMsg() {
		return currentMsg;
	}

	public HiDataBaseUtil getDataBaseUtil() {
		return dataBaseUtil;
	}
}
