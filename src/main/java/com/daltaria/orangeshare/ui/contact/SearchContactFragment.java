/*
 * A full-screen popup dialog that filters a locally held contact list as the user types and opens
 * the detail screen for a tapped result. The caller fills the list through setContacts. Each text
 * change runs matchKeywords on a background thread and posts the matches back to the main thread,
 * where they replace the list the adapter was built on. Three preset keyword views copy their text
 * into the input, which triggers the same search, and the cancel view closes the dialog.
 * onFragmentCreate must bind the views before any text change can run a search.
 */
package com.daltaria.orangeshare.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.input.SimpleTextWatcher;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ViewUtils;

import com.ezviz.stream.JsonUtils;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.ContactSearchResultAdapter;
import com.daltaria.orangeshare.base.PopupDialogFragmentV4;
import com.daltaria.orangeshare.ui.contact.detail.ContactDetailActivity;
import com.belvotia.core.data.db.ContactEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchContactFragment extends PopupDialogFragmentV4 implements View.OnClickListener {

    /**
     * Maximum number of characters the input accepts, enforced by the LengthFilter set in
     * onFragmentCreate; longer keywords cannot be typed.
     */
    private static final int LENGTH_KEY_WORDS = 8;

    /**
     * Contacts to search, refilled in place by setContacts and read on the background thread
     * during matching.
     */
    private List<ContactEntity> contacts = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled in
     * place, never reassigned.
     */
    private List<ContactEntity> contactSearchResult = new ArrayList<>();
    private EditText edt_input;

    private RecyclerView rcv_contact;
    private LinearLayout search_empty_ll;
    private ContactSearchResultAdapter searchResultAdapter;
    private View view_emptyNotice;

    /**
     * Runs on every edit: the blank-state panel shows only while the trimmed input is blank, and
     * the search runs with the trimmed key either way, so whitespace-only input behaves like empty
     * input.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

            String key = edt_input.getText().toString().trim();
            if (StringUtil.isBlank(key)) {
                search_empty_ll.setVisibility(View.VISIBLE);
            } else {
                search_empty_ll.setVisibility(View.GONE);
            }
            searchContact(key);
        }
    };

    /**
     * Returns a new list of matching contacts in input order, each added at most once because the
     * else-if chain stops at the first rule that matches. The rules in order are: key found in
     * pinYin, key found in name, key equal to the uninstall string with the contact not installed,
     * key equal to the teacher string with role "T", key equal to the parent string with role "P",
     * and key found in tag. An empty key yields an empty list. For example, with the uninstall
     * string as key, an installed contact whose name contains that text is still added by the name
     * rule.
     */
    private List<ContactEntity> matchKeywords(String key, List<ContactEntity> contacts) {

        List<ContactEntity> contactSearchEntities = new ArrayList<>();
        if (!TextUtils.isEmpty(key)) {
            for (int i = 0; i < contacts.size(); i++) {
                ContactEntity contact = contacts.get(i);
                if (StringUtil.indexOf(contact.pinYin, key) > -1) {
                    contactSearchEntities.add(contact);

                } else if (StringUtil.indexOf(contact.name, key) > -1) {
                    contactSearchEntities.add(contact);

                } else if (key.equals(ResourceUtils.getString(R.string.uninstall))) {
                    if (!contact.installed) {
                        contactSearchEntities.add(contact);
                    }

                } else if (key.equals(ResourceUtils.getString(R.string.teacher)) && contact.role.equals("T")) {
                    contactSearchEntities.add(contact);
                } else if (key.equals(ResourceUtils.getString(R.string.parent)) && contact.role.equals("P")) {
                    contactSearchEntities.add(contact);
                } else if (StringUtil.indexOf(contact.tag, key) > -1) {

                    contactSearchEntities.add(contact);
                }
            }
        }
        return contactSearchEntities;
    }

    private void searchContact(final String key) {
        // An empty key hides both the no-result notice and the list without starting a background
        // search.
        if (key.length() == 0) {
            view_emptyNotice.setVisibility(View.GONE);
            rcv_contact.setVisibility(View.GONE);
        } else {
            // match in the background, then refresh the list on the main thread
            ThreadUtil.runInBackground(new Runnable() {
                @Override
                public void run() {
                    final List<ContactEntity> contactSearchEntities = matchKeywords(key, contacts);
                    // Results go through the main-thread handler because the views and the
                    // adapter's list are only touched there.
                    ThreadUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Refilled in place rather than replaced, since the adapter holds this
                            // same list.
                            contactSearchResult.clear();
                            contactSearchResult.addAll(contactSearchEntities);
                            // After a non-empty search exactly one of the notice and the list is
                            // visible.
                            boolean empty = contactSearchResult.isEmpty();
                            view_emptyNotice.setVisibility(empty ? View.VISIBLE : View.GONE);
                            rcv_contact.setVisibility(!empty ? View.VISIBLE : View.GONE);
                            searchResultAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.view_search_contact_list;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.isThrottled(v);
        // The three preset keyword views put their trimmed text into the input, which fires
        // textWatcher and runs the search; the only other view routed here is the cancel text,
        // which closes the dialog.
        if (v.getId() == R.id.search_key1 || v.getId() == R.id.search_key2 || v.getId() == R.id.search_key3) {
            TextView textView = (TextView) v;
            String string = textView.getText().toString().trim();
            edt_input.setText(string);
        } else {
            getDialog().cancel();
        }
    }

    @Override
    protected void onFragmentCreate(ViewFinder viewFinder) {
        rcv_contact = viewFinder.findView(R.id.rcv_contact);
        search_empty_ll = viewFinder.findView(R.id.search_empty_ll);
        viewFinder.findView(R.id.search_key1).setOnClickListener(this);
        viewFinder.findView(R.id.search_key2).setOnClickListener(this);
        viewFinder.findView(R.id.search_key3).setOnClickListener(this);
        view_emptyNotice = viewFinder.findView(R.id.view_empty_notice);
        // The notice starts visible; the first text change either hides it (empty key) or sets it
        // from the result count.
        view_emptyNotice.setVisibility(View.VISIBLE);
        viewFinder.findView(R.id.txt_cancel).setOnClickListener(this);
        edt_input = viewFinder.findView(R.id.edt_input);
        edt_input.addTextChangedListener(textWatcher);
        edt_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH_KEY_WORDS)});
        searchResultAdapter = new ContactSearchResultAdapter(getContext(), contactSearchResult);
        searchResultAdapter.attachToRecyclerView(rcv_contact);
        searchResultAdapter.setOnItemClickListener(new AbstractRecycleViewHolderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                ContactEntity contact = (ContactEntity) item;
                Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
                // The tapped contact is passed as a JSON string under "contact", the same key as
                // ContactDetailActivity.CONTACT, and the dialog is then closed.
                String description = JsonUtils.toJson(contact);
                intent.putExtra("contact", description);
                startActivity(intent);
                getDialog().cancel();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here, once the dialog window exists, so the dialog fills the
        // screen over the search background colour.
        Window window = getDialog().getWindow();
        Drawable drawable = new ColorDrawable(ResourceUtils.getColor(R.color.color_contact_search_nav_background));
        window.setBackgroundDrawable(drawable);
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = getActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Copies the given contacts into the fragment's own list instead of keeping the caller's
     * reference, so later changes to the caller's list do not affect searches.
     */
    public void setContacts(List<ContactEntity> contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);
    }
}
