/*
 * Loads multilingual resource data from the jars in ncHome/langlib and the CSV files under
 * ncHome/ncscript into two database tables, and tags every row with this host's IP. doLangLib
 * resets the shared counters and runs CountRepeatJar, then CountJar, over the jars. It then
 * gathers the CSV files into the instance list and runs CountRepeatCSV and then CountCSV on them.
 * Next it clears or creates the tables through initTable and bulk-inserts the cf rows into the
 * "_repeat" table and CountJar's result map into the main table, in batches of 500.
 */
package com.galnovex.nc.codevalidator.resparser.lang;

import com.galnovex.nc.codevalidator.resparser.IScriptResourceQueryFactory;
import com.galnovex.nc.codevalidator.resparser.ResourceManagerProxy;
import com.galnovex.nc.codevalidator.resparser.ResourceType;
import com.galnovex.nc.codevalidator.rule.except.RuleBaseException;
import com.galnovex.nc.codevalidator.rule.except.RuleBaseRuntimeException;
import com.galnovex.nc.codevalidator.sdk.log.Logger;
import com.galnovex.nc.codevalidator.sdk.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LanglibManager {
	/**
	 * Static, so shared by every instance and handed out mutable by getCf; each doLangLib run
	 * clears it before counting and later inserts its rows in the order id, simp, path, filename.
	 */
	private static ArrayList<String[]> cf = new ArrayList<String[]>();
	/**
	 * Set only by the first doLangLib call that finds it empty; dsName arguments on later calls
	 * are ignored.
	 */
	private static String dsName = "";
	public static final String IPFIELDNAME = "hostip";

	public static String getLocalHostIP() {
		return localHostIP;
	}

	public static ArrayList<String[]> getCf() {
		return cf;
	}

	private boolean isInit = false;
	private ArrayList<File> files = new ArrayList<File>();
	/**
	 * Created during class initialization, which runs before the static block below that resolves
	 * the IP.
	 */
	private static final IScriptResourceQueryFactory RESOURCE_QUERY_FACTORY = (IScriptResourceQueryFactory) new ResourceManagerProxy().getResourceQueryFactory(ResourceType.SCRIPT);

	/**
	 * Resolved once per class load; if the host lookup fails, the exception escapes the static
	 * initializer and the class cannot be initialized.
	 */
	private static String localHostIP = null;
	static {
		try {
			localHostIP = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			throw new RuleBaseRuntimeException("初始化多语环境时，获取本机IP地址失败", e);
		}
	}

	/**
	 * Returns quietly when the IP is blank and throws when the langlib directory is missing. All
	 * sim_langres jars go through CountRepeatJar before any jar goes through CountJar.
	 */
	public void doLangLib(String langTableName, String ncHome, String dsName) throws RuleBaseException {
		if (StringUtils.isBlank(getLocalHostIP())) {
			return;
		}
		if ("".equals(LanglibManager.dsName)) {
			LanglibManager.dsName = dsName;
		}
		Logger.debug("LanglibManager：开始初始化多语测试环境");
		File f = new File(ncHome + "/langlib");
		if (f.exists() && f.isDirectory()) {
			CountJar.clearMap();
			CountRepeatJar.clearMap();
			cf.clear();
			File[] subDic = f.listFiles();
			for (File xfile : subDic) {
				// String.matches must match the whole name and the unescaped dot matches any
				// character, so "abc_sim_langres.jar" matches here.
				if (xfile.isFile() && xfile.getName().matches(".*sim_langres.jar")) {
					try {
						CountRepeatJar cj = new CountRepeatJar(xfile);
						cj.jarcount();
					} catch (Exception e) {
						Logger.error("读取jar文件错误！" + xfile.getAbsolutePath());
						throw new RuleBaseException("读取jar文件错误！" + xfile.getAbsolutePath());
					}
				}
			}
			// Every jar matches this pattern, the sim_langres jars included, so those jars are
			// counted again by CountJar.
			for (File xfile : subDic) {
				if (xfile.isFile() && xfile.getName().matches(".*.jar")) {
					// Only IOException is wrapped here; other exceptions from CountJar propagate
					// as they are.
					try {
						CountJar cj = new CountJar(xfile);
						cj.jarcount();
					} catch (IOException e) {

						Logger.error("读取jar文件错误！" + xfile.getAbsolutePath());
						throw new RuleBaseException("读取jar文件错误！" + xfile.getAbsolutePath());
					}
				}
			}
			// Cleared so that a second run on the same instance does not count the CSV files from
			// earlier runs again.
			files.clear();
			getAllCSV(new File(ncHome + "/ncscript"));
			// Both CSV passes receive the same list, and the pass for repeated entries runs first.
			CountRepeatCSV countrecsv = new CountRepeatCSV(files);
			countrecsv.process();
			CountCSV countcsv = new CountCSV(files);
			countcsv.process();
			try {
				initTable(langTableName);
			} catch (Exception e) {
				Logger.error("创建多语表错误！");
				throw new RuleBaseException("创建多语表错误！");
			}
			// The table name and host IP are written into the SQL text; only the four row values
			// are bound as parameters.
			String sql = String.format("insert into %s(id,simp,path,filename," + IPFIELDNAME + ") values(?,?,?,?,'" + localHostIP + "')", langTableName + "_repeat");
			List<Object[]> listPar = new ArrayList<Object[]>();
			for (String[] entry : cf) {
				Object[] par = { entry[0], entry[1], entry[2], entry[3] };
				listPar.add(par);
				// Flushes every 500 rows, so 1203 rows go out as 500, 500 and a remainder of 203
				// in the tail flush. A failed batch is logged and discarded, and the loop
				// continues.
				if (listPar.size() == 500) {
					try {
						RESOURCE_QUERY_FACTORY.executeBatch(sql, listPar);
					} catch (Exception e) {
						Logger.error("初始化多语表数据失败：" + e.getMessage());
						e.printStackTrace();
					}
					listPar.clear();
				}
			}
			if (listPar.size() > 0) {
				try {
					RESOURCE_QUERY_FACTORY.executeBatch(sql, listPar);
				} catch (Exception e) {
					Logger.error("初始化多语表数据失败：" + e.getMessage());
					e.printStackTrace();
				}
				listPar.clear();
			}

			String sql1 = String.format("insert into %s(id,english,simp,trad,path,filename," + IPFIELDNAME + ") values(?,?,?,?,?,?,'" + localHostIP + "')", langTableName);
			for (Map.Entry<String, String[]> entry : CountJar.getResMap().entrySet()) {
				// The id is the part of the map key before the first comma, so key "k1,x" gives
				// "k1". Value slots 0–4 fill english, simp, trad, path and filename.
				Object[] sqlparam = { entry.getKey().split(",")[0], entry.getValue()[0], entry.getValue()[1], entry.getValue()[2], entry.getValue()[3], entry.getValue()[4] };
				listPar.add(sqlparam);
				if (listPar.size() == 500) {
					try {
						RESOURCE_QUERY_FACTORY.executeBatch(sql1, listPar);
					} catch (Exception e) {
						Logger.error("初始化多语表数据失败：" + e.getMessage());
						e.printStackTrace();
					}
					listPar.clear();
				}
			}
			if (listPar.size() > 0) {
				try {
					RESOURCE_QUERY_FACTORY.executeBatch(sql1, listPar);
				} catch (Exception e) {
					Logger.error("初始化多语表数据失败：" + e.getMessage());
					e.printStackTrace();
				}
				listPar.clear();
			}
			// Set even when some batches failed, because batch errors are only logged.
			isInit = true;
			Logger.debug("LanglibManager：结束初始化多语测试环境");
		} else {
			Logger.error("多语目录不存在！：" + f.getAbsolutePath());
			throw new RuleBaseException("多语目录不存在！：" + f.getAbsolutePath());
		}
	}

	/**
	 * Gives both tables the same schema, with ts defaulting to the insert time. An existing table
	 * keeps the rows of other hosts; only this host's rows are removed.
	 */
	private void initTable(String langTableName) throws RuleBaseException {
		Logger.debug("LanglibManager.initTable：创建表");
		if (RESOURCE_QUERY_FACTORY.isTableExisted(langTableName)) {
			// Existing tables keep their rows of other hosts; only this host's rows are deleted.
			String delsql1 = "delete from " + langTableName + " where " + IPFIELDNAME + "=?";
			RESOURCE_QUERY_FACTORY.executeBatch(delsql1, Collections.singletonList(new Object[] { getLocalHostIP() }));
		} else {
			String createSql1 = "create table " + langTableName + " (id varchar2(1024),english varchar2(2500),simp varchar2(2500),trad varchar2(2500),"
					+ "path varchar2(200),filename varchar2(200), " + IPFIELDNAME + " varchar2(16)," + "ts char(19) default to_char(sysdate,'yyyy-mm-dd hh24:mi:ss'))";
			RESOURCE_QUERY_FACTORY.executeUpdate(createSql1);
		}
		if (RESOURCE_QUERY_FACTORY.isTableExisted(langTableName + "_repeat")) {
			String delsql2 = "delete from " + langTableName + "_repeat" + " where " + IPFIELDNAME + "=?";
			RESOURCE_QUERY_FACTORY.executeBatch(delsql2, Collections.singletonList(new Object[] { getLocalHostIP() }));
		} else {
			String createSql2 = "create table " + langTableName + "_repeat (id varchar2(1024),english varchar2(2500),simp varchar2(2500),trad varchar2(2500),"
					+ "path varchar2(200),filename varchar2(200), " + IPFIELDNAME + " varchar2(16)," + "ts char(19) default to_char(sysdate,'yyyy-mm-dd hh24:mi:ss'))";
			RESOURCE_QUERY_FACTORY.executeUpdate(createSql2);
		}
	}

	/**
	 * Walks the tree depth-first. The name is checked before isDirectory, so a directory whose
	 * name matches the pattern is added rather than entered; a missing root adds nothing.
	 */
	private void getAllCSV(File file) {
		if (!file.exists()) {
			return;
		}
		if (file.getName().matches(".*.csv")) {
			files.add(file);
		} else if (file.isDirectory()) {
			File[] xfiles = file.listFiles();
			for (File xfile : xfiles) {
				getAllCSV(xfile);
			}
		}
	}

	/**
	 * True only after a doLangLib run on this instance has reached its end.
	 */
	public boolean isInit() {
		return isInit;
	}
}
