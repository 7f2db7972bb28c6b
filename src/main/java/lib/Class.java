package lib;

/**
 * Looks classes up by name for Strings.classFor.
 */
public final class Class {
	public static java.lang.Class<?> borName(final String name) throws ClassNotFoundException {
		return java.lang.Class.forName(name);
	}
}
