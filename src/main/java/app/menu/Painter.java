/*
 * Wraps a Graphics with an origin that translate only accumulates; callers apply it themselves, as
 * Content.paint does. save keeps one snapshot of clip and origin, and restore needs a prior save,
 * since saved is null until then.
 */
package app.menu;

import javax.microedition.lcdui.Graphics;

/**
 * A Graphics with one saved clip and origin, at which Content.paint draws.
 */
public final class Painter {
	public Graphics graphics;
	int originX;
	int originY;
	private int[] saved;

	Painter(final Graphics graphics) {
		this.graphics = graphics;
	}

	void save() {
		final Graphics g = this.graphics;
		this.saved = new int[] { g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight(), this.originX, this.originY };
	}

	void restore() {
		this.graphics.setClip(this.saved[0], this.saved[1], this.saved[2], this.saved[3]);
		this.originX = this.saved[4];
		this.originY = this.saved[5];
	}

	void translate(final int x, final int y) {
		this.originX += x;
		this.originY += y;
	}

	void setColor(final int color) {
		this.graphics.setColor(color);
	}

	void drawRect(final int x, final int y, final int width, final int height, final int thickness, final boolean fill) {
		if (fill) {
			this.graphics.fillRect(x, y, width, height);
			return;
		}
		// Draws nested outlines, each inset by one pixel. Width 10 and thickness 2 give outlines
		// spanning 10 and 8 pixels; thickness 0 draws nothing.
		for (int i = 0; i < thickness; ++i) {
			this.graphics.drawRect(x + i, y + i, width - 1 - 2 * i, height - 1 - 2 * i);
		}
	}
}
