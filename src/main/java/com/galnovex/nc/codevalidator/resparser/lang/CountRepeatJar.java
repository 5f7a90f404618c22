package com.galnovex.nc.codevalidator.resparser.lang;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds the keys of a simplified language jar that an earlier simplified jar or CSV already
 * defined, and adds each repeat to LanglibManager.getCf() as {id, text, path, filename}.
 */
public class CountRepeatJar {
	/**
	 * Static and shared with CountRepeatCSV; keys stay until clearMap.
	 */
	private static Set<String> keys = new HashSet<String>();
	private File jarFile;

	public CountRepeatJar(File jarFile) {
		this.jarFile = jarFile;
	}

	public static void clearMap() {
		keys.clear();
	}

	public void jarcount() throws IOException {
		// Unlike CountRepeatCSV, no language check is made here.
		count(CountJar.readJar(jarFile));
	}

	static void count(List<String[]> resources) {
		for (String[] res : resources) {
			// add returns false for a key already seen. The first occurrence is kept and each
			// later one is recorded.
			if (!keys.add(res[0])) {
				LanglibManager.getCf().add(new String[] { res[1], res[2], res[3], res[4] });
			}
		}
	}
}
