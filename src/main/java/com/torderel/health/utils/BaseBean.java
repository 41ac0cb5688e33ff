/*
 * Minimal list entity for multi-type adapters; its item type is always 0.
 */
package com.torderel.health.utils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }

}
