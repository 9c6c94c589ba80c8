// Stand-in for the batch host platform, which no registry serves: only what acmbat calls.
package com.brinofen.basetools;

import com.brinofen.exception.HiException;
import com.brinofen.message.HiMessageContext;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Time stamps, and rows written from row beans: HiXxxxInfo is table ACMTXXXX, and each String
 * getter getCOL is column COL.
 */
public class HiBaseUtils {
	public static String getTimStamper() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}

	/**
	 * Inserts the bean's non-null properties; returns the count of rows inserted.
	 */
	public static int insertRecord(HiMessageContext ctx, Object bean) throws HiException {
		List<String> columns = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		StringBuilder slots = new StringBuilder();
		for (Method getter : bean.getClass().getMethods()) {
			String value = valueOf(getter, bean);
			if (value != null) {
				columns.add(getter.getName().substring(3));
				values.add(value);
				slots.append(slots.length() == 0 ? "?" : ",?");
			}
		}
		String sql = "INSERT INTO " + tableOf(bean) + "(" + String.join(",", columns) + ") VALUES(" + slots + ")";
		return ctx.getDataBaseUtil().execUpdateBind(sql, values.toArray(new String[0]));
	}

	/**
	 * Updates the bean's non-null properties other than the keys, where each key column equals
	 * the bean's value; returns the count of rows updated.
	 */
	public static int updateRecord(HiMessageContext ctx, Object bean, List<String> keyColumns) throws HiException {
		List<String> sets = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		for (Method getter : bean.getClass().getMethods()) {
			String value = valueOf(getter, bean);
			String column = getter.getName().substring(3);
			if (value != null && !keyColumns.contains(column)) {
				sets.add(column + " = ?");
				values.add(value);
			}
		}
		List<String> conds = new ArrayList<String>();
		for (String key : keyColumns) {
			conds.add(key + " = ?");
			values.add(valueOf(getter(bean, key), bean));
		}
		String sql = "UPDATE " + tableOf(bean) + " SET " + String.join(",", sets) + " WHERE "
				+ String.join(" AND ", conds);
		return ctx.getDataBaseUtil().execUpdateBind(sql, values.toArray(new String[0]));
	}

	private static String tableOf(Object bean) {
		String name = bean.getClass().getSimpleName();
		return "ACMT" + name.substring(2, name.length() - 4).toUpperCase();
	}

	private static Method getter(Object bean, String column) throws HiException {
		try {
			return bean.getClass().getMethod("get" + column);
		} catch (NoSuchMethodException e) {
			throw new HiException(e);
		}
	}

	/** The value of a String property getter, or null for any other method. */
	private static String valueOf(Method method, Object bean) throws HiException {
		if (!method.getName().startsWith("get") || method.getParameterTypes().length != 0
				|| method.getReturnType() != String.class) {
			return null;
		}
		try {
			return (String) method.invoke(bean);
		} catch (ReflectiveOperationException e) {
			throw new HiException(e);
		}
	}
}
