package BriteLix;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It shows the loading screen, builds the game behind it and lets
 * the loading screen's FrameTask hand over.
 */
public final class ApplicationMidlet extends MIDlet {
  // Sound is on at start; GameScreen creates its SoundManager only while this is set.
  public static boolean isSoundOn = true;
  private LoadingScreen loadingScreen;
  private GameScreen game;

  protected final void startApp() {
    // Only the first start builds the game; a resume keeps the screen that was showing.
    if (loadingScreen == null) {
      loadingScreen = new LoadingScreen(this);
      // The loading screen is put on the display before the size is read. It has already entered
      // full-screen mode, so getWidth and getHeight give the full-screen size.
      Display.getDisplay(this).setCurrent(loadingScreen);
      // Recorded before GameScreen and the play field are loaded, since they copy it then.
      ScreenSize.width = loadingScreen.getWidth();
      ScreenSize.height = loadingScreen.getHeight();
      // The game is built here on the startApp thread, while the loading screen animates on its
      // own timer.
      game = new GameScreen(this, new Config());
      // This is set last, so the hand-over that reads it finds game already assigned.
      loadingScreen.loadComplete = true;
    }
  }

  protected final void pauseApp() {
  }

  protected final void destroyApp(boolean unconditional) {
  }

  /** Shows the game, which starts in its menu state. */
  final void startMainApp() {
    Display.getDisplay(this).setCurrent(game);
  }

  final void midpStop() {
    // destroyApp does nothing here. After notifyDestroyed the platform does not call it again.
    destroyApp(true);
    notifyDestroyed();
  }

  /** Shows the start menu: the options screen, GameScreen's STATE_OPTIONS. */
  final void showOptionsScreen() {
    // state is static, so this repaint draws the options on the same GameScreen.
    GameScreen.state = GameScreen.STATE_OPTIONS;
    game.repaint();
  }
}
