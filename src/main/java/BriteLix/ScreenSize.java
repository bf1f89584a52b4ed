package BriteLix;

/** The full-screen canvas size, recorded by ApplicationMidlet before the game is built. */
public final class ScreenSize {
  /**
   * These are 0 until ApplicationMidlet records them, so anything copying them earlier gets 0.
   */
  public static int width;
  public static int height;
}
