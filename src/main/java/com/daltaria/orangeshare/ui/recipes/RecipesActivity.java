/*
 * Edits the list of dishes for one date and meal type, loading the saved entry through the
 * presenter and uploading the edited entry back. onCreate reads the "date" and "itemType" extras,
 * sets up the list adapter and requests the data, and loadData then fills the adapter. The user
 * can add up to ten rows, pick one image per row, and submit. Submit checks that every row has a
 * name, copies the adapter's list into the held RecipesDetailEntity and hands it to the presenter,
 * whose progress and result callbacks update and close the waiting dialog. The row chosen for an
 * image is kept in a static index between starting the picker and receiving its result.
 */
package com.daltaria.orangeshare.ui.recipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.eventbus.AddRecipesEvent;
import com.daltaria.orangeshare.widget.dialog.ProgressDialogWidget;
import com.belvotia.core.data.entity.ItemsEntity;
import com.belvotia.core.data.entity.RecipesDetailEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecipesActivity extends BaseActivity implements View.OnClickListener, RecipesContract.View {

    private TextView tv_date;
    private RecyclerView rcv_recipe;
    public AddRecipesAdapter addRecipesAdapter;
    private TextView tv_addRecipes;

    public static final int REQUEST_CODE = 0x262;
    private List<ItemsEntity> foodEntities = new ArrayList<>();
    private RecipesContract.Presenter presenter = new RecipesPresenter(this);
    /**
     * Holds the entry that submit sends. It starts as an empty entity and is replaced by loadData.
     */
    private RecipesDetailEntity recipesDetailEntity = new RecipesDetailEntity();
    private MultipleStatusView view_statusContainer;

    public static final int RESULT_IMAGE_CODE = 1888;
    /**
     * Static, so it is shared by every instance of this activity; it links the picker result to
     * the row that launched the picker.
     */
    private static int index = 0;

    @Override
    public void onRequestError(String msg) {
        closeWaitingDialog();
    }

    @Override
    public void UploadFail(int code, String error) {
        closeWaitingDialog();
        // These three codes show a network-settings hint; any other code shows the generic
        // publish-failed message.
        if (code == 404 || code == -102 || code == -202) {
            ToastUtils.showToast("请检查网络设置");
        } else {
            ToastUtils.showToast(R.string.publish_recipe_failed);
        }
    }

    @Override
    public void UploadProcess(int process) {
        ProgressDialogWidget.updateProgress(process);
    }

    @Override
    public void UploadSuccess() {
        ToastUtils.showToast(R.string.publish_recipe_ok);
        // Returns RESULT_OK with an empty intent to the caller before closing this screen.
        setResult(RESULT_OK, new Intent());
        finish();
        closeWaitingDialog();
    }
    @Override
    protected int getContentLayout() {
        return R.layout.activity_repices;
    }

    @Override
    public void loadData(RecipesDetailEntity recipesDetailEntity) {
        this.recipesDetailEntity = recipesDetailEntity;
        // A null entry is replaced with a fresh one holding a single blank row, so the list has a
        // row to type into.
        if (recipesDetailEntity == null) {
            this.recipesDetailEntity = new RecipesDetailEntity();
            this.recipesDetailEntity.items.add(new ItemsEntity("", ""));
        }


        List<ItemsEntity> items = this.recipesDetailEntity.items;
        if (ListUtils.isEmpty(items)) {
            items.add(new ItemsEntity("", ""));
        }

        // Null items are dropped before they reach the adapter, whose binding reads the fields of
        // each entry.
        Iterator<ItemsEntity> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                iterator.remove();
            }
        }

        // Appends to whatever the adapter already holds rather than replacing it.
        addRecipesAdapter.getDataSource().addAll(items);
        addRecipesAdapter.notifyDataChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_IMAGE_CODE && resultCode == RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            addRecipesAdapter.getDataSource().get(index).setImg("file://" + paths.get(0));
            addRecipesAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddRecipesEvent(AddRecipesEvent addRecipesEvent) {
        int position = addRecipesEvent.getPosition();
        // Copies the current text of the holder at the event's position into that position's item.
        addRecipesAdapter.getDataSource().get(position).setItem(addRecipesAdapter.getHolder(position).getName());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Throttled clicks are ignored, so a quick double tap neither adds two rows nor starts two
        // uploads.
        if (ViewUtils.isThrottled(v)) {
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_addrepices) {
            // The list is capped at ten rows, and at ten a toast is shown instead. Otherwise a
            // blank row is added, the keyboard is hidden and the list scrolls to the new last row,
            // for example index 9 when it grows from nine to ten.
            if (addRecipesAdapter.getDataSource().size() == 10) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.topic_media_ten));
            } else {
                addRecipesAdapter.getDataSource().add(new ItemsEntity("", ""));
                addRecipesAdapter.notifyDataChanged();

                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View focused = getCurrentFocus();
                if (focused != null) {
                    inputManager.hideSoftInputFromWindow(focused.getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                rcv_recipe.smoothScrollToPosition(addRecipesAdapter.getItemCount() - 1);

            }
        } else if (i == R.id.txt_head_right) {
            Boolean flag = true;
            List<ItemsEntity> list = addRecipesAdapter.getDataSource();
            // Every row with a blank name gets a red hint and its own toast, and any one of them
            // clears flag so nothing is uploaded. Only when all names are filled are the entity's
            // items replaced with the adapter's list and the upload started behind the waiting
            // dialog.
            for (int i1 = 0; i1 < list.size(); i1++) {
                if (StringUtil.isBlank(list.get(i1).getItem())) {
                    addRecipesAdapter.getHolder(i1).et_recipe.setHintTextColor(ResourceUtils.getColor(R.color.btn_red));
                    flag = false;
                    ToastUtils.showToast("请输入菜名");
                } else {
                    list.get(i1).setItem(list.get(i1).getItem());
                    list.get(i1).setImg(list.get(i1).img);
                }
            }
            if (flag) {
                if (recipesDetailEntity != null && recipesDetailEntity.items != null) {
                    showWaitingDialog(false);
                    recipesDetailEntity.items.clear();
                    recipesDetailEntity.items.addAll(list);
                    presenter.onUploadRecipes(recipesDetailEntity);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "BP", "D" and "D2" each pick a title string; any other value leaves the title unset.
        String type = getIntent().getStringExtra("itemType");
        if (type.equals("BP")) {
            setTitle(ResourceUtils.getString(R.string.before_meals));
        } else if (type.equals("D")) {
            setTitle(ResourceUtils.getString(R.string.brunch));
        } else if (type.equals("D2")) {
            setTitle(ResourceUtils.getString(R.string.dinner));
        }
        txt_headRight.setText(ResourceUtils.getString(R.string.tijiao));
        txt_headRight.setTextColor(ResourceUtils.getColor(R.color.orange));
        txt_headRight.setOnClickListener(this);
        tv_date = findView(R.id.tv_date);
        String stringExtra = getIntent().getStringExtra("date");
        // A blank date closes the screen and skips the rest of the setup.
        if (StringUtil.isBlank(stringExtra)) {
            finish();
            return;
        }
        // Shows the date string followed by its weekday name.
        tv_date.setText(stringExtra + " " + DateUtils.getWeekdayName(stringExtra));

        view_statusContainer = findView(R.id.view_status_container);
        rcv_recipe = findView(R.id.rcv_repice);
        tv_addRecipes = findView(R.id.tv_addrepices);
        tv_addRecipes.setOnClickListener(this);
        addRecipesAdapter = new AddRecipesAdapter(this, rcv_recipe);
        addRecipesAdapter.attachToRecyclerView(rcv_recipe);

        addRecipesAdapter.setOnItemClickPositionListener(new AbstractRecycleViewHolderAdapter.ItemPositionClickListener<ItemsEntity>() {

            @Override
            public void onItemPositionClick(ItemsEntity itemsEntity, int pos) {
                // The position is saved before the picker starts because onActivityResult receives
                // only the request code, not the row.
                index = pos;
                Intent intent = new Intent(RecipesActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                //选择图片的最大数
                intent.putExtra("max_select_count", 1);
                //选择图片的模式
                intent.putExtra("select_count_mode", 1);
                startActivityForResult(intent, RESULT_IMAGE_CODE);
            }
        });

        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Retry repeats the initial request with the same date and type extras.
        view_statusContainer.setOnRetryClickListener(v -> presenter.getRecipes(getIntent().getStringExtra("date"), getIntent().getStringExtra("itemType")));

        presenter.getRecipes(getIntent().getStringExtra("date"), getIntent().getStringExtra("itemType"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

}
