/*
 * Sets up the video SDK through one eagerly created shared instance. initial turns SDK logging on
 * or off with the debug flag, enables peer-to-peer, initialises the library with the application
 * and then sets the API's two server addresses. setVideoLevel changes a camera's picture quality
 * through the API instance that initial configured, and it logs any failure instead of throwing
 * it.
 */
package com.daltaria.orangeshare.video;

import android.app.Application;
import android.util.Log;

import cn.alviro.xui.util.LogUtil;

import com.daltaria.orangeshare.BuildFlags;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;

/**
 * 萤石初始化 .
 */

public final class ShareEZvizClient {

	/**
	 * Both addresses are public and writable, and initial reads them when it runs, so a new value
	 * takes effect only if it is assigned before that call.
	 */
	public static String API_URL = "https://open.ys7.com";//API地址
	public static String WEB_URL = "https://auth.ys7.com";//Web站点地址

	/**
	 * Created when the class loads, so getInstance always returns this same object and never
	 * returns null.
	 */
	private static ShareEZvizClient instance = new ShareEZvizClient();

	private ShareEZvizClient() {
	}

	public static ShareEZvizClient getInstance() {
		return instance;
	}

	public void initial(Application application) {

		EZOpenSDK.showSDKLog(BuildFlags.debugEnabled);
		EZOpenSDK.enableP2P(true);

		EZOpenSDK.initLib(application, "YOUR_EZVIZ_APP_KEY", "");

		EzvizAPI.getInstance().setServerUrl(API_URL, WEB_URL);
	}

	/**
	 * 设置视频清晰度
	 *
	 * @param deviceSerial
	 * @param cameraNo
	 * @param videoLevel   {@link EZConstants.EZVideoLevel}
	 */
	public void setVideoLevel(String deviceSerial, int cameraNo, EZConstants.EZVideoLevel videoLevel) {

		// Any exception from the API call is logged with its stack trace and swallowed, so callers
		// never learn whether the change failed.
		try {
			// A null level falls back to HD before the call.
			videoLevel = videoLevel != null ? videoLevel : EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
			LogUtil.debug("EzvizAPI setDeviceVideoLevel deviceNo:%s cameraNo:%s", deviceSerial, cameraNo);
			EzvizAPI.getInstance().setDeviceVideoLevel(deviceSerial, cameraNo, videoLevel.getVideoLevel());
		} catch (Exception e) {
			LogUtil.error("set video level error %s", Log.getStackTraceString(e));
		}
	}
}
