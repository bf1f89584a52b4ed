package BriteLix;

import java.util.TimerTask;

// GameScreen's frame task: counts the ready banner down and repaints, every 90 ms.
final class GameFrameTask extends TimerTask {
  private GameScreen game;

  GameFrameTask(GameScreen g) {
    game = g;
  }

  public final void run() {
    game.tickReady();
    game.repaint();
    // serviceRepaints returns only once this frame is painted.
    game.serviceRepaints();
  }
}
