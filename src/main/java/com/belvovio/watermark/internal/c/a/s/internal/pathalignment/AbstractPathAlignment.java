/*
 * Offsets a path segment's points to two sides, giving two boundary curves that follow the
 * original. Subclasses supply only getOffset, which turns a direction vector into an Offset: (x0,
 * y0) moves the first side and (x1, y1) moves the second. offsetQuadratic and offsetCubic call
 * getOffset on the segment's tangents and build one point array per side. They fall back to
 * straight lines through fillLine when no curve fit is possible. Reporting itself as neither
 * composite nor reflective is only the default, and subclasses may override it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pathalignment;

import com.belvovio.watermark.internal.c.a.s.internal.curve.MathUtils;
import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.CurvePathSegment;
import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.Offset;
import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.PathSegment;
import com.belvovio.watermark.internal.chart.layout.graphics.internal.path.SegmentType;

import java.util.List;

public abstract class AbstractPathAlignment implements PathAlignment {
  @Override
  public boolean isComposite() {
    return false;
  }

  /**
   * Only composite alignments carry sub-alignments, so callers must check isComposite first,
   * because this version always throws.
   */
  @Override
  public List<PathAlignment> getAlignments() {
    throw new UnsupportedOperationException("Not composite PathAlignment does not support CompoundAlignments");
  }

  @Override
  public boolean isReflective() {
    return false;
  }

  /**
   * Modifies the Offset returned by getOffset in place through Offset.reverse; every getOffset in
   * this package builds a new Offset on each call, so no shared object is changed.
   */
  @Override
  public Offset getEndOffset(final float x, final float y) {
    final Offset offset = getOffset(x, y);
    offset.reverse();
    return offset;
  }

  // Offsets a quadratic segment to both sides; falls back to a line when no finite control point can be found.
  @Override
  public PathSegment offsetQuadratic(final float[] currentPts, final int currentOff) {
    // Reads three points (six floats) starting at currentOff: the start, the control point and the
    // end.
    final float x1 = currentPts[currentOff + 0];
    final float y1 = currentPts[currentOff + 1];

    final float x2 = currentPts[currentOff + 2];
    final float y2 = currentPts[currentOff + 3];

    final float x3 = currentPts[currentOff + 4];
    final float y3 = currentPts[currentOff + 5];

    // These are the tangent directions at the end (control point to end) and at the start (start
    // to control point); their offsets place the new endpoints.
    final float dp3x = x3 - x2;
    final float dp3y = y3 - y2;

    final float dp12x = x2 - x1;
    final float dp12y = y2 - y1;

    final Offset startOffset = getOffset(dp12x, dp12y);
    final Offset endOffset = getOffset(dp3x, dp3y);

    final float[] pts1 = new float[6];
    final float[] pts2 = new float[6];

    // Side one's endpoints use the x0/y0 offsets and side two's use the x1/y1 offsets; indices 2
    // and 3 are left free for the control point.
    pts1[0] = x1 + startOffset.x0;
    pts1[1] = y1 + startOffset.y0;
    pts1[4] = x3 + endOffset.x0;
    pts1[5] = y3 + endOffset.y0;

    pts2[0] = x1 + startOffset.x1;
    pts2[1] = y1 + startOffset.y1;
    pts2[4] = x3 + endOffset.x1;
    pts2[5] = y3 + endOffset.y1;

    final float xa = pts1[0];
    final float ya = pts1[1];
    final float xb = pts1[4];
    final float yb = pts1[5];

    // Passes MathUtils.computeControlPoints two offset tangent lines, one through the new start
    // along the start tangent and one through the new end back along the end tangent; the result
    // is written into pts1[2..3].
    MathUtils.computeControlPoints(xa, ya, xa + dp12x, ya + dp12y, xb, yb, xb - dp3x, yb - dp3y, pts1, 2);
    final float cpx = pts1[2];
    final float cpy = pts1[3];
    // NaN fails both comparisons in isFinite, so a fit that yields no usable point drops through
    // as well. Side two's control point is side one's reflected through the original control
    // point: with x2 = 5 and cpx = 6, the mirrored x is 2*5 - 6 = 4.
    if (isFinite(cpx) && isFinite(cpy)) {
      pts2[2] = 2f * x2 - cpx;
      pts2[3] = 2f * y2 - cpy;
      return new PathSegment(SegmentType.QUAD, pts1, pts2);
    }

    // If side one gives no finite point, the same fit is tried on side two, and side one is then
    // mirrored from it instead.
    final float xa2 = pts2[0];
    final float ya2 = pts2[1];
    final float xb2 = pts2[4];
    final float yb2 = pts2[5];

    MathUtils.computeControlPoints(xa2, ya2, xa2 + dp12x, ya2 + dp12y, xb2, yb2, xb2 - dp3x, yb2 - dp3y, pts2, 2);
    final float cpx2 = pts2[2];
    final float cpy2 = pts2[3];
    if (isFinite(cpx2) && isFinite(cpy2)) {
      pts1[2] = 2f * x2 - cpx2;
      pts1[3] = 2f * y2 - cpy2;
      return new PathSegment(SegmentType.QUAD, pts1, pts2);
    }

    // When neither side can be fitted, both become offset copies of the chord from start to end,
    // and only the first four floats of each six-element array are filled.
    fillLine(x1, y1, x3, y3, pts1, pts2);
    return new PathSegment(SegmentType.LINE, pts1, pts2);
  }

  // Offsets a cubic segment to both sides; degenerate or collinear curves become lines.
  @Override
  public CurvePathSegment offsetCubic(final float[] currentPts, final int currentOff) {
    // Reads four points (eight floats): start P1, controls P2 and P3, and end P4.
    final float P1X = currentPts[currentOff + 0];
    final float P1Y = currentPts[currentOff + 1];

    final float P2X = currentPts[currentOff + 2];
    final float P2Y = currentPts[currentOff + 3];

    final float P3X = currentPts[currentOff + 4];
    final float P3Y = currentPts[currentOff + 5];

    final float P4X = currentPts[currentOff + 6];
    final float P4Y = currentPts[currentOff + 7];

    // V1 and V2 are the start and end tangents; either may be replaced below when a control point
    // sits on its endpoint.
    float V2X = P4X - P3X;
    float V2Y = P4Y - P3Y;

    float V1X = P2X - P1X;
    float V1Y = P2Y - P1Y;

    float[] newPts1 = new float[8];
    float[] newPts2 = new float[8];

    // Math.ulp makes the coincidence tolerance scale with the size of the coordinates, so the test
    // works for large and small values alike; the end test uses the ulp of P4Y instead.
    final float ZeroEps = 6f * Math.ulp(P2Y);

    boolean isBeginAndControlPtEqual = isClose(P1X, P1Y, P2X, P2Y, ZeroEps);
    boolean isEndAndControlPtEqual = isClose(P3X, P3Y, P4X, P4Y, 6f * Math.ulp(P4Y));

    if (isBeginAndControlPtEqual && isEndAndControlPtEqual) {
      fillLine(P1X, P1Y, P4X, P4Y, newPts1, newPts2);
      return new CurvePathSegment(SegmentType.LINE, newPts1, newPts2);
    }

    // When one control point collapses onto its endpoint, the tangent there is zero, so the
    // direction toward the other control point is used instead.
    if (isBeginAndControlPtEqual) {
      V1X = P3X - P1X;
      V1Y = P3Y - P1Y;
    } else if (isEndAndControlPtEqual) {
      V2X = P4X - P2X;
      V2Y = P4Y - P2Y;
    }

    // The squared dot product equals |V1|²|V2|² exactly when the tangents are parallel or
    // opposite. In that case their cross product is about zero, and the solve below would divide
    // by it, so a line is returned instead.
    float DotProduct = V1X * V2X + V1Y * V2Y;
    if (MathUtils.isEqualWithin(DotProduct * DotProduct, (V1X * V1X + V1Y * V1Y) * (V2X * V2X + V2Y * V2Y), 4 * Math.ulp(DotProduct * DotProduct))) {
      fillLine(P1X, P1Y, P4X, P4Y, newPts1, newPts2);
      return new CurvePathSegment(SegmentType.LINE, newPts1, newPts2);
    }

    // This is the point on the cubic at t = 0.5, (P1 + 3P2 + 3P3 + P4) / 8.
    float midPX = P1X + 3 * (P2X + P3X) + P4X;
    midPX /= 8;

    float midPY = P1Y + 3 * (P2Y + P3Y) + P4Y;
    midPY /= 8;

    // Proportional to the derivative at t = 0.5, this direction is what the midpoint is offset by.
    float V3X = P3X + P4X - P1X - P2X;
    float V3Y = P3Y + P4Y - P1Y - P2Y;

    Offset startOffset = getOffset(V1X, V1Y);

    Offset midOffset = getOffset(V3X, V3Y);

    Offset endOffset = getOffset(V2X, V2Y);

    final float PorigX1 = P1X + startOffset.x0;
    final float PorigY1 = P1Y + startOffset.y0;

    final float MidPX1 = midPX + midOffset.x0;
    final float MidPY1 = midPY + midOffset.y0;

    final float PorigX2 = P4X + endOffset.x0;
    final float PorigY2 = P4Y + endOffset.y0;

    // Control points are placed at C2 = P1' + a·V1 and C3 = P4' + b·V2, so the offset end tangents
    // keep the original directions. a and b are chosen so the offset curve passes through the
    // offset midpoint M'. Setting B(0.5) = M' gives a·V1 + b·V2 = (4/3)(2M' - P1' - P4'). Cramer's
    // rule on this 2x2 system gives the two cross-product expressions, with 4 / (3·(V1 × V2)) as
    // their shared factor.
    float CoincidingVectorsConst = 4 / (3.0f * (V1X * V2Y - V1Y * V2X));
    float TempVectorX1 = MidPX1 + MidPX1 - PorigX1 - PorigX2;
    float TempVectorY1 = MidPY1 + MidPY1 - PorigY1 - PorigY2;

    float CrossProduct1 = CoincidingVectorsConst * (V2Y * TempVectorX1 - V2X * TempVectorY1);
    float CrossProduct2 = CoincidingVectorsConst * (V1X * TempVectorY1 - V1Y * TempVectorX1);

    float ControlP2X1 = PorigX1 + CrossProduct1 * V1X;
    float ControlP2Y1 = PorigY1 + CrossProduct1 * V1Y;

    float ControlP3X1 = PorigX2 + CrossProduct2 * V2X;
    float ControlP3Y1 = PorigY2 + CrossProduct2 * V2Y;

    newPts1[0] = PorigX1;
    newPts1[1] = PorigY1;
    newPts1[2] = ControlP2X1;
    newPts1[3] = ControlP2Y1;
    newPts1[4] = ControlP3X1;
    newPts1[5] = ControlP3Y1;
    newPts1[6] = PorigX2;
    newPts1[7] = PorigY2;

    // Side two repeats the solve with the x1/y1 offsets and reuses the shared factor, since that
    // factor depends only on the tangents.
    final float PorigX1_2 = P1X + startOffset.x1;
    final float PorigY1_2 = P1Y + startOffset.y1;

    final float MidPX2 = midPX + midOffset.x1;
    final float MidPY2 = midPY + midOffset.y1;

    final float PorigX2_2 = P4X + endOffset.x1;
    final float PorigY2_2 = P4Y + endOffset.y1;

    TempVectorX1 = MidPX2 + MidPX2 - PorigX1_2 - PorigX2_2;
    TempVectorY1 = MidPY2 + MidPY2 - PorigY1_2 - PorigY2_2;

    CrossProduct1 = CoincidingVectorsConst * (V2Y * TempVectorX1 - V2X * TempVectorY1);
    CrossProduct2 = CoincidingVectorsConst * (V1X * TempVectorY1 - V1Y * TempVectorX1);

    ControlP2X1 = PorigX1_2 + CrossProduct1 * V1X;
    ControlP2Y1 = PorigY1_2 + CrossProduct1 * V1Y;

    ControlP3X1 = PorigX2_2 + CrossProduct2 * V2X;
    ControlP3Y1 = PorigY2_2 + CrossProduct2 * V2Y;

    newPts2[0] = PorigX1_2;
    newPts2[1] = PorigY1_2;
    newPts2[2] = ControlP2X1;
    newPts2[3] = ControlP2Y1;
    newPts2[4] = ControlP3X1;
    newPts2[5] = ControlP3Y1;
    newPts2[6] = PorigX2_2;
    newPts2[7] = PorigY2_2;

    return new CurvePathSegment(SegmentType.CURVE, newPts1, newPts2);
  }

  /**
   * Moves the chord from (x0, y0) to (x1, y1) by a single Offset taken from the chord direction,
   * then writes start and end as four floats into each array.
   */
  private void fillLine(final float x0, final float y0, final float x1, final float y1, final float[] ret1, final float[] ret2) {
    final Offset off = getOffset(x1 - x0, y1 - y0);
    ret1[0] = off.x0 + x0;
    ret1[1] = off.y0 + y0;
    ret1[2] = off.x0 + x1;
    ret1[3] = off.y0 + y1;
    ret2[0] = off.x1 + x0;
    ret2[1] = off.y1 + y0;
    ret2[2] = off.x1 + x1;
    ret2[3] = off.y1 + y1;
  }

  /**
   * Rejects both infinities and, since every comparison with NaN is false, NaN as well.
   */
  private static boolean isFinite(float val) {
    return Float.NEGATIVE_INFINITY < val && val < Float.POSITIVE_INFINITY;
  }

  /**
   * Both coordinates must lie within eps; the assertion fires only when assertions are enabled.
   */
  private static boolean isClose(final float a0x, final float a0y, final float a1x, final float a1y, final float eps) {
    assert eps > 0 : "";
    return MathUtils.isEqualWithin(a0x, a1x, eps) && MathUtils.isEqualWithin(a0y, a1y, eps);
  }
}
