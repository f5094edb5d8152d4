/*
 * Supplies BillItemEntity rows to a RecyclerView by inflating item_bill for each new holder, and
 * leaves the binding of each item to BillHolder.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.holder.BillHolder;
import com.belvotia.core.data.entity.BillItemEntity;

public class BillAdapter extends AbstractRecycleViewHolderAdapter<BillItemEntity, BillHolder> {
    public BillAdapter(Context context) {
        super(context);
    }

    @Override
    public BillHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflate(R.layout.item_bill, viewGroup);
        return new BillHolder(itemView);
    }
}
