package app.menu;

/**
 * The colour table: 323 is the background, 324 (black) the border and text.
 */
public final class Theme {
	static final int[] colors = new int[325];

	static {
		Theme.colors[323] = 0xFFFFFF;
	}
}
