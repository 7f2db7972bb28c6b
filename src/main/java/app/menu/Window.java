/*
 * A window holds its canvas and document and handles the entries of list content. A pointer press
 * focuses the hit entry, and a release on that same entry calls act, as does key -6 with an entry
 * focused. act switches the active window for type 50 entries, or else closes the window the
 * element indexes, ending the MIDlet when none remain and otherwise rebuilding the menu. addItem
 * lays entries out left to right and wraps to a new row.
 */
package app.menu;

import javax.microedition.lcdui.Graphics;

/**
 * A window of the canvas: a document window (type 0) or the window list's own window (14).
 */
public final class Window {
	/**
	 * The index field follows the type byte and four shorts: 1 plus 4 times 2 gives 9.
	 */
	static final int dataOffset = 9;
	private final MainCanvas owner;
	private final byte type;
	private final Document document = new Document();
	private Content content;

	Window(final MainCanvas owner, final byte type) {
		this.owner = owner;
		this.type = type;
	}

	Document getDocument() {
		return this.document;
	}

	void setContent(final Content content) {
		this.content = content;
	}

	void close() {
		final int index = this.owner.windows.indexOf(this);
		// Closing a window not in the list does nothing.
		if (index < 0) {
			return;
		}
		this.owner.windows.removeElementAt(index);
		final int size = this.owner.windows.size();
		if (this.owner.activeWindow == this) {
			// The window now at the removed index becomes active, or the last one. Closing C at
			// index 2 of A, B, C leaves size 2, so min(2, 1) picks B.
			this.owner.activeWindow = size == 0 ? null : this.owner.windows.elementAt(Math.min(index, size - 1));
		}
		// Recomputed because removal shifts later indices; it is -1 once the list is empty.
		this.owner.activeIndex = this.owner.windows.indexOf(this.owner.activeWindow);
	}

	void keyPressed(final int keyCode, final int action, final Object source) {
		if (keyCode == -7) {
			PanelController.getInstance().hide();
		} else if (keyCode == -6 && this.content.getFocusedData() != null) {
			this.act(this.content.getFocusedData());
		}
	}

	void pointerEvent(final int x, final int y, final byte type) {
		if (type == 2) {
			// A release on the left half of the screen acts as key -6, on the right half as -7,
			// whatever the y.
			this.keyPressed(x < MainCanvas.screenWidth / 2 ? -6 : -7, 0, null);
			this.owner.refresh();
		}
	}

	void contentPointerEvent(final int x, final int y, final int type, final Content content) {
		Content.Item hit = null;
		// The loop does not stop at a hit, so of overlapping records the later one wins.
		for (int i = 0; i < content.records.size(); ++i) {
			final byte[] data = content.records.elementAt(i).data;
			if (Util.contains(x, y, Bytes.readFirst(data, 1), Bytes.readSecond(data, 1), Bytes.readFirst(data, 5), Bytes.readSecond(data, 5))) {
				hit = content.records.elementAt(i);
			}
		}
		if (type == 0) {
			// A press focuses the hit, converting its one-based position to zero-based, or clears
			// focus with -1.
			content.focusManager.setFocus(hit, hit == null ? -1 : hit.position - 1, 2);
		} else if (type == 2 && hit != null && hit == content.focusItem) {
			this.act(hit.data);
		}
	}

	private void act(final byte[] data) {
		final PanelController panel = PanelController.getInstance();
		final Object element = this.content.items.elementAt(Bytes.readIndex(data, Window.dataOffset, 0));
		panel.hide();
		if (data[0] == 50) {
			// Slot 0 of a type 50 element is the target window's index.
			this.owner.activeIndex = ((Integer) ((Object[]) element)[0]).intValue();
			this.owner.activeWindow = this.owner.windows.elementAt(this.owner.activeIndex);
			return;
		}
		// Other entries carry the Integer index of the window to close.
		this.owner.windows.elementAt(((Integer) element).intValue()).close();
		if (this.owner.windows.isEmpty()) {
			this.owner.midlet.destroyApp(true);
			this.owner.midlet.notifyDestroyed();
		} else {
			panel.buildMenu();
		}
	}

	void paintSoftKeys(final Painter g) {
		final int top = MainCanvas.softKeyBar[0];
		final int height = MainCanvas.softKeyBar[1] - top;
		g.graphics.setClip(0, top, MainCanvas.screenWidth, height);
		g.setColor(Theme.colors[324]);
		g.drawRect(0, top, MainCanvas.screenWidth, height, 0, true);
		g.setColor(Theme.colors[323]);
		// Type 14 windows show string 168 on the left and 169 on the right; others show only 170.
		g.graphics.drawString(Strings.lookup(this.type == 14 ? 168 : 170), 2, top + 2, Graphics.TOP | Graphics.LEFT);
		if (this.type == 14) {
			g.graphics.drawString(Strings.lookup(169), MainCanvas.screenWidth - 2, top + 2, Graphics.TOP | Graphics.RIGHT);
		}
	}

	static void addItem(final Content content, final int type, final int x, final int height, final Object data) {
		// For a 240-pixel screen the line width is 240 - 10 - 4 + 1 = 227.
		final int lineWidth = MainCanvas.screenWidth - 10 - MainCanvas.scrollbarWidth + 1;
		// Style value is a fraction of 100000: 50000 gives 227 * 50000 / 100000 = 113. Requires a
		// style to have been added.
		final int width = lineWidth * content.style.value / 100000;
		// Rows advance by the last item's height plus itemSpacing, not by the tallest item in the
		// row.
		if (content.lineX + width > lineWidth) {
			content.lineX = 0;
			content.lineY += content.lineHeight + content.itemSpacing;
		}
		content.items.addElement(data);
		final byte[] record = new byte[Window.dataOffset + 2];
		record[0] = (byte) type;
		// The index is the slot of the data just appended to items.
		final int[] fields = { content.lineX, content.lineY, width, height, content.items.size() - 1 };
		for (int i = 0; i < fields.length; ++i) {
			Bytes.write(record, 1 + 2 * i, fields[i]);
		}
		content.lineX += width;
		content.lineHeight = height;
		content.lastItem = new Content.Item(record, content.records.size() + 1);
		content.records.addElement(content.lastItem);
	}
}
