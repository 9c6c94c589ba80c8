// Stand-in for the batch host platform, which no registry serves: only what acmbat calls.
package com.brinofen.atc.common;

import com.brinofen.exception.HiException;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiMessageContext;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * What components use of the host: the GWA data area, the outcome message code, and row beans.
 */
public class HiATCUtils {
	public static HiETF getGWA(HiMessageContext ctx) {
		return ctx.getCurrentMsg().getGWA();
	}

	/**
	 * Records the component's outcome as MSG_CD in GWA; the last code added is the outcome.
	 */
	public static void addMsg(HiMessageContext ctx, String msgCd, String... params) {
		getGWA(ctx).setChildValue("MSG_CD", msgCd);
	}

	public static void appendMsg(HiMessageContext ctx, String msgCd, String[] params) {
		addMsg(ctx, msgCd, params);
	}

	/**
	 * Copies each column of a query row into the bean's setter of that name, skipping columns
	 * with no setter.
	 */
	public static void MapToObj(Map row, Object bean) throws HiException {
		for (Object column : row.keySet()) {
			try {
				Method setter = bean.getClass().getMethod("set" + column, String.class);
				setter.invoke(bean, (String) row.get(column));
			} catch (NoSuchMethodException e) {
				// a column the bean does not hold
			} catch (ReflectiveOperationException e) {
				throw new HiException(e);
			}
		}
	}
}
