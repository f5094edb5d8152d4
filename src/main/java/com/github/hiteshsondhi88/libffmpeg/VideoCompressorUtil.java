/*
 * Helpers for progress reporting: getVideoTime reads a file's duration in seconds, and getProgress
 * turns a message holding a time into a percentage of that duration.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.media.MediaMetadataRetriever;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoCompressorUtil {
    public static int getProgress(String message,double videoTime){
        // A message with this start marker counts as 0 percent before any time is searched for.
        if(message.contains("start: 0.000000")){
            return 0;
        }
        int hour=0;
        int min=0;
        double seconds=0;
        // Only times with a 00 hour field match, and only the first match is used; 00:01:30 with
        // videoTime 300 gives 90 seconds, then 90*100/300 = 30 percent, truncated by intValue.
        Pattern patternHour=Pattern.compile("00:\\d{2}:\\d{2}");
        Matcher matcherHour=patternHour.matcher(message);
        if(matcherHour.find()){
            String hourMessage=matcherHour.group(0);
            String[] msgs=hourMessage.split(":");
            min=Double.valueOf(msgs[1]).intValue();
            seconds=Double.valueOf(msgs[2]);
            seconds+=min*60;
            if(0!=videoTime){
                double r=seconds*100/videoTime;
                return Double.valueOf(r).intValue();
            }else{
                return hour;
            }
        }else{
            return hour;
        }
    }

    public static double getVideoTime(String path){
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String durationSt;
        try {
            mmr.setDataSource(path);
            durationSt=mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            try {
                // Runs in finally so the retriever is released whether or not reading the metadata
                // succeeds.
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        double duration;
        try {
            // Duration metadata is in milliseconds, so 125000 becomes 125.0 seconds; a null or
            // unparsable value yields 0.
            duration=Double.parseDouble(durationSt )/1000;
        } catch (Exception e) {
            e.printStackTrace();
            duration=0;
        }
        return duration;
    }
}
