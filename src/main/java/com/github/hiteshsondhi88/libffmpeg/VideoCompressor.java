/*
 * Compresses a video file with the FFmpeg binary and reports to an optional ICompressorListener.
 * The constructor starts the whole chain: it loads the binary, the load handler's onSuccess calls
 * compress, and compress runs the command with a handler that turns progress messages into
 * percentages and relays success or failure. Each handler keeps its own copies of the paths and
 * listener. cancel stops a running command on the instance from FFmpeg.getInstance.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

import cn.alviro.xui.util.LogUtil;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

/**
 * 视频压缩管理器
 */
public class VideoCompressor {
    /**
     * Set once in the constructor and used later by compress and cancel.
     */
    private FFmpeg mFFmpeg;
    public VideoCompressor(Context context, String videoInput,String videoOutput, ICompressorListener listener){
        mFFmpeg = FFmpeg.getInstance(context);
        try {
            // Compression starts only from the handler's onSuccess, so a failed load ends with
            // onFailed and no command is run.
            mFFmpeg.loadBinary(new InnerLoadBinaryResponseHandler(videoInput, videoOutput, listener));
        } catch (FFmpegNotSupportedException e) {
            LogUtil.error("load video library %s", e.getMessage());
            if(listener!=null){
                listener.onFailed();
            }
        }
    }

    private void compress(String videoInput,String videoOutput, ICompressorListener listener){
        // compress command
        String s="-y -i %s -strict -2 -vcodec libx264 -preset ultrafast -crf 28 -acodec aac -ar 44100 -ac 2 -b:a 96k %s";
        try {
            // Splitting on single spaces makes index 2 the placeholder after -i and the last index
            // the output placeholder; both are overwritten below instead of formatted, and a null
            // path becomes the text "null".
            String[] cmd =s.split(" ");
            // paths are set after splitting so that spaces in them stay in one argument
            cmd[2]=String.valueOf(videoInput);
            cmd[cmd.length-1]=String.valueOf(videoOutput);
            mFFmpeg.execute(cmd,new InnerExecuteBinaryResponseHandler(videoInput,videoOutput, listener));
        } catch (FFmpegCommandAlreadyRunningException e) {
            LogUtil.error("video compressor execute %s", e.getMessage());
            if(listener!=null){
                listener.onFailed();
            }
        }
    }

    class InnerLoadBinaryResponseHandler extends LoadBinaryResponseHandler{
        String t_videoInput;
        String t_videoOutput;
        ICompressorListener t_listener;
        public InnerLoadBinaryResponseHandler(String videoInput,String videoOutput, ICompressorListener listener){
            this.t_videoInput=videoInput;
            this.t_videoOutput=videoOutput;
            this.t_listener=listener;
        }
        @Override
        public void onFailure() {
            LogUtil.error("load video compressor library false");
            if(t_listener!=null){
                t_listener.onFailed();
            }
        }

        @Override
        public void onSuccess() {
            LogUtil.debug("load video compressor library ok");
            compress(t_videoInput, t_videoOutput,t_listener);
        }
    }

    class InnerExecuteBinaryResponseHandler extends ExecuteBinaryResponseHandler{
        ICompressorListener t_listener;
        String t_videoInput;
        String t_videoOutput;
        /**
         * Input duration in seconds, read once when the handler is built; it is 0 when unparsable,
         * which makes every computed progress 0.
         */
        double t_videoTime;
        /**
         * Highest percentage reported so far; because it starts at 0, a 0 percent value is never
         * sent.
         */
        int t_progress;
        public InnerExecuteBinaryResponseHandler(String videoInput,String videoOutput,ICompressorListener listener){
            this.t_videoInput=videoInput;
            this.t_videoOutput=videoOutput;
            this.t_listener=listener;
            t_videoTime = VideoCompressorUtil.getVideoTime(videoInput);
        }

        @Override
        public void onFailure(String message) {
            LogUtil.error("video compressor execute command %s", message);
            if(t_listener!=null){
                t_listener.onFailed();
            }
        }

        @Override
        public void onProgress(String message) {
            int progress=VideoCompressorUtil.getProgress(message,t_videoTime);
            // Only strictly higher values are forwarded, so for 12, 12, 10, 15 the listener sees
            // 12 then 15.
            if(progress>t_progress){
                LogUtil.debug("video compressor progress %d",progress);
                t_progress=progress;
                if(t_listener!=null){
                    t_listener.onProgress(t_progress);
                }
            }
        }

        @Override
        public void onSuccess(String message) {
            LogUtil.debug("video compressor success");
            if(t_listener!=null){
                // FFmpeg's success message is passed on unchanged together with both paths.
                t_listener.onSucceed(t_videoInput,t_videoOutput,message);
            }
        }
    }

    /**
     * Kills the command only if one is running; any Exception from the check or the kill is
     * ignored.
     */
    public void cancel(){
        if(mFFmpeg!=null){
            try {
                if(mFFmpeg.isFFmpegCommandRunning()){
                    mFFmpeg.killRunningProcesses();
                }
            } catch (Exception e) {
            }
        }
    }
}
