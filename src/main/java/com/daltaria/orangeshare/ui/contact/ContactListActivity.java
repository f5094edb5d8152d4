/*
 * Shows the signed-in user's contacts in a list with a letter index side bar and a search dialog,
 * and acts as the view that ContactListPresenter drives. onCreate wires the views, builds the
 * adapter and search fragment, shows the loading state, then asks the presenter to sync from the
 * server. The presenter answers through the on* callbacks, which switch the status container and
 * swap the adapter's data source in place. That one list is copied into the search fragment,
 * indexed by the letter bar, and edited when a removal succeeds. In the teacher app a long-press
 * menu leads through a confirmation dialog to the presenter's removal call.
 */
package com.daltaria.orangeshare.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.StatusBarUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.LetterIndexSideBar;
import cn.alviro.xui.widget.MultipleStatusView;

import com.ezviz.stream.JsonUtils;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.ContactsAdapter;
import com.daltaria.orangeshare.ui.contact.detail.ContactDetailActivity;
import com.daltaria.orangeshare.widget.dialog.BasicDialogWidget;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.ContactEntity;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

public class ContactListActivity extends AbstractActivity implements AbstractRecycleViewHolderAdapter.ItemClickListener<ContactEntity>, ContactListContract.View
{
    private View view_search;
    private LetterIndexSideBar view_letter;
    private XRecyclerView rcv_parents;
    private TextView txt_letterToast;

    private ContactsAdapter adapter;
    private LinearLayoutManager parentsLayoutManager;

    private MultipleStatusView view_status_container;

    private SearchContactFragment searchContactFragment;

    private String signInUserType;

    /**
     * Built in the field initializer, before onCreate runs, so the presenter holds this activity
     * from construction until onDestroy detaches it.
     */
    private ContactListContract.Presenter presenter = new ContactListPresenter(this);

    @Override
    protected int getContentLayout() {
        return R.layout.activity_contact;
    }


    /**
     * searchContactFragment is created in onCreate, so back presses are only expected after that
     * has run.
     */
    @Override
    public void onBackPressed() {
        if (searchContactFragment.isVisible()) searchContactFragment.dismiss();
        else super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_head_right:
                break;
            case R.id.view_contact_menu_search:
                // A new list is handed over, so later removals from the adapter's data source do
                // not change the list the search dialog was given.
                if (!searchContactFragment.isVisible()) {
                    List<ContactEntity> list = new ArrayList<>();
                    list.addAll(adapter.getDataSource());
                    searchContactFragment.setContacts(list);
                    searchContactFragment.show(getSupportFragmentManager(), "search_contact");
                }
                break;

        }
    }

    @Override
    public void onCloseWaitingDialog() {
        closeWaitingDialog();
    }

    /**
     * The menu item's order is used as the index into the adapter's data and id 2 means removal.
     * An order at or past the list size leaves entity null and falls through to the default
     * handling.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        int pos = item.getOrder();
        ContactEntity entity = null;
        if (pos < adapter.getDataSource().size()) {
            entity = adapter.getDataSource().get(pos);
        }
        if (entity != null) {
            switch (id) {
                case 2:
                    removeContact(entity);
                    return true;
                default:
                    break;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.xui_head_background));
        StatusBarUtil.setLightMode(this);
        setTitle(R.string.contact);
        view_search = findView(R.id.view_contact_menu_search);
        view_letter = findView(R.id.view_letter_index);
        rcv_parents = findView(R.id.rcv_contacts);
        txt_letterToast = findView(R.id.txt_letterToast);
        view_status_container = findView(R.id.view_status_container);
        // Loading is shown before the presenter is asked for data. Its callbacks later replace it
        // with content, empty or error.
        view_status_container.showLoading();
        view_letter.setTextView(txt_letterToast);
        view_search.setOnClickListener(this);


        img_headRight.setOnClickListener(this);


        rcv_parents.setPullRefreshEnabled(false);
        rcv_parents.setLoadingMoreEnabled(false);
        // The search view is detached from its layout parent first, because a view can have only
        // one parent. It then scrolls as the list's header row.
        ViewUtils.removeFromParent(view_search);
        rcv_parents.addHeaderView(view_search);

        this.adapter = new ContactsAdapter(this, rcv_parents);
        adapter.setOnItemClickListener(this);
        searchContactFragment = new SearchContactFragment();
        presenter.syncContactFromServer();


        signInUserType = DataRepository.getInstance().getLocalUser().role;

        //通讯录页面下该按钮没有实际作用故隐藏
        img_headRight.setVisibility(View.GONE);

        //教师端通讯录
        if (DataRepository.getInstance().getAppType().equals("T")) {
            // Only the teacher app type ("T") gets the long-press menu that leads to
            // onContextItemSelected.
            registerForContextMenu(rcv_parents);
        }

        // Finds the first contact whose pinYin starts with the touched letter, then scrolls so
        // that entry sits at the top. Index i scrolls to position i+2, or to i+1 when it is the
        // last entry. For example, with 10 contacts a match at 3 scrolls to 5, and a match at 9
        // gives 11 > 10, so it scrolls to 10.
        view_letter.setOnTouchingLetterChangedListener(s -> {
            List<ContactEntity> data = adapter.getDataSource();
            int letterPosition = -1;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ContactEntity contactEntity = data.get(i);
                if (contactEntity.pinYin.startsWith(s)) {
                    letterPosition = i;
                    break;
                }
            }
            if (letterPosition > -1) {
                if (letterPosition+2 > data.size()) {
                    parentsLayoutManager.scrollToPositionWithOffset(letterPosition +1, 0);
                } else {
                    parentsLayoutManager.scrollToPositionWithOffset(letterPosition+2, 0);
                }
            }
        });

        // Fetched after the listener is set. That is enough because the listener only reads it
        // when the side bar is touched.
        parentsLayoutManager = (LinearLayoutManager) rcv_parents.getLayoutManager();
    }

    @Override
    protected void onDestroy() {
        //教师端通讯录
        unregisterForContextMenu(rcv_parents);
        // After detaching, the presenter's isViewActive checks stop late results from reaching
        // this activity.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onItemClick(ContactEntity item) {
        Intent intent = new Intent(ContactListActivity.this, ContactDetailActivity.class);
        // The contact is passed to the detail screen as a JSON string under the "contact" extra.
        intent.putExtra("contact", JsonUtils.toJson(item));
        startActivity(intent);
    }

    @Override
    public void onLoadContact(List<ContactEntity> list) {
        view_status_container.showContent();
        adapter.getDataSource().clear();
        adapter.getDataSource().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoveContactSuccess(ContactEntity contact) {
        // Receives the same instance the confirmation dialog passed to the presenter, so
        // List.remove finds it.
        adapter.getDataSource().remove(contact);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestError(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void onShowEmpty() {
        view_status_container.showEmpty();
    }

    @Override
    public void onShowError() {
        view_status_container.showError();
    }

    @Override
    public void onShowLoading() {
        view_status_container.showLoading();
    }

    @Override
    public void onShowWaitingDialog() {
        showWaitingDialog(false);
    }


    /**
     * The confirmation text is built by replacing the keyword placeholder string with the
     * contact's name. The presenter request is only sent when the positive button is pressed.
     */
    private void removeContact(ContactEntity contact) {
        BasicDialogWidget.initial(this).setTitle(ResourceUtils.getString(R.string.reminder))
                .setContent(ResourceUtils.getString(R.string.delete_confirm).replace(ResourceUtils.getString(R.string.keywords_name), contact.name))
                .setPositiveCallback(() -> {
                    presenter.removeContact(contact);
                }).show();
    }
}
