/*
 * Describes one guide-overlay hint for the guideview library. A fixed anchor, a position and
 * offsets are chosen by flag, and a hint image is inflated for it. Flag 1, flag 2 and any other
 * value each get their own image.
 */
package com.daltaria.orangeshare.widget.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.alviro.xui.res.ResourceUtils;

import com.daltaria.orangeshare.R;

import ledi.com.dependence.guideview.Component;

public class guideComponent implements Component {
    Context context;
    int flag =1;
    public guideComponent(Context context, int flag){
        this.context = context;
        this.flag = flag;
    }

    @Override
    public int getAnchor() {
        // A constant anchor code that is the same for every flag.
        return 4;
    }

    @Override
    public int getFitPosition() {
        // Flag 1 uses one fit-position code; every other flag uses the other.
        return flag==1?16:48;
    }

    @Override
    public int getXOffset() {
        // Only flag 1 is shifted horizontally; all other flags sit at no X offset.
        return flag==1?ResourceUtils.getDimen(R.dimen.y55):0;
    }

    @Override
    public int getYOffset() {
        return ResourceUtils.getDimen(R.dimen.y10);
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The layer_guide layout's root is expected to be an ImageView.
        ImageView view = (ImageView) inflater.inflate(R.layout.layer_guide,null);
        if(flag==1){
            view.setImageDrawable(context.getResources().getDrawable(R.mipmap.mine_text_dt));
        }
        else if(flag==2){
            view.setImageDrawable(context.getResources().getDrawable(R.mipmap.mine_text_sc));
        }
        else{
            view.setImageDrawable(context.getResources().getDrawable(R.mipmap.mine_text_pl));
        }
        return view;
    }
}
