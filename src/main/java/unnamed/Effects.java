package unnamed;

import BriteLix.GameScreen;
import BriteLix.ScreenSize;

import javax.microedition.lcdui.Graphics;

/**
 * Flashes a red frame round the play area for a few frames when the warship is hit.
 */
public final class Effects {
	private static final int FLASH_FRAMES = 4;
	private int flashTimer;
	
	private static int screenWidth = ScreenSize.width;
	private static int screenHeight = ScreenSize.height;

	public Effects(GameScreen game) {
		reset();
	}
	
	public final void reset() {
		Warship.hit = false;
		flashTimer = 0;
	}
	
	public final void draw(Graphics g) {
		if (Warship.hit) {
			// The play area lies between the two banners.
			int top = 50 - GameScreen.bannerOffset;
			// Worked example with bannerOffset 0 on a 320-pixel screen: top is 50 and bottom is
			// 270.
			int bottom = screenHeight - 50 + GameScreen.bannerOffset;
			g.setColor(255, 0, 0);
			for (int i = 0; i < 3; i++) {
				// Three rectangles, each one pixel further in, make a border 3 pixels thick.
				g.drawRect(i, top + i, screenWidth - 1 - 2*i, bottom - top - 1 - 2*i);
			}
			// A hit during a flash does not restart the count; the flash ends 4 drawn frames after
			// it began.
			if (++flashTimer >= FLASH_FRAMES) {
				Warship.hit = false;
				flashTimer = 0;
			}
		}
	}
}
