package BriteLix;

import java.util.TimerTask;

// Custom TimerTask for automatic frame updates
final class FrameTask extends TimerTask {
  public FrameTask(LoadingScreen g) { // Constructor: takes LoadingScreen
                                      // instance to access its methods/fields
      game = g;
    }

    /**
     * Advances the splash animation one frame each run and moves the progress value by
     * progressStep / 12.
     */
    public final void run() { // Executed periodically by the Timer
      game.splash.nextFrame(); // Advance the splash animation to the
                               // next frame
      game.frameCount++;
      game.progress -= game.progressStep / 12; // Update progress bar

      // Check if it's time to transition to the next screen
      if (game.frameCount >= 30) {
        if (game.loadComplete) { 
          game.launcher.startMainApp(); 
        } else {
          game.launcher.midpStop(); 
        }
        game.reset(); // Reset LoadingScreen state
      }

      game.repaint(); // Tell the canvas to redraw itself
      // Forces the repaint to finish within this run.
      game.serviceRepaints(); // Process the pending repaint immediately
    }

    private LoadingScreen game; // Reference to LoadingScreen instance
  }
