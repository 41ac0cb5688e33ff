/*
 * Holds a list of PackageType in field categoryList, exposed through accessors named getTypeList
 * and setTypeList.
 */
package com.torderel.health.entity.explore;

import java.util.List;

public class ExploreType {

    private List<PackageType> categoryList;

    public List<PackageType> getTypeList() {
        return categoryList;
    }

    public void setTypeList(List<PackageType> typeList) {
        this.categoryList = typeList;
    }
}
