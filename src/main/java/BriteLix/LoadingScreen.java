package BriteLix;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The first screen: an animated splash and a progress bar that fills over FrameTask's 30 frames,
 * after which FrameTask hands over to the game.
 */
final class LoadingScreen extends Canvas {
  Sprite splash;
  int frameCount;
  // The part of the bar still empty; each frame takes progressStep / 12 off it.
  int progress;
  int progressStep;
  boolean loadComplete = false;
  ApplicationMidlet launcher;
  private Timer timer;
  private int barWidth;

  LoadingScreen(ApplicationMidlet midlet) {
    launcher = midlet;
    // Full-screen mode is set first, so the getWidth calls below return the full-screen width.
    setFullScreenMode(true);
    int size = getWidth() / 2;
    try {
      // Four frames side by side.
      Image sheet = Image.createImage("/res/item/background/splash.png");
      // Worked example at width 240: size is 120, and the sheet is scaled to 480 x 120, giving
      // four 120 x 120 frames.
      splash = new Sprite(ImageLoader.scale(sheet, size * 4, size), size, size);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    barWidth = getWidth() * 3 / 4;
    // 30 frames of progressStep / 12 empty the bar.
    progressStep = barWidth * 12 / 30;
    reset();
    timer = new Timer();
    timer.schedule(new FrameTask(this), 100, 100);
  }

  /** Rewinds the animation and the bar, and stops the frame task once it has handed over. */
  final void reset() {
    frameCount = 0;
    progress = barWidth;
    splash.setFrame(0);
    if (timer != null) {
      // reset runs in the constructor before the timer exists. Later calls cancel the timer, which
      // stops FrameTask.
      timer.cancel();
    }
  }

  protected final void paint(Graphics g) {
    int width = getWidth();
    int height = getHeight();
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, width, height);
    splash.setPosition((width - splash.getWidth()) / 2, height / 3 - splash.getHeight() / 2);
    splash.paint(g);
    int x = (width - barWidth) / 2;
    int y = height * 3 / 4;
    g.setColor(255, 255, 255);
    g.drawRect(x, y, barWidth, 8);
    // progress can fall below 0; clamping it keeps the filled part within barWidth.
    g.fillRect(x, y, barWidth - Math.max(progress, 0), 8);
  }
}
