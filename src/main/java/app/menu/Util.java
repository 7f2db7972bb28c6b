/*
 * Static helpers for font height, empty strings, concatenation and point-in-rectangle tests.
 */
package app.menu;

import javax.microedition.lcdui.Font;

/**
 * Small helpers shared by the canvas and the window list.
 */
public final class Util {
	static int fontHeight(final Font font) {
		return font.getHeight();
	}

	static boolean isEmpty(final String s) {
		return s == null || s.length() == 0;
	}

	static String concat(final String a, final String b, final String c) {
		return a + b + c;
	}

	static boolean contains(final int x, final int y, final int left, final int top, final int width, final int height) {
		// Half-open: the left and top edges count, but x equal to left plus width misses.
		return x >= left && x < left + width && y >= top && y < top + height;
	}
}
