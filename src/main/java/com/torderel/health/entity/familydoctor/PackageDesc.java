package com.torderel.health.entity.familydoctor;

/**
 * One line of a plan's description in the asset packetdesc.json.
 */
public class PackageDesc {

    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

}
