// Stand-in for the batch host platform, which no registry serves: only what acmbat calls.
package com.brinofen.exception;

/**
 * The checked exception that a component's execute throws.
 */
public class HiException extends Exception {
	public HiException(Throwable cause) {
		super(cause);
	}
}
