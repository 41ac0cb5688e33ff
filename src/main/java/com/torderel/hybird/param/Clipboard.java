/*
 * Holds the one field of a clipboard message; it has no setter.
 */
package com.torderel.hybird.param;

/**
 * {"content":"text to copy"}
 */
public class Clipboard {
    private String content;

    public String getContent() {
        return content;
    }
}
