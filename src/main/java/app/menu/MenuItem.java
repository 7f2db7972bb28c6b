/*
 * Holds a label, a selection index starting at -1, and a state.
 */
package app.menu;

public final class MenuItem {
	public String label;
	public int selectedIndex;
	public int state;

	public MenuItem(String label) {
		this.selectedIndex = -1;
		this.state = 0;
		this.label = label;
	}
}
