/*
 * Stand-in for the app's video picker in multi_image_selector (not a published library): a plain
 * list of the paths of the device's videos, newest first, read from MediaStore. A tap returns the
 * video's path under videoUrl and its length in ms under timeLong.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daltaria.orangeteacher.R;

import java.util.ArrayList;
import java.util.List;

public class MultiVideoSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_selector);
        final List<String[]> videos = MultiImageSelectorActivity.query(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION);
        List<String> rows = new ArrayList<>();
        for (String[] video : videos) {
            rows.add(video[0]);
        }
        ListView list = findViewById(R.id.mis_list);
        list.setEmptyView(findViewById(R.id.mis_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String duration = videos.get(position)[1];
            setResult(RESULT_OK, new Intent().putExtra("videoUrl", videos.get(position)[0])
                    .putExtra("timeLong", duration == null ? 0L : Long.parseLong(duration)));
            finish();
        });
        findViewById(R.id.mis_done).setVisibility(View.GONE);
    }
}
