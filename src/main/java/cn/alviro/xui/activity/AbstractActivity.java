package cn.alviro.xui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.R;
import cn.alviro.xui.dialog.LoadingDialog;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.util.PermissionUtil;
import cn.alviro.xui.util.StatusBarUtil;

/**
 * Base screen: shows getContentLayout(), binds the common header (view_head, img_head_left as
 * the back button, txt_head_title, txt_head_right, img_head_right), and offers the waiting
 * dialog, status-bar and input helpers and the permission callbacks. AbstractV4Fragment is its
 * fragment twin.
 */
public abstract class AbstractActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Gets the request code PermissionUtil reports: the permission index, 100 for a granted
     * group, -2 when denied and -3 when the rationale dialog is cancelled.
     */
    public interface PermissionBackListener {
        void getRequestCode(int requestCode);
    }

    public interface PermissionCallback extends PermissionBackListener {
        /**
         * Called after getRequestCode(-2).
         */
        default void onPermissionDenied() {
        }
    }

    public interface RequestCallback extends PermissionBackListener {
    }

    public interface PermissionRequestCallback extends PermissionBackListener {
    }

    protected View view_root;
    protected ViewFinder viewFinder;
    protected LayoutInflater layoutInflater;

    protected View view_head;
    protected ImageView img_headLeft, img_headRight;
    protected TextView txt_headTitle, txt_headRight;

    /**
     * True until a permission request started with mPermissionGrant has reported back, so a
     * screen that asks in onResume asks once.
     */
    protected boolean permissionFlag = true;
    private PermissionBackListener permissionBackListener;
    private LoadingDialog waitingDialog;

    protected PermissionUtil.PermissionCallback mPermissionGrant = new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            permissionFlag = false;
            if (permissionBackListener != null) {
                permissionBackListener.getRequestCode(requestCode);
                if (requestCode == -2 && permissionBackListener instanceof PermissionCallback) {
                    ((PermissionCallback) permissionBackListener).onPermissionDenied();
                }
            }
        }
    };

    /**
     * 布局文件 id
     */
    protected abstract int getContentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
        int layout = getContentLayout();
        if (layout > 0) {
            view_root = layoutInflater.inflate(layout, null);
            setContentView(view_root);
            viewFinder = new ViewFinder(view_root);
            // These header fields are null when the layout lacks these ids.
            view_head = findView(R.id.view_head);
            img_headLeft = findView(R.id.img_head_left);
            img_headRight = findView(R.id.img_head_right);
            txt_headTitle = findView(R.id.txt_head_title);
            txt_headRight = findView(R.id.txt_head_right);
            if (img_headLeft != null) {
                img_headLeft.setOnClickListener(this);
            }
        }
    }

    /**
     * setTitle shows the title in the header's title view.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (txt_headTitle != null) {
            txt_headTitle.setText(title);
        }
    }

    /**
     * The header's back button closes the screen.
     */
    @Override
    public void onClick(View v) {
        if (v != null && v == img_headLeft) {
            finish();
        }
    }

    protected <T extends View> T findView(int id) {
        return viewFinder.findView(id);
    }

    protected View inflate(int layoutId) {
        return layoutInflater.inflate(layoutId, null);
    }

    public void showWaitingDialog(boolean isProgressDialog) {
        if (waitingDialog == null) {
            waitingDialog = new LoadingDialog(this);
            waitingDialog.setShowOk(false);
            waitingDialog.setShowCancel(false);
            waitingDialog.setContent(getString(R.string.xui_loading));
        }
        // A progress dialog stands for work that must finish, so only the plain one can be
        // cancelled with the back key.
        waitingDialog.setCancelable(!isProgressDialog);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.show();
    }

    public void closeWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Colours the status bar like the light header, with dark icons.
     */
    public void niceStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.xui_head_background));
        StatusBarUtil.setLightMode(this);
    }

    public void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public String getTextTrim(EditText editText) {
        return editText.getText().toString().trim();
    }

    public void setMaxInputLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public boolean checkStoragePermission() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sets who gets the results of the requests made with mPermissionGrant.
     */
    public void setBackPermission(PermissionBackListener listener) {
        this.permissionBackListener = listener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    protected void onDestroy() {
        closeWaitingDialog();
        super.onDestroy();
    }
}
