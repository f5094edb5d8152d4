package com.belvotia.core.net.interceptor;

import android.util.Log;

import cn.alviro.xui.util.LogUtil;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Collects the lines of one HTTP exchange and logs them together.
 */
public class NetworkLogInterceptor implements HttpLoggingInterceptor.Logger {
    private final ThreadLocal<StringBuilder> mThreadBuffer = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };

    @Override
    public void log(String message) {
        if (LogUtil.isEnabled()) {
            // Each calling thread collects its own exchange in its own buffer.
            StringBuilder mBuffer = mThreadBuffer.get();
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
