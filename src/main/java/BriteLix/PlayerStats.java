package BriteLix;

import javax.microedition.lcdui.Graphics;

/**
 * Score and lives of the round, and the flags that end it. Lives at 0 lose the round, a score at
 * TARGET wins it; either way the result panel shows until the player goes back to the menu.
 */
public final class PlayerStats {
  // Warship takes a life on every frame a missile's bullet overlaps it: 500 last a few rounds of
  // attack. Twenty hits win.
  static final int START_LIVES = 500;
  static final int TARGET = 1000;
  public static int lives;
  public static int score;
  public static boolean gameOver;
  public static boolean halted;
  public static boolean busy;
  public static boolean dialogOpen;
  private static boolean won;
  private static int screenWidth = ScreenSize.width;
  private static int screenHeight = ScreenSize.height;

  public PlayerStats() {
    reset();
  }

  public final void reset() {
    lives = START_LIVES;
    score = 0;
    gameOver = false;
    halted = false;
    busy = false;
    dialogOpen = false;
    won = false;
  }

  public final void draw(Graphics g) {
    // The end of the round is decided in draw, once per round, because gameOver guards it.
    if (!gameOver && (lives <= 0 || score >= TARGET)) {
      // If the target and no lives arrive on the same frame, the round is lost.
      won = lives > 0;
      gameOver = true;
      halted = true;
      dialogOpen = true;
      busy = true;
    }
    // Worked example: with bannerOffset 0 the text sits at y = 50, just below the top banner.
    int top = 50 - GameScreen.bannerOffset;
    g.setColor(255, 255, 255);
    g.drawString("Score: " + score, 2, top, Graphics.TOP | Graphics.LEFT);
    // Lives can go below 0; the display shows no less than 0.
    g.drawString("Lives: " + Math.max(lives, 0), screenWidth - 2, top,
        Graphics.TOP | Graphics.RIGHT);
    if (gameOver) {
      g.drawImage(GameScreen.scoreImage, screenWidth / 2, screenHeight / 2,
          Graphics.VCENTER | Graphics.HCENTER);
      // The result image's bottom edge is 10 pixels above the screen centre, over the score panel.
      g.drawImage(won ? GameScreen.winImage : GameScreen.gameOverImage, screenWidth / 2,
          screenHeight / 2 - 10, Graphics.BOTTOM | Graphics.HCENTER);
      g.setColor(0, 0, 0);
      g.drawString("Score: " + score, screenWidth / 2, screenHeight / 2,
          Graphics.TOP | Graphics.HCENTER);
    }
  }
}
