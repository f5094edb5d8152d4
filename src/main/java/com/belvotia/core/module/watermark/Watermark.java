/*
 * Stamps an image file with the bundled logo and a school name. When no name is given, the name of
 * the school stored in DataRepository is used.
 */
package com.belvotia.core.module.watermark;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.alviro.xui.XuiContext;
import cn.alviro.xui.util.BitmapUtils;
import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.R;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.SchoolEntity;

/**
 * 水印处理类
 */
public class Watermark {

    public static boolean addWatermark(String filePath, String schoolName) {
        // 截取适当长度的学校名称
        Bitmap low = BitmapFactory.decodeResource(XuiContext.context.getResources(), R.drawable.you_er_bang_logo);
        boolean result = BitmapUtils.addWatermarkToFile(filePath, low, StringUtil.truncateWithSuffix(schoolName, 15, "……"));
        // The logo is decoded on every call and recycled right after use to free its pixels.
        low.recycle();
        return result;
    }

    public static boolean addWatermark(String filePath) {
        SchoolEntity db = DataRepository.getInstance().getSchool();
        // When no school is stored, an empty name is passed on.
        String schoolName = db != null ? db.name : "";

        return addWatermark(filePath, schoolName);
    }
}
