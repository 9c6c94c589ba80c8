// Stand-in for the batch host platform, which no registry serves: only what acmbat calls.
package com.brinofen.hilog4j;

import com.brinofen.message.HiMessage;

/**
 * Hands the components' logging on to java.util.logging.
 */
public class HiLog {
	private static final Logger LOGGER = new Logger(java.util.logging.Logger.getLogger("acmbat"));

	public static Logger getLogger(HiMessage msg) {
		return LOGGER;
	}
}
