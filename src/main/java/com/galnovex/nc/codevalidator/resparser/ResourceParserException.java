package com.galnovex.nc.codevalidator.resparser;

/**
 * Failure to parse a resource, such as a metadata file.
 */
public class ResourceParserException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Takes a message only. A caller's test checks this text exactly.
	 */
	public ResourceParserException(String message) {
		super(message);
	}
}
