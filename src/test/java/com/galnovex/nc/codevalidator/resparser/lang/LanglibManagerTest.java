/*
 * Runs doLangLib against jars and CSVs written into a temporary home folder, then reads the tables
 * back through the datasource.url system property as user sa. The first test loads twice to show
 * that a host's rows are replaced, not added. The second test checks failures that leave isInit
 * false.
 */
package com.galnovex.nc.codevalidator.resparser.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galnovex.nc.codevalidator.rule.except.RuleBaseException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

public class LanglibManagerTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	@Test
	public void loadsJarsAndCsvsIntoBothTablesAgainKeepingOtherHostsRows() throws Exception {
		File langlib = home.newFolder("langlib");
		// The comment line and the blank line are skipped, so this jar yields only k1 and k2.
		writeJar(new File(langlib, "a_sim_langres.jar"), "#k9=note\n\nk1=简体一\nk2=简体二\n");
		// Spaces around the equals sign are trimmed, so the English text is One.
		writeJar(new File(langlib, "a_eng_langres.jar"), "k1 = One\n");
		writeJar(new File(langlib, "a_tra_langres.jar"), "k1=繁體一\n");
		// Not a jar at all: the test passes only if a file without a language suffix is never
		// opened.
		Files.write(new File(langlib, "other.jar").toPath(), "no language, not read".getBytes());
		File csv = new File(home.newFolder("ncscript", "common"), "b_sim_langres.csv");
		// This folder is named common like the jar entry's folder, so the key k1,common repeats
		// the jar's k1 and lands in langres_repeat. Only the first comma splits, so the text keeps
		// its inner comma.
		Files.write(csv.toPath(), "k1,重复, 二\n".getBytes(StandardCharsets.UTF_8));
		File otherFolder = home.newFolder("ncscript", "other");
		// The folder other gives the key k2,other, so this becomes a second k2 row instead of a
		// repeat.
		Files.write(new File(otherFolder, "c_sim_langres.csv").toPath(), "k2,别处\n".getBytes(StandardCharsets.UTF_8));

		LanglibManager manager = new LanglibManager();
		manager.doLangLib("langres", home.getRoot().getPath(), "ds");
		try (Connection conn = DriverManager.getConnection(System.getProperty("datasource.url"), "sa", "")) {
			// A row from another host, added between the two loads, must survive the second load.
			conn.createStatement().execute("insert into langres_repeat(id,hostip) values('k0','other')");
		}
		manager.doLangLib("langres", home.getRoot().getPath(), "ds");

		assertTrue(manager.isInit());
		String ip = LanglibManager.getLocalHostIP();
		List<String[]> rows = query("select id,english,simp,trad,hostip from langres order by id,simp");
		// Two loads still give three rows, so this host's rows were replaced rather than appended.
		assertEquals(3, rows.size());
		assertArrayEquals(new String[] { "k1", "One", "简体一", "繁體一", ip }, rows.get(0));
		assertArrayEquals(new String[] { "k2", null, "别处", null, ip }, rows.get(1));
		assertArrayEquals(new String[] { "k2", null, "简体二", null, ip }, rows.get(2));
		List<String[]> repeats = query("select id,simp,path,filename,hostip from langres_repeat order by id");
		assertEquals(2, repeats.size());
		assertArrayEquals(new String[] { "k0", null, null, null, "other" }, repeats.get(0));
		// The repeat keeps the CSV's full path as well as its file name.
		assertArrayEquals(new String[] { "k1", "重复, 二", csv.getPath(), "b_sim_langres.csv", ip }, repeats.get(1));
	}

	@Test
	public void refusesAHomeWithoutLanglibOrWithAnUnreadableCsv() throws Exception {
		LanglibManager manager = new LanglibManager();
		try {
			manager.doLangLib("langres", home.getRoot().getPath(), "ds");
			fail("loaded a home without langlib");
		} catch (RuleBaseException e) {
			assertFalse(manager.isInit());
		}
		home.newFolder("langlib");
		// A folder with a CSV's name: opening it fails, and the error must name its absolute path.
		File csv = home.newFolder("ncscript", "d_sim_langres.csv");
		try {
			manager.doLangLib("langres", home.getRoot().getPath(), "ds");
			fail("loaded a csv that can't be read");
		} catch (RuleBaseException e) {
			assertTrue(e.getMessage().contains(csv.getAbsolutePath()));
			assertFalse(manager.isInit());
		}
	}

	private static void writeJar(File file, String properties) throws Exception {
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(file))) {
			// The entry sits in lang/common, so its keys end in ,common like those of the CSV in
			// ncscript/common.
			jar.putNextEntry(new ZipEntry("lang/common/res.properties"));
			jar.write(properties.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static List<String[]> query(String sql) throws Exception {
		List<String[]> rows = new ArrayList<String[]>();
		try (Connection conn = DriverManager.getConnection(System.getProperty("datasource.url"), "sa", "");
				ResultSet rs = conn.createStatement().executeQuery(sql)) {
			while (rs.next()) {
				String[] row = new String[5];
				for (int i = 0; i < row.length; i++) {
					// JDBC columns count from 1, and each query selects exactly five columns to
					// fill the row.
					row[i] = rs.getString(i + 1);
				}
				rows.add(row);
			}
		}
		return rows;
	}
}
