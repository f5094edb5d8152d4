/*
 * Returns a random version-4 UUID as a 36-character hyphenated string.
 */
package cn.alviro.xui.util;

import java.util.UUID;

public final class UuidUtil {
	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}
}
