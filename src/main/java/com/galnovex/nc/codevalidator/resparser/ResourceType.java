package com.galnovex.nc.codevalidator.resparser;

/**
 * Kinds of resource that ResourceManagerProxy serves a query factory for.
 */
public enum ResourceType {
	/**
	 * The only constant; ResourceManagerProxy returns a JDBC factory whatever it is given.
	 */
	SCRIPT
}
