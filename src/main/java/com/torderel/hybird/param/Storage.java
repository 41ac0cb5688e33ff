/*
 * Pairs an action string with the constants SET, GET and REMOVE, and a hash map from string keys
 * to string values.
 */
package com.torderel.hybird.param;

import java.util.Map;

public class Storage {
    public String action;
    public static final String SET="set";
    public static final String GET="get";
    public static final String REMOVE="remove";


    public Map<String, String> hash;
}
