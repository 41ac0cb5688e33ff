/*
 * Holds one boolean flag, read with isIsHabits and written with setIsHabits, with no other logic.
 */
package com.torderel.health.entity.healthmanager;

public class Habits {

    /**
     * isHabits : true
     */

    private boolean isHabits;

    public boolean isIsHabits() {
        return isHabits;
    }

    public void setIsHabits(boolean isHabits) {
        this.isHabits = isHabits;
    }
}
