package BriteLix;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/** Scales images to the screen and holds the back button image. */
public final class ImageLoader {
  // The back button, drawn in the bottom-right corner; a tap on it leads back to the menu.
  public static Image backButtonImage;

  static {
    try {
      backButtonImage = Image.createImage("/res/item/decorator/corner.png");
    } catch (IOException ex) {
      // If the image cannot be read, backButtonImage stays null.
      ex.printStackTrace();
    }
  }

  /** Nearest-neighbour scaling to width x height, keeping transparency. */
  public static Image scale(Image source, int width, int height) {
    int sourceWidth = source.getWidth();
    int sourceHeight = source.getHeight();
    int[] in = new int[sourceWidth * sourceHeight];
    source.getRGB(in, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
    int[] out = new int[width * height];
    for (int y = 0; y < height; y++) {
      // Start of the source row for output row y. Worked example, 100 source rows into height 50:
      // y = 10 reads source row 20.
      int row = y * sourceHeight / height * sourceWidth;
      for (int x = 0; x < width; x++) {
        // Worked example, source width 4 into width 8: x = 5 reads source column 2.
        out[y * width + x] = in[row + x * sourceWidth / width];
      }
    }
    // true keeps each pixel's alpha.
    return Image.createRGBImage(out, width, height, true);
  }
}
