/*
 * Turns a metadata file, given as a string, into an IMetadataFile.
 */
package com.galnovex.nc.codevalidator.resparser.md;

public interface IMetadataResourceParser {
	IMetadataFile parseMetadataFile(String metadataFile);
}
