/*
 * Flag-style integer constants for flipping a shape, where Both (3) is the bitwise OR of
 * Horizontal (1) and Vertical (2). The static block registers the same names and values with Enum
 * as a flag enum.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.system.Enum;

public final class WordsFlipOrientation extends Enum {
  /**
   * Doesn't flip.
   */
  public static final int None = 0;
  /**
   * Flip horizontal.
   */
  public static final int Horizontal = 1;
  /**
   * Flip vertical.
   */
  public static final int Vertical = 2;
  /**
   * Flip both.
   */
  public static final int Both = 3;

  private WordsFlipOrientation() {
  }

  static {
    Enum.register(new Enum.FlagEnumInfo(WordsFlipOrientation.class, Integer.class) {
      {
        this.addConstant("None", 0L);
        this.addConstant("Horizontal", 1L);
        this.addConstant("Vertical", 2L);
        this.addConstant("Both", 3L);
      }
    });
  }
}
