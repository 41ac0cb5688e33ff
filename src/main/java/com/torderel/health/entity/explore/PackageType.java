package com.torderel.health.entity.explore;

/**
 * A category tab: name is its title, value the category sent with the search.
 */
public class PackageType {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
