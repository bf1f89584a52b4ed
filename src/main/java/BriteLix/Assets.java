package BriteLix;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad service: two placeholder banners, the screen's width by 50, and two
 * addresses on this machine. The phone hands an address to its browser through platformRequest.
 */
final class Assets {
  /**
   * These run when Assets is first used, so ScreenSize.width must be recorded by then.
   */
  static Image bottomBannerImage = loadBanner("/res/item/background/banner_bottom.png");
  static Image topBannerImage = loadBanner("/res/item/background/banner_top.png");
  static String topAdUrl = "http://localhost/ads/top";
  static String bottomAdUrl = "http://localhost/ads/bottom";

  private static Image loadBanner(String path) {
    try {
      return ImageLoader.scale(Image.createImage(path), ScreenSize.width, 50);
    } catch (IOException ex) {
      ex.printStackTrace();
      // A banner that fails to load stays null.
      return null;
    }
  }
}
