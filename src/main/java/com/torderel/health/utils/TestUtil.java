/*
 * Builds placeholder list data of default BaseBean items, each with item type 0.
 */
package com.torderel.health.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe :测试用
 */

public class TestUtil {

    /**
     * Returns a new list of five items on every call.
     */
    public static List<BaseBean> getBaseList() {
        List<BaseBean> list = new ArrayList<>();
        list.add(new BaseBean());
        list.add(new BaseBean());
        list.add(new BaseBean());
        list.add(new BaseBean());
        list.add(new BaseBean());
        return list;
    }
}
