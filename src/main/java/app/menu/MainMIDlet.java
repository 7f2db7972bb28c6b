/*
 * startApp loads the strings, then opens a document window for Window-1 and for each next numbered
 * property until one is missing, so the last one opened is active. destroyApp clears all three
 * singletons so a later start builds everything afresh.
 */
package app.menu;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: opens a window for each app property Window-1, Window-2, ...; the last is active.
 */
public final class MainMIDlet extends MIDlet {
	protected void startApp() {
		Strings.loadStrings(this.getClass().getResourceAsStream("/strings"));
		final MainCanvas canvas = MainCanvas.getInstance();
		canvas.midlet = this;
		String title = this.getAppProperty("Window-1");
		int n = 1;
		// A do-while, so one window opens even when Window-1 is absent, with a null title.
		do {
			final Window window = new Window(canvas, (byte) 0);
			window.getDocument().title = title;
			canvas.windows.addElement(window);
			canvas.activeWindow = window;
			canvas.activeIndex = n - 1;
		} while ((title = this.getAppProperty("Window-" + ++n)) != null);
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(final boolean unconditional) {
		MainCanvas.clears();
		PanelController.clears();
		Strings.clears();
	}
}
