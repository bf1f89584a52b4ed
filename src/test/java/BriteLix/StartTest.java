/*
 * Launches the game on the test phone and checks the 240 by 320 screen, that loading progress
 * counts down over a second, and that the game reaches the menu. It then presses key -5 and waits
 * for the ready banner to clear.
 */
package BriteLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends Phone {
  @Test
  public void loadingScreenFillsItsBarAndHandsOverToTheMenu() throws Exception {
    launch();
    LoadingScreen loading = (LoadingScreen) current();
    assertEquals(240, ScreenSize.width);
    assertEquals(320, ScreenSize.height);
    int empty = loading.progress;
    Thread.sleep(1000);
    // Progress must have dropped below the value read a second earlier.
    assertTrue(loading.progress < empty);
    awaitGame();
    assertEquals(GameScreen.STATE_MENU, GameScreen.state);
    // The loading screen's task has stopped; the game's own frame task takes the ready banner down.
    int frames = loading.frameCount;
    key(-5);
    // Polls every 50 ms for at most 100 rounds, about five seconds, so a banner that never clears
    // fails the assert instead of hanging.
    for (int i = 0; i < 100 && GameScreen.showReady; i++) {
      Thread.sleep(50);
    }
    assertFalse(GameScreen.showReady);
    assertEquals(frames, loading.frameCount);
  }
}
