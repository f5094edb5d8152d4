/*
 * Shows a menu list in a popup dialog, built from a caller-supplied list of MenuItemEntity plus a
 * trailing cancel row that MenuAdapter adds. Setters store the list, the cancel colour, the text
 * colour and the selected title. updateAdapter copies them into the adapter only when the adapter
 * exists and the list is non-empty, so items set before onFragmentCreate are applied there and
 * items set later are applied at once. A tap reports real rows to the listener and always cancels
 * the dialog.
 */
package cn.alviro.xui.fragment.menu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.alviro.xui.R;
import cn.alviro.xui.fragment.PopupDialogFragment;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.util.StringUtil;

import java.util.List;

public class BottomPopupWindowMenuFragment extends PopupDialogFragment {

    private ListView listView;
    private MenuAdapter adapter;

    private int cancelColor;
    private int textColorRes;
    private List<MenuItemEntity> items;
    private int selectedColor;
    private String selectedTitle;
    private OnMenuItemSelectedListener listener;

    /**
     * The caller's list is emptied after copying, so a second call without new items changes
     * nothing; colours and selection set afterwards only show once setItems runs again.
     */
    private void updateAdapter() {
        if (adapter != null && items != null && !items.isEmpty()) {
            adapter.clearViewCache();
            adapter.setCancelColor(cancelColor);
            adapter.getDataSource().clear();
            adapter.getDataSource().addAll(items);
            // A colour set by setTextColor goes to every row; the selected row still wins.
            if (textColorRes != 0) {
                // These are the same objects now in the adapter, so colouring them here still
                // reaches the rows.
                for (MenuItemEntity item : items) {
                    item.setTextColor(ResourceUtils.getColor(textColorRes));
                }
            }
            if (StringUtil.isNotBlank(selectedTitle) && selectedColor != 0) {
                adapter.setSelectedItem(selectedTitle, selectedColor);
            }
            items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
    }

    public void setOnMenuItemSelectedListener(OnMenuItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItem(String title, int color) {
        this.selectedTitle = title;
        this.selectedColor = color;
    }

    /**
     * Colour resource of the rows' text, read when the items are copied like the cancel colour.
     */
    public void setTextColor(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    /**
     * Gives the row with this exact title its own text colour: the selected-item highlight.
     */
    public void setItemTextColor(String title, int color) {
        setSelectedItem(title, color);
    }

    public void setMenuItems(List<MenuItemEntity> items) {
        setItems(items);
    }

    public void setItems(List<MenuItemEntity> items) {
        this.items = items;
        updateAdapter();
    }

    @Override
    protected int getContentView() {
        return R.layout.xui_view_popup_window_menu;
    }

    @Override
    protected void onFragmentCreate(ViewFinder finder) {
        listView = finder.findView(R.id.xui_list_view);
        adapter = new MenuAdapter(getContext());
        listView.setAdapter(adapter);
        updateAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int count = adapter.getDataSource().size();
                // A position equal to count is the cancel row, which reaches no listener.
                if (position < count && listener != null) {
                    listener.onSelectedMenuItem(position, adapter.getItemAt(position));
                }
                // Runs for every tap, the cancel row included.
                getDialog().cancel();
            }
        });
    }

    public interface OnMenuItemSelectedListener {
        void onSelectedMenuItem(int index, MenuItemEntity item);
    }
}
