/*
 * Turns a GraphicsPath into path data text, and parses a bounds string into a rectangle.
 * convertWithTolerance picks a power-of-ten scale from the path's bounds. emitSegments then splits
 * the point list into figures and, when trim lengths are given, cuts back the ends of open
 * figures. It passes each figure's types and points to encodePath, which writes move, line,
 * quadratic and cubic commands. Closed figures are appended to the primary builder and open ones
 * to the other. The scale and lastCommand fields are per-instance state read by encodePath and
 * quantize, so each conversion runs on its own instance.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.NumberFormatter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Converts graphics paths into compact path data strings.
 * 
 */
public class ContentStream {
	// Fields
	private static final CultureInfo formatContext = CultureInfo.getInvariant();

	/**
	 * Parses the bounds.
	 * 
	 * @param data x, y, width and height, separated by commas or whitespace.
	 * @return the parsed rectangle; missing values are zero.
	 */
	public static FloatRectangle parseBounds(String data) {
		// Reads up to four numbers in order: x, y, width, height. Each number is an optional sign
		// followed by digits and dots only, so any other character ends parsing and leaves the
		// remaining values at zero. Example: "10, 20 30,40" gives 10, 20, 30, 40; "5 6" gives 5,
		// 6, 0, 0; "10;20" gives 10, 0, 0, 0.
		float x = 0, y = 0, width = 0, height = 0;
		int i = 0;
		// Every character at or below 0x20 counts as whitespace, so control characters are skipped
		// along with spaces.
		for (i = 0; i < data.length(); i++) {
			if (data.charAt(i) > 0x20) {
				break;
			}
		}

		// start marks the token's first character, and the substring parsed later runs from here,
		// so it includes the sign and any blanks between sign and digits.
		int start = i;
		if (i < data.length() && (data.charAt(i) == '-' || data.charAt(i) == '+')) {
			i++;
			for (; i < data.length(); i++) {
				if (data.charAt(i) > 0x20) {
					break;
				}
			}
		}
		// Consumes digits and dots; the first other character ends the number without raising an
		// error.
		for (; i < data.length(); i++) {
			if ((data.charAt(i) >= '0' && data.charAt(i) <= '9')
					|| data.charAt(i) == '.') {
			} else {
				break;
			}
		}

		// When nothing was consumed, the value keeps its zero default.
		if (start != i) {
			x = FloatExtensions.parseFloat(StringHelper.substring(data, start, i - start));
		}

		for (; i < data.length(); i++) {
			if (data.charAt(i) > 0x20) {
				break;
			}
		}
		// At most one comma, padded by whitespace on either side, separates values; whitespace
		// alone separates them too.
		if (i < data.length() && data.charAt(i) == ',') {
			i++;
		}
		for (; i < data.length(); i++) {
			if (data.charAt(i) > 0x20) {
				break;
			}
		}
		// The same sign, digit and separator steps repeat for y, and below for width and height.
		start = i;

		if (i < data.length() && (data.charAt(i) == '-' || data.charAt(i) == '+')) {
			i++;
			for (; i < data.length(); i++) {
				if (data.charAt(i) > 0x20) {
					break;
				}
			}
		}

		for (; i < data.length(); i++) {
			if ((data.charAt(i) >= '0' && data.charAt(i) <= '9')
					|| data.charAt(i) == '.') {
			} else {
				break;
			}
		}

		if (start != i) {
			y = FloatExtensions.parseFloat(StringHelper.substring(data, start, i - start));
		}

		for (; i < data.length(); i++) {
			if (data.charAt(i) > 0x20) {
				break;
			}
		}
		if (i < data.length() && data.charAt(i) == ',') {
			i++;
		}
		for (; i < data.length(); i++) {
			if (data.charAt(i) > 0x20) {
				break;
			}
		}

		start = i;
		if (i < data.length() && (data.charAt(i) == '-' || data.charAt(i) == '+')) {
			i++;
			for (; i < data.length(); i++) {
				if (data.charAt(i) > 0x20) {
					break;
				}
			}
		}

		for (; i < data.length(); i++) {
			if ((data.charAt(i) >= '0' && data.charAt(i) <= '9')
					|| data.charAt(i) == '.') {
			} else {
				break;
			}
		}

		if (start != i) {
			width = FloatExtensions.parseFloat(StringHelper.substring(data, start, i - start));
		}

		for (; i < data.length(); i++) {
			if (data.charAt(i) > 0x20) {
				break;
			}
		}
		if (i < data.length() && data.charAt(i) == ',') {
			i++;
		}
		for (; i < data.length(); i++) {
			if (data.charAt(i) > 0x20) {
				break;
			}
		}

		start = i;
		if (i < data.length() && (data.charAt(i) == '-' || data.charAt(i) == '+')) {
			i++;
			for (; i < data.length(); i++) {
				if (data.charAt(i) > 0x20) {
					break;
				}
			}
		}

		for (; i < data.length(); i++) {
			if ((data.charAt(i) >= '0' && data.charAt(i) <= '9')
					|| data.charAt(i) == '.') {
			} else {
				break;
			}
		}

		if (start != i) {
			height = FloatExtensions.parseFloat(StringHelper.substring(data, start, i - start));
		}

		return new FloatRectangle(x, y, width, height);
	}

	/**
	 * Converts the graphics path to path data.
	 * 
	 * @param gp      The path to convert.
	 * @param primary Receives the closed figures; may be null.
	 * @param other   Receives the open figures; may be null.
	 */
	public static void convert(GraphicsPath gp, TextBuilder primary, TextBuilder other) {
		// With zero trim lengths, emitSegments treats every figure as a polygon, so each figure is
		// encoded with its points unchanged.
		convertWithTolerance(gp, primary, other, 0f, 0f, 0f);
	}

	/**
	 * Converts the graphics path to path data, trimming the ends of open figures.
	 * 
	 * @param gp        The path to convert.
	 * @param primary   Receives the closed figures; may be null.
	 * @param other     Receives the open figures; may be null.
	 * @param startSize Length trimmed from the start of open figures.
	 * @param endSize   Length trimmed from the end of open figures.
	 * @param penWidth  Width of the pen.
	 */
	public static void convertWithTolerance(GraphicsPath gp, TextBuilder primary, TextBuilder other, float startSize,
			float endSize, float penWidth) {
		// A fresh instance gives this conversion its own scale and lastCommand.
		ContentStream context = new ContentStream();
		context.scale = 1;
		FloatRectangle pathBounds = gp.getBounds3().copy();
		// dimension is the larger side of the bounds; absolute values keep a negative width or
		// height from shrinking it.
		float dimension = MathUtils.maxFloat(MathUtils.absFloat(pathBounds.getWidth()),
				MathUtils.absFloat(pathBounds.getHeight()));
		// Pick a power of ten so that coordinates keep about four significant digits
		while (1000.0 / context.scale > dimension) {
			// Example: for a 50-unit path the loop stops at scale 100, because 1000/100 = 10 is
			// not above 50, so coordinates keep two decimals. A path 1000 units or larger keeps
			// scale 1 and whole numbers.
			context.scale *= 10;
		}

		context.emitSegments(gp, primary, other, startSize, endSize, penWidth);
	}

	/**
	 * Letter of the last command written by encodePath, used to drop a repeated letter. '*' means
	 * nothing has been written yet, and 'z' follows a close.
	 */
	private char lastCommand;
	// Fields
	private int scale;

	/**
	 * Walks the point list one figure at a time. Closed figures, all figures when no trim is
	 * requested, and single-point figures are encoded as they stand. Any other open figure is cut
	 * at each trimmed end where a circle of radius trim length plus pen offset, centred on that
	 * end point, crosses the path. A short lead line of offset length is then added, pointing back
	 * toward that original end.
	 */
	private void emitSegments(GraphicsPath gp, TextBuilder primary, TextBuilder other, float startSize, float endSize,
			float penWidth) {
		if (gp.getPointCount() == 0) {
			return;
		}

		byte[] types = gp.getPointTypes();
		FloatPoint[] points = gp.getPoints();
		// polygons is true when the two trim lengths together are below 0.01, meaning neither end
		// is cut.
		boolean polygons = (MathUtils.absFloat(startSize) + MathUtils.absFloat(endSize)) < 0.01;

		for (int i = 0; i < types.length;) {
			boolean complex = false;
			int start = i;
			// Collects one figure. It always takes the first point, then advances by whole
			// segments (two points for type 2, three for type 3, one otherwise). It stops at the
			// next type-0 point, at the end of the list, or after a point whose 0x80 flag marks
			// the figure closed.
			while (i < gp.getPointCount() && (complex == false) && (((types[i] & 0xff) & 0x1f) != 0 || i <= start)) {
				switch ((types[i] & 0xff) & 0x1f) {
				case 2:
					i += 2;
					break;
				case 3:
					i += 3;
					break;
				default:
					i++;
					break;
				}

				if (((types[i - 1] & 0xff) & 0x80) != 0) {
					complex = true;
				}
			}

			// A segment counted past the last point is clamped, so i stays a valid end index.
			if (i > gp.getPointCount()) {
				i = gp.getPointCount();
			}

			float startDistance = 0;
			float endDistance = 0;

			// offset is half the pen width below 16 and a quarter from 16 up. Example: startSize 4
			// with pen width 2 gives offset 1, distance 5 and startDistance 25.
			float offset = penWidth < 16 ? penWidth / 2 : penWidth / 4;
			// Distances are kept squared so they compare directly with squaredDistance without a
			// square root.
			if (startSize > 0) {
				float distance = startSize + offset;
				startDistance = distance * distance;
			}

			if (endSize > 0) {
				float distance = endSize + offset;
				endDistance = distance * distance;
			}

			TextBuilder data = null;
			if (complex || polygons || (i - start) == 1) {
				data = encodePath(types, points, start, i);
			} else {
				// m is the first point after the start, n is the figure's last point, and j scans
				// backward from n.
				int m = start + 1;
				int n = i - 1;

				int j = n;

				// x1 and y1 hold the curve parameter of the start cut and the end cut; -1 means no
				// cut was found. x2, y2 and x3, y3 begin as the figure's first and last points.
				double x1 = -1, y1 = -1;
				double x2 = points[start].getX();
				double y2 = points[start].getY();
				double x3 = points[n].getX();
				double y3 = points[n].getY();

				// Forward scan: a segment is solved only when one of its points lies beyond the
				// start radius; segments lying wholly inside the radius are skipped.
				boolean intersected = startSize < 0.0001;
				while (m < i && intersected == false) {
					switch ((types[m] & 0xff) & 0x1f) {
					case 2:
						if (squaredDistance(points[start].copy(), points[m].copy()) > startDistance
								|| squaredDistance(points[start].copy(), points[m + 1].copy()) > startDistance) {
							// Quadratic
							double xa = (double) (points[m - 1].getX() - x2);
							double ya = (double) (points[m - 1].getY() - y2);
							double xb = (double) (points[m].getX() - x2);
							double yb = (double) (points[m].getY() - y2);
							double xc = (double) (points[m + 1].getX() - x2);
							double yc = (double) (points[m + 1].getY() - y2);

							// Points are shifted so the figure's start is the origin, making d t²
							// + e t + f and g t² + h t + k the quadratic's x and y. The array
							// holds a polynomial in t for their squared length minus
							// startDistance, constant term first.
							double d = xa - 2 * xb + xc;
							double e = 2 * (xb - xa);
							double f = xa;
							double g = ya - 2 * yb + yc;
							double h = 2 * (yb - ya);
							double k = ya;

							// Only roots within 0 to 1 are asked for, and the first one returned
							// is taken as the cut; when none is returned, the scan moves past this
							// segment.
							double[] t = Polynomials.findRoots(
									new double[] { f * f + k * k - startDistance, 2 * (f * e + k * h),
											e * e + 2 * (f * d + k * h) + h * h, 2 * (d * e + g * h), (d * d + g * g) },
									0.0, 1.0);
							if (t.length > 0) {
								x1 = t[0];
								intersected = true;
							} else {
								m += 2;
							}
						} else {
							m = m + 2;
						}
						break;
					case 3:
						if (squaredDistance(points[start].copy(), points[m].copy()) > startDistance
								|| squaredDistance(points[start].copy(), points[m + 1].copy()) > startDistance
								|| squaredDistance(points[start].copy(), points[m + 2].copy()) > startDistance) {
							// Curve
							double xa = (double) (points[m - 1].getX() - x2);
							double ya = (double) (points[m - 1].getY() - y2);
							double xb = (double) (points[m].getX() - x2);
							double yb = (double) (points[m].getY() - y2);
							double xc = (double) (points[m + 1].getX() - x2);
							double yc = (double) (points[m + 1].getY() - y2);
							double xd = (double) (points[m + 2].getX() - x2);
							double yd = (double) (points[m + 2].getY() - y2);

							// Same approach for a cubic: d t³ + e t² + f t + g and h t³ + k t² + l
							// t + no are x and y, which gives a degree-six polynomial.
							double d = xd - 3 * xc + 3 * xb - xa;
							double e = 3 * (xc - 2 * xb + xa);
							double f = 3 * (xb - xa);
							double g = xa;
							double h = yd - 3 * yc + 3 * yb - ya;
							double k = 3 * (yc - 2 * yb + ya);
							double l = 3 * (yb - ya);
							double no = ya;

							double[] t = Polynomials.findRoots(new double[] { g * g + no * no - startDistance,
									2 * (g * f + no * l),
									f * f + 2 * (g * e + no * k) + l * l,
									2 * (d * g + f * e + h * no + l * k),
									e * e + 2 * (d * f + h * l) + k * k,
									2 * (d * e + h * k), (d * d + h * h) }, 0.0, 1.0);
							if (t.length > 0) {
								x1 = t[0];
								intersected = true;
							} else {
								m += 3;
							}
						} else {
							m = m + 3;
						}
						break;
					default:
						if (squaredDistance(points[start].copy(), points[m].copy()) > startDistance) {
							double xa = (double) (points[m - 1].getX() - x2);
							double ya = (double) (points[m - 1].getY() - y2);
							double xb = (double) (points[m].getX() - x2);
							double yb = (double) (points[m].getY() - y2);

							// For a line, the cut solves a t² + b t + c = 0, where c is the
							// segment start's squared distance minus startDistance. The minus root
							// is kept when it falls in 0 to 1; otherwise the plus root is used.
							double a = (xb - xa) * (xb - xa) + (yb - ya) * (yb - ya);
							double b = 2 * ((xb - xa) + (yb - ya));
							double c = (xa * xa + ya * ya) - startDistance;
							double d = MathUtils.sqrt(b * b - 4 * a * c);

							double t = (-b - d) / 2 / a;
							if (!(t >= 0 && t <= 1)) {
								t = (-b + d) / 2 / a;
							}

							x1 = t;
							intersected = true;
						} else {
							m++;
						}
						break;
					}
				}

				// The backward scan mirrors the forward one from the last point. The segment
				// ending at j is read in reverse, so y1 measures the cut from that segment's end.
				boolean intersected2 = endSize < 0.0001;
				while (start < j && intersected2 == false) {
					switch ((types[j] & 0xff) & 0x1f) {
					case 2:
						if (squaredDistance(points[n].copy(), points[j - 1].copy()) > endDistance
								|| squaredDistance(points[n].copy(), points[j - 2].copy()) > endDistance) {
							// Quadratic
							double xa = (double) (points[j].getX() - x3);
							double ya = (double) (points[j].getY() - y3);
							double xb = (double) (points[j - 1].getX() - x3);
							double yb = (double) (points[j - 1].getY() - y3);
							double xc = (double) (points[j - 2].getX() - x3);
							double yc = (double) (points[j - 2].getY() - y3);

							double d = xa - 2 * xb + xc;
							double e = 2 * (xb - xa);
							double f = xa;
							double g = ya - 2 * yb + yc;
							double h = 2 * (yb - ya);
							double k = ya;

							double[] t = Polynomials.findRoots(
									new double[] { f * f + k * k - endDistance, 2 * (f * e + k * h),
											e * e + 2 * (f * d + k * h) + h * h, 2 * (d * e + g * h), (d * d + g * g) },
									0.0, 1.0);
							if (t.length > 0) {
								y1 = t[0];
								intersected2 = true;
							} else {
								j -= 2;
							}
						} else {
							j = j - 2;
						}
						break;
					case 3:
						if (squaredDistance(points[n].copy(), points[j - 1].copy()) > endDistance
								|| squaredDistance(points[n].copy(), points[j - 2].copy()) > endDistance
								|| squaredDistance(points[n].copy(), points[j - 3].copy()) > endDistance) {
							// Curve
							double xa = (double) (points[j].getX() - x3);
							double ya = (double) (points[j].getY() - y3);
							double xb = (double) (points[j - 1].getX() - x3);
							double yb = (double) (points[j - 1].getY() - y3);
							double xc = (double) (points[j - 2].getX() - x3);
							double yc = (double) (points[j - 2].getY() - y3);
							double xd = (double) (points[j - 3].getX() - x3);
							double yd = (double) (points[j - 3].getY() - y3);

							double d = xd - 3 * xc + 3 * xb - xa;
							double e = 3 * (xc - 2 * xb + xa);
							double f = 3 * (xb - xa);
							double g = xa;
							double h = yd - 3 * yc + 3 * yb - ya;
							double k = 3 * (yc - 2 * yb + ya);
							double l = 3 * (yb - ya);
							double no = ya;

							double[] t = Polynomials.findRoots(
									new double[] { g * g + no * no - endDistance, 2 * (g * f + no * l),
											f * f + 2 * (g * e + no * k) + l * l,
											2 * (d * g + f * e + h * no + l * k),
											e * e + 2 * (d * f + h * l) + k * k,
											2 * (d * e + h * k), (d * d + h * h) }, 0.0, 1.0);
							if (t.length > 0) {
								y1 = t[0];
								intersected2 = true;
							} else {
								j -= 3;
							}
						} else {
							j = j - 3;
						}
						break;
					default:
						if (squaredDistance(points[n].copy(), points[j - 1].copy()) > endDistance) {
							double xa = (double) (points[j].getX() - x3);
							double ya = (double) (points[j].getY() - y3);
							double xb = (double) (points[j - 1].getX() - x3);
							double yb = (double) (points[j - 1].getY() - y3);

							double a = (xb - xa) * (xb - xa) + (yb - ya) * (yb - ya);
							double b = 2 * ((xb - xa) + (yb - ya));
							double c = (xa * xa + ya * ya) - endDistance;
							double d = MathUtils.sqrt(b * b - 4 * a * c);
							double t = (-b - d) / 2 / a;
							if (!(t >= 0 && t <= 1)) {
								t = (-b + d) / 2 / a;
							}

							y1 = t;
							intersected2 = true;
						} else {
							j--;
						}
						break;
					}
				}

				// j >= m means the two scans stopped in different segments, so points m-1 to j
				// survive between the cuts.
				if (j >= m) {
					// Example: m 1 and j 3 give 4 copied points, and each trimmed end adds one
					// slot for its lead point.
					int pointCount = j - m + 2;
					if (startSize > 0) {
						pointCount++;
					}

					if (endSize > 0) {
						pointCount++;
					}

					FloatPoint[] pts = (FloatPoint[]) ArrayUtil.cast(ArrayUtil.newArray(TypeUtils.typeOf(FloatPoint.class), pointCount));
					byte[] tpe = new byte[pointCount];
					// Copied points start at index 1 when the start was cut, leaving index 0 free
					// for the lead point.
					int t = x1 >= 0 ? 1 : 0;
					for (int cp = m - 1; cp <= j; cp++) {
						tpe[t] = types[cp];
						points[cp].copyTo(pts[t]);
						t++;
					}

					// The first stored point always starts the figure with a move.
					tpe[0] = 0;
					if (x1 >= 0) {
						// tpe[2] is the type of the first copied segment. That segment is split at
						// x1 and the part after the cut is kept, with its start and control points
						// overwritten in place.
						switch (tpe[2] & 0xff & 3) {
						case 2: {
							// k becomes the curve's point at x1, and l is the control point
							// blended toward the end point by x1.
							x2 = x1 * x1;
							y2 = 1 - x1;
							double z2 = y2 * y2;
							double z3 = x1 * y2;
							FloatPoint k = new FloatPoint((float) (z2 * pts[1].getX() + 2 * z3 * pts[2].getX() + x2 * pts[3].getX()),
									(float) (z2 * pts[1].getY() + 2 * z3 * pts[2].getY() + x2 * pts[3].getY()));

							FloatPoint l = new FloatPoint((float) (y2 * pts[2].getX() + x1 * pts[3].getX()),
									(float) (y2 * pts[2].getY() + x1 * pts[3].getY()));

							k.copyTo(pts[1]);
							l.copyTo(pts[2]);
							break;
						}
						// For a cubic, k is the point at x1, while l and no are the control points
						// of the remaining tail.
						case 3: {
							x2 = 1 - x1;
							y2 = x1 * x1;
							double u = y2 * x1;
							double v = x1 * x2;
							double w = x2 * x2;
							double z = y2 * x2;
							double z2 = x1 * w;
							double z3 = w * x2;

							FloatPoint k = new FloatPoint((float) (z3 * pts[1].getX() + 3 * z2 * pts[2].getX() + 3 * z * pts[3].getX() + u * pts[4].getX()),
									(float) (z3 * pts[1].getY() + 3 * z2 * pts[2].getY() + 3 * z * pts[3].getY() + u * pts[4].getY()));

							FloatPoint l = new FloatPoint((float) (w * pts[2].getX() + 2 * v * pts[3].getX() + y2 * pts[4].getX()),
									(float) (w * pts[2].getY() + 2 * v * pts[3].getY() + y2 * pts[4].getY()));

							FloatPoint no = new FloatPoint((float) (x2 * pts[3].getX() + x1 * pts[4].getX()), (float) (x2 * pts[3].getY() + x1 * pts[4].getY()));

							k.copyTo(pts[1]);
							l.copyTo(pts[2]);
							no.copyTo(pts[3]);
							break;
						}
						default:
							pts[1] = new FloatPoint((float) ((1 - x1) * pts[1].getX() + x1 * pts[2].getX()), (float) ((1 - x1) * pts[1].getY() + x1 * pts[2].getY()));
							break;
						}

						// pts[0] lies offset units from the cut toward the original start, and
						// tpe[1] = 1 makes the cut point a line point. Example: a cut at (10,0)
						// with start (0,0) and offset 1 gives pts[0] = (9,0).
						x2 = points[start].getX() - pts[1].getX();
						y2 = points[start].getY() - pts[1].getY();
						x3 = MathUtils.sqrt(x2 * x2 + y2 * y2);
						pts[0] = new FloatPoint((float) (pts[1].getX() + x2 / x3 * offset), (float) (pts[1].getY() + y2 / x3 * offset));
						tpe[1] = 1;
					}

					if (y1 >= 0) {
						// When j and m lie within one segment whose start was already cut, y1 is
						// rescaled from the whole segment to the remaining 1 - x1 of it.
						if (((j - m) < ((types[j] & 0xff) & 3)) && x1 >= 0) {
							y1 = y1 / (1 - x1) + 0.001;
						}

						// poff is the last copied point; the final slot is reserved for the end
						// lead point.
						int poff = tpe.length - 2;
						// The last segment is split at y1, counted from its end, keeping the part
						// before the cut.
						switch ((tpe[poff] & 0xff) & 0x1f) {
						case 2: {
							x2 = y1 * y1;
							y2 = 1 - y1;
							double z2 = y2 * y2;
							double z3 = y1 * y2;
							FloatPoint k = new FloatPoint((float) (z2 * pts[poff].getX() + 2 * z3 * pts[poff - 1].getX() + x2 * pts[poff - 2].getX()),
									(float) (z2 * pts[poff].getY() + 2 * z3 * pts[poff - 1].getY() + x2 * pts[poff - 2].getY()));

							FloatPoint l = new FloatPoint((float) (y2 * pts[poff - 1].getX() + y1 * pts[poff - 2].getX()),
									(float) (y2 * pts[poff - 1].getY() + y1 * pts[poff - 2].getY()));

							k.copyTo(pts[poff]);
							l.copyTo(pts[poff - 1]);
							break;
						}
						case 3: {
							x2 = 1 - y1;
							y2 = y1 * y1;
							double u = y2 * y1;
							double v = y1 * x2;
							double w = x2 * x2;
							double z = y2 * x2;
							double z2 = y1 * w;
							double z3 = w * x2;

							FloatPoint k = new FloatPoint((float) (z3 * pts[poff].getX() + 3 * z2 * pts[poff - 1].getX() + 3 * z * pts[poff - 2].getX() + u * pts[poff - 3].getX()),
									(float) (z3 * pts[poff].getY() + 3 * z2 * pts[poff - 1].getY() + 3 * z * pts[poff - 2].getY() + u * pts[poff - 3].getY()));

							FloatPoint l = new FloatPoint((float) (w * pts[poff - 1].getX() + 2 * v * pts[poff - 2].getX() + y2 * pts[poff - 3].getX()),
									(float) (w * pts[poff - 1].getY() + 2 * v * pts[poff - 2].getY() + y2 * pts[poff - 3].getY()));

							FloatPoint no = new FloatPoint((float) (x2 * pts[poff - 2].getX() + y1 * pts[poff - 3].getX()),
									(float) (x2 * pts[poff - 2].getY() + y1 * pts[poff - 3].getY()));

							k.copyTo(pts[poff]);
							l.copyTo(pts[poff - 1]);
							no.copyTo(pts[poff - 2]);
							break;
						}
						default:
							pts[poff] = new FloatPoint((float) ((1 - y1) * pts[poff].getX() + y1 * pts[poff - 1].getX()), (float) ((1 - y1) * pts[poff].getY() + y1 * pts[poff - 1].getY()));
							break;
						}

						// The end lead point lies offset units beyond the cut, toward the original
						// last point, and is drawn as a line.
						x2 = points[n].getX() - pts[poff].getX();
						y2 = points[n].getY() - pts[poff].getY();
						x3 = MathUtils.sqrt(x2 * x2 + y2 * y2);
						pts[poff + 1] = new FloatPoint((float) (pts[poff].getX() + x2 / x3 * offset),
								(float) (pts[poff].getY() + y2 / x3 * offset));

						tpe[poff + 1] = 1;
					}

					data = encodePath(tpe, pts, 0, tpe.length);
				} else {
					// The cuts met inside one segment or crossed, so the figure becomes a short
					// polyline: a move to the start lead point, then lines to the two cut points
					// and to the end lead point.
					byte[] tpe = new byte[] { 0, 1, 1, 1 };
					FloatPoint[] pts = (FloatPoint[]) ArrayUtil.cast(ArrayUtil.newArray(TypeUtils.typeOf(FloatPoint.class), 4));

					// When a start cut was found, pts[1] is the first segment's point at x1, and
					// types[n] picks the formula.
					if (x1 >= 0) {
						switch (types[n] & 0xff & 3) {
						case 2: {
							x2 = 1 - x1;
							y2 = x1 * x1;
							x3 = x2 * x2;
							y3 = x1 * x2;
							pts[1] = new FloatPoint((float) (x3 * points[m - 1].getX() + 2 * y3 * points[m].getX() + y2 * points[m + 1].getX()),
									(float) (x3 * points[m - 1].getY() + 2 * y3 * points[m].getY() + y2 * points[m + 1].getY()));
							break;
						}
						case 3: {
							x2 = 1 - x1;
							y2 = x1 * x1;
							x3 = x2 * x2;
							y3 = y2 * x1;
							double z3 = x3 * x2;
							pts[1] = new FloatPoint((float) (z3 * points[m - 1].getX() + 3 * x1 * x3 * points[m].getX() + 3 * y2 * x2 * points[m + 1].getX() + y3 * points[m + 2].getX()),
									(float) (z3 * points[m - 1].getY() + 3 * x1 * x3 * points[m].getY() + 3 * y2 * x2 * points[m + 1].getY() + y3 * points[m + 2].getY()));
							break;
						}
						default:
							pts[1] = new FloatPoint((float) ((1 - x1) * points[m - 1].getX() + x1 * points[m].getX()),
									(float) ((1 - x1) * points[m - 1].getY() + x1 * points[m].getY()));
							break;
						}
					} else {
						// Without a start cut, pts[1] is placed sqrt(startDistance) along the
						// chord from start to end. Example: start (0,0), end (10,0) and
						// startDistance 9 give (3,0).
						x2 = points[n].getX() - points[start].getX();
						y2 = points[n].getY() - points[start].getY();
						x3 = MathUtils.sqrt(x2 * x2 + y2 * y2);
						double dis = MathUtils.sqrt(startDistance);
						pts[1] = new FloatPoint((float) (points[start].getX() + x2 / x3 * dis),
								(float) (points[start].getY() + y2 / x3 * dis));
					}

					// The end cut point is built the same way from the segment ending at j, with
					// y1 measured from its end.
					if (y1 >= 0) {
						switch (types[n] & 0xff & 3) {
						case 2: {
							x2 = 1 - y1;
							y2 = y1 * y1;
							x3 = x2 * x2;
							y3 = y1 * x2;
							pts[2] = new FloatPoint((float) (x3 * points[j].getX() + 2 * y3 * points[j - 1].getX() + y2 * points[j - 2].getX()),
									(float) (x3 * points[j].getY() + 2 * y3 * points[j - 1].getY() + y2 * points[j - 2].getY()));
							break;
						}
						case 3: {
							x2 = 1 - y1;
							y2 = y1 * y1;
							x3 = x2 * x2;
							y3 = y2 * y1;
							double z3 = x3 * x2;
							pts[2] = new FloatPoint((float) (z3 * points[j].getX() + 3 * y1 * x3 * points[j - 1].getX() + 3 * y2 * x2 * points[j - 2].getX() + y3 * points[j - 3].getX()),
									(float) (z3 * points[j].getY() + 3 * y1 * x3 * points[j - 1].getY() + 3 * y2 * x2 * points[j - 2].getY() + y3 * points[j - 3].getY()));
							break;
						}
						default:
							pts[2] = new FloatPoint((float) ((1 - y1) * points[j].getX() + y1 * points[j - 1].getX()),
									(float) ((1 - y1) * points[j].getY() + y1 * points[j - 1].getY()));
							break;
						}
					} else {
						// Without an end cut, pts[2] is placed sqrt(endDistance) back along the
						// chord from the end toward the start.
						x2 = points[start].getX() - points[n].getX();
						y2 = points[start].getY() - points[n].getY();
						x3 = MathUtils.sqrt(x2 * x2 + y2 * y2);
						double dis = MathUtils.sqrt(endDistance);
						pts[2] = new FloatPoint((float) (points[n].getX() + x2 / x3 * dis),
								(float) (points[n].getY() + y2 / x3 * dis));
					}

					// Lead points sit offset units beyond each cut point, toward the matching
					// original end, as in the other branch.
					x2 = points[start].getX() - pts[1].getX();
					y2 = points[start].getY() - pts[1].getY();
					x3 = MathUtils.sqrt(x2 * x2 + y2 * y2);
					pts[0] = new FloatPoint((float) (pts[1].getX() + x2 / x3 * offset), (float) (pts[1].getY() + y2 / x3 * offset));
					x2 = points[n].getX() - pts[2].getX();
					y2 = points[n].getY() - pts[2].getY();
					x3 = MathUtils.sqrt(x2 * x2 + y2 * y2);
					pts[3] = new FloatPoint((float) (pts[2].getX() + x2 / x3 * offset),
							(float) (pts[2].getY() + y2 / x3 * offset));

					data = encodePath(tpe, pts, 0, tpe.length);
				}
			}

			// Closed figures go to primary and open ones to other; a null builder drops that kind
			// of figure.
			if (complex) {
				if (primary != null) {
					primary.append(data);
				}
			} else {
				if (other != null) {
					other.append(data);
				}
			}
		}
	}

	/**
	 * Writes points start to end-1 as path commands, reading each point's low five type bits: 0
	 * move, 1 line, 2 quadratic over two points, 3 cubic over three. After each command, a 0x80
	 * flag on its last point appends z.
	 */
	private TextBuilder encodePath(byte[] types, FloatPoint[] points, int start, int end) {
		TextBuilder si = new TextBuilder();
		int i = start;
		// u and v hold the last written point, which the relative move uses as its origin.
		double u = 0;
		double v = 0;
		double x1, y1, x2, y2, x3, y3;
		String a;
		String b;
		// Resetting lastCommand makes the first command always carry its letter.
		lastCommand = '*';

		while (i < end) {
			switch ((types[i] & 0xff) & 0x1f) {
			case 0:
				x1 = quantize(points[i].getX());
				y1 = quantize(points[i].getY());
				i++;
				// Both an absolute and a relative move are built and the shorter is kept, the
				// absolute one on a tie. Example: point (12.5,-3) written first gives M12.5-3.
				a = StringHelper.format("M{0}{1}", formatNumber(x1), formatNumberSigned(y1));
				b = StringHelper.format("m{0}{1}", formatNumber(x1 - u), formatNumberSigned(y1 - v));
				u = x1;
				v = y1;
				if (a.length() <= b.length()) {
					si.append(a);
					lastCommand = 'M';
				} else {
					si.append(b);
					lastCommand = 'm';
				}
				break;
			case 1:
				x1 = quantize(points[i].getX());
				y1 = quantize(points[i].getY());
				i++;
				// When the previous command has the same letter, the letter is left out and the
				// coordinates follow as an implicit repeat. The shorter string wins, and ties go
				// to L.
				a = (lastCommand == 'L')
						? StringHelper.concatAll(formatNumberSigned(x1), formatNumberSigned(y1))
						: StringHelper.format("L{0}{1}", formatNumber(x1), formatNumberSigned(y1));
				b = lastCommand == 'l'
						? StringHelper.concatAll(formatNumberSigned(x1), formatNumberSigned(y1))
						: StringHelper.format("l{0}{1}", formatNumber(x1), formatNumberSigned(y1));
				u = x1;
				v = y1;
				if (a.length() <= b.length()) {
					si.append(a);
					lastCommand = 'L';
				} else {
					si.append(b);
					lastCommand = 'l';
				}
				break;
			case 2:
				x1 = quantize(points[i].getX());
				y1 = quantize(points[i].getY());
				i++;
				x2 = quantize(points[i].getX());
				y2 = quantize(points[i].getY());
				i++;
				// Quadratics use the same letter-dropping choice over their two points, with ties
				// going to Q.
				a = (lastCommand == 'Q')
						? StringHelper.format("{0}{1}{2}{3}", formatNumberSigned(x1), formatNumberSigned(y1), formatNumberSigned(x2), formatNumberSigned(y2))
						: StringHelper.format("Q{0}{1}{2}{3}", formatNumber(x1), formatNumberSigned(y1), formatNumberSigned(x2), formatNumberSigned(y2));
				b = (lastCommand == 'q')
						? StringHelper.format("{0}{1}{2}{3}", formatNumberSigned(x1), formatNumberSigned(y1), formatNumberSigned(x2), formatNumberSigned(y2))
						: StringHelper.format("q{0}{1}{2}{3}", formatNumber(x1), formatNumberSigned(y1), formatNumberSigned(x2), formatNumberSigned(y2));
				u = x2;
				v = y2;
				if (a.length() <= b.length()) {
					si.append(a);
					lastCommand = 'Q';
				} else {
					si.append(b);
					lastCommand = 'q';
				}
				break;
			case 3:
				x1 = quantize(points[i].getX());
				y1 = quantize(points[i].getY());
				i++;
				x2 = quantize(points[i].getX());
				y2 = quantize(points[i].getY());
				i++;
				x3 = quantize(points[i].getX());
				y3 = quantize(points[i].getY());
				i++;
				// Cubics use the same choice over their three points, with ties going to C.
				a = (lastCommand == 'C')
						? StringHelper.format("{0}{1}{2}{3}{4}{5}", formatNumberSigned(x1), formatNumberSigned(y1), formatNumberSigned(x2), formatNumberSigned(y2), formatNumberSigned(x3), formatNumberSigned(y3))
						: StringHelper.format("C{0}{1}{2}{3}{4}{5}", formatNumber(x1), formatNumberSigned(y1), formatNumberSigned(x2), formatNumberSigned(y2), formatNumberSigned(x3), formatNumberSigned(y3));
				b = (lastCommand == 'c')
						? StringHelper.format("{0}{1}{2}{3}{4}{5}", formatNumberSigned(x1), formatNumberSigned(y1), formatNumberSigned(x2), formatNumberSigned(y2), formatNumberSigned(x3), formatNumberSigned(y3))
						: StringHelper.format("c{0}{1}{2}{3}{4}{5}", formatNumber(x1), formatNumberSigned(y1), formatNumberSigned(x2), formatNumberSigned(y2), formatNumberSigned(x3), formatNumberSigned(y3));
				u = x3;
				v = y3;
				if (a.length() <= b.length()) {
					si.append(a);
					lastCommand = 'C';
				} else {
					si.append(b);
					lastCommand = 'c';
				}
				break;
			}
			// Writing z also sets lastCommand, so the next command writes its letter again.
			if ((((types[i - 1]) & 0xff) & 0x80) != 0) {
				si.append("z");
				lastCommand = 'z';
			}
		}
		return si;
	}

	private double quantize(double d) {
		// Rounds to a multiple of 1/scale. Example: scale 100 turns 3.14159 into 314.159, which
		// rounds to 314 and gives back 3.14.
		return MathUtils.roundToEven(d * scale) / scale;
	}

	private String formatNumber(double d) {
		// Formats with the invariant culture held in formatContext, so the output does not follow
		// the default locale.
		return NumberFormatter.format(d, formatContext);
	}

	private String formatNumberSigned(double d) {
		// A non-negative number gets a leading space as its separator, while a negative one is
		// separated by its own minus sign. Example: 5 gives " 5" and -5 gives "-5".
		return d < 0
				? NumberFormatter.format(d, formatContext)
				: StringHelper.concatAll(" ",
						NumberFormatter.format(d, formatContext));
	}

	private static float squaredDistance(FloatPoint a, FloatPoint b) {
		// Returns the squared distance, so callers compare it against squared radii and never take
		// a root.
		float x = a.getX() - b.getX();
		float y = a.getY() - b.getY();

		return x * x + y * y;
	}
}
