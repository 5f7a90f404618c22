/*
 * Runs each query on its own JDBC connection, opened from DriverManager with the url, user and
 * password that getSetting resolves and closed by try-with-resources together with its statement
 * or result set. The file settings are read once in the constructor, but system properties are
 * looked up on every call. Every SQLException comes out as a RuleBaseException whose message
 * carries the table name or SQL.
 */
package com.galnovex.nc.codevalidator.resparser;

import com.galnovex.nc.codevalidator.rule.except.RuleBaseException;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

/**
 * Script resource queries through plain JDBC. The connection settings come from datasource.properties
 * on the class path; a system property of the same name overrides each one. A connection is opened
 * for each call.
 */
public class JdbcScriptResourceQueryFactory implements IScriptResourceQueryFactory {
	private Properties settings = new Properties();

	public JdbcScriptResourceQueryFactory() {
		try (InputStream in = JdbcScriptResourceQueryFactory.class.getResourceAsStream("/datasource.properties")) {
			settings.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("datasource.properties can't be read", e);
		}
	}

	private Connection getConnection() throws SQLException {
		return DriverManager.getConnection(getSetting("datasource.url"), getSetting("datasource.user"), getSetting("datasource.password"));
	}

	private String getSetting(String name) {
		// A system property wins over the file, and with neither set the value is null; for
		// example, -Ddatasource.url given at launch replaces the file's url.
		return System.getProperty(name, settings.getProperty(name));
	}

	@Override
	public boolean isTableExisted(String tableName) throws RuleBaseException {
		// The name is upper-cased before the lookup, so langres is searched as LANGRES; any
		// matching row counts as existing.
		try (Connection conn = getConnection(); ResultSet rs = conn.getMetaData().getTables(null, null, tableName.toUpperCase(), null)) {
			return rs.next();
		} catch (SQLException e) {
			throw new RuleBaseException("查询表是否存在失败：" + tableName, e);
		}
	}

	@Override
	public void executeUpdate(String sql) throws RuleBaseException {
		try (Connection conn = getConnection(); Statement stmt = conn.createStatement()) {
			stmt.executeUpdate(sql);
		} catch (SQLException e) {
			throw new RuleBaseException("执行SQL失败：" + sql, e);
		}
	}

	@Override
	public void executeBatch(String sql, List<Object[]> params) throws RuleBaseException {
		try (Connection conn = getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
			for (Object[] param : params) {
				for (int i = 0; i < param.length; i++) {
					// JDBC placeholders count from 1, so param[0] binds the first question mark.
					stmt.setObject(i + 1, param[i]);
				}
				stmt.addBatch();
			}
			stmt.executeBatch();
		} catch (SQLException e) {
			throw new RuleBaseException("批量执行SQL失败：" + sql, e);
		}
	}
}
