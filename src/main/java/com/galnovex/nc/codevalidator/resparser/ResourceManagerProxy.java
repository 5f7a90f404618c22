package com.galnovex.nc.codevalidator.resparser;

/**
 * Hands out the query factory of a resource type.
 */
public class ResourceManagerProxy {
	/**
	 * SCRIPT is the only type, so every call gets a JDBC factory on the configured data source.
	 */
	public Object getResourceQueryFactory(ResourceType resourceType) {
		// A fresh factory is built per call, and the argument is not consulted.
		return new JdbcScriptResourceQueryFactory();
	}
}
