// Stand-in for the batch host platform, which no registry serves: only what acmbat calls.
package com.brinofen.message;

import java.util.HashMap;
import java.util.Map;

/**
 * A data area of a message: named fields with String values.
 */
public class HiETF {
	private final Map<String, String> children = new HashMap<String, String>();

	public String getChildValue(String name) {
		return children.get(name);
	}

	public void setChildValue(String name, String value) {
		children.put(name, value);
	}
}
