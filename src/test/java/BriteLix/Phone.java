package BriteLix;

import java.lang.reflect.Field;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet headless in MicroEmulator, once per test JVM, and drives its screen. */
abstract class Phone {
  static ApplicationMidlet midlet;
  static GameScreen game;
  static Image screen;

  static void launch() {
    // The tests' coordinates assume this 240 x 320 screen.
    Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320",
        "BriteLix.ApplicationMidlet" });
    midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
    // This off-screen image receives the frames that tests step.
    screen = Image.createImage(240, 320);
  }

  static Object current() {
    return Display.getDisplay(midlet).getCurrent();
  }

  static void awaitGame() throws InterruptedException {
    // Waits up to 200 x 50 ms = 10 s for the loading screen to hand over.
    for (int i = 0; i < 200 && !(current() instanceof GameScreen); i++) {
      Thread.sleep(50);
    }
    game = (GameScreen) current();
  }

  /** Starts the game and stops its 90 ms frame task, so a test steps the frames itself. */
  static void launchStepped() throws Exception {
    launch();
    awaitGame();
    // frameTimer is private, so it is reached by reflection. Cancelling it lets frames() drive
    // every frame.
    Field timer = GameScreen.class.getDeclaredField("frameTimer");
    timer.setAccessible(true);
    ((Timer) timer.get(game)).cancel();
  }

  /** What the frame task does, n times. */
  static void frames(int n) {
    for (int i = 0; i < n; i++) {
      game.tickReady();
      // Paints into the off-screen image, not the display, so pixel() can read the result.
      game.paint(screen.getGraphics());
    }
  }

  static int pixel(Image image, int x, int y) {
    int[] rgb = new int[1];
    image.getRGB(rgb, 0, 1, x, y, 1, 1);
    return rgb[0];
  }

  /** keyPressed asks for a repaint: it is served before the test goes on, while the MIDlet runs. */
  static void press(int code) {
    game.keyPressed(code);
    if (MIDletBridge.getMIDletContext(midlet) != null) {
      game.serviceRepaints();
    }
  }

  static void key(int code) {
    press(code);
    // Select acts on release, so a key is a press followed by a release.
    game.keyReleased(code);
  }

  static void tap(int x, int y) {
    game.pointerPressed(x, y);
    game.pointerReleased(x, y);
  }

  /** From the menu: select helicopter 1's round and wait out the ready banner. */
  static void startRound() {
    game.reset();
    key(-5);
    // 20 frames outlast the ready banner.
    frames(20);
  }
}
