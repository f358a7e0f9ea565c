/*
 * Reads one 3D view dictionary into a center point, opacity, rotation angles, two colours and a
 * visibility flag, using a fixed default for each optional key.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

public class View3D {
  private Vector3 center;
  /**
   * Opacity.
   */
  private double opacity;
  /**
   * Euler rotation angles (rx, ry, rz).
   */
  private EulerAngles rotation;
  private DeviceColor position;
  private DeviceColor target;
  private boolean visible;
  PdfDictionary dictionary;


  /**
   * The dictionary is kept in the dictionary field; C is read as x, y and z from elements 0 to 2,
   * defaulting to the origin.
   */
  View3D(PdfEntry views) {
    this.dictionary = views.toDictionary();
    if (this.dictionary.get("C").toArray() != null) {
      PdfArray v = this.dictionary.get("C").toArray();
      this.center = new Vector3(v.get(0).toNumber().toDouble(), v.get(1).toNumber().toDouble(), v.get(2).toNumber().toDouble());
    } else {
      this.center = new Vector3(0, 0, 0);
    }
    if (this.dictionary.get("PO") != null) {
      this.opacity = this.dictionary.get("PO").toNumber().toDouble();
    } else // Default value
    {
      this.opacity = 0.5;
    }
    // Each element of O that is a PDF null leaves that angle null; without O, X is null and Y and
    // Z are 0.
    this.rotation = new EulerAngles();
    if (this.dictionary.get("O").toArray() != null) {
      PdfArray v = this.dictionary.get("O").toArray();
      if (v.get(0).isNull()) {
        this.rotation.setAngleX(null);
      } else {
        this.rotation.setAngleX(v.get(0).toNumber().toDouble());
      }
      if (v.get(1).isNull()) {
        this.rotation.setAngleY(null);
      } else {
        this.rotation.setAngleY(v.get(1).toNumber().toDouble());
      }
      if (v.get(2).isNull()) {
        this.rotation.setAngleZ(null);
      } else {
        this.rotation.setAngleZ(v.get(2).toNumber().toDouble());
      }
    } else // Default value
    {
      this.rotation.setAngleX(null);
      this.rotation.setAngleY(new Double(0));
      this.rotation.setAngleZ(new Double(0));
    }
    // PC and IC are read from elements 1 to 3, with element 0 not read, the same as the colour
    // arrays in RenderMode. The defaults are green for PC and red for IC.
    if (this.dictionary.get("PC") != null) {
      PdfArray c = this.dictionary.get("PC").toArray();
      this.position = new DeviceColor(new double[]{c.get(1).toNumber().toDouble(), c.get(2).toNumber().toDouble(), c.get(3).toNumber().toDouble()});
    } else // Default value
    {
      this.position = DeviceColor.getGreen();
    }
    if (this.dictionary.get("IC") != null) {
      PdfArray c = this.dictionary.get("IC").toArray();
      this.target = new DeviceColor(new double[]{c.get(1).toNumber().toDouble(), c.get(2).toNumber().toDouble(), c.get(3).toNumber().toDouble()});
    } else // Default value
    {
      this.target = DeviceColor.getRed();
    }
    // IV is read as a PDF boolean, and an absent IV means not visible.
    if (this.dictionary.get("IV") != null) {
      this.visible = this.dictionary.get("IV").toBoolean().getValue();
    } else // Default value
    {
      this.visible = false;
    }
  }
}
