/*
 * Holds one label name; nothing here assigns it.
 */
package com.torderel.health.entity.familydoctor;

public class DepartLabel {

    private String labelName;

    public String getLabelName() {
        return labelName;
    }

}
