/*
 * Holds one name string and two shared static strings, start and end.
 */
package com.torderel.health.hybird.param;

public class Loading {

    public String name;

    public String getName() {
        return name;
    }

    public static String start = "start";

    public static String end = "end";

}
