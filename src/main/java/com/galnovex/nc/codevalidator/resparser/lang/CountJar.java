package com.galnovex.nc.codevalidator.resparser.lang;

import com.galnovex.nc.codevalidator.rule.except.RuleBaseException;
import com.galnovex.nc.codevalidator.sdk.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Counts the resources of a language jar into a map shared with CountCSV: key "id,folder" to
 * {english, simp, trad, path, filename}. Also reads the resource files for all four counters.
 */
public class CountJar {
	/**
	 * These values are also the indexes of the language texts within a resMap row.
	 */
	static final int ENGLISH = 0;
	static final int SIMP = 1;
	static final int TRAD = 2;
	/**
	 * Static, so it is shared by all instances and by CountCSV, and it keeps rows until clearMap.
	 * Keys stay in first-seen order.
	 */
	private static Map<String, String[]> resMap = new LinkedHashMap<String, String[]>();
	private File jarFile;

	public CountJar(File jarFile) {
		this.jarFile = jarFile;
	}

	public static void clearMap() {
		resMap.clear();
	}

	public static Map<String, String[]> getResMap() {
		return resMap;
	}

	public void jarcount() throws IOException {
		int language = getLanguage(jarFile);
		if (language >= 0) {
			count(readJar(jarFile), language);
		}
	}

	/**
	 * The first resource of a key makes its row with its path and filename; each language keeps the
	 * first text read.
	 */
	static void count(List<String[]> resources, int language) {
		for (String[] res : resources) {
			String[] row = resMap.get(res[0]);
			if (row == null) {
				// Path and filename come from whichever file first held the key, whatever its
				// language.
				row = new String[] { null, null, null, res[3], res[4] };
				resMap.put(res[0], row);
			}
			// Later texts for the same key and language are dropped, so the order of reading
			// decides which text is kept.
			if (row[language] == null) {
				row[language] = res[2];
			}
		}
	}

	/**
	 * ENGLISH, SIMP or TRAD by the end of the file name less its extension, else -1.
	 */
	static int getLanguage(File file) {
		String name = file.getName();
		// Only the last extension is cut: a_sim_langres.jar gives a_sim_langres. A name with no
		// dot is used whole.
		name = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
		if (name.endsWith("eng_langres")) {
			return ENGLISH;
		} else if (name.endsWith("sim_langres")) {
			return SIMP;
		} else if (name.endsWith("tra_langres")) {
			return TRAD;
		}
		return -1;
	}

	/**
	 * The resources of every .properties entry in the jar, as read by read.
	 */
	static List<String[]> readJar(File jarFile) throws IOException {
		List<String[]> resources = new ArrayList<String[]>();
		try (JarFile jar = new JarFile(jarFile)) {
			Enumeration<JarEntry> entries = jar.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if (!entry.isDirectory() && entry.getName().endsWith(".properties")) {
					// For a jar the path is the entry name, so lang/common/res.properties gives
					// key suffix ",common".
					read(jar.getInputStream(entry), '=', entry.getName(), jarFile.getName(), resources);
				}
			}
		}
		return resources;
	}

	static List<String[]> readCsv(File csvFile) throws RuleBaseException {
		List<String[]> resources = new ArrayList<String[]>();
		try {
			// The stream is closed by read's try-with-resources. The path is the file path, so
			// ncscript/common/b.csv also gives ",common".
			read(new FileInputStream(csvFile), ',', csvFile.getPath(), csvFile.getName(), resources);
		} catch (IOException e) {
			throw new RuleBaseException("读取csv文件错误！" + csvFile.getAbsolutePath(), e);
		}
		return resources;
	}

	/**
	 * Adds {key, id, text, path, filename} for each "id separator text" line of UTF-8 text; blank
	 * lines, lines starting with # and lines without the separator are skipped. The key is
	 * "id,folder", the folder being the name of the one that holds path.
	 */
	private static void read(InputStream in, char separator, String path, String filename, List<String[]> resources) throws IOException {
		File folder = new File(path).getParentFile();
		// With no parent folder the key ends in a bare comma, as in "k1,".
		String key = "," + (folder == null ? "" : folder.getName());
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Only the first separator splits: "k1,重复, 二" gives id k1 and text "重复, 二", and
				// "k1 = One" trims to k1 and One.
				int index = line.indexOf(separator);
				// Each line stands alone. Backslash escapes and continuation lines are not
				// interpreted.
				if (StringUtils.isBlank(line) || line.trim().startsWith("#") || index < 0) {
					continue;
				}
				String id = line.substring(0, index).trim();
				resources.add(new String[] { id + key, id, line.substring(index + 1).trim(), path, filename });
			}
		}
	}
}
