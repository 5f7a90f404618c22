/*
 * Checks that the static parseMetaFile fails with ResourceParserException while no parser is set.
 * It then checks that a parser set on a new instance receives the file name and that its result is
 * returned.
 */
package com.galnovex.nc.codevalidator.resparser.md;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.galnovex.nc.codevalidator.resparser.ResourceParserException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MetadataResourceParserUtilsTest {
	@Test
	public void parsesThroughTheParserThatWasSet() throws Exception {
		// This check has to run before the parser is set, because the parser set below stays in
		// place for the later static call.
		try {
			MetadataResourceParserUtils.parseMetaFile("a.bmf");
			fail("parsed without a parser");
		} catch (ResourceParserException e) {
			assertEquals("元数据文件解析器未找到，不能解析元数据!", e.getMessage());
		}
		final List<String> parsed = new ArrayList<String>();
		final IMetadataFile result = new IMetadataFile() {
			public IEntity getMainEntity() {
				return null;
			}

			public List<IEntity> getAllEntities() {
				return null;
			}
		};
		new MetadataResourceParserUtils().setMetadataResourceParser(new IMetadataResourceParser() {
			public IMetadataFile parseMetadataFile(String metadataFile) {
				parsed.add(metadataFile);
				return result;
			}
		});
		// assertSame shows that the parser's result is handed back as is.
		assertSame(result, MetadataResourceParserUtils.parseMetaFile("a.bmf"));
		assertEquals("a.bmf", parsed.get(0));
	}
}
