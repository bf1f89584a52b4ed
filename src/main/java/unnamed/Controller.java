package unnamed;

import javax.microedition.lcdui.game.Sprite;

/**
 * The player's steering, shared by everything that moves with the scene.
 */
public final class Controller {
	/**
	 * Background reads movingForward first, so forward wins if both flags are set.
	 */
	public static boolean movingForward = false;
	public static boolean movingBackward = false;
	// Heading in degrees; 90 is up, the helicopter's frames 0-2.
	public static float angle = 90f;
	// Pixels the scene moves per frame, 10 at a short side of 240. Set by Background.
	public static int speed;
	// The sea tile, an eighth of the short side square. Set by Background.
	public static Sprite sprite;
}
