/*
 * Runs a video compression step on a background AsyncTask and reports the outcome through the
 * IvideoCompress callbacks. It also offers helpers that read a video's length and turn a timestamp
 * in a log line into a percentage.
 */
package com.daltaria.orangeshare.utils;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoCompressUtil {

    private String videoTempPath;
    private String videoTempPathnew;
    private IvideoCompress ivideoCompress;
    /**
     * Building the object starts the task at once, so the paths and callback must be ready before
     * construction.
     */
    public VideoCompressUtil(String videoTempPath,String vodieoTemppathnew,IvideoCompress ivideoCompress){
        this.videoTempPath=videoTempPath;
        this.videoTempPathnew=vodieoTemppathnew;
        this.ivideoCompress=ivideoCompress;
        videoToCompress();
    }

    /**
     * prevideo runs on the worker thread inside doInBackground; getSucessVideo and getFailVideo
     * run on the main thread after the task ends.
     */
    public interface IvideoCompress{
        void prevideo();
        void getSucessVideo();
        void  getFailVideo();
    }

    private Boolean compressVideo(String srcPath, String destPath, String bitrate) {
        return false;
    }

    public static int getProgress(String log,double time_total){
        int progress = 0;
        double time_cut = 0;
        // Only times whose hour field is "00" match, so the parsed time is minutes*60 + seconds.
        String OUT_STR = "00:\\d{2}:\\d{2}";
        if(!log.contains("sendQueue: 0.000000")){
            Pattern r = Pattern.compile(OUT_STR);
            Matcher m = r.matcher(log);
            if(m.find()){
                String group = m.group(0);
               String[]   split = group.split(":");
                time_cut = Double.parseDouble(split[1])*60+Double.parseDouble(split[2]);
                 if(0!=time_total) {
                   // For example, a log time of "00:01:30" against a 180-second total gives
                   // 90*100/180 = 50. A zero total leaves the progress at 0.
                   progress = (int) ((time_cut*100) / time_total);
               }
            }
        }
        return progress;
    }
    //获得视频时间长度
    public static double getVideotime(String filePath){

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
        mmr.setDataSource(filePath);
        String duration = mmr
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        double second;
        try {
            second = Double.parseDouble(duration) / 1000.0;
        } catch (Exception e) {
            e.printStackTrace();
            second = 0.0;
        }
        return second;
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void videoToCompress() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                if(ivideoCompress!=null)
                ivideoCompress.prevideo();
                return compressVideo(videoTempPath, videoTempPathnew, "25");
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
              if(aBoolean){
                  if(ivideoCompress!=null)
                  ivideoCompress.getSucessVideo();
              }else{
                  if(ivideoCompress!=null)
                  ivideoCompress.getFailVideo();
              }
            }
        }.execute();
    }
}
