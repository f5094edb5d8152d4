/*
 * Turns a list of MenuItemEntity into popup-menu rows and always adds one extra cancel row after
 * them, built from a separate layout. Rows past the data are backed by a synthetic entity, and the
 * row whose title equals the selected title is drawn in the selected colour.
 */
package cn.alviro.xui.fragment.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.R;
import cn.alviro.xui.adapter.CachedViewAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.util.StringUtil;

public class MenuAdapter extends CachedViewAdapter<MenuItemEntity> {

    private String selectedTitle = "";
    private int selectedColor;
    private int cancelColor;

    public MenuAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates a new row on each call; with three items, indices 0 to 2 are titled rows and index
     * 3 is the cancel row. The selected colour is set after the item's own colour, so it wins; a
     * colour of 0 leaves the layout's colour.
     */
    protected View bindItemView(int index, MenuItemEntity item, ViewGroup parent) {
        ViewFinder finder;
        if (index < this.data.size()) {
            finder = new ViewFinder(this.inflateLayout(R.layout.xui_item_popup_menu));
            TextView txtTitle = finder.findView(R.id.txt_item_title);
            txtTitle.setText(getItemAt(index).getTitle());
            if (item.getTextColor() != 0) {
                txtTitle.setTextColor(item.getTextColor());
            }
            if (StringUtil.isNotBlank(selectedTitle) && selectedTitle.equals(getItemAt(index).getTitle())) {
                txtTitle.setTextColor(selectedColor);
            }
        } else {
            finder = new ViewFinder(this.inflateLayout(R.layout.xui_item_popup_menu_cancel));
            TextView txtTitle = finder.findView(R.id.txt_item_title);
            if (cancelColor != 0) {
                txtTitle.setTextColor(cancelColor);
            }
        }
        return finder.getRootView();
    }

    /**
     * Any position at or past the data size yields a fresh cancel entity with a localized title.
     */
    public MenuItemEntity getItemAt(int position) {
        return position < this.data.size() ? this.data.get(position) : new MenuItemEntity(
                "cancel_id", ResourceUtils.getString(R.string.xui_cancel)
        );
    }

    public void setSelectedItem(String selectedTitle, int selectedColor) {
        this.selectedColor = selectedColor;
        this.selectedTitle = selectedTitle;
    }

    public void setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
    }

    @Override
    public int getCount() {
        // One more than the data, for the cancel row.
        return super.getCount() + 1;
    }

    @Override
    public MenuItemEntity getItem(int position) {
        return getItemAt(position);
    }

    @Override
    protected View onCreateItemView(int position, MenuItemEntity entity, ViewGroup parent) {
        return bindItemView(position, entity, parent);
    }
}
