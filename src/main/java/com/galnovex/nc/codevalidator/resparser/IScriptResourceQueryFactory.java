package com.galnovex.nc.codevalidator.resparser;

import com.galnovex.nc.codevalidator.rule.except.RuleBaseException;

import java.util.List;

/**
 * Runs SQL against the script resource database.
 */
public interface IScriptResourceQueryFactory {
	/**
	 * True when a table of this name exists.
	 */
	boolean isTableExisted(String tableName) throws RuleBaseException;

	/**
	 * Runs one statement that returns no rows, such as DDL, insert or delete.
	 */
	void executeUpdate(String sql) throws RuleBaseException;

	/**
	 * Binds each array of params to the statement's placeholders in order and runs them as one
	 * batch.
	 */
	void executeBatch(String sql, List<Object[]> params) throws RuleBaseException;
}
