/*
 * Holds a laid-out list: items keeps the raw element objects and records keeps one Item per
 * element, whose byte record stores type, x, y, width, height and the element's index in items.
 * Window.addItem fills both between beginItems and endItems, which turns the final row into
 * height. paint walks records in order to draw each entry and stores the view height that scrollBy
 * clamps against. dispose and reset empty both vectors and drop the focus.
 */
package app.menu;

import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Laid-out items of a scrolling view, with its own focus.
 */
public final class Content {
	Vector<Object> items = new Vector<Object>();
	Vector<Item> records = new Vector<Item>();
	Font font = Font.getDefaultFont();
	int itemSpacing = 2;
	Item focusItem;
	Item lastItem;
	int focusPosition;
	/**
	 * Focus changes go through this reference, which is this same object.
	 */
	final Content focusManager = this;
	int scrollX;
	int scrollY;
	int targetScrollY;
	short top;
	int left = 5;
	int flags;
	String name;
	int background;
	Style style;
	int lineX;
	int lineY;
	int lineHeight;
	int height;
	/**
	 * Zero until the first paint, so scrollBy before any paint clamps against the whole content
	 * height.
	 */
	private int viewHeight;

	static final class Item {
		final byte[] data;
		/**
		 * One-based: addItem passes the record count plus one.
		 */
		final int position;

		Item(final byte[] data, final int position) {
			this.data = data;
			this.position = position;
		}
	}

	static Content create() {
		return new Content();
	}

	void reset() {
		this.dispose();
		this.scrollY = this.targetScrollY = 0;
	}

	void setFlag(final int flag) {
		this.flags |= flag;
	}

	void setName(final String name) {
		this.name = name;
	}

	void setBackground(final int color) {
		this.background = color;
	}

	void addStyle(final Style style) {
		this.style = style;
	}

	void beginItems() {
		this.lineX = this.lineY = this.lineHeight = 0;
	}

	void endItems() {
		this.height = this.lineY + this.lineHeight;
	}

	void dispose() {
		this.items.removeAllElements();
		this.records.removeAllElements();
		this.focusItem = this.lastItem = null;
	}

	void setFocus(final Item item, final int position, final int mode) {
		this.focusItem = item;
		this.focusPosition = position;
	}

	byte[] getFocusedData() {
		return this.focusItem == null ? null : this.focusItem.data;
	}

	void scrollBy(final int dx, final int dy) {
		// Keeps the target within 0 and height minus view height. With height 120, view 80, target
		// 30, dy 20: min(50, 40) gives 40. Content shorter than the view always gives 0.
		this.targetScrollY = Math.max(0, Math.min(this.targetScrollY + dy, this.height - this.viewHeight));
	}

	/**
	 * Only the first viewport is used; the painter's origin is applied to the Graphics and undone
	 * at the end.
	 */
	void paint(final Painter g, final Vector<int[]> viewports) {
		final int[] view = viewports.elementAt(0);
		this.viewHeight = view[3];
		g.graphics.translate(g.originX, g.originY);
		g.setColor(this.background);
		g.drawRect(view[0], view[1], view[2], view[3], 0, true);
		g.setColor(Theme.colors[324]);
		for (int i = 0; i < this.records.size(); ++i) {
			final Item item = this.records.elementAt(i);
			final byte[] data = item.data;
			final int x = Bytes.readFirst(data, 1);
			final int y = Bytes.readSecond(data, 1);
			final int width = Bytes.readFirst(data, 5);
			final int height = Bytes.readSecond(data, 5);
			final Object element = this.items.elementAt(Bytes.readIndex(data, Window.dataOffset, 0));
			// Type 50 entries draw slot 1 of their Object[] element as a label; any other type
			// draws an X across its box.
			if (data[0] == 50) {
				g.graphics.drawString((String) ((Object[]) element)[1], x + 3, y + 4, Graphics.TOP | Graphics.LEFT);
			} else {
				// For x 100 and width 20 the centre is 110, so the cross runs from 106 to 114.
				final int c = x + width / 2;
				final int m = y + height / 2;
				g.graphics.drawLine(c - 4, m - 4, c + 4, m + 4);
				g.graphics.drawLine(c - 4, m + 4, c + 4, m - 4);
			}
			if (item == this.focusItem) {
				g.drawRect(x, y, width, height, 1, false);
			}
		}
		// Undoes the translation so later drawing on the shared Graphics is not shifted.
		g.graphics.translate(-g.originX, -g.originY);
	}
}
