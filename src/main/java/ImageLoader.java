/*
 * Loads /img/<name>.png as an Image; any exception triggers a garbage-collection request and a
 * null result.
 */
import java.util.Random;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
   public ImageLoader(GameCanvas game) {
      new Random();
   }

   public static Image loadImage(String s) {
      try {
         return Image.createImage("/img/" + s + ".png");
      } catch (Exception e) {
         System.gc();
         return null;
      }
   }
}
