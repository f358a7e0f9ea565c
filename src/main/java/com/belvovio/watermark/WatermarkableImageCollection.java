package com.belvovio.watermark;

/**
 * Represents a read-only collection of the WatermarkableImage objects.
 */
public class WatermarkableImageCollection extends ReadOnlyListBase<WatermarkableImage> {
  /**
   * The constructor is package-private, so instances are created only inside this package.
   */
  WatermarkableImageCollection() {
  }

  /**
   * Adds an image found by a search.
   */
  final void addImage(WatermarkableImage image) {
    getInnerList().addItem(image);
  }

}
