/*
 * Shows a list of plain strings as course marks, one string per item_soursemark2 row. The
 * constructors mirror the base adapter's three forms, and the holder copies the bound string into
 * its single TextView unchanged.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;

import com.daltaria.orangeshare.R;

import java.util.List;

public class CourseMarkAdapter extends AbstractRecycleViewHolderAdapter<String, CourseMarkAdapter.ViewHolder> {

    public CourseMarkAdapter(Context context) {
        super(context);
    }

    public CourseMarkAdapter(Context context, RecyclerView mRecyclerView) {
        super(context, mRecyclerView);
    }

    public CourseMarkAdapter(Context context, List<String> dataSource) {
        super(context, dataSource);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the inflated row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_soursemark2, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds only tv_name, looked up once. Each bind writes the element text as given, with no
     * formatting or lookup.
     */
    class ViewHolder extends AbstractRecycleViewHolder<String> {
        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_name = findView(R.id.tv_name);
        }

        @Override
        protected void invalid(String entity) {
            tv_name.setText(entity);
        }
    }
}
