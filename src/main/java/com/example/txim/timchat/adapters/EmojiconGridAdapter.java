/*
 * Draws each grid cell as an ImageView showing its EaseEmon's icon resource, reusing the recycled
 * cell when it is one.
 */
package com.example.txim.timchat.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.example.txim.timchat.ui.emojicon.EaseEmon;

import java.util.List;

/**
 * One page of the emoticon grid: an icon per cell.
 */
public class EmojiconGridAdapter extends ArrayAdapter<EaseEmon> {

    public EmojiconGridAdapter(Context context, int textViewResourceId, List<EaseEmon> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are built in code rather than from the layout passed to the constructor; a
        // recycled view that is not an ImageView is replaced with a new one.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        // 6 dp of padding on every side, which is 12 px at density 2.
        int padding = (int) (6 * getContext().getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageResource(getItem(position).getIcon());
        return imageView;
    }
}
