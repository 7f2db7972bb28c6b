/*
 * A singleton full-screen canvas: construction sets static bar geometry, screen width and both
 * bars, that Window and the tests read. paint fills the screen, draws the active window's title,
 * or string 167 when it is empty, then that window's soft keys and the panel when it is active.
 * Keys and pointer events go to PanelController while it is active; otherwise only key -6 acts,
 * building the menu. clears drops the instance so the next getInstance builds a new canvas.
 */
package app.menu;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas of the open windows; hands keys and the pointer to the open window list.
 */
public final class MainCanvas extends Canvas {
	static int screenWidth;
	static int[] titleBar;
	static int[] softKeyBar;
	static final int scrollbarWidth = 4;
	Vector<Window> windows;
	Window activeWindow;
	int activeIndex;
	int dirtyFlags;
	MainMIDlet midlet;
	private static MainCanvas instance;

	private MainCanvas() {
		this.setFullScreenMode(true);
		// Bar height is font height plus 4. With a 16-pixel font on a 320-pixel screen, titleBar
		// is {0, 20} and softKeyBar is {300, 320}.
		final int bar = Util.fontHeight(Font.getDefaultFont()) + 4;
		MainCanvas.screenWidth = this.getWidth();
		MainCanvas.titleBar = new int[] { 0, bar };
		MainCanvas.softKeyBar = new int[] { this.getHeight() - bar, this.getHeight() };
		this.windows = new Vector<Window>();
	}

	public static synchronized MainCanvas getInstance() {
		if (MainCanvas.instance == null) {
			MainCanvas.instance = new MainCanvas();
		}
		return MainCanvas.instance;
	}

	public static void clears() {
		MainCanvas.instance = null;
	}

	void refresh() {
		// paint resets dirtyFlags to 0, so refresh repaints only after something set a flag.
		if (this.dirtyFlags != 0) {
			this.repaint();
		}
	}

	protected void paint(final Graphics graphics) {
		final Painter g = new Painter(graphics);
		// Requires an active window; with none this throws NullPointerException.
		String title = this.activeWindow.getDocument().getTitle();
		if (Util.isEmpty(title)) {
			title = Strings.lookup(167);
		}
		g.setColor(Theme.colors[323]);
		g.drawRect(0, 0, MainCanvas.screenWidth, MainCanvas.softKeyBar[1], 0, true);
		g.setColor(Theme.colors[324]);
		graphics.drawString(title, 2, 2, Graphics.TOP | Graphics.LEFT);
		this.activeWindow.paintSoftKeys(g);
		if (PanelController.getInstance().active) {
			PanelController.getInstance().paint(g);
		}
		this.dirtyFlags = 0;
	}

	protected void keyPressed(final int keyCode) {
		if (PanelController.getInstance().active) {
			PanelController.getInstance().handleKey(keyCode, 0);
		} else if (keyCode == -6) {
			PanelController.getInstance().buildMenu();
			this.repaint();
		}
	}

	protected void pointerPressed(final int x, final int y) {
		this.pointer(x, y, (byte) 0);
	}

	protected void pointerDragged(final int x, final int y) {
		this.pointer(x, y, (byte) 1);
	}

	protected void pointerReleased(final int x, final int y) {
		this.pointer(x, y, (byte) 2);
	}

	/**
	 * While the panel is inactive, pointer events are ignored.
	 */
	private void pointer(final int x, final int y, final byte type) {
		if (PanelController.getInstance().active) {
			PanelController.getInstance().handlePointer(x, y, type);
		}
	}
}
