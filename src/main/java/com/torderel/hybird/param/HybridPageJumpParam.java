/*
 * Describes how a hybrid page is opened: its type, URL and title, three display flags and two
 * colour strings, with a getter and setter for each. It implements Parcelable so it can pass
 * through a Parcel. writeToParcel writes the eight fields in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Fields that no
 * constructor or setter touches keep Java defaults: null strings and false flags.
 */
package com.torderel.hybird.param;

import android.os.Parcel;
import android.os.Parcelable;

public class HybridPageJumpParam implements Parcelable {
    /**
     * type : page
     * title : 对种子用户的晚安问候
     * animate : true
     * fullscreen : true
     */
    private String type;
    private String url;
    private String title;
    private boolean animate;
    private boolean fullscreen;
    private boolean bigTitle;
    private String color;
    private String background;

    public HybridPageJumpParam() {
    }

    /**
     * Sets only five fields; bigTitle stays false, and color and background stay null until their
     * setters run.
     */
    public HybridPageJumpParam(String type, String url, String title, boolean animate, boolean fullscreen) {
        this.type = type;
        this.url = url;
        this.title = title;
        this.animate = animate;
        this.fullscreen = fullscreen;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isBigTitle() {
        return bigTitle;
    }

    public void setBigTitle(boolean bigTitle) {
        this.bigTitle = bigTitle;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire layout, and it must match the read order in the Parcel
        // constructor field for field, or values land in the wrong fields.
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.title);
        // Each flag takes one byte, 1 for true and 0 for false.
        dest.writeByte(this.animate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fullscreen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bigTitle ? (byte) 1 : (byte) 0);
        dest.writeString(this.color);
        dest.writeString(this.background);
    }

    protected HybridPageJumpParam(Parcel in) {
        this.type = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        // Any nonzero byte reads back as true, so a written 1 restores true and a written 0
        // restores false.
        this.animate = in.readByte() != 0;
        this.fullscreen = in.readByte() != 0;
        this.bigTitle = in.readByte() != 0;
        this.color = in.readString();
        this.background = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<HybridPageJumpParam> CREATOR = new Parcelable.Creator<HybridPageJumpParam>() {
        @Override
        public HybridPageJumpParam createFromParcel(Parcel source) {
            return new HybridPageJumpParam(source);
        }

        @Override
        public HybridPageJumpParam[] newArray(int size) {
            return new HybridPageJumpParam[size];
        }
    };
}
