package com.galnovex.nc.codevalidator.resparser.md;

/**
 * Metadata type; length and precision are returned as strings.
 */
public interface IType {
    /**
     * 获取类型标识
     * 
     * @return 类型标识
     */
    String getTypeId();

    /**
     * 获取类型名
     * 
     * @return 类型名
     */
    String getName();

    /**
     * Display name of the type.
     */
    String getDisplayName();

    /**
     * 获取数据库类型
     * 
     * @return 数据库类型
     */
    String getDbType();

    /**
     * 获取长度
     * 
     * @return 长度
     */
    String getLength();

    /**
     * 获取精度
     * 
     * @return 精度
     */
    String getPrecise();
}
