/*
 * Stand-in for multi_image_selector's image picker (not the real library; no registry serves it):
 * a plain list of the paths of the device's images, newest first, read from MediaStore.
 * Extras read: show_camera (a first row that takes a photo with the camera app), max_select_count,
 * select_count_mode (0: a tap picks one image; 1: tick up to the maximum, then Done) and
 * default_list (the paths ticked at the start). The chosen paths go back under select_result.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.daltaria.orangeteacher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;

    private ListView list;
    private boolean showCamera;
    private int maxCount;
    private boolean multiple;
    private final List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_selector);
        showCamera = getIntent().getBooleanExtra("show_camera", false);
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        multiple = getIntent().getIntExtra("select_count_mode", 1) == 1;
        for (String[] row : query(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA)) {
            paths.add(row[0]);
        }
        List<String> rows = new ArrayList<>(paths);
        if (showCamera) {
            rows.add(0, getString(R.string.mis_camera));
        }
        list = findViewById(R.id.mis_list);
        list.setEmptyView(findViewById(R.id.mis_empty));
        list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        list.setAdapter(new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, rows));
        List<String> defaults = getIntent().getStringArrayListExtra("default_list");
        for (int index = 0; multiple && defaults != null && index < paths.size(); index++) {
            list.setItemChecked(row(index), defaults.contains(paths.get(index)));
        }
        list.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
        findViewById(R.id.mis_done).setVisibility(multiple ? View.VISIBLE : View.GONE);
        findViewById(R.id.mis_done).setOnClickListener(v -> finishWith(checkedPaths()));
    }

    private void onRowClick(int position) {
        if (showCamera && position == 0) {
            list.setItemChecked(0, false);
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.mis_no_camera, Toast.LENGTH_SHORT).show();
            }
        } else if (!multiple) {
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add(paths.get(position - row(0)));
            finishWith(chosen);
        } else if (list.getCheckedItemCount() > maxCount) {
            list.setItemChecked(position, false);
            Toast.makeText(this, getString(R.string.mis_over_limit, maxCount), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The camera app hands back a small picture: it is stored in the cache folder and returned with
     * the images already ticked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null
                || !(data.getExtras().get("data") instanceof Bitmap)) {
            return;
        }
        File photo = new File(getCacheDir(), "mis_photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        ArrayList<String> chosen = multiple ? checkedPaths() : new ArrayList<>();
        if (chosen.size() < maxCount) {
            chosen.add(photo.getPath());
        }
        finishWith(chosen);
    }

    private ArrayList<String> checkedPaths() {
        ArrayList<String> chosen = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int index = 0; index < paths.size(); index++) {
            if (checked != null && checked.get(row(index))) {
                chosen.add(paths.get(index));
            }
        }
        return chosen;
    }

    private int row(int pathIndex) {
        return showCamera ? pathIndex + 1 : pathIndex;
    }

    private void finishWith(ArrayList<String> chosen) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        finish();
    }

    /**
     * The given columns of each media row, newest first; none when the store can't be read.
     */
    static List<String[]> query(Context context, Uri uri, String... columns) {
        List<String[]> rows = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String[] row = new String[columns.length];
                for (int column = 0; column < columns.length; column++) {
                    row[column] = cursor.getString(column);
                }
                rows.add(row);
            }
        } catch (SecurityException e) {
            // No permission to read the device's media: the list stays empty.
        }
        return rows;
    }
}
