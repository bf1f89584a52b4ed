package unnamed;

import BriteLix.GameScreen;
import BriteLix.ImageLoader;
import BriteLix.ScreenSize;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The sea, tiled over the screen. It scrolls with the warship and the missiles while the player
 * moves.
 */
public final class Background {
	private int offsetX;
	private int offsetY;
	
	/**
	 * Copied once when the class loads.
	 */
	private static int screenWidth = ScreenSize.width;
	private static int screenHeight = ScreenSize.height;

	public Background(GameScreen game) {
		// Worked example at short side 240: the tile is 30 pixels and the speed is 10.
		int size = GameScreen.shortSide/8;
		try {
			Controller.sprite = new Sprite(ImageLoader.scale(Image.createImage("/res/item/background/sea.png"), size, size));
		} catch (IOException e) {
			e.printStackTrace();
		}
		Controller.speed = GameScreen.shortSide/24;
		reset();
	}
	
	public final void reset() {
		offsetX = 0;
		offsetY = 0;
		Controller.angle = 90f;
		Controller.movingForward = false;
		Controller.movingBackward = false;
	}
	
	public final void draw(Graphics g) {
		// The same delta that Warship and Missile move by.
		int deltaX = (int)(Math.cos(Controller.angle*0.0174532925)*Controller.speed);
		int deltaY = -(int)(Math.sin(Controller.angle*0.0174532925)*Controller.speed);
		if (Controller.movingForward) {
			// Moving forward scrolls the sea against the heading. Forward wins if both flags are
			// set.
			offsetX -= deltaX;
			offsetY -= deltaY;
		} else if (Controller.movingBackward) {
			offsetX += deltaX;
			offsetY += deltaY;
		}
		drawOverlay(g);
	}
	
	/** Draws the sea where it stands, without scrolling it: behind the menu. */
	public final void drawOverlay(Graphics g) {
		int size = Controller.sprite.getWidth();
		// Java's % keeps the sign, so the offset stays between -size and size. Starting one tile
		// before it covers the left and top edges.
		offsetX %= size;
		offsetY %= size;
		for (int x = offsetX - size; x < screenWidth; x += size) {
			for (int y = offsetY - size; y < screenHeight; y += size) {
				Controller.sprite.setPosition(x, y);
				Controller.sprite.paint(g);
			}
		}
	}
}
