/*
 * Lets the user pick one reason from a single-choice list and send a report about a target passed
 * in through the launching intent. init, run from onCreate, binds the header and the list, fills
 * the list from a string array and sizes it to fit its rows. Tapping the report button turns the
 * checked row into a reason number and hands it to the presenter, which answers through
 * reportSuccess or reportFail, while onPresenterError covers other failures. Each of these outcome
 * paths closes the waiting dialog shown when the request starts, and the presenter is detached in
 * onDestroy.
 */
package com.daltaria.orangeshare.ui.reportinfo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.errors.ErrorCodes;

public class ReportInfoActivity extends BaseActivity implements ReportInfoContract.View{
    ImageView imgHeadLeft;
    TextView txtHeadTitle;
    Button reportButton;
    ListView reportList;
    /**
     * Built during field initialization with this activity as its view; the detachView call in
     * onDestroy ends that link.
     */
    ReportInfoContract.Presenter presenter = new ReportInfoPresenter(this);

    @Override
    protected int getContentLayout() {
        return R.layout.report;
    }

    public void init() {
        imgHeadLeft = findView(R.id.img_head_left);
        txtHeadTitle = findView(R.id.txt_head_title);
        reportList = findView(R.id.report_list);
        reportButton = findView(R.id.report_button);
        imgHeadLeft.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        String[] reportStrings = ResourceUtils.getStringArray(R.array.report_item_info);
        txtHeadTitle.setText(ResourceUtils.getString(R.string.statue_report));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_list_item_single_choice, reportStrings);
        reportList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        reportList.setAdapter(adapter);
        // Runs after setAdapter, because the sizing reads the adapter back from the list and
        // returns early when none is set.
        setListViewHeightBasedOnChildren(reportList);
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        // super.onClick runs before the throttle check, so a throttled tap skips only this class's
        // own handling.
        if (ViewUtils.isThrottled(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_head_left:
                finish();
                break;
            case R.id.report_button:
                // getCheckedItemPosition gives -1 when no row is chosen, so the +1 test below is
                // zero only in that case, and then only a toast is shown and nothing is sent.
                int itemposition = reportList.getCheckedItemPosition();
                int type;
                if(itemposition+1==0){
                    ToastUtils.showToast(R.string.needreport);
                }else {
                    String targetId = getIntent().getStringExtra("targetId");
                    type = getIntent().getIntExtra("type",-1);
                      // The reason sent is one-based: checking the third row (position 2) sends
                      // reason 3. The content argument is always empty here.
                      presenter.report(type,Integer.parseInt(targetId),itemposition+1,"");
                    // Shown after the request is issued; reportSuccess, reportFail and
                    // onPresenterError each close it.
                    onShowWaitingDialog(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onPresenterError(int mid, String message) {
        super.onPresenterError(mid, message);
        ToastUtils.showToast(ErrorCodes.getErrorMessage(mid, message));
        onCloseWaitingDialog();
    }

    @Override
    public void reportFail(int code, String message) {
        // Codes 10001 to 10004 all show the same string resource, and any other code gets its text
        // from ErrorCodes.
        switch (code){
            case 10001:
                ToastUtils.showToast(ResourceUtils.getString(R.string.cannotdo));
                break;
            case 10002:
                ToastUtils.showToast(ResourceUtils.getString(R.string.cannotdo));
                break;
            case 10003:
                ToastUtils.showToast(ResourceUtils.getString(R.string.cannotdo));
                break;
            case 10004:
                ToastUtils.showToast(ResourceUtils.getString(R.string.cannotdo));
                break;
            default:
                ToastUtils.showToast(ErrorCodes.getErrorMessage(code));
                break;
        }
        onCloseWaitingDialog();
    }

    @Override
    public void reportSuccess() {
        ToastUtils.showToast(R.string.reportsuccess);
        // The toast is shown first, and 500 ms later the activity finishes and the dialog is
        // closed.
        ThreadUtil.runDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                onCloseWaitingDialog();
            }
        },500L);

    }

    @Override
    public void onCloseWaitingDialog() {
        super.onCloseWaitingDialog();
    }

    @Override
    public void onShowWaitingDialog(boolean isCancelable) {
        super.onShowWaitingDialog(isCancelable);
    }

    /**
     * Gives the list a fixed height equal to all of its rows, so the whole list is laid out at
     * once instead of scrolling inside its own bounds.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: 4 rows of 48 px with 2 px dividers give 192
        // + 3 × 2 = 198 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
