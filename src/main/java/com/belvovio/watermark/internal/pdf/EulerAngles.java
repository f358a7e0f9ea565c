/*
 * Holds three optional rotation angles, one per axis, where null means the angle is unset, and
 * renders them as one line of text separated by spaces.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeConverter;

public class EulerAngles {
  private Double angleX;
  private Double angleY;
  private Double angleZ;

  /**
   * Each setter stores a new Double built from the argument's value, or null when given null.
   */
  public void setAngleX(Double value) {
    this.angleX = value == null ? null : new Double(value.doubleValue());
  }

  public void setAngleY(Double value) {
    this.angleY = value == null ? null : new Double(value.doubleValue());
  }

  public void setAngleZ(Double value) {
    this.angleZ = value == null ? null : new Double(value.doubleValue());
  }


  /**
   * After construction X is null while Y and Z hold zero, so toString on a fresh instance starts
   * with "null " followed by the Y and Z text.
   */
  public EulerAngles() {
    this.angleX = new Double(0);
    this.angleY = new Double(0);
    this.angleZ = new Double(0);
    this.angleX = null;
  }

  @Override
  public String toString() {
    // X and Y are each followed by one space, then Z is appended with no trailing space; Z goes
    // through TypeConverter.format instead of Convert.toString, so its text form may differ from
    // the other two.
    String res = "";
    if (this.angleX != null) {
      res = Strings.concat(res, Strings.concatAll(new String[]{Convert.toString(angleX.doubleValue()), " "}));
    } else {
      res = Strings.concat(res, Strings.concatAll(new String[]{"null", " "}));
    }
    if (this.angleY != null) {
      res = Strings.concat(res, Strings.concatAll(new String[]{Convert.toString(angleY.doubleValue()), " "}));
    } else {
      res = Strings.concat(res, Strings.concatAll(new String[]{"null", " "}));
    }
    if (this.angleZ != null) {
      res = Strings.concat(res, TypeConverter.format(Double.valueOf(angleZ.doubleValue())));
    } else {
      res = Strings.concat(res, "null");
    }
    return res;
  }
}
