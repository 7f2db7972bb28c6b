/*
 * Checks that Strings.loadStrings accepts two well-formed tables and that lookup reads their
 * entries, and that null, empty-count and truncated input return false. A second test expects
 * classFor to find a class by name and to throw NoClassDefFoundError for a missing one.
 */
package app.menu;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import org.junit.Test;

public class StringsTest {
	@Test
	public void loadsBothFormsAndRefusesBadTables() {
		final byte[] utf = { 0, 0, 0, 2, 0, 0, 5, 'a', 'b', 'c', 'd', 'e', 0, 3, 0, 2 };
		assertTrue(Strings.loadStrings(new ByteArrayInputStream(utf)));
		assertEquals("de", Strings.lookup(1));
		assertTrue(Strings.loadStrings(new ByteArrayInputStream(new byte[] { 0, 0, 0, 1, 1, 0, 0, 0, 2, 0, 'a', 0, 'b', 0, 2 })));
		assertEquals("ab", Strings.lookup(0));
		assertFalse(Strings.loadStrings(null));
		assertFalse(Strings.loadStrings(new ByteArrayInputStream(new byte[] { 0, 0, 0, 0 })));
		// The same table cut short by one byte must be refused.
		assertFalse(Strings.loadStrings(new ByteArrayInputStream(utf, 0, 15)));
	}

	/**
	 * The expected error comes from the second call; the first must return the class itself.
	 */
	@Test(expected = NoClassDefFoundError.class)
	public void classForFindsClassesByName() {
		assertSame(PanelController.class, Strings.classFor("app.menu.PanelController"));
		Strings.classFor("app.menu.Missing");
	}
}
