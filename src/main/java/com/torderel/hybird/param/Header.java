/*
 * Describes the header a page asks for, with nested HeadAction entries for its buttons. No field
 * has a setter, so values come only from how the object is built from the message.
 */
package com.torderel.hybird.param;

import java.util.List;

/**
 * The page's native header: {"show","title","color","background","left":[...],"right":[...]}.
 * A message without "show" shows the header.
 */
public class Header {
    private boolean show = true;
    private String title;
    /**
     * Colours are kept as the given text; nothing here checks their format.
     */
    private String color;
    private String background;
    /**
     * left and right have no initial value, so they stay null unless the message fills them.
     */
    private List<HeadAction> left;
    private List<HeadAction> right;

    public boolean isShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public String getBackground() {
        return background;
    }

    public List<HeadAction> getLeft() {
        return left;
    }

    public List<HeadAction> getRight() {
        return right;
    }

    /**
     * One header button: {"title","icon","callback"}; a tap answers the callback id.
     */
    public static class HeadAction {
        private String title;
        private String icon;
        private String callback;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getCallback() {
            return callback;
        }
    }
}
