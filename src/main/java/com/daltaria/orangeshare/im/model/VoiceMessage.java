/*
 * Represents a voice chat message by building or wrapping a TIMMessage whose first element is a
 * TIMSoundElem. showMessage draws it as a duration label beside an animated speaker icon and
 * attaches a tap handler to the bubble. A tap either stops the clip that is playing or calls
 * playAudio, which downloads the sound to a temp file and plays it through the shared MediaUtil
 * instance. The AudioPlay id and the frameAnimate reference are shared by the tap handler, the
 * playback callbacks and the two stop paths. Those stop paths are onEvent, which handles a
 * StopVideoEvent, and stopVideoMessage.
 */
package com.daltaria.orangeshare.im.model;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;

import com.example.txim.timchat.utils.FileUtil;
import com.example.txim.timchat.utils.MediaUtil;
import com.daltaria.orangeshare.adapter.ChatAdapter;
import com.daltaria.orangeshare.eventbus.StopVideoEvent;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

import java.io.File;
import java.io.FileInputStream;

import ledi.com.dependence.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 语音消息
 */
public class VoiceMessage extends Message {

    private static final String TAG = "VoiceMessage";
    /**
     * Animation of the bubble most recently passed to playAudio, kept so the stop paths can rewind
     * it; null until playAudio first runs.
     */
    private AnimationDrawable frameAnimate;
    /**
     * Message id of the clip now playing, or empty or null when idle; volatile so that writes from
     * the playback callbacks are seen by the tap handler.
     */
    private volatile String AudioPlay;

    /**
     * Builds a message from a recorded file: one TIMSoundElem holding the path and duration is
     * added, and showMessage and playAudio read it back as element 0.
     */
    public VoiceMessage(long duration,String pathName) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(pathName);
        elem.setDuration(duration);
        message.addElement(elem);
    }


    /**
     * Wraps an existing message. Only this constructor registers the instance on the EventBus; the
     * other does not.
     */
    public VoiceMessage(TIMMessage message) {
        this.message = message;
        EventBus.getDefault().register(this);
    }
    @Override
    public String getSummary() {

        String revokeSummary = getRevokeSummary();

        // A revoke summary takes precedence; otherwise a fixed voice placeholder label is
        // returned.
        return revokeSummary == null ? "[\u8bed\u97f3]" : revokeSummary;
    }

    @Override
    public void save(Context context) {
    }

    /**
     * Temp file for the latest download, read back inside the download callback rather than
     * captured, so a new playAudio call replaces it.
     */
    private File tempAudio;

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        // Stops here when checkRevoke returns true, so a revoked message gets no voice layout and
        // no tap handler.
        if(checkRevoke(viewHolder)){
            return;
        }

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        final  ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(message.isSelf()?R.drawable.right_voice:R.drawable.left_voice);
        // The cast requires both right_voice and left_voice to be animation-list drawables; the
        // self flag picks which one.
        final AnimationDrawable    frameAnimation = (AnimationDrawable) imageView.getBackground();
        View txt =  LayoutInflater.from(context).inflate(R.layout.txt_message,null);
        TextView txt_message = (TextView) txt.findViewById(R.id.txt_content);
        txt_message.setTextColor(context.getResources().getColor(isSelf()?R.color.white:R.color.black));
        // Label is the element's duration followed by a double quote, so a duration of 5 shows as
        // 5".
        txt_message.setText(String.valueOf(((TIMSoundElem) message.getElement(0)).getDuration()) + "\"");

        int hight = (int) context.getResources().getDimension(R.dimen.y10);
        int width = (int) context.getResources().getDimension(R.dimen.y8);

        LinearLayout.LayoutParams layout_content = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layout_image = new LinearLayout.LayoutParams(width,hight);
        // Own messages put the label first and the y6 margin on the icon's left; other messages
        // put the icon first and the same margin on the label's left.
        if(message.isSelf()) {
            ll.addView(txt);
            layout_image.setMargins((int) context.getResources().getDimension(R.dimen.y6), 0, 0, 0);
            imageView.setLayoutParams(layout_image);
            ll.addView(imageView);
        }else{
            imageView.setLayoutParams(layout_image);
            ll.addView(imageView);
            layout_content.setMargins((int) context.getResources().getDimension(R.dimen.y6), 0, 0, 0);
            txt_message.setLayoutParams(layout_content);
            ll.addView(txt);
        }

        clearView(viewHolder);
        getBubbleView(viewHolder).addView(ll);
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the bubble whose id matches AudioPlay stops playback and clears the id;
                // any other tap, including one on a different voice message, starts this clip.
                if (StringUtil.isNotBlank(AudioPlay) && AudioPlay.equals(message.getMsgId())) {
                        stopVideoMessage();
                        AudioPlay = "";
                } else {
                    playAudio(frameAnimation);
                }
            }
        });

        showStatus(viewHolder);
    }


    /**
     * Returns without playing when no temp file is available; download errors are only logged, so
     * the tap then has no visible effect.
     */
    private void playAudio(final AnimationDrawable frameAnimation) {
        frameAnimate = frameAnimation;
        TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
         tempAudio = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        if ((tempAudio == null) || (StringUtil.isBlank(tempAudio.getAbsolutePath())))
            return;
        elem.getSoundToFile(tempAudio.getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                LogUtil.debug("test", new Object[]{s});
            }

            @Override
            public void onSuccess() {
                        try {
                            // Set as soon as playback starts so that a tap during playback is
                            // treated as stop.
                            FileInputStream paramFileInputStream = new FileInputStream(tempAudio);
                            MediaUtil.getInstance().play(paramFileInputStream);
                            AudioPlay = message.getMsgId();
                            frameAnimation.start();
                            // When the player reports a stop, the id is cleared and the animation
                            // is rewound to frame 0, so the next tap plays again.
                            MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                                @Override
                                public void onStop() {
                                    AudioPlay = "";
                                    frameAnimation.stop();
                                    frameAnimation.selectDrawable(0);
                                }
                            });
                        } catch (Exception localException) {
                            // Clearing the id on failure makes the next tap retry playback instead
                            // of being taken as a stop.
                            AudioPlay = "";
                            LogUtil.debug("test", new Object[]{localException.getLocalizedMessage()});
                        }
            }
        });
    }
    /**
     * Runs on the main thread for each posted StopVideoEvent: it stops the shared player, rewinds
     * the last animation, and only logs any exception.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final StopVideoEvent videoEvent) {
        try {

            MediaUtil.getInstance().stop();
            if(frameAnimate!=null){
                frameAnimate.stop();
                frameAnimate.selectDrawable(0);
            }
        } catch (Exception e) {
            LogUtil.dumpXuie(new Object[]{"VoiceMessage:>>:" + e.getMessage()});
        }
    }

    @Override
    public void stopVideoMessage() {
        try {

            MediaUtil.getInstance().stop();
            if(frameAnimate!=null){
                frameAnimate.stop();
                frameAnimate.selectDrawable(0);
            }
        } catch (Exception e) {

        }
    }
}
