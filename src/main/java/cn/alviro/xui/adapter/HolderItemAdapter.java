/*
 * Builds each list row from an ItemHolder. The subclass supplies a holder, which inflates its
 * layout with no parent and binds the item. The holder's root view is returned, and
 * CachedViewAdapter then caches it by position.
 */
package cn.alviro.xui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class HolderItemAdapter<E> extends CachedViewAdapter<E> {

    private Object lock = new Object();

    public HolderItemAdapter(Context context) {
        super(context);

    }

    @Override
    protected View onCreateItemView(int position, E t, ViewGroup parent) {
        ItemHolder<E> itemHolder = createHolder(position, t);
        itemHolder.createView(this.context,null, false);
        itemHolder.bindEntity(t, position);
        return itemHolder.getRootView();
    }

    protected abstract ItemHolder<E> createHolder(int position, E item);


}
