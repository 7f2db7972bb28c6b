/*
 * Runs a single shared window-switcher panel drawn above the soft-key bar. buildMenu fills a
 * Content with one numbered entry per open window, sometimes followed by a second per-window
 * entry, sizes the panel to its rows, and wraps the content in a Window. paint draws that content
 * clipped and translated into the panel rectangle, then the border and soft keys. handleKey and
 * handlePointer route input to that Window, track drag scrolling and the touched window's index,
 * and call hide, which disposes the content and flags the owner for repaint. buildMenu must run
 * before paint or any input handler, since they all use menu and context.
 */
package app.menu;

import java.util.Vector;

public final class PanelController {
	MainCanvas owner;
	Window menu;
	Content context;
	/**
	 * Y of the panel's top edge, chosen by buildMenu so the panel's bottom meets the top of the
	 * soft-key bar.
	 */
	private int top;
	/**
	 * Window index of the entry under the current press, or -1 when none is pressed or a drag
	 * cancelled it.
	 */
	int selectedIndex;
	private int height;
	private int width;
	/**
	 * Pointer y at the last press or move, used to turn each move into a scroll delta.
	 */
	private int lastY;
	/**
	 * Set once a move leaves the focused item, so the following release only ends the drag instead
	 * of activating an entry.
	 */
	private boolean dragging;
	boolean active;
	private static PanelController instance;

	private PanelController(MainCanvas owner) {
		this.top = 0;
		this.selectedIndex = -1;
		this.height = 0;
		this.width = 0;
		this.lastY = 0;
		this.dragging = false;
		this.active = false;
		this.owner = owner;
	}

	public static synchronized PanelController getInstance() {
		if (instance == null) {
			instance = new PanelController(MainCanvas.getInstance());
		}
		return instance;
	}

	public final void paint(Painter g) {
		g.save();
		// The bottom 3 pixels are clipped off.
		g.graphics.setClip(5, this.top, this.width, this.height - 3);
		// Scroll jumps straight to its target on every paint, so there is no gradual scrolling
		// here.
		this.context.scrollY = this.context.targetScrollY;
		// Shifts content coordinates so that content row scrollY lands on the panel's top edge, 5
		// pixels in from the left to match the clip.
		g.translate(5, this.top - this.context.scrollY);
		final Vector<int[]> vector = new Vector<int[]>(1);
		vector.addElement(new int[] { this.context.scrollX, this.context.scrollY, this.width, this.height });
		this.context.paint(g, vector);
		vector.removeAllElements();
		g.setColor(Theme.colors[324]);
		g.drawRect(5, this.top, this.width, this.height - 3, 1, false);
		this.menu.paintSoftKeys(g);
		g.restore();
	}

	public final void buildMenu() {
		this.context = Content.create();
		this.context.reset();
		this.context.setFlag(2);
		this.context.setFlag(8);
		this.context.setName("ext:lp:windowManager");
		this.context.setBackground(Theme.colors[323]);
		this.context.beginItems();
		int size = MainCanvas.getInstance().windows.size();
		int itemHeight = Util.fontHeight(this.context.font) + 8;
		int totalHeight = 0;
		// With a single window, or two with the active one last, only the active window gets a close entry
		boolean canClose = true;
		// Needs at least one window, since elementAt(size - 1) fails on an empty list.
		Window last = this.owner.windows.elementAt(size - 1);
		if (size == 1 || size == 2 && last == this.owner.activeWindow) {
			canClose = false;
		}
		for (int i = 0; i < size; ++i) {
			final Window window = this.owner.windows.elementAt(i);
			String title = window.getDocument().getTitle();
			if (Util.isEmpty(title)) {
				title = Strings.lookup(167);
			}
			final String label = Util.concat(String.valueOf(i + 1), ".", title);
			Style style = new Style();
			style.set(42, 80000, (byte) 1);
			this.context.addStyle(style);
			// Entry data is {index, label}, which handlePointer unpacks by reading element 0.
			Window.addItem(this.context, 50, 0, itemHeight, new Object[] { new Integer(i), label });
			if (canClose || window == this.owner.activeWindow) {
				Style closeStyle = new Style();
				closeStyle.set(42, 20000, (byte) 1);
				this.context.addStyle(closeStyle);
				// This entry's data is the bare Integer index, unlike the array used above.
				Window.addItem(this.context, 49, 0, itemHeight, new Integer(i));
			}
			// Height grows by one row per window even when a second entry was added for it.
			totalHeight += itemHeight + this.context.itemSpacing;
			if (this.owner.activeIndex == i) {
				// Focus goes to the last item added for the active window, which is its second
				// entry if one was added.
				this.context.focusItem = this.context.lastItem;
				this.context.focusPosition = this.context.lastItem.position - 1;
			}
		}
		// Content height plus 10, capped at the space between the title bar and the soft-key bar;
		// e.g. 3 windows with itemHeight 24 and spacing 2 give 78 + 10 = 88 if that fits.
		this.height = Math.min(totalHeight + 4 + 6, MainCanvas.softKeyBar[0] - MainCanvas.titleBar[1]);
		this.top = MainCanvas.softKeyBar[0] - this.height;
		// Leaves a 5-pixel margin on each side and room for the scrollbar.
		this.width = MainCanvas.screenWidth - 10 - MainCanvas.scrollbarWidth + 1;
		this.context.endItems();
		this.context.focusManager.setFocus(this.context.focusItem, this.context.focusPosition, 2);
		this.menu = new Window(this.owner, (byte) 14);
		this.menu.setContent(this.context);
		this.active = true;
	}

	public final void hide() {
		this.menu.close();
		if (this.context != null) {
			this.context.dispose();
			this.context = null;
		}
		this.active = false;
		// 62 is binary 111110, so bits 1 to 5 are set and the rest of dirtyFlags is kept.
		this.owner.dirtyFlags |= 62;
	}

	public final void handleKey(final int keyCode, final int action) {
		switch (action) {
		case 0: {
			// Only key codes -6 and -7 with action 0 reach the menu; every other input just
			// triggers the refresh below.
			if (keyCode != -6 && keyCode != -7) {
				break;
			}
			this.menu.keyPressed(keyCode, 0, null);
			// Plain assignment, so any other bits already set in dirtyFlags are cleared here,
			// unlike the OR in hide.
			this.owner.dirtyFlags = 62;
			break;
		}
		}
		this.owner.refresh();
	}

	public final void handlePointer(int x, int y, final byte type) {
		// A pointer strictly inside the soft-key bar band goes only to the soft keys and skips the
		// panel logic and refresh.
		if (y > MainCanvas.softKeyBar[0] && y < MainCanvas.softKeyBar[1]) {
			this.menu.pointerEvent(x, y, type);
			return;
		}
		// Syncs the content's top to the panel so that localY is measured from the panel's top
		// edge.
		this.context.top = (short) this.top;
		final int localX = x - this.context.left;
		final int localY = y - this.context.top;
		switch (type) {
		case 0: {
			this.lastY = y;
			if (Util.contains(x, y, 7, this.top, this.width - 4, this.height)) {
				// Adds the scroll offsets to turn panel-relative coordinates into content
				// coordinates.
				this.menu.contentPointerEvent(localX + this.context.scrollX, localY + this.context.scrollY, 0, this.context);
				final byte[] data = this.context.getFocusedData();
				if (data != null) {
					final Object element = this.context.items.elementAt(Bytes.readIndex(data, Window.dataOffset, 0));
					// Type 49 data holds an Integer, while other entries hold an Object[] whose
					// first element is the index.
					this.selectedIndex = ((data[0] == 49) ? ((Integer) element).intValue() : ((Integer) ((Object[]) element)[0]).intValue());
					this.owner.dirtyFlags |= 2;
					break;
				}
				break;
			} else {
				// A press outside the panel closes it.
				this.hide();
				break;
			}
		}
		case 1: {
			final int delta = y - this.lastY;
			final boolean upward = delta < 0;
			final int abs = Math.abs(delta);
			// Scrolls opposite to the finger: moving from y 200 to 190 gives delta -10 and
			// scrollBy(0, 10), and moving down 10 gives scrollBy(0, -10).
			this.context.scrollBy(0, abs * (upward ? 1 : -1));
			this.lastY = y;
			final byte[] data = this.context.getFocusedData();
			if (data != null) {
				// Reads the focused item's x and y from data offset 1 and its width and height
				// from offset 5.
				final int itemX = Bytes.readFirst(data, 1);
				final int itemY = Bytes.readSecond(data, 1);
				final int itemWidth = Bytes.readFirst(data, 5);
				final int itemHeight = Bytes.readSecond(data, 5);
				// Once the pointer, in content coordinates, leaves the focused item's bounds, the
				// gesture becomes a drag and the selection is cancelled.
				if (localY + this.context.scrollY < itemY || localY + this.context.scrollY > itemY + itemHeight || localX + this.context.scrollX < itemX || localX + this.context.scrollX > itemX + itemWidth) {
					this.dragging = true;
					this.selectedIndex = -1;
					this.owner.dirtyFlags |= 2;
				}
				break;
			}
			break;
		}
		case 2: {
			if (!this.dragging) {
				if (Util.contains(x, y, 7, this.top, this.width - 4, this.height)) {
					// A release inside the panel with no drag activates the entry via event type
					// 2; a release outside closes the panel.
					this.menu.contentPointerEvent(localX + this.context.scrollX, localY + this.context.scrollY, 2, this.context);
					this.selectedIndex = -1;
					this.owner.dirtyFlags |= 2;
					break;
				}
				this.hide();
				break;
			}
			else {
				this.dragging = false;
				break;
			}
		}
		}
		this.owner.refresh();
	}

	public static void clears() {
		// The next getInstance call then builds a new controller bound to the current MainCanvas.
		PanelController.instance = null;
	}

	public static void cinitclone() {}

	static {
		Static.regClass(10);
		cinitclone();
	}
}
