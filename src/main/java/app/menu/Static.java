package app.menu;

/**
 * Records which classes have been initialised, as a bit set of their class numbers.
 */
public final class Static {
	static long registered;

	static void regClass(final int number) {
		Static.registered |= 1L << number;
	}
}
