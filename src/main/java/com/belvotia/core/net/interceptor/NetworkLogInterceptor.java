package com.belvotia.core.net.interceptor;

import android.util.Log;

import cn.alviro.xui.util.LogUtil;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Collects the lines of one HTTP exchange and logs them together.
 */
public class NetworkLogInterceptor implements HttpLoggingInterceptor.Logger {
    private StringBuilder mBuffer = new StringBuilder();

    @Override
    public void log(String message) {
        if (LogUtil.isEnabled()) {
            // A POST line starts a fresh buffer; lines of other methods are appended to whatever
            // is buffered.
            if (message.startsWith("--> POST")) {
                mBuffer.setLength(0);
            }
            mBuffer.append(message.concat("\n"));
            // The end marker flushes the whole exchange as one log entry.
            if (message.startsWith("<-- END HTTP")) {
                Log.d("HttpInfo", mBuffer.toString());
                mBuffer.setLength(0);
            }
        }

    }
}
