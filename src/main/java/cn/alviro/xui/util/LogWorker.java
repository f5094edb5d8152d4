/*
 * Drains LogUtil's queue on its own thread and writes each entry to the Android log under the tag
 * "XUI". When the queue is empty it sleeps 200 ms before checking again; otherwise it takes one
 * entry and picks Log.d, Log.e or Log.i by its level.
 */
package cn.alviro.xui.util;

import android.util.Log;

import cn.alviro.xui.thread.ThreadUtil;

/**
 * 工作者线程，从消息队列中取出消息写入日志（异步方式）。 
 * <code>Log.d(String, String)</code>和<code>Log.e(String, String)</code>方法是同步调用，使用该类将其从主线程中移除。
 */
 final class LogWorker implements Runnable {
	
	
	private static final LogWorker INSTANCE = new LogWorker();
	
	private LogWorker() { }
	
	public static Runnable getInstance() {
		return INSTANCE;
	}

	@Override
	public void run() {
		while (true) {
			if (LogUtil.queue.isEmpty()) {
				ThreadUtil.sleep(200L);
				continue;
			}
			
			try {
				LogUtil.LogEntry entry = LogUtil.queue.take();
				// Levels other than 1, 2 and 3 are dropped without output.
				switch (entry.level) {
				case 1:
					Log.d("XUI", entry.message);
					break;
				case 2:
					Log.e("XUI", entry.message);
					break;
				case 3:
					Log.i("XUI", entry.message);
					break;
				}
			} catch (InterruptedException e) {
				Log.e("XUI",
						String.format("LogUtil take %s",
								e.getLocalizedMessage()));
			}
		}
	}
	
}
