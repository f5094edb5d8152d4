/*
 * Base support-library fragment that inflates a layout chosen by the subclass, wraps it in a
 * caching ViewFinder and looks up standard header views. Android calls onAttach, then
 * onCreateView, then onActivityCreated, which runs the onFragmentCreated hook. When
 * needSaveInstanceState() is overridden to return true, the first inflated root is reused across
 * view recreation: it is detached from its old parent, and onFragmentCreated runs only once.
 */
package cn.alviro.xui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alviro.xui.R;
import cn.alviro.xui.res.ViewFinder;

/**
 * v4 fragment
 */
public abstract class AbstractV4Fragment extends Fragment implements View.OnClickListener {
    /**
     * Set after the first onFragmentCreated; it only matters when needSaveInstanceState() returns
     * true.
     */
    protected boolean widgetInitial = false;
    protected View view_root;

    protected Activity activity;

    /**
     * Null until onCreateView inflates a layout, so findView called earlier, or after
     * getContentLayout returned below 1, throws NullPointerException.
     */
    protected ViewFinder viewFinder = null;
    public LayoutInflater layoutInflater;
    protected FragmentManager fragmentManager;

    protected View view_head;
    protected ImageView img_headLeft, img_headRight;
    protected TextView txt_headTitle, txt_headRight;

    protected static final int REQUEST_EXTERNAL_STORAGE = 1;
    protected static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * On API 22 and below permissions are granted at install, so this returns true. Newer versions
     * check only WRITE_EXTERNAL_STORAGE against the activity stored by onAttach, so it needs an
     * attached fragment.
     */
    public boolean checkStoragePermission(){
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    protected FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    /**
     * Returning true keeps the root view and skips repeated onFragmentCreated calls.
     */
    protected boolean needSaveInstanceState(){
        return false;
    }

    /**
     * 布局文件 id
     *
     * @return
     */
    protected abstract int getContentLayout();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With caching off, this runs on every view creation; with caching on, only the first
        // time.
        if (!widgetInitial || !needSaveInstanceState()) {
            onFragmentCreated();
            widgetInitial = true;
        }
    }

    protected void onFragmentCreated() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    protected Activity getAttachedActivity() {
        return activity;
    }

    /**
     * 显示当前fragment的处理
     */
    public void onShowFragment() {

    }


    @Override
    public void onClick(View v) {
    }

    protected <T extends View> T findView(int resId) {
        return viewFinder.findView(resId);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The reused root must leave its old parent first, because a View can have only one parent
        // and the container will add it again. The header fields and inflater from the first
        // inflation stay in place.
        if (view_root != null && needSaveInstanceState()) {
            ViewParent parent = view_root.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(view_root);
            }
        } else {
            int layout = getContentLayout();
            // A layout id below 1, such as 0, means no layout: a null view is returned and
            // viewFinder keeps its previous value.
            if (layout < 1) {
                return null;
            }
            view_root = inflater.inflate(layout, container, false);
            // Replaces the params that inflate derived from the container, so the root fills its
            // parent whatever the layout file says.
            view_root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            viewFinder = new ViewFinder(view_root);

            // Each header lookup returns null when the layout lacks that id.
            view_head = findView(R.id.view_head);
            img_headLeft = findView(R.id.img_head_left);
            img_headRight = findView(R.id.img_head_right);
            txt_headTitle = findView(R.id.txt_head_title);
            txt_headRight = findView(R.id.txt_head_right);
            this.layoutInflater = inflater;
        }
        return view_root;
    }
}
