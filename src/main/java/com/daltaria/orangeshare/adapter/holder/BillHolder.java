/*
 * Fills one bill list row from a BillItemEntity. The four text views are looked up once in the
 * constructor and rewritten on every bind, so a recycled row shows only the latest entity's
 * values.
 */
package com.daltaria.orangeshare.adapter.holder;

import android.view.View;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;

import com.daltaria.orangeshare.R;
import com.belvotia.core.data.entity.BillItemEntity;

/**
 * 账单Holder
 */
public class BillHolder extends AbstractRecycleViewHolder<BillItemEntity> {

    private TextView txt_day;
    private TextView txt_time;
    private TextView txt_number;
    private TextView txt_type;

    public BillHolder(View itemView) {
        super(itemView);
        this.txt_day = findView(R.id.id_bill_time_day);
        this.txt_time = findView(R.id.id_bill_time_time);
        this.txt_number = findView(R.id.id_bill_number);
        this.txt_type = findView(R.id.id_bill_type);
    }

    @Override
    protected void invalid(BillItemEntity entity) {
        // A null entity leaves the views as the previous bind left them.
        if (entity != null) {
            this.txt_day.setText(entity.createDate);
            this.txt_time.setText(entity.createTime);
            // Product and school names share one view, joined by a dash.
            this.txt_type.setText(entity.productName + "—" + entity.schoolName);
            this.txt_number.setText(entity.amount);
        }
    }

}
