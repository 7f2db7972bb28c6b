package app.menu;

/**
 * One style property of an item; addItem takes its value as the item's width.
 */
public final class Style {
	int property;
	int value;
	byte unit;

	public void set(final int property, final int value, final byte unit) {
		this.property = property;
		this.value = value;
		this.unit = unit;
	}
}
