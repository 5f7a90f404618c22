/*
 * A parsed metadata entity: id, names, attributes and business interfaces, plus a map of entity
 * attributes for the named business interface.
 */
package com.galnovex.nc.codevalidator.resparser.md;

import java.util.List;
import java.util.Map;

public interface IEntity {
	String getId();

	String getDisplayName();

	String getFullClassName();

	/**
	 * 实体属性
	 */
	List<IAttribute> getAttributes();

	/**
	 * 业务接口
	 */
	List<IBusiInterface> getBusiInterfaces();

	/**
	 * 对应的业务接口属性列表
	 * 
	 * @param busiInterfaceFullClassName
	 *            业务接口类名
	 */
	Map<String, IAttribute> getBusiInterfaceAttributes(String busiInterfaceFullClassName);
}
