package com.torderel.hybird.param;

public class Scroll {

    /**
     * Starts as an empty string rather than null, and enable starts false.
     */
    public String background = "";//#ffffff 颜色值采用 RGB，或者 CSS 的标准写法
    public boolean enable;
}
