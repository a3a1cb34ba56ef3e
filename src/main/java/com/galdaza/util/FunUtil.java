/*
 * Strips every span from a < to the next > out of a string.
 */
package com.galdaza.util;

public class FunUtil {
	/** The text with its HTML tags taken out. */
	public static String removeHTML(String html) {
		return html.replaceAll("<[^>]*>", "");
	}
}
