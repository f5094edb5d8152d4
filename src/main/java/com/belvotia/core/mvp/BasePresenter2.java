/*
 * Base for presenters that hold their view through a SoftReference and collect RxJava
 * subscriptions in one CompositeDisposable; callers check isViewActive before getView, since the
 * view can be reclaimed at any time, and detachView releases both.
 */
package com.belvotia.core.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;

public abstract class BasePresenter2<V extends View2> implements Presenter  {

    protected SoftReference<V> mView;
    protected CompositeDisposable mCompositeDisposables = new CompositeDisposable();

    public BasePresenter2(V view) {
        mView = new SoftReference<>(view);
    }

    @Override
    public void detachView() {
        if(mView != null) {
            mView.clear();
        }

        // Once disposed, the composite disposes anything registered afterwards at once, so a
        // detached presenter cannot start new work.
        mCompositeDisposables.dispose();
    }

    public V getView() {
        if(mView == null || mView.get() == null) {
            return null;
        }

        return mView.get();
    }

    public boolean isViewActive() {
        return mView != null && mView.get() != null;
    }

    public void registerDisposable(Disposable disposable) {
        mCompositeDisposables.add(disposable);
    }
}
