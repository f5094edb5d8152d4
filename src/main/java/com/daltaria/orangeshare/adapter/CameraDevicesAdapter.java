/*
 * Renders camera entries as cards whose layout and texts depend on whether DataRepository reports
 * the teacher app, checked both when a holder is created and when it is bound. Binding fills in
 * the cover, view count and location. It then builds an open-time line from the list chosen by the
 * district code. Finally it sets the visibility of the overlays from the device status.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.image.CircleImageViewNew;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.NumUtils;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.SchoolCameraItemEntity;
import com.belvotia.core.data.entity.SchoolCameraOpenTimeEntity;

public class CameraDevicesAdapter extends AbstractRecycleViewHolderAdapter<SchoolCameraItemEntity, CameraDevicesAdapter.ViewHolder> {
    /**
     * These are final with constant initializers, which makes them constant expressions that the
     * status switch can use as case labels; removing final would break that switch.
     */
    public final int STATE_DISABLE = 0;
    public final int STATE_OUT_TIME = 1;
    public final int STATE_ACTIVE = 2;

    public CameraDevicesAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The role check picks one of two layouts, and the same holder class looks up the same ids
        // in either one.
        View view = DataRepository.getInstance().isTeacherApp() ? inflate(R.layout.item_camera_teacher, viewGroup) : inflate(R.layout.item_camera_parent, viewGroup);
        return new ViewHolder(view);
    }

    class ViewHolder extends AbstractRecycleViewHolder<SchoolCameraItemEntity> {
        private AsyncImageView img_cameraCover;
        private TextView txt_cameraLocation, tv_public, tv_isOnLine, tv_tip, tv_time;
        private RelativeLayout rl_error, rl_black;
        private CircleImageViewNew img_errorTip;
        private TextView tv_readNum;
        private ImageView iv_tip;

        public ViewHolder(View itemView) {
            super(itemView);

            img_cameraCover = findView(R.id.img_camera_cover);
            tv_readNum = findView(R.id.tv_readNum);
            txt_cameraLocation = findView(R.id.txt_camera_location);
            tv_public = findView(R.id.tv_public);
            tv_isOnLine = findView(R.id.txt_on_line);
            rl_error = findView(R.id.rl_error);
            iv_tip = findView(R.id.iv_tishi);
            tv_tip = findView(R.id.tv_tishi);
            tv_time = findView(R.id.tv_time);
            rl_black = findView(R.id.rl_black);
            img_errorTip = findView(R.id.bg_error_tip);
        }

        @Override
        protected void invalid(SchoolCameraItemEntity cameraItemEntity) {
            // A null entry binds nothing, so the views keep whatever the recycled holder last
            // showed.
            if (cameraItemEntity != null) {
                img_cameraCover.setAsyncLoadingUrl(cameraItemEntity.deviceCover);
                tv_readNum.setText(NumUtils.getNum(Long.valueOf(cameraItemEntity.watchNumber)));
                // A blank location shows a fixed placeholder text instead.
                txt_cameraLocation.setText(StringUtil.isBlank(cameraItemEntity.location) ? "未知区域" : cameraItemEntity.location);

                boolean isTeacher = DataRepository.getInstance().isTeacherApp();
                if (isTeacher) {
                    iv_tip.setImageResource(R.mipmap.sbgz_icon);
                    tv_tip.setText(R.string.equipment_failure);
                } else {
                    iv_tip.setImageResource(R.mipmap.zblx_icon);
                    tv_tip.setText(R.string.equipmentlixian);
                }
                // The public badge is shown only for district code 1, even though code 3 shares
                // its time list below.
                tv_public.setVisibility(cameraItemEntity.district.code == 1 ? View.VISIBLE : View.GONE);

                String str = ResourceUtils.getString(R.string.startvedio);
                final StringBuffer buffer = new StringBuffer();

                // Each open-time pair is appended as "open-close " with a trailing space. For
                // example, the pairs 08:00/09:00 and 14:00/15:00 give "08:00-09:00 14:00-15:00 ".
                // Any code other than 1, 2 or 3 leaves the buffer empty, so the text set below is
                // just a line break followed by the startvedio string.
                switch (cameraItemEntity.district.code) {
                    case 1: // 公共开放时间
                    case 3:

                        ListUtils.forEachItem(cameraItemEntity.otherOpenTime, o -> {
                            SchoolCameraOpenTimeEntity s = (SchoolCameraOpenTimeEntity) o;
                            buffer.append(String.format("%s-%s ", s.openTime, s.closeTime));
                        });

                        break;

                    case 2: // 班级开放时间

                        ListUtils.forEachItem(cameraItemEntity.classesOpenTime, o -> {
                            SchoolCameraOpenTimeEntity s = (SchoolCameraOpenTimeEntity) o;
                            buffer.append(String.format("%s-%s ", s.openTime, s.closeTime));
                        });

                        break;
                }
                tv_time.setText(buffer + "\n" + str);

                // Status 0 shows the error overlay. Status 1 shows the black overlay and a local
                // black cover, but only in the parent app. Status 2 shows the online label, again
                // only in the parent app. Any other value changes no visibility.
                switch (cameraItemEntity.status) {
                    case STATE_DISABLE:
                        tv_isOnLine.setVisibility(View.GONE);
                        img_errorTip.setVisibility(View.VISIBLE);
                        rl_error.setVisibility(View.VISIBLE);
                        rl_black.setVisibility(View.GONE);
                        img_cameraCover.setAsyncLoadingUrl(cameraItemEntity.deviceCover);
                        break;

                    case STATE_OUT_TIME:
                        tv_isOnLine.setVisibility(View.GONE);
                        img_errorTip.setVisibility(View.GONE);
                        rl_error.setVisibility(View.GONE);

                        // In the teacher app an out-of-time camera still shows its real cover and
                        // no black overlay.
                        if (!isTeacher) {
                            rl_black.setVisibility(View.VISIBLE);
                            img_cameraCover.setImageResource(R.mipmap.bg_black);
                        } else {
                            rl_black.setVisibility(View.GONE);
                            img_cameraCover.setAsyncLoadingUrl(cameraItemEntity.deviceCover);
                        }
                        break;

                    case STATE_ACTIVE:
                        tv_isOnLine.setVisibility(isTeacher ? View.GONE : View.VISIBLE);
                        img_errorTip.setVisibility(View.GONE);
                        rl_error.setVisibility(View.GONE);
                        rl_black.setVisibility(View.GONE);
                        img_cameraCover.setAsyncLoadingUrl(cameraItemEntity.deviceCover);
                        break;
                }
            }
        }
    }
}
