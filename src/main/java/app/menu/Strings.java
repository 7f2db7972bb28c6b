/*
 * Loads an indexed string table from a stream into one shared string plus an offset array, and
 * returns each string by index, caching its substring on first lookup. The stream holds an int
 * count, a flag byte (0 means one readUTF string, otherwise an int length followed by that many
 * chars), then count shorts giving each string's length. clears drops all of this state, and
 * lookup works only after a successful load.
 */
package app.menu;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Strings {

	/**
	 * String n spans offsets[n] up to offsets[n + 1], and offsets[0] stays 0.
	 */
	private static int[] offsets;
	private static String data;
	private static String[] cache;
	public static Class classRef;

	public static boolean loadStrings(final InputStream inputStream) {
		if (inputStream != null) {
			final DataInputStream dataInputStream = new DataInputStream(inputStream);
			try {
				int count;
				// A count of zero or less fails early, but the finally block still closes both
				// streams.
				if ((count = dataInputStream.readInt()) <= 0) {
					return false;
				}
				if (dataInputStream.readByte() == 0) {
					Strings.data = dataInputStream.readUTF();
				}
				else {
					int length;
					final char[] array = new char[length = dataInputStream.readInt()];
					for (int i = 0; i < length; ++i) {
						array[i] = dataInputStream.readChar();
					}
					Strings.data = new String(array);
				}
				int offset = 0;
				Strings.offsets = new int[count + 1];
				for (int index = 0; index < count; ++index) {
					// Lengths accumulate into end offsets; lengths 3 and 5 give offsets {0, 3, 8}.
					offset += dataInputStream.readShort();
					Strings.offsets[index + 1] = offset;
				}
				Strings.cache = new String[count];
			}
			catch (IOException ex) {
				return false;
			}
			finally {
				try {
					dataInputStream.close();
					inputStream.close();
				}
				catch (IOException ex) {}
			}
			return true;
		}
		return false;
	}

	public static String lookup(final int n) {
		// n must lie in 0 to count - 1, or the array access throws.
		if (Strings.cache[n] == null) {
			Strings.cache[n] = Strings.data.substring(Strings.offsets[n], Strings.offsets[n + 1]);
		}
		return Strings.cache[n];
	}

	public static Class classFor(final String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException ex) {
			// Rethrows the checked exception as an unchecked error, keeping its message.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	public static void cinitclone() {}

	public static void clears() {
		Strings.offsets = null;
		Strings.data = null;
		Strings.cache = null;
		Strings.classRef = null;
	}

	static {
		Static.regClass(7);
		cinitclone();
	}
}
