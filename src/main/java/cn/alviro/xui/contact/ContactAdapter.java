/*
 * Adapter for MenuItemEntity rows in which every item gets a new ContactHolder.
 */
package cn.alviro.xui.contact;

import android.content.Context;

import cn.alviro.xui.adapter.HolderItemAdapter;
import cn.alviro.xui.adapter.ItemHolder;
import cn.alviro.xui.fragment.menu.MenuItemEntity;

public class ContactAdapter extends HolderItemAdapter<MenuItemEntity> {
    public ContactAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemHolder<MenuItemEntity> createHolder(int type, MenuItemEntity itemVO) {
        return new ContactHolder();
    }
}
