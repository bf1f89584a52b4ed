package BriteLix;

import java.util.TimerTask;

// Custom TimerTask for automatic frame updates
final class FrameTask extends TimerTask {
  public FrameTask(LoadingScreen g) { // Constructor: takes LoadingScreen
                                      // instance to access its methods/fields
      loadingScreen = g;
    }

    /**
     * Advances the splash animation one frame each run and moves the progress value by
     * progressStep / 12.
     */
    public final void run() { // Executed periodically by the Timer
      loadingScreen.splash.nextFrame(); // Advance the splash animation to the
                               // next frame
      loadingScreen.frameCount++;
      loadingScreen.progress -= loadingScreen.progressStep / 12; // Update progress bar

      // Check if it's time to transition to the next screen
      if (loadingScreen.frameCount >= 30) {
        if (loadingScreen.loadComplete) { 
          loadingScreen.launcher.startMainApp(); 
        } else {
          loadingScreen.launcher.midpStop(); 
        }
        loadingScreen.reset(); // Reset LoadingScreen state
      }

      loadingScreen.repaint(); // Tell the canvas to redraw itself
      // Forces the repaint to finish within this run.
      loadingScreen.serviceRepaints(); // Process the pending repaint immediately
    }

    private LoadingScreen loadingScreen; // Reference to LoadingScreen instance
  }
