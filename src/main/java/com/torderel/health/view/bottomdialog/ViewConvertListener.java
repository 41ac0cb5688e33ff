package com.torderel.health.view.bottomdialog;

/**
 * Binds a bottom dialog's views each time its content is created.
 */
public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseBottomDialog dialog);
}
