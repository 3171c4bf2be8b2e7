/*
 * Swing panel that paints a MyImage through its drawImage method and, when its number is 1 to 4,
 * overlays that digit in cyan near the top-left corner. The constructors size it to 200 by 200, to
 * the image's resolution, or to a given size.
 */
package project1;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

class MyPanel extends JPanel {
	/**
	 * paintComponent calls this directly, so the no-argument constructor needs it assigned before
	 * painting.
	 */
	MyImage mp_image;
	int ImageNumber;

	public MyPanel() {
		super();
		setSize(200, 200);
		ImageNumber = 0;
	}

	public MyPanel(MyImage img) {
		super();
		mp_image = img;
		setSize(mp_image.xres, mp_image.yres);
		ImageNumber = 0;
	}

	public MyPanel(MyImage img, int xr, int yr) {
		super();
		mp_image = img;
		setSize(xr, yr);
		ImageNumber = 0;
	}

	public void SetNumber(int n) {
		ImageNumber = n;
	}

	@Override
	public void paintComponent(Graphics gfx) {
		mp_image.drawImage(gfx);
		// Any other number draws the image alone.
		if (ImageNumber == 1) {
			gfx.setColor(new Color(0, 255, 255));
			gfx.drawString("1", 10, 10);
		}
		;
		if (ImageNumber == 2) {
			gfx.setColor(new Color(0, 255, 255));
			gfx.drawString("2", 10, 10);
		}
		;
		if (ImageNumber == 3) {
			gfx.setColor(new Color(0, 255, 255));
			gfx.drawString("3", 10, 10);
		}
		;
		if (ImageNumber == 4) {
			gfx.setColor(new Color(0, 255, 255));
			gfx.drawString("4", 10, 10);
		}
	}
}
