/*
 * Builds one PhotoDraweeView page per source string and puts the pages into a black ViewPager that
 * opens on the requested index. When long presses are allowed, each page keeps its own URL. Its
 * long press opens a bottom menu through showSaveMenu. Choosing from that menu starts an
 * ImageDownloadTask on a new thread. The task reports back through a DownloadCallback, whose file
 * result and failure become toasts.
 */
package cn.alviro.xui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.alviro.xui.R;
import cn.alviro.xui.adapter.ViewPagerAdapter;
import cn.alviro.xui.fragment.menu.BottomPopupWindowMenuFragment;
import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.util.DownloadCallback;
import cn.alviro.xui.util.ImageDownloadTask;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.image.photodraweeview.PhotoDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of zoomable pictures. Extras: "dataSource" (String[] of URLs or file:///
 * paths), "index" (the page shown first), "long_press_menu_enable" (default true: a long press
 * offers to save the picture), "default_image_res_id" (shown while a picture loads or when it
 * fails) and "default_image_url" (shown when no dataSource is given). A tap closes it.
 */
public class ImageViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] dataSource = getIntent().getStringArrayExtra("dataSource");
        String defaultUrl = getIntent().getStringExtra("default_image_url");
        // Without a dataSource extra the default URL becomes the only page, and with neither extra
        // the array is empty, so the pager has no pages.
        if (dataSource == null) {
            dataSource = defaultUrl == null ? new String[0] : new String[]{defaultUrl};
        }
        int defaultImage = getIntent().getIntExtra("default_image_res_id", 0);
        boolean menuEnabled = getIntent().getBooleanExtra("long_press_menu_enable", true);
        List<View> pages = new ArrayList<>();
        for (String url : dataSource) {
            PhotoDraweeView page = new PhotoDraweeView(this);
            // 0 is the getIntExtra fallback for a missing extra, so the placeholder and failure
            // images are set only when a resource id was passed.
            if (defaultImage != 0) {
                page.getHierarchy().setPlaceholderImage(defaultImage);
                page.getHierarchy().setFailureImage(defaultImage);
            }
            page.setPhotoUri(Uri.parse(url));
            page.setOnPhotoTapListener((view, x, y) -> finish());
            if (menuEnabled) {
                // Returning true consumes the long press; the lambda captures this page's url, so
                // each page saves its own picture.
                page.setOnLongClickListener(v -> {
                    showSaveMenu(url);
                    return true;
                });
            }
            pages.add(page);
        }
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new ViewPagerAdapter(pages));
        // ViewPager keeps the index within the page range, so an index of 7 with three pages shows
        // the last page.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
        setContentView(pager);
    }

    private void showSaveMenu(final String url) {
        BottomPopupWindowMenuFragment menu = new BottomPopupWindowMenuFragment();
        List<MenuItemEntity> items = new ArrayList<>();
        items.add(new MenuItemEntity("save", getString(R.string.xui_save_picture)));
        menu.setItems(items);
        // The listener ignores which row was chosen, so selecting the single "save" row starts the
        // download. The application context, not the activity, is handed to the task.
        menu.setOnMenuItemSelectedListener((index, item) -> new Thread(new ImageDownloadTask(getApplicationContext(), url, new DownloadCallback() {
            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
            }

            @Override
            public void onDownLoadSuccess(File file) {
                // The saved file's absolute path is appended to the success message.
                ToastUtils.showToastOnUiThread(getString(R.string.save_picture_path_ok) + file.getAbsolutePath());
            }

            @Override
            public void onDownLoadFailed() {
                ToastUtils.showToastOnUiThread(getString(R.string.save_picture_path_failed));
            }
        })).start());
        menu.show(getSupportFragmentManager(), "image_viewer_menu");
    }
}
