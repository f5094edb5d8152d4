/*
 * A RecyclerView view holder base that stores the bound item and its position and lets subclasses
 * fill the child views. The constructor captures the item view's context, a ViewFinder over that
 * view and a LayoutInflater. setEntity records the item and index, then calls the subclass's
 * invalid hook, which is where binding happens. Each chained setter finds a child by id through
 * findView, changes one property and returns the holder so that calls can be strung together.
 */
package cn.alviro.xui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.image.ImageLoaderManager;

public abstract class AbstractRecycleViewHolder<E> extends RecyclerView.ViewHolder {

    private Context context;

    protected E entity;

    private ViewFinder viewFinder;

    private int index;


    private LayoutInflater layout;

    public AbstractRecycleViewHolder(View view) {
        super(view);
        context = view.getContext();
        viewFinder = new ViewFinder(view);
        layout = LayoutInflater.from(context);
    }

    /**
     * Lookups go through the ViewFinder built over the root view, so ids resolve only inside this
     * item's hierarchy; the result is cast to whatever view type the caller assigns it to.
     */
    protected <T extends View> T findView(int resId) {
        return viewFinder.findView(resId);
    }

    protected Context getContext() {
        return context;
    }

    public E getEntity() {
        return entity;
    }

    public int getIndex() {
        return index;
    }

    public View getRootView() {
        return viewFinder.getRootView();
    }


    protected View inflate(int layoutResId) {
        // Inflating with a null parent returns a detached view, so the layout params of the
        // layout's root element are not resolved against any container.
        return layout.inflate(layoutResId, null);
    }

    protected abstract void invalid(E entity);

    /**
     * ItemView初始化并关联数据的函数，业务代码通过这个函数对View中的子View赋值
     *
     * @param data 数据
     */
    public void setEntity(E data, int index) {
        // Entity and index are stored before invalid runs, so the subclass can read getEntity and
        // getIndex while it binds.
        this.entity = data;
        this.index = index;
        invalid(data);
    }

    public AbstractRecycleViewHolder<E> setImageResource(int id, int resId) {
        // The id must exist in this item and name a view of the matching type, because the result
        // of findView is used without a null check or type test.
        ImageView iv = findView(id);
        iv.setImageResource(resId);
        return this;
    }

    public AbstractRecycleViewHolder<E> setImageUrl(int id, String imageUrl) {
        ImageView iv = findView(id);
        // Loading and display of the URL are handed to the shared ImageLoaderManager instance.
        ImageLoaderManager.getInstance().displayImage(imageUrl, iv);
        return this;
    }

    public AbstractRecycleViewHolder<E> setOnClickListener(int id, View.OnClickListener l) {
        View v = findView(id);
        v.setOnClickListener(l);
        return this;
    }

    public AbstractRecycleViewHolder<E> setOnLongClickListener(int id, View.OnLongClickListener l) {
        View v = findView(id);
        v.setOnLongClickListener(l);
        return this;
    }

    public AbstractRecycleViewHolder<E> setText(int id, int resId) {
        TextView tv = findView(id);
        tv.setText(resId);
        return this;
    }

    public AbstractRecycleViewHolder<E> setText(int id, String text) {
        TextView tv = findView(id);
        tv.setText(text);
        return this;
    }

    public AbstractRecycleViewHolder<E> setViewTag(int id, Object tag) {
        View v = findView(id);
        v.setTag(tag);
        return this;
    }

    public AbstractRecycleViewHolder<E> setVisible(int id, int visibility) {
        View v = findView(id);
        v.setVisibility(visibility);
        return this;
    }
}
