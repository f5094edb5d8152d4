/*
 * Binds a MenuItemEntity into a contact row, showing its title as the name and its key as the
 * phone number.
 */
package cn.alviro.xui.contact;

import android.widget.TextView;

import cn.alviro.xui.R;
import cn.alviro.xui.adapter.ItemHolder;
import cn.alviro.xui.fragment.menu.MenuItemEntity;

public class ContactHolder extends ItemHolder<MenuItemEntity> {
    private TextView nameView, phoneView;

    @Override
    protected int getLayoutId() {
        return R.layout.xui_item_contact_phone_number;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        nameView = findView(R.id.txt_name);
        phoneView = findView(R.id.txt_phone_number);
    }

    @Override
    public void onBindEntity(MenuItemEntity itemVO, int position) {
        // A null item leaves the texts of whatever was bound before.
        if (null != itemVO) {
            nameView.setText(itemVO.getTitle());
            phoneView.setText(itemVO.getKey());
        }
    }
}
