/*
 * Binds editable dish rows to a list of ItemsEntity, where each row has a name field, a
 * 30-character counter, and an image or a placeholder. Text typed into a row is written straight
 * back into the adapter's data source at that row's index, so the list itself holds the current
 * names without a separate save step. The remove icon deletes its row and refreshes the list.
 * Picker results for a row are handled by the hosting activity, which checks for request code
 * 1888.
 */
package com.daltaria.orangeshare.ui.recipes;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.input.InputLengthWatcher;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.R;
import com.belvotia.core.data.entity.ItemsEntity;
import com.belvotia.core.url.CdnUrl;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class AddRecipesAdapter extends AbstractRecycleViewHolderAdapter<ItemsEntity, AddRecipesAdapter.RecipeHolder> {

    /**
     * Request code for the image picker. It has the same value as
     * RecipesActivity.RESULT_IMAGE_CODE, which lets that activity's onActivityResult accept the
     * results of pickers started here.
     */
    public static final int RESULT_IMAGE_CODE = 1888;

    protected Activity activity;

    public AddRecipesAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
        this.activity = activity;
    }

    @Override
    public RecipeHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View itemView = inflate(R.layout.item_recipe_detail,parent);
        return new RecipeHolder(itemView);
    }

    public class RecipeHolder extends AbstractRecycleViewHolder<ItemsEntity> implements View.OnClickListener {


        private RelativeLayout rl;
        private AsyncImageView img_recipe;
        private ImageView img_remove;
        public EditText et_recipe;
        private TextView tv_count;

        private String str = "";

        private InputLengthWatcher watcher;

        public RecipeHolder(View itemView) {
            super(itemView);
            rl = findView(R.id.view_sync_devices);
            img_recipe = findView(R.id.img_recipe);
            img_remove = findView(R.id.img_remove);
            et_recipe = findView(R.id.et_recipe);
            tv_count = findView(R.id.tv_count);

            img_remove.setOnClickListener(this);

        }

        public String getName() {
            return et_recipe.getText().toString();
        }

        public String getUrl() {
            return str;
        }

        /**
         * A blank image URL shows the placeholder layout and hides the image view; otherwise the
         * image is shown and the placeholder hidden.
         */
        @Override
        protected void invalid(ItemsEntity entity) {
            img_recipe.setAsyncLoadingUrl(CdnUrl.toCdnUrl(entity.getImg()));
            if (StringUtil.isBlank(entity.getImg())) {
                rl.setVisibility(View.VISIBLE);
                img_recipe.setVisibility(View.GONE);
            } else {
                rl.setVisibility(View.GONE);
                img_recipe.setVisibility(View.VISIBLE);
            }
            // Holders are reused for other rows, so the previous watcher must be removed first;
            // otherwise old watchers would keep writing into the item of an earlier index.
            if (watcher != null) {
                et_recipe.removeTextChangedListener(watcher);
            }
            watcher = new InputLengthWatcher(et_recipe, 30, (v, s, length) -> {
                tv_count.setText(length + "/30");
                // The watcher writes the edited text into the item at the holder's current index,
                // so the data source always reflects what is on screen.
                getOuterAdapter().getDataSource().get(getIndex()).item = s;
            });
            et_recipe.addTextChangedListener(watcher);
            // The text is set after the watcher is attached, so the watcher is notified of this
            // change like a typed edit. The counter line below then shows the trimmed length: for
            // example, "  soup " gives 4/30.
            et_recipe.setText(entity.getItem());
            tv_count.setText(et_recipe.getText().toString().trim().length() + "/30");
            et_recipe.setTag(R.id.input, getIndex());
        }


        @Override
        public void onClick(View v) {
            if (v == img_recipe) {
                Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                //选择图片的最大数
                intent.putExtra("max_select_count", 1);
                //选择图片的模式
                intent.putExtra("select_count_mode", 1);

                //已经选过的图片列表
                ArrayList<String> selectpath = new ArrayList<>();
                if (StringUtil.isNotBlank(entity.getImg())) {
                    selectpath.add(entity.getImg());
                }

                intent.putStringArrayListExtra("default_list", selectpath);
                activity.startActivityForResult(intent, RESULT_IMAGE_CODE);
            } else if (v == img_remove) {
                // Removes the entry at this row's index and redraws the whole list, so later rows
                // shift up by one.
                getDataSource().remove(getIndex());
                notifyDataChanged();
            }
        }

        private AddRecipesAdapter getOuterAdapter() {
            return AddRecipesAdapter.this;
        }
    }
}
