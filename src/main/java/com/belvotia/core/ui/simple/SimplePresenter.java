/*
 * Abstract base for list presenters: subclasses supply refresh and loadMore, and detachView clears
 * the weak view reference and disposes the shared CompositeDisposable.
 */
package com.belvotia.core.ui.simple;

import com.belvotia.core.mvp.Presenter;

import java.lang.ref.WeakReference;

/**
 * 简单的列表Presenter
 *
 * @param <T> 列表数据
 */
public abstract class SimplePresenter<T> implements Presenter {

    protected WeakReference<Object> viewRef;
    protected io.reactivex.disposables.CompositeDisposable disposable;

    public abstract void refresh();

    public abstract void loadMore();

    @Override
    public void detachView() {

        if (viewRef != null) {
            viewRef.clear();
        }

        disposable.dispose();
    }

}
