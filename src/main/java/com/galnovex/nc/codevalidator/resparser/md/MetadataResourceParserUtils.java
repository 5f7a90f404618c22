/*
 * Static entry point for metadata parsing. The setter is an instance method but writes a static
 * field, so it must be called on some instance first; otherwise parseMetaFile throws
 * ResourceParserException. The last parser set applies to every caller.
 */
package com.galnovex.nc.codevalidator.resparser.md;

import com.galnovex.nc.codevalidator.resparser.ResourceParserException;

public class MetadataResourceParserUtils {
    private static IMetadataResourceParser metadataResourceParser;

    public void setMetadataResourceParser(IMetadataResourceParser metadataResourceParser) {
        MetadataResourceParserUtils.metadataResourceParser = metadataResourceParser;
    }

    public static IMetadataFile parseMetaFile(String metadataFile) throws ResourceParserException {
        if (metadataResourceParser == null) {
            throw new ResourceParserException("元数据文件解析器未找到，不能解析元数据!");
        }
        return metadataResourceParser.parseMetadataFile(metadataFile);
    }

}
