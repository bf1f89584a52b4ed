/*
 * Drives the real MIDlet on a 240x320 headless screen through Phone's key and tap helpers,
 * covering the helicopter menu, pausing, muting, ad banners, the back button, the options screen
 * and screen size. It launches once with the frame task stopped, so tests step frames themselves,
 * and each test expects game.reset() to restore the helicopter menu.
 */
package BriteLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest extends Phone {
  @BeforeClass
  public static void start() throws Exception {
    launchStepped();
  }

  @Before
  public void menu() {
    game.reset();
  }

  private static int colourOf(String path) throws Exception {
    return pixel(Image.createImage(path), 0, 0);
  }

  @Test
  public void choosesAHelicopterAndStartsByKeyOrTap() throws Exception {
    key(-4);
    key(-5);
    assertEquals(GameScreen.STATE_GAME, GameScreen.state);
    assertEquals(2, CharacterSelect.selectedCharacter);
    // The ready banner lasts 19 stepped frames and goes on the 20th, the count startRound waits
    // out.
    frames(19);
    assertTrue(GameScreen.showReady);
    frames(1);
    assertFalse(GameScreen.showReady);
    assertEquals(colourOf("/res/item/gameobject/character2.png"), pixel(screen, 120, 160));
    assertFalse(game.menu.showArrows);
    key(-7);
    // After -7, a tap at x 200 picks helicopter 3: 200 * 3 / 240 + 1 = 3, and 200 lies within that
    // sprite, centred at 240 * 5 / 6.
    tap(200, 160);
    assertEquals(GameScreen.STATE_GAME, GameScreen.state);
    assertEquals(3, CharacterSelect.selectedCharacter);
    assertTrue(game.menu.showArrows);
  }

  @Test
  public void upPausesAndDownOrATapResumesThroughTheCountdown() throws Exception {
    startRound();
    key(-1);
    frames(1);
    assertTrue(GameScreen.paused);
    assertEquals(colourOf("/res/item/decorator/pause.png"), pixel(screen, 120, 160));
    // The expected resume goes through the ready countdown, readyPhase 1, which 30 frames bring
    // back to 0.
    key(-2);
    assertFalse(GameScreen.paused);
    assertEquals(1, GameScreen.readyPhase);
    frames(30);
    assertEquals(0, GameScreen.readyPhase);
    key(-1);
    tap(120, 160);
    assertFalse(GameScreen.paused);
    assertEquals(1, GameScreen.readyPhase);
  }

  @Test
  public void softKeyAndSoundButtonMuteAndUnmute() {
    startRound();
    key(-6);
    assertEquals(0, GameScreen.soundEnabled);
    key(-6);
    assertEquals(1, GameScreen.soundEnabled);
    tap(5, 315);
    assertEquals(0, GameScreen.soundEnabled);
    tap(5, 315);
    assertEquals(1, GameScreen.soundEnabled);
  }

  /** What the phone logs of platformRequest, from its own thread, while action runs. */
  private static String platformRequests(Runnable action, String url) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    System.setOut(new PrintStream(log, true));
    try {
      action.run();
      // The emulator logs from its own thread, so this waits up to 40 * 50 ms = 2 s for the
      // address to appear; finally restores System.out even if action throws.
      for (int i = 0; i < 40 && !log.toString().contains(url); i++) {
        Thread.sleep(50);
      }
    } finally {
      System.setOut(out);
    }
    return log.toString();
  }

  @Test
  public void aBannerPausesAndOpensItsAddress() throws Exception {
    startRound();
    String top = platformRequests(new Runnable() {
      public void run() {
        key(-1);
        key(-5);
      }
    }, Assets.topAdUrl);
    assertTrue(top, top.contains(Assets.topAdUrl));
    assertTrue(GameScreen.paused);
    startRound();
    String bottom = platformRequests(new Runnable() {
      public void run() {
        // y 300 lies in the bottom banner, the last 50 rows of the 320-high screen.
        tap(120, 300);
      }
    }, Assets.bottomAdUrl);
    assertTrue(bottom, bottom.contains(Assets.bottomAdUrl));
    assertTrue(GameScreen.paused);
  }

  @Test
  public void backLeadsToTheMenuAndTheOptions() {
    startRound();
    PlayerStats.score = 100;
    // The bottom-right corner holds the back button; leaving the round should also zero the score.
    tap(239, 319);
    assertEquals(GameScreen.STATE_MENU, GameScreen.state);
    assertEquals(0, PlayerStats.score);
    key(-7);
    assertEquals(GameScreen.STATE_OPTIONS, GameScreen.state);
    key(-5);
    assertEquals(GameScreen.STATE_MENU, GameScreen.state);
    tap(239, 319);
    assertEquals(GameScreen.STATE_OPTIONS, GameScreen.state);
    // -2 moves the mark from Play to Sound, where each select flips isSoundOn; one more -2 reaches
    // Exit, after which the bridge holds no context, so press skips serviceRepaints.
    key(-2);
    key(-5);
    assertFalse(ApplicationMidlet.isSoundOn);
    key(-5);
    assertTrue(ApplicationMidlet.isSoundOn);
    key(-2);
    key(-5);
    assertNull(MIDletBridge.getMIDletContext(midlet));
  }

  @Test
  public void anotherSizeShowsTheOrientationMessageAndIgnoresKeys() {
    game.sizeChanged(320, 240);
    key(-4);
    assertEquals(1, CharacterSelect.selectedCharacter);
    game.sizeChanged(240, 320);
    key(-4);
    assertEquals(2, CharacterSelect.selectedCharacter);
  }
}
