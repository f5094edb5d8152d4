/*
 * Presenters expose only detachView, used to drop the view and pending work.
 */
package com.belvotia.core.mvp;

/**
 * 表示P层的
 */

public interface Presenter {
    void detachView();
}
