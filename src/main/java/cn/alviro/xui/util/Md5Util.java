/*
 * Computes MD5 digests of a file's bytes or of a string's UTF-8 bytes and renders them as 32
 * lowercase hex characters, two per digest byte.
 */
package cn.alviro.xui.util;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

	public static String fileMd5(File file) {
		// A null, missing or unreadable file yields null before any digest work starts.
		if (file == null || !file.exists() || !file.canRead()) {
			return null;
		}
		MessageDigest digest = null;
		InputStream in = null;
		byte buffer[] = new byte[1024];
		int len = -1;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		try {
			in = FileUtils2.openInputStream(file.getPath());
			// Reads in 1024-byte chunks so a large file is never held in memory whole.
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
		} catch (Exception e) {
			// A read error is printed and null is returned.
			e.printStackTrace();
			return null;
		} finally {
			FileUtils2.closeQuietly(in);
		}

		byte[] bytes = digest.digest();
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < bytes.length; i++) {
			int bt = bytes[i];
			// Java bytes are signed, so -1 becomes 255 and prints as "ff"; values under 16 get a
			// leading zero, so 10 prints as "0a" rather than "a".
			if (bt < 0) {
				bt += 256;
			}
			if (bt < 16) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(bt));
		}
		return sb.toString();
	}

	public static String stringMd5(String str) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		try {
			md5.update(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] byteArray = md5.digest();
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < byteArray.length; i++) {
			int bt = byteArray[i];
			if (bt < 0) {
				bt += 256;
			}
			if (bt < 16) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(bt));
		}
		return sb.toString();
	}
}
