/*
 * Identifier and name of one attribute of a business interface.
 */
package com.galnovex.nc.codevalidator.resparser.md;

public interface IBusiInterfaceAttribute {
	String getId();

	String getName();
}
