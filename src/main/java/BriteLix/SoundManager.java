/*
 * Holds one Player for a WAV resource, realized and prefetched once in the constructor, so play
 * only has to start it.
 */
package BriteLix;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** One Player on the game's sound. Without audio the game goes on silent. */
public final class SoundManager {
  private Player player;

  public SoundManager() {
    try {
      player = Manager.createPlayer(getClass().getResourceAsStream("/res/sound/blast.wav"),
          "audio/x-wav");
      player.realize();
      player.prefetch();
    } catch (Exception ex) {
      // Any failure leaves player null, which play and stop check, so without audio both do
      // nothing; their own exceptions are dropped too.
      player = null;
    }
  }

  public final void play() {
    try {
      if (player != null) {
        player.start();
      }
    } catch (Exception ex) {
    }
  }

  public final void stop() {
    try {
      if (player != null) {
        player.stop();
      }
    } catch (Exception ex) {
    }
  }
}
