/*
 * Represents a 3D render mode as one of fourteen named modes held as an integer index, plus
 * opacity, convergence, background and ambient colour settings. An instance made from an index or
 * a name keeps the field defaults for the extra settings. One made from a PDF dictionary takes the
 * mode from its Subtype name, and its O, CV, FC and AC entries fill the settings, each falling
 * back to a default when absent.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;

public class RenderMode {
  public static RenderMode solid = new RenderMode(0);
  public static RenderMode solidWireframe = new RenderMode(1);
  public static RenderMode transparent = new RenderMode(2);
  public static RenderMode transparentWireframe = new RenderMode(3);
  public static RenderMode boundingBox = new RenderMode(4);
  public static RenderMode transparentBoundingBox = new RenderMode(5);
  public static RenderMode transparentBoundingBoxOutline = new RenderMode(6);
  public static RenderMode wireframe = new RenderMode(7);
  public static RenderMode shadedWireframe = new RenderMode(8);
  public static RenderMode vertices = new RenderMode(9);
  public static RenderMode shadedVertices = new RenderMode(10);
  public static RenderMode illustration = new RenderMode(11);
  public static RenderMode solidOutline = new RenderMode(12);
  public static RenderMode shadedIllustration = new RenderMode(13);
  /**
   * Position of the mode's name in names, for example 7 for Wireframe.
   */
  private int type;
  /**
   * AC - ambient color.
   */
  DeviceColor ambientColor;

  /**
   * FC - either a color or the name "BG".
   */
  Object background = new Object();

  /**
   * O - opacity.
   */
  double opacity = 0.5;

  /**
   * CV - convergence.
   */
  double convergence = 45.0;

  private static final NameTable names = new NameTable("Solid",
      "SolidWireframe",
      "Transparent",
      "TransparentWireframe",
      "BoundingBox",
      "TransparentBoundingBox",
      "TransparentBoundingBoxOutline",
      "Wireframe",
      "ShadedWireframe",
      "Vertices",
      "ShadedVertices",
      "Illustration",
      "SolidOutline",
      "ShadedIllustration"
  );

  public int getType() {
    return this.type;
  }

  public RenderMode(int type) {
    this.type = type;
  }

  /**
   * The Subtype name must resolve through the String constructor, otherwise ArgumentException is
   * thrown before any other key is read. Missing O and CV give 0.5 and 45.0, the same values as
   * the field initialisers.
   */
  RenderMode(PdfDictionary rm) {
    this(rm.get("Subtype").toName().getName());
    if (rm.get("O") != null) {
      this.opacity = rm.get("O").toNumber().toDouble();
    } else {
      this.opacity = 0.5;
    }
    if (rm.get("CV") != null) {
      this.convergence = rm.get("CV").toNumber().toDouble();
    } else {
      this.convergence = 45.0;
    }
    // An FC array becomes a DeviceColor built from elements 1 to 3, and element 0 is not read. An
    // FC boolean, or no FC at all, gives the String "BG". Any other FC type leaves background as
    // its initial plain Object, so readers must check the type.
    if (rm.get("FC") != null) {
      if (TypeConverter.is(rm.get("FC"), PdfArray.class)) {
        PdfArray v = rm.get("FC").toArray();
        if (v != null) {
          this.background = (Object) TypeConverter.cast(new DeviceColor(new double[]{v.get(1).toNumber().toDouble(), v.get(2).toNumber().toDouble(), v.get(3).toNumber().toDouble()}), Object.class);
        }
      } else if (TypeConverter.is(rm.get("FC"), PdfBoolean.class)) {
        background = (Object) TypeConverter.cast("BG", Object.class);
      }
    } else {
      background = (Object) TypeConverter.cast("BG", Object.class);
    }
    // AC is read like an FC array, from elements 1 to 3; without AC the ambient colour is black.
    if (rm.get("AC") != null) {
      PdfArray a = rm.get("AC").toArray();
      this.ambientColor = new DeviceColor(new double[]{a.get(1).toNumber().toDouble(), a.get(2).toNumber().toDouble(), a.get(3).toNumber().toDouble()});
    } else {
      this.ambientColor = DeviceColor.getBlack();
    }
  }

  /**
   * Maps a name to its index in names; for example "ShadedVertices" gives 10, and an unknown name
   * throws ArgumentException. Only type is set here, so the other fields keep their initialisers
   * and ambientColor stays null.
   */
  public RenderMode(String type) {
    switch (names.indexOf(type)) {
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
      case 12:
        this.type = 12;
        break;
      case 13:
        this.type = 13;
        break;
      default:
        throw new ArgumentException("Unknown a render mode type argument");
    }
  }
}
