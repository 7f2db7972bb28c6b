/*
 * Packs signed 16-bit fields into item records: write stores the low 16 bits of a value, high byte
 * first, and each read gets a field back by offset plus two bytes per field.
 */
package app.menu;

/**
 * Reads and writes the big-endian shorts of an item record.
 */
public final class Bytes {
	static int readFirst(final byte[] data, final int off) {
		// The low byte is masked so it is not sign-extended; the short cast then makes bytes 0xFF,
		// 0xFE read as -2.
		return (short) (data[off] << 8 | data[off + 1] & 0xFF);
	}

	static int readSecond(final byte[] data, final int off) {
		return Bytes.readFirst(data, off + 2);
	}

	static int readIndex(final byte[] data, final int off, final int n) {
		return Bytes.readFirst(data, off + 2 * n);
	}

	static void write(final byte[] data, final int off, final int value) {
		data[off] = (byte) (value >> 8);
		data[off + 1] = (byte) value;
	}
}
