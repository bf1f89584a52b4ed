/*
 * Stand-in for the Sprite of MicroEmulator 2.0.4, the phone the game runs on here. That Sprite
 * finds a frame's pixels by the sheet's row count where the column count belongs, so a
 * pixel-level collidesWith on any frame but 0 of a sheet that is not square throws
 * IllegalArgumentException and ends the frame task. This one holds only the members the game
 * calls; the reference pixel stays at the top-left corner, as nothing defines another.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {
  public static final int TRANS_NONE = 0;
  public static final int TRANS_MIRROR_ROT180 = 1;
  public static final int TRANS_MIRROR = 2;
  public static final int TRANS_ROT180 = 3;
  public static final int TRANS_MIRROR_ROT270 = 4;
  public static final int TRANS_ROT90 = 5;
  public static final int TRANS_ROT270 = 6;
  public static final int TRANS_MIRROR_ROT90 = 7;

  private Image image;
  private int frameWidth;
  private int frameHeight;
  private int columns;
  private int frameCount;
  private int frame = 0;
  private int transform = TRANS_NONE;

  public Sprite(Image image) {
    this(image, image.getWidth(), image.getHeight());
  }

  public Sprite(Image image, int frameWidth, int frameHeight) {
    super(0, 0, frameWidth, frameHeight, true);
    this.image = image;
    this.frameWidth = frameWidth;
    this.frameHeight = frameHeight;
    // MIDP throws IllegalArgumentException when the sheet is not a whole number of frames; here
    // the counts just round down.
    columns = image.getWidth() / frameWidth;
    frameCount = columns * (image.getHeight() / frameHeight);
  }

  public final int getFrame() {
    return frame;
  }

  public void setFrame(int frame) {
    // MIDP throws IndexOutOfBoundsException for a frame outside the sequence; this stub stores any
    // value.
    this.frame = frame;
  }

  public void nextFrame() {
    frame = (frame + 1) % frameCount;
  }

  public void prevFrame() {
    frame = (frame + frameCount - 1) % frameCount;
  }

  /** The transforms that turn a quarter, 4 to 7, swap width and height. */
  public void setTransform(int transform) {
    this.transform = transform;
    boolean turned = transform >= TRANS_MIRROR_ROT270;
    setSize(turned ? frameHeight : frameWidth, turned ? frameWidth : frameHeight);
  }

  public final void paint(Graphics g) {
    if (isVisible()) {
      g.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight,
          frameWidth, frameHeight, transform, getX(), getY(), Graphics.TOP | Graphics.LEFT);
    }
  }

  /** Overlapping bounds, or with pixelLevel an opaque pixel of both at one place. */
  public final boolean collidesWith(Sprite other, boolean pixelLevel) {
    if (!isVisible() || !other.isVisible()) {
      return false;
    }
    int left = Math.max(getX(), other.getX());
    int top = Math.max(getY(), other.getY());
    int right = Math.min(getX() + getWidth(), other.getX() + other.getWidth());
    int bottom = Math.min(getY() + getHeight(), other.getY() + other.getHeight());
    if (left >= right || top >= bottom) {
      return false;
    }
    if (!pixelLevel) {
      return true;
    }
    int[] mine = framePixels();
    int[] theirs = other.framePixels();
    for (int y = top; y < bottom; y++) {
      for (int x = left; x < right; x++) {
        if (opaque(mine, x, y) && other.opaque(theirs, x, y)) {
          return true;
        }
      }
    }
    return false;
  }

  private int[] framePixels() {
    int[] pixels = new int[frameWidth * frameHeight];
    image.getRGB(pixels, 0, frameWidth, frame % columns * frameWidth,
        frame / columns * frameHeight, frameWidth, frameHeight);
    return pixels;
  }

  // Whether the screen pixel x, y shows an opaque pixel of the frame, undoing the transform.
  private boolean opaque(int[] pixels, int x, int y) {
    int dx = x - getX();
    int dy = y - getY();
    int fx;
    int fy;
    switch (transform) {
    case TRANS_MIRROR_ROT180: fx = dx; fy = frameHeight - 1 - dy; break;
    case TRANS_MIRROR: fx = frameWidth - 1 - dx; fy = dy; break;
    case TRANS_ROT180: fx = frameWidth - 1 - dx; fy = frameHeight - 1 - dy; break;
    case TRANS_MIRROR_ROT270: fx = dy; fy = dx; break;
    case TRANS_ROT90: fx = dy; fy = frameHeight - 1 - dx; break;
    case TRANS_ROT270: fx = frameWidth - 1 - dy; fy = dx; break;
    case TRANS_MIRROR_ROT90: fx = frameWidth - 1 - dy; fy = frameHeight - 1 - dx; break;
    default: fx = dx; fy = dy;
    }
    return (pixels[fy * frameWidth + fx] >>> 24) != 0;
  }
}
