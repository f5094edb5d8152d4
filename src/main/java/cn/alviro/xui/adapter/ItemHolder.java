/*
 * A holder that owns one inflated item view for a list adapter. createView must run first: it
 * inflates getLayoutId, tags the view with this holder so the holder can be recovered from it,
 * builds the ViewFinder and then calls onViewCreated. bindEntity stores the item and index and
 * passes them to onBindEntity.
 */
package cn.alviro.xui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alviro.xui.res.ViewFinder;

public abstract class ItemHolder<E> {

    protected View itemView;
    protected LayoutInflater inflater;
    protected Context context;

    protected ViewFinder viewFinder;

    protected abstract int getLayoutId();

    protected <V extends View> V findView(int id){
        // viewFinder is null until createView has run, so lookups are only valid after that.
        return viewFinder.findView(id);
    }

    /**
     * 创建View
     *
     * @param context      {@link Context}
     * @param parent       {@link android.view.ViewGroup}
     * @param attachToRoot {@link Boolean}
     */
    public final View createView(Context context, ViewGroup parent, boolean attachToRoot) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // When attachToRoot is true, inflate returns the parent rather than the layout root, so
        // itemView and the tag both land on the parent.
        itemView = inflater.inflate(getLayoutId(), parent, attachToRoot);
        itemView.setTag(this);
        viewFinder = new ViewFinder(itemView);
        onViewCreated();
        return itemView;
    }

    public abstract void onBindEntity(E entity, int index);


    /**
     * 在创建视图之后调用
     * 可以在这里做视图的初始化
     */
    protected void onViewCreated(){

    }


    private E lastEntity;

    private E entity;

    private int index;

    public void bindEntity(E entity, int index) {
        // Entity and index are stored before onBindEntity, so the subclass can read getEntity
        // during binding.
        this.entity = entity;
        this.index = index;
        onBindEntity(entity, index);
        lastEntity = this.entity;

    }

    public E getEntity() {
        return entity;
    }

    public View getRootView(){
        return viewFinder.getRootView();
    }

}
