package BriteLix;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Helicopter;

/**
 * The helicopter menu: the three helicopters side by side, the chosen one marked. Left and right
 * choose, releasing select starts the round, a tap on a helicopter chooses it and starts.
 */
public final class CharacterSelect {
  // 1, 2 or 3: the helicopter Helicopter draws.
  public static int selectedCharacter = 1;
  // Set when the round was started by a tap, so a touch screen gets the up and down buttons.
  public boolean showArrows = false;
  // Select pressed in this menu; its release starts the round. A select pressed on the options
  // screen's Play, which leads here, starts nothing when released.
  private boolean selectPressed = false;
  private GameScreen game;
  private Config config;
  /**
   * Copied once when the class loads, so a later size change does not reach these.
   */
  private static int screenWidth = ScreenSize.width;
  private static int screenHeight = ScreenSize.height;

  public CharacterSelect(GameScreen game, Config config) {
    this.game = game;
    this.config = config;
  }

  public final void reset() {
    selectedCharacter = 1;
    showArrows = false;
    selectPressed = false;
  }

  private static Sprite sprite(int character) {
    return character == 1 ? Helicopter.heliSprite
        : character == 2 ? Helicopter.heliSprite2 : Helicopter.heliSprite3;
  }

  // Left edge of helicopter i's place: the centre of the i-th third of the screen.
  private static int left(int i) {
    // All three places use heliSprite's width, so the three helicopters are taken to be the same
    // size. At width 240: i = 1, 2, 3 give centres 40, 120 and 200, each less half the sprite
    // width.
    return screenWidth * (2 * i - 1) / 6 - Helicopter.heliSprite.getWidth() / 2;
  }

  // Top edge of the helicopters, centred on the screen.
  private static int top() {
    return (screenHeight - Helicopter.heliSprite.getHeight()) / 2;
  }

  public final void draw(Graphics g) {
    int top = top();
    g.setColor(255, 255, 255);
    g.drawString("Choose your helicopter", screenWidth / 2, screenHeight / 4,
        Graphics.TOP | Graphics.HCENTER);
    for (int i = 1; i <= 3; i++) {
      Sprite heli = sprite(i);
      heli.setFrame(0);
      heli.setPosition(left(i), top);
      heli.paint(g);
      if (i == selectedCharacter) {
        g.setColor(246, 234, 46);
        // The frame sits 3 pixels outside the sprite on every side.
        g.drawRect(left(i) - 3, top - 3, heli.getWidth() + 5, heli.getHeight() + 5);
      }
    }
  }

  public final void handleKey(int key) {
    // Choosing stops at 1 and 3; it does not wrap.
    if ((key == -3 || key == Canvas.KEY_NUM4) && selectedCharacter > 1) {
      selectedCharacter--;
    } else if ((key == -4 || key == Canvas.KEY_NUM6) && selectedCharacter < 3) {
      selectedCharacter++;
    } else if (key == -5 || key == Canvas.KEY_NUM5) {
      selectPressed = true;
    } else if (key == -7) {
      // -7 leads back to the options screen.
      game.parent.showOptionsScreen();
    }
  }

  public final void handleKeyReleased(int key) {
    // Only a select press seen in this menu counts. The release of the press that opened the menu
    // finds selectPressed false.
    if ((key == -5 || key == Canvas.KEY_NUM5) && selectPressed) {
      start(false);
    }
  }

  public final void handlePointer(int x, int y) {
    // Worked example at width 240: x = 200 gives 200 * 3 / 240 + 1 = 3. An x at or past the width
    // gives 4, which i <= 3 drops.
    int i = x * 3 / screenWidth + 1;
    if (i <= 3 && x >= left(i) && x < left(i) + Helicopter.heliSprite.getWidth() && y >= top()
        && y < top() + Helicopter.heliSprite.getHeight()) {
      selectedCharacter = i;
      start(true);
    }
  }

  private void start(boolean byTap) {
    // Cleared so that the next visit needs a fresh press.
    selectPressed = false;
    showArrows = byTap;
    GameScreen.state = GameScreen.STATE_GAME;
    GameScreen.showReady = true;
  }
}
