/*
 * Plain RecyclerView holder whose protected constructor limits creation to subclasses and package
 * code.
 */
package cn.alviro.xui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 基础类
 */

public class BaseViewHolder extends RecyclerView.ViewHolder {
    protected BaseViewHolder(View itemView) {
        super(itemView);
    }
}
