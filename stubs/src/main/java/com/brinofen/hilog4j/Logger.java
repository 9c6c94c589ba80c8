// Stand-in for the batch host platform, which no registry serves: only what acmbat calls.
package com.brinofen.hilog4j;

import java.util.logging.Level;

/**
 * A component's logger on java.util.logging: debug is FINE.
 */
public class Logger {
	private final java.util.logging.Logger log;

	Logger(java.util.logging.Logger log) {
		this.log = log;
	}

	public boolean isInfoEnabled() {
		return log.isLoggable(Level.INFO);
	}

	public boolean isDebugEnabled() {
		return log.isLoggable(Level.FINE);
	}

	public void info(String text) {
		log.info(text);
	}
}
