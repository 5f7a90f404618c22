/*
 * A business interface, identified by full class name, with its attributes.
 */
package com.galnovex.nc.codevalidator.resparser.md;

import java.util.List;

public interface IBusiInterface {
	String getFullClassName();

	List<IBusiInterfaceAttribute> getBusiInterfaceAttributes();
}
