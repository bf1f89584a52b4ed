package BriteLix;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The start menu, shown in GameScreen's STATE_OPTIONS: Play, Sound on/off and Exit. Up and down
 * move the mark, select or a tap acts.
 */
final class OptionsScreen {
  private ApplicationMidlet midlet;
  private int selected = 0;
  private int width;
  private int height;

  OptionsScreen(ApplicationMidlet midlet) {
    this.midlet = midlet;
  }

  /**
   * Until this is called, width and height are 0 and every item is drawn at the top.
   */
  final void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  // Items are a tenth of the height tall, the first one a third of the way down.
  private int itemTop(int item) {
    // Worked example at height 320: the items start at 106, 138 and 170.
    return height / 3 + item * height / 10;
  }

  final void draw(Graphics g) {
    String[] items = { "Play", ApplicationMidlet.isSoundOn ? "Sound: on" : "Sound: off", "Exit" };
    g.setColor(255, 255, 255);
    g.drawString("Options", width / 2, height / 6, Graphics.TOP | Graphics.HCENTER);
    for (int i = 0; i < items.length; i++) {
      if (i == selected) {
        g.setColor(246, 234, 46);
        g.fillRect(width / 6, itemTop(i), width * 2 / 3, height / 10 - 4);
        g.setColor(0, 0, 0);
      } else {
        g.setColor(255, 255, 255);
      }
      g.drawString(items[i], width / 2, itemTop(i) + 4, Graphics.TOP | Graphics.HCENTER);
    }
  }

  final void handleKey(int key) {
    if (key == -1 || key == Canvas.KEY_NUM2) {
      // Adding 2 mod 3 moves up with a wrap, so item 0 goes to item 2.
      selected = (selected + 2) % 3;
    } else if (key == -2 || key == Canvas.KEY_NUM8) {
      selected = (selected + 1) % 3;
    } else if (key == -5 || key == Canvas.KEY_NUM5) {
      act();
    }
  }

  final void handlePointerReleased(int x, int y) {
    for (int i = 0; i < 3; i++) {
      // The 4-pixel gap under each item does not count. itemTop(3) bounds the last item.
      if (x > width / 6 && x < width * 5 / 6 && y >= itemTop(i) && y < itemTop(i + 1) - 4) {
        selected = i;
        act();
      }
    }
  }

  private void act() {
    if (selected == 0) {
      GameScreen.state = GameScreen.STATE_MENU;
    } else if (selected == 1) {
      if (ApplicationMidlet.isSoundOn) {
        // The player is stopped only while sound is on, before the flag flips.
        GameScreen.sound.stop();
      }
      ApplicationMidlet.isSoundOn = !ApplicationMidlet.isSoundOn;
    } else {
      // Exit ends the MIDlet.
      midlet.midpStop();
    }
  }
}
