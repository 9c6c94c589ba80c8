// Stand-in for the batch host platform, which no registry serves: its part in running one component.
package com.brinofen.hilib;

import com.brinofen.atc.common.HiATCUtils;
import com.brinofen.database.HiDataBaseUtil;
import com.brinofen.message.HiMessageContext;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;

/**
 * Runs one batch component: HiBatchHost NAME [FIELD=VALUE ...], against the database that
 * ACMBAT_DB_URL names (an H2 file acmbat in Oracle mode in the working folder by default), as
 * the empty user of H2's own tools, and prints the message code.
 */
public class HiBatchHost {
	public static void main(String[] args) throws Exception {
		String url = System.getenv("ACMBAT_DB_URL");
		try (Connection conn = DriverManager.getConnection(url == null ? "jdbc:h2:./acmbat;MODE=Oracle" : url, "", "")) {
			System.out.println(run(conn, args[0], Arrays.copyOfRange(args, 1, args.length)));
		}
	}

	/**
	 * Calls com.brinofen.acmbat.atc.NAME.execute with the fields in GWA; commits when the message
	 * code is ACM00000 and rolls back otherwise. Returns the message code.
	 */
	public static String run(Connection conn, String name, String... fields) throws Exception {
		conn.setAutoCommit(false);
		HiMessageContext ctx = new HiMessageContext(new HiDataBaseUtil(conn));
		for (String field : fields) {
			int eq = field.indexOf('=');
			HiATCUtils.getGWA(ctx).setChildValue(field.substring(0, eq), field.substring(eq + 1));
		}
		Class.forName("com.brinofen.acmbat.atc." + name)
				.getMethod("execute", HiATLParam.class, HiMessageContext.class).invoke(null, new HiATLParam(), ctx);
		String msgCd = HiATCUtils.getGWA(ctx).getChildValue("MSG_CD");
		if ("ACM00000".equals(msgCd)) {
			conn.commit();
		} else {
			conn.rollback();
		}
		return msgCd;
	}
}
