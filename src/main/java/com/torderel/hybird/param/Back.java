/*
 * Carries a back step count; the public field starts at 1 and can be reassigned.
 */
package com.torderel.hybird.param;

public class Back {
    public int step=1;//默认是1

    public int getStep() {
        return step;
    }
}
