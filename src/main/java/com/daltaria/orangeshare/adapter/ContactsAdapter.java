/*
 * Lists contacts in item_contact rows through the shared ContactViewHolder. It also implements
 * SectionIndexer, keying each section by the character code of the upper-cased first letter of a
 * contact's pinYin, not by an index into getSections.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.holder.ContactViewHolder;
import com.daltaria.orangeshare.enums.USER_TYPE;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.ContactEntity;

public class ContactsAdapter extends AbstractRecycleViewHolderAdapter<ContactEntity, ContactViewHolder> implements SectionIndexer {

    /**
     * Resolved once, when the adapter is created, from the repository's local user, so a later
     * change of role is not seen here.
     */
    private USER_TYPE currentUserType = USER_TYPE.setValue(DataRepository.getInstance().getLocalUser().role);

    public ContactsAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.item_contact, parent);
        return new ContactViewHolder(view);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // This linear scan returns the first row whose pinYin starts with the character whose code
        // equals sectionIndex. For example, 65 matches the first row starting with 'a' or 'A'. It
        // returns -1 when no row matches. Every pinYin must be non-null and non-empty, or
        // toUpperCase or charAt throws.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = getDataSource().get(i).pinYin;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns a character code, not a small index: a pinYin of "bei" gives 66. This is the
        // same key that getPositionForSection searches for.
        return getDataSource().get(position).pinYin.toUpperCase().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }
}
