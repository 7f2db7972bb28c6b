package app.menu;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.app.Headless;

public class MainCanvasTest {
	// windows.jad: Inbox, (empty), News; n more untitled windows.
	private static MainCanvas start(final int n) {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "app.menu.MainMIDlet", "--propertiesjad", "windows.jad" });
		final MainCanvas c = MainCanvas.getInstance();
		for (int i = 0; i < n; ++i) {
			c.windows.addElement(new Window(c, (byte) 0));
		}
		return c;
	}

	@Test
	public void startOpensOneWindowPerProperty() {
		final MainCanvas c = start(0);
		assertEquals(3, c.windows.size());
		assertEquals("", c.windows.elementAt(1).getDocument().getTitle());
		assertEquals("News", c.activeWindow.getDocument().getTitle());
		assertEquals("Windows", Strings.lookup(170));
	}

	@Test
	public void secondStartBuildsAfresh() {
		final MainCanvas first = start(0);
		PanelController.getInstance();
		final MainCanvas second = start(0);
		assertNotSame(first, second);
		assertSame(second, PanelController.getInstance().owner);
	}
}
