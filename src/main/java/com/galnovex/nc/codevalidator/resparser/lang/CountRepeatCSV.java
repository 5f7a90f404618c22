package com.galnovex.nc.codevalidator.resparser.lang;

import com.galnovex.nc.codevalidator.rule.except.RuleBaseException;

import java.io.File;
import java.util.List;

/**
 * Finds the repeats of simplified CSVs by CountRepeatJar's rule, sharing its keys.
 */
public class CountRepeatCSV {
	private List<File> files;

	public CountRepeatCSV(List<File> files) {
		this.files = files;
	}

	public void process() throws RuleBaseException {
		for (File file : files) {
			// Only simplified files are checked, so English and traditional CSVs never reach the
			// shared key set.
			if (CountJar.getLanguage(file) == CountJar.SIMP) {
				CountRepeatJar.count(CountJar.readCsv(file));
			}
		}
	}
}
