package com.galnovex.nc.codevalidator.resparser.md;

import java.util.List;

/**
 * Parsed metadata file giving access to its main entity and all entities.
 */
public interface IMetadataFile {

    /**
     * 获取主实体
     * 
     * @return 主实体
     */
    IEntity getMainEntity();

    /**
     * 获取主实体和子实体
     * 
     * @return 主实体和子实体列表
     */
    List<IEntity> getAllEntities();

}
