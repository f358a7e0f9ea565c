/*
 * Identifies one of twelve named lighting schemes by an integer index and keeps one shared
 * instance per scheme. It turns a scheme name into that index through a fixed name table whose
 * order matches the indexes 0 to 11.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class LightingScheme {
  /**
   * Each shared instance's number is the position of its name in names; for example cube is 9 and
   * "Cube" is the tenth entry.
   */
  public static LightingScheme artwork = new LightingScheme(0);
  public static LightingScheme none = new LightingScheme(1);
  public static LightingScheme white = new LightingScheme(2);
  public static LightingScheme day = new LightingScheme(3);
  public static LightingScheme night = new LightingScheme(4);
  public static LightingScheme hard = new LightingScheme(5);
  public static LightingScheme primary = new LightingScheme(6);
  public static LightingScheme blue = new LightingScheme(7);
  public static LightingScheme red = new LightingScheme(8);
  public static LightingScheme cube = new LightingScheme(9);
  public static LightingScheme cad = new LightingScheme(10);
  public static LightingScheme headlamp = new LightingScheme(11);
  /**
   * Index of the lighting scheme in the names list.
   */
  private int type;

  private static final NameTable names = new NameTable("Artwork",
      "None",
      "White",
      "Day",
      "Night",
      "Hard",
      "Primary",
      "Blue",
      "Red",
      "Cube",
      "CAD",
      "Headlamp"
  );

  public int getType() {
    return this.type;
  }

  /**
   * Takes any int without checking, so values outside 0 to 11 are accepted here, unlike with the
   * name constructor.
   */
  public LightingScheme(int type) {
    this.type = type;
  }

  /**
   * Looks the name up in names and keeps the position found; for example "CAD" is found at 10,
   * giving type 10. Any name not in the table throws ArgumentException.
   */
  public LightingScheme(String name) {
    switch (names.indexOf(name)) {
      case 0:
        this.type = 0;
        break;
      case 1:
        this.type = 1;
        break;
      case 2:
        this.type = 2;
        break;
      case 3:
        this.type = 3;
        break;
      case 4:
        this.type = 4;
        break;
      case 5:
        this.type = 5;
        break;
      case 6:
        this.type = 6;
        break;
      case 7:
        this.type = 7;
        break;
      case 8:
        this.type = 8;
        break;
      case 9:
        this.type = 9;
        break;
      case 10:
        this.type = 10;
        break;
      case 11:
        this.type = 11;
        break;
      default:
        throw new ArgumentException("Unknown lighting scheme type argument");
    }
  }
}
