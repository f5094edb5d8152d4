/*
 * Base for an adapter over several item types that holds a click listener and a long-click
 * listener set through its two setters. Neither listener interface declares a method, and the
 * adapter never calls either listener itself.
 */
package cn.alviro.xui.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * 可以设置多种Item类型的Adapter
 *
 */
public abstract class AbstractRecycleViewHolderItemTypeAdapter<E extends Object, V extends AbstractRecycleViewHolder<E>> extends RecyclerView.Adapter<V> {

    public interface ItemTypeClickListener<T extends Object> {
    }

    public interface ItemTypeLongClickListener<T extends Object> {
    }

    protected ItemTypeClickListener<E> itemClickListener;

    private ItemTypeLongClickListener<E> itemLongClickListener;

    public void setOnItemClickListener(ItemTypeClickListener<E> l) {
        itemClickListener = l;
    }

    public void setOnItemLongClickListener(ItemTypeLongClickListener<E> l) {
        itemLongClickListener = l;
    }

}
