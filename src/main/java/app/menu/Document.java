package app.menu;

/**
 * The document a window shows; here only its title.
 */
public final class Document {
	String title;

	public String getTitle() {
		return this.title;
	}
}
