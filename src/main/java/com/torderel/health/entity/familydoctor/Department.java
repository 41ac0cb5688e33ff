/*
 * A department's name, image and its DepartLabel list, all read-only and filled in only by
 * deserialisation.
 */
package com.torderel.health.entity.familydoctor;

import java.util.List;

public class Department {

    private String deptName;
    private String deptImage;
    private List<DepartLabel> labels;

    public String getDeptName() {
        return deptName;
    }

    public String getDeptImage() {
        return deptImage;
    }

    public List<DepartLabel> getLabels() {
        return labels;
    }

}
