// Stand-in for the batch host platform, which no registry serves: only what acmbat calls.
package com.brinofen.database;

import com.brinofen.exception.HiException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A component's database access on one JDBC connection. Rows come back as HashMaps keyed by the
 * upper-case column name, with String values.
 */
public class HiDataBaseUtil {
	private final Connection conn;

	public HiDataBaseUtil(Connection conn) {
		this.conn = conn;
	}

	public List execQuery(String sql) throws HiException {
		return execQueryBind(sql, new String[0]);
	}

	public List execQueryBind(String sql, String[] args) throws HiException {
		try (PreparedStatement stmt = prepare(sql, args); ResultSet rs = stmt.executeQuery()) {
			ResultSetMetaData meta = rs.getMetaData();
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			while (rs.next()) {
				HashMap<String, String> row = new HashMap<String, String>();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					row.put(meta.getColumnLabel(i).toUpperCase(), rs.getString(i));
				}
				rows.add(row);
			}
			return rows;
		} catch (SQLException e) {
			throw new HiException(e);
		}
	}

	/**
	 * Runs the SQL with its %s slots filled by args in order; returns the count of rows affected.
	 */
	public int execUpdate(String sql, Object... args) throws HiException {
		return execUpdateBind(args.length == 0 ? sql : String.format(sql, args), new String[0]);
	}

	public int execUpdateBind(String sql, String[] args) throws HiException {
		try (PreparedStatement stmt = prepare(sql, args)) {
			return stmt.executeUpdate();
		} catch (SQLException e) {
			throw new HiException(e);
		}
	}

	private PreparedStatement prepare(String sql, String[] args) throws SQLException {
		PreparedStatement stmt = conn.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			stmt.setString(i + 1, args[i]);
		}
		return stmt;
	}
}
