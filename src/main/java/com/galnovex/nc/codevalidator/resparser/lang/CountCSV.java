/*
 * Feeds each language CSV in the list into CountJar's shared map.
 */
package com.galnovex.nc.codevalidator.resparser.lang;

import com.galnovex.nc.codevalidator.rule.except.RuleBaseException;

import java.io.File;
import java.util.List;

/**
 * Counts the resources of language CSVs into CountJar's map.
 */
public class CountCSV {
	private List<File> files;

	public CountCSV(List<File> files) {
		this.files = files;
	}

	public void process() throws RuleBaseException {
		for (File file : files) {
			int language = CountJar.getLanguage(file);
			// Files whose names lack a language suffix get -1 and are skipped unread.
			if (language >= 0) {
				CountJar.count(CountJar.readCsv(file), language);
			}
		}
	}
}
