/*
 * Checks play inside a round on the same stepped headless phone: turning, moving the scene, firing
 * at missiles, bullets hitting the ship and the round ending. Each test begins from startRound,
 * helicopter 1 after the ready banner, and expected moves are written in Controller.speed so they
 * hold at any screen size.
 */
package BriteLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Controller;
import unnamed.Helicopter;
import unnamed.Missile;
import unnamed.Warship;

public class PlayTest extends Phone {
  @BeforeClass
  public static void start() throws Exception {
    launchStepped();
  }

  @Before
  public void round() {
    startRound();
  }

  /**
   * Steps a frame, then compares frame / 3, the group of three rotor frames for a heading, so the
   * rotor's spin does not matter.
   */
  private static void assertHeading(float angle, int frame) {
    frames(1);
    assertEquals(angle, Controller.angle, 0f);
    // The rotor turns through the heading's three frames.
    assertEquals(frame / 3, Helicopter.heliSprite.getFrame() / 3);
  }

  @Test
  public void turnsThirtyDegreesAPressThroughTheWrap() {
    key(Canvas.KEY_NUM6);
    assertHeading(120f, 33);
    key(104);
    assertHeading(150f, 30);
    // Each of these two takes 30 degrees off: 150 to 120 to 90.
    key(Canvas.KEY_NUM4);
    key(102);
    assertHeading(90f, 0);
    // A tap left of the helicopter, level with it, turns left.
    tap(game.helicopter.posX - 5, game.helicopter.posY + 5);
    assertHeading(60f, 3);
  }

  @Test
  public void shipMissilesAndSeaMoveWhileHeld() {
    // 50 is KEY_NUM2, held for forward: at heading 90 deltaY is -speed, so the ship and missiles
    // move down by speed a frame, along with the sea.
    press(50);
    int shipY = Warship.posY;
    int missileY = game.missile3.posY;
    frames(2);
    // Heading up, the scene moves down by the speed each frame.
    assertEquals(shipY + 2 * Controller.speed, Warship.posY);
    assertEquals(missileY + 2 * Controller.speed, game.missile3.posY);
    game.keyReleased(Canvas.KEY_NUM2);
    frames(2);
    assertEquals(shipY + 2 * Controller.speed, Warship.posY);
    // The on-screen down button moves backward until released.
    game.pointerPressed(235, 265);
    frames(1);
    assertEquals(shipY + Controller.speed, Warship.posY);
    game.pointerReleased(235, 265);
    assertFalse(Controller.movingBackward);
  }

  @Test
  public void aHitMissileGivesWayScoresAndComesBack() {
    // Heading 0 fires to the right, where the missiles are.
    key(Canvas.KEY_NUM4);
    key(Canvas.KEY_NUM4);
    // Three presses turn 90 to 0; releasing select fires.
    key(Canvas.KEY_NUM4);
    game.keyReleased(Canvas.KEY_NUM5);
    assertTrue(game.helicopter.firing);
    for (int i = 0; i < 40 && PlayerStats.score == 0; i++) {
      frames(1);
    }
    // Each hit scores 50, so TARGET's 1000 takes twenty.
    assertEquals(50, PlayerStats.score);
    assertTrue(game.helicopter.blasting);
    Missile[] missiles = { game.missile1, game.missile2, game.missile3, game.missile4 };
    int exploding = 0;
    Missile hit = null;
    for (int i = 0; i < 4; i++) {
      if (missiles[i].exploding) {
        exploding++;
        hit = missiles[i];
      }
    }
    assertEquals(1, exploding);
    // The hit missile stays out between 290 and 310 frames.
    frames(290);
    assertTrue(hit.exploding);
    frames(20);
    assertFalse(hit.exploding);
  }

  @Test
  public void aBulletOnTheShipCostsLivesAndFlashes() {
    // Waits up to 60 frames for a missile's bullet to reach the ship; Effects' second rectangle
    // puts red at x 1, one row below the play area's top.
    for (int i = 0; i < 60 && PlayerStats.lives == PlayerStats.START_LIVES; i++) {
      frames(1);
    }
    assertTrue(PlayerStats.lives < PlayerStats.START_LIVES);
    // Effects draws a red frame round the play area, below the top banner.
    assertEquals(0xffff0000, pixel(screen, 1, 50 - GameScreen.bannerOffset + 1));
  }

  private static void assertPanel(Image result) {
    frames(1);
    assertTrue(PlayerStats.gameOver && PlayerStats.dialogOpen);
    // The result image is drawn bottom-centred at y 150, so y 145 is inside it; then forward and
    // fire must do nothing while the panel shows.
    assertEquals(pixel(result, 0, 0), pixel(screen, 120, 160 - 10 - 5));
    press(50);
    game.keyReleased(Canvas.KEY_NUM5);
    assertFalse(Controller.movingForward || game.helicopter.firing);
  }

  @Test
  public void roundEndsLostAtNoLivesAndWonAtTheTarget() {
    PlayerStats.lives = 0;
    assertPanel(GameScreen.gameOverImage);
    key(-7);
    assertEquals(GameScreen.STATE_MENU, GameScreen.state);
    startRound();
    PlayerStats.score = PlayerStats.TARGET;
    assertPanel(GameScreen.winImage);
  }
}
