/*
 * Shows upload rows for PushFileEntity items, each with a thumbnail, a status text, a retry icon
 * and a small progress bar. The bind step picks the thumbnail from firstPicture or from the paths
 * in fileJson and sets which status views are visible. It also tags each row's progress bar with
 * its position before adding the bar to listView. setUpdateProcess later uses those tags, or the
 * holder at a position while video is compressing, to push progress into a row. The shared
 * isCompress flag decides how row 0 is drawn on the next bind, and retry clicks go out through
 * OnUploadFile.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.JsonUtils2;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.FileUtils;
import com.belvotia.core.data.entity.PushFileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PushListAdapter extends AbstractRecycleViewHolderAdapter<PushFileEntity, PushListAdapter.ViewHolder> {
    private OnUploadFile onUploadFile;
    public boolean isCompress = false;//视频是否正在压缩

    public PushListAdapter(Context context) {
        super(context);
    }

    public PushListAdapter(Context context, RecyclerView recycleView) {
        super(context, recycleView);
        // listView collects the progress bars that
        // setUpdateProcess() finds by their row tag.
        listView = new ArrayList<View>();

    }

    public PushListAdapter(Context context, List<PushFileEntity> dataSource) {
        super(context, dataSource);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_status, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Has two paths. While compressing, the row's holder shows the percentage in its title text,
     * with the title visible (0 is View.VISIBLE) and the bar gone (8 is View.GONE). Otherwise the
     * bar whose push_tag equals listNum gets the value. A missing holder or an empty listView
     * makes the call do nothing.
     */
    public void setUpdateProcess(int process, int listNum, boolean isCompress) {
        // Stored before branching so that a later rebind of row 0 still shows the compressing
        // state.
        this.isCompress = isCompress;
        if (isCompress) {
            ViewHolder viewHolder = getHolder(listNum);
            if (viewHolder != null) {
                viewHolder.setProgressing(process);
                viewHolder.setUpdateProgress(isCompress ? 0 : 8, !isCompress ? 0 : 8);
            }
        } else {
            if (listView == null || listView.size() <= 0) return;
            View changeView = null;
            // Scans in insertion order and stops at the first bar whose tag matches. Every bar
            // here was tagged in invalid before it was added, so the unboxing cast has a value to
            // read.
            for (int i = 0; i < listView.size(); i++) {
                int tagNum = (int) listView.get(i).getTag(R.id.push_tag);
                if (tagNum == listNum) {
                    changeView = listView.get(i);
                    break;
                }
            }
            if (changeView != null) {
                ((ProgressBar) changeView).setProgress(process);
            }
        }
    }

    protected List<View> listView = new ArrayList<View>();

    public void setUploadLister(OnUploadFile uploadLister) {
        this.onUploadFile = uploadLister;
    }

    public class ViewHolder extends AbstractRecycleViewHolder<PushFileEntity> {
        private ImageView img_icon = findView(R.id.img_icon);
        private TextView tv_title = findView(R.id.tv_title);
        private ImageView iv_edit = findView(R.id.img_failed);
        public ProgressBar pbSmall = findView(R.id.pbSmall);

        public ViewHolder(View handle) {
            super(handle);
        }

        @Override
        protected void invalid(final PushFileEntity entity) {
            // Thumbnail choice: firstPicture if that file exists. Otherwise the default icon goes
            // in first, and when fileJson parses to a non-empty list it is replaced by the first
            // entry's video path for videos, or by the first existing path for other files.
            if (FileUtils2.isFileExists(entity.firstPicture)) {
                setImagePic(entity.firstPicture, img_icon);
            } else {
                img_icon.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.default_icon));
                if (StringUtil.isNotBlank(entity.fileJson)) {
                    List<String> dataSource = JsonUtils2.jsonToStringList(entity.fileJson);
                    if (dataSource != null && dataSource.size() > 0) {
                        if (entity.isVideo == 1) {
                            setImagePic(FileUtils.getVideoAdress(dataSource.get(0)), img_icon);
                        } else {
                            for (String path : dataSource) {
                                boolean isExists = FileUtils2.isFileExists(path);
                                if (isExists) {
                                    setImagePic(path, img_icon);
                                    break;
                                }
                            }
                        }
                    } else
                        img_icon.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.default_icon));
                }
            }
            // With statusStatus 1, row 0 during compression shows its title and hides the bar and
            // retry icon, and every other row hides the title and icon and shows the bar. Any
            // other status shows the failure text with the retry icon and hides the bar.
            if (entity.statusStatus == 1) {
                if (isCompress && getIndex() == 0) {
                    setUpdateProgress(0, 8);
                    iv_edit.setVisibility(View.GONE);
                } else {
                    setViewShow(8, 0);
                }
            } else {
                tv_title.setText(ResourceUtils.getString(R.string.update_fail));
                setViewShow(0, 8);
            }
            // A fresh listener is set on each bind. getIndex() is read at click time, and nothing
            // happens until setUploadLister has supplied a callback.
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onUploadFile != null) {

                        onUploadFile.upLoadData(entity, getIndex());

                    }
                }
            });
            // Runs after the status block, so a video in row 0 with statusStatus 1 always ends
            // with the title at 0% and the bar and retry icon hidden, whatever isCompress is.
            if (entity.isVideo == 1) {
                if (getIndex() == 0 && entity.statusStatus == 1) {
                    setUpdateProgress(0, 8);
                    iv_edit.setVisibility(View.GONE);
                    setProgressing(0);
                }
            }

            // The tag is the row index that setUpdateProcess compares with listNum.
            pbSmall.setTag(R.id.push_tag, getIndex());
            listView.add(pbSmall);
        }

        /**
         * Decodes the file using the x80 dimension for both width and height. A path that is not
         * an existing file falls back to the default icon.
         */
        public void setImagePic(String path, ImageView img_icon) {
            if (FileUtils2.isFileExists(path)) {
                Bitmap bitmap = FileUtils.getBitmapFromFile(new File(path), ResourceUtils.getDimen(R.dimen.x80), ResourceUtils.getDimen(R.dimen.x80));
                img_icon.setImageBitmap(bitmap);
            } else {
                img_icon.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.default_icon));
            }
        }

        public void setProgressing(int progress) {
            // For example, progress 45 ends the text with (45%).
            tv_title.setText("视频处理中......(" + progress + "%)");
        }

        public void setUpdateProgress(int visible, int visible1) {
            tv_title.setVisibility(visible);
            pbSmall.setVisibility(visible1);
        }

        public void setViewShow(int fileState, int progressBar) {
            tv_title.setVisibility(fileState);
            iv_edit.setVisibility(fileState);
            pbSmall.setVisibility(progressBar);
        }
    }



    public interface OnUploadFile {
        void upLoadData(PushFileEntity entity, int position);
    }

}
