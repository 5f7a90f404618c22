/*
 * Read-only view of one entity attribute: field, type, display name, length and access settings.
 */
package com.galnovex.nc.codevalidator.resparser.md;

public interface IAttribute {
	String getName();

	String getFieldName();

	String getFieldType();

	String getDisplayName();

	/**
	 * 属性长度
	 */
	String getLength();

	IType getType();

	boolean isAccessPower();

	String getAccessPowerGroup();

	String getTypeStyle();

	/**
	 * 访问策略
	 */
	String getAccessStrategy();
}
