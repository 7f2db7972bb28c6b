/*
 * Runs the MIDlet headlessly and drives the canvas with key codes and pointer events. start
 * launches it and appends n untitled windows; at computes the screen point of list entry n; tap
 * presses and releases; list reads the panel's content. The tests check window creation, list
 * layout and painting, switching, closing, soft-key halves, drag clamping and press-release
 * pairing.
 */
package app.menu;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import org.junit.Test;
import org.microemu.app.Headless;

public class MainCanvasTest {
	// windows.jad: Inbox, (empty), News; n more untitled windows.
	private static MainCanvas start(final int n) {
		// Uses an in-memory record store and the system class loader, so the MIDlet shares static
		// state with the test.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "app.menu.MainMIDlet", "--propertiesjad", "windows.jad" });
		final MainCanvas c = MainCanvas.getInstance();
		for (int i = 0; i < n; ++i) {
			c.windows.addElement(new Window(c, (byte) 0));
		}
		return c;
	}

	// The middle of list item n on screen, the panel standing on the soft-key bar.
	private static int[] at(final MainCanvas c, final int n) {
		final byte[] d = list().records.elementAt(n).data;
		final int h = Bytes.readSecond(d, 5);
		// x adds the content's left margin 5 to the entry's centre. y takes the panel top as
		// soft-key top minus windows times (h + 2) minus 10: top 300, three windows and h 20 give
		// 224, and an entry at y 0 gives 234.
		return new int[] { 5 + Bytes.readFirst(d, 1) + Bytes.readFirst(d, 5) / 2, MainCanvas.softKeyBar[0] - c.windows.size() * (h + 2) - 10 + Bytes.readSecond(d, 1) + h / 2 };
	}

	private static void tap(final MainCanvas c, final int[] press, final int[] release) {
		c.pointerPressed(press[0], press[1]);
		c.pointerReleased(release[0], release[1]);
	}

	private static Content list() {
		return PanelController.getInstance().context;
	}

	@Test
	public void startOpensOneWindowPerProperty() {
		final MainCanvas c = start(0);
		// Three properties give three windows, and the last opened is active.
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
		// Starting again must yield a new canvas, and the panel must be bound to it.
		assertNotSame(first, second);
		assertSame(second, PanelController.getInstance().owner);
	}

	@Test
	public void leftSoftKeyOpensTheList() {
		start(0).keyPressed(-6);
		assertEquals("2.Untitled", ((Object[]) list().items.elementAt(2))[1]);
		// With three windows the list holds six records, and focus starts on the last one.
		assertEquals(6, list().records.size());
		assertSame(list().records.elementAt(5), list().focusItem);
	}

	@Test
	public void listIsPaintedAboveSoftKeysAndCapped() {
		final MainCanvas c = start(5);
		c.keyPressed(-6);
		final Image image = Image.createImage(MainCanvas.screenWidth, MainCanvas.softKeyBar[1]);
		c.paint(image.getGraphics());
		final int[] rgb = new int[3];
		// Reads two vertical pixels at x 5 across the title bar's bottom edge, then one just
		// inside the soft-key bar at x 90.
		image.getRGB(rgb, 0, 1, 5, MainCanvas.titleBar[1] - 1, 1, 2);
		image.getRGB(rgb, 2, 1, 90, MainCanvas.softKeyBar[0] + 1, 1, 1);
		// -1 is opaque white and 0xFF000000 opaque black.
		assertArrayEquals(new int[] { -1, 0xFF000000, 0xFF000000 }, rgb);
	}

	@Test
	public void tapOnRowSwitches() {
		final MainCanvas c = start(0);
		c.keyPressed(-6);
		tap(c, at(c, 0), at(c, 0));
		assertEquals("Inbox", c.activeWindow.getDocument().getTitle());
		// Switching also hides the panel.
		assertFalse(PanelController.getInstance().active);
	}

	@Test
	public void closingKeepsAnOpenWindowActive() {
		final MainCanvas c = start(1);
		c.keyPressed(-6);
		// With four windows, closing through entry 5 moves the active index down step by step.
		tap(c, at(c, 5), at(c, 5));
		assertEquals(2, c.activeIndex);
		tap(c, at(c, 5), at(c, 5));
		assertEquals(1, c.activeIndex);
		assertEquals(3, list().records.size());
		tap(c, at(c, 0), at(c, 0));
		c.keyPressed(-6);
		assertEquals(4, list().records.size());
		tap(c, at(c, 1), at(c, 1));
		assertEquals("1.Untitled", ((Object[]) list().items.elementAt(0))[1]);
		assertEquals(2, list().records.size());
		assertSame(c.windows.elementAt(0), c.activeWindow);
		c.keyPressed(-6);
		// Closing the last window reaches destroyApp, which clears the canvas singleton, so
		// getInstance builds a new one.
		assertNotSame(c, MainCanvas.getInstance());
	}

	@Test
	public void softKeyBarHalvesSelectOrDismiss() {
		final MainCanvas c = start(0);
		// The bottom pixel row of the soft-key bar.
		final int bar = MainCanvas.softKeyBar[1] - 1;
		c.keyPressed(-6);
		c.pointerPressed(0, 0);
		assertFalse(PanelController.getInstance().active);
		c.keyPressed(-6);
		c.keyPressed(-7);
		assertFalse(PanelController.getInstance().active);
		c.keyPressed(-6);
		// A release on the right half acts as -7 and dismisses the list.
		c.pointerReleased(MainCanvas.screenWidth - 1, bar);
		assertFalse(PanelController.getInstance().active);
		c.keyPressed(-6);
		// A release on the left half acts as -6 on the focused last entry, closing a window.
		c.pointerReleased(1, bar);
		assertEquals(2, c.windows.size());
	}

	@Test
	public void dragScrollsWithinBoundsAndDropsTheEntry() {
		final MainCanvas c = start(7);
		c.keyPressed(-6);
		c.paint(Image.createImage(MainCanvas.screenWidth, MainCanvas.softKeyBar[1]).getGraphics());
		// A point 10 pixels below the title bar; dragging up 20 sets the target to 20.
		final int y = MainCanvas.titleBar[1] + 10;
		c.pointerPressed(50, y);
		c.pointerDragged(50, y - 20);
		assertEquals(20, list().targetScrollY);
		c.pointerDragged(50, y - 999);
		// Large drags clamp to the list height minus the view height, soft-key top minus title bar
		// bottom.
		assertEquals(list().height - MainCanvas.softKeyBar[0] + MainCanvas.titleBar[1], list().targetScrollY);
		c.pointerDragged(50, y + 999);
		assertEquals(0, list().targetScrollY);
		c.pointerReleased(50, y);
		// A release after a drag neither switches nor closes, so the panel stays open.
		assertEquals(2, c.activeIndex);
		assertTrue(PanelController.getInstance().active);
	}

	@Test
	public void onlyAPressAndReleaseOnOneEntryAct() {
		final MainCanvas c = start(0);
		c.keyPressed(-6);
		// A press just above the soft-key bar hits no entry, so focus is cleared.
		c.pointerPressed(50, MainCanvas.softKeyBar[0] - 4);
		assertNull(list().getFocusedData());
		// A press on entry 0 and a release on entry 2 must not act.
		tap(c, at(c, 0), at(c, 2));
		assertEquals(2, c.activeIndex);
		assertTrue(PanelController.getInstance().active);
	}
}
