// Stand-in for the batch host platform, which no registry serves: only what acmbat calls.
package com.brinofen.basetools;

import com.brinofen.exception.HiException;
import com.brinofen.message.HiMessageContext;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
		Map<String, String> props = propertiesOf(bean);
		String sql = "INSERT INTO " + tableOf(bean) + "(" + String.join(",", props.keySet()) + ") VALUES("
				+ String.join(",", Collections.nCopies(props.size(), "?")) + ")";
		return ctx.getDataBaseUtil().execUpdateBind(sql, props.values().toArray(new String[0]));
	}

	/**
	 * Updates the bean's non-null properties other than the keys, where each key column equals
	 * the bean's value; returns the count of rows updated.
	 */
	public static int updateRecord(HiMessageContext ctx, Object bean, List<String> keyColumns) throws HiException {
		Map<String, String> props = propertiesOf(bean);
		List<String> sets = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		for (Map.Entry<String, String> prop : props.entrySet()) {
			if (!keyColumns.contains(prop.getKey())) {
				sets.add(prop.getKey() + " = ?");
				values.add(prop.getValue());
			}
		}
		List<String> conds = new ArrayList<String>();
		for (String key : keyColumns) {
			conds.add(key + " = ?");
			values.add(props.get(key));
		}
		String sql = "UPDATE " + tableOf(bean) + " SET " + String.join(",", sets) + " WHERE "
				+ String.join(" AND ", conds);
		return ctx.getDataBaseUtil().execUpdateBind(sql, values.toArray(new String[0]));
	}

	private static String tableOf(Object bean) {
		String name = bean.getClass().getSimpleName();
		return "ACMT" + name.substring(2, name.length() - 4).toUpperCase();
	}

	/** The bean's non-null String properties, by column name. */
	private static Map<String, String> propertiesOf(Object bean) throws HiException {
		Map<String, String> props = new LinkedHashMap<String, String>();
		for (Method getter : bean.getClass().getMethods()) {
			if (getter.getName().startsWith("get") && getter.getParameterTypes().length == 0
					&& getter.getReturnType() == String.class) {
				try {
					String value = (String) getter.invoke(bean);
					if (value != null) {
						props.put(getter.getName().substring(3), value);
					}
				} catch (ReflectiveOperationException e) {
					throw new HiException(e);
				}
			}
		}
		return props;
	}
}
