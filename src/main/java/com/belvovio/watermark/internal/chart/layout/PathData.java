/*
 * Turns shape path definitions into one compact form and back out again, as SVG path text or as a
 * drawable GraphicsPath. Each constructor fills two parallel arrays: a verb code per drawing step
 * (0 close, 1 move, 2 line, 3 arc, 4 quadratic, 5 cubic) and a flat list of long values that the
 * verbs consume in order. Sources are a plain point list, SVG-style text, VML-style text with
 * guide names, a drawingml Path2D, or arrays that are already built. The string and Path2D
 * constructors count first and then fill, so their arrays are sized exactly before any value is
 * written. toSvgPath, toGraphicsPath and transformPoints all walk the verbs with one running point
 * index, so every verb must be followed by exactly the number of values it consumes.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GuideList2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ArcGeometry;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PointListData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.LnToCommand;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SinglePointData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TwoPointData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Path2D;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.regex.MatchCollection;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Holds data from a path definition
 */
public class PathData
{
	/**
	 * Maps command names to verb codes
	 * (0 close, 1 move, 2 line, 3 arc, 4 quadratic bezier, 5 cubic bezier)
	 */
	public static final StringIndexMap commandNames = new StringIndexMap(new String[] {
		"close", "moveTo", "lnTo", "arcTo", "quadBezTo", "cubicBezTo" });

	/**
	 * Flat value list read in verb order: two values for a move or line, four for an arc (radius
	 * x, radius y, start angle, sweep angle), four for a quadratic (control point, end point) and
	 * six for a cubic (two control points, end point); a close reads none.
	 */
	private long[] points;
	/**
	 * One code per drawing step, using the codes listed in commandNames; a zero entry is a close,
	 * which is also the array's default value.
	 */
	private byte[] verbs;
	private long width;
	private long height;
	/**
	 * Starts at 1 unless a constructor passes or copies another value.
	 */
	private byte fillRule = 1;
	private boolean filled = true;
	private boolean stroked = true;

	/**
	 * Holds the same six names in the same order as commandNames, so an index found here during
	 * counting matches the verb code written during the fill pass of the Path2D constructor.
	 */
	private static final NameTable commandLookup = new NameTable("close"
			, "moveTo"
			, "lnTo"
			, "arcTo"
			, "quadBezTo"
			, "cubicBezTo");

	/**
	 * Makes a polyline: the first point becomes a move and every later point a line, so three
	 * points give verbs [1, 2, 2] and six values. Only the first two ints of each array are read.
	 */
	public PathData(ResizableList<int[]> pointList, long width, long height)
	{
		verbs = new byte[pointList.size()];
		points = new long[pointList.size() * 2];
		int verbIndex = 0;
		int pointIndex = 0;
		int[] pair = new int[2];
		for (int p = 0; p < pointList.size(); p++)
		{
			if (p == 0)
			{
				verbs[verbIndex++] = 1; // move
			}
			else
			{
				verbs[verbIndex++] = 2; // line
			}

			int[] pt = pointList.get_Item(p);
			points[pointIndex++] = pt[0];
			points[pointIndex++] = pt[1];
		}

		this.width = width;
		this.height = height;
	}


	/**
	 * Walks the verbs, formats each value through GeometryDefinition.formatValue and appends SVG
	 * letters M, L, Q, C and Z, each preceded by a space; the trim at the end removes the leading
	 * space. For verbs [1, 2, 0] the result has the shape "M x y L x y Z".
	 */
	public final String toSvgPath(FormulaNode[] formulas, ShapeAdjustment[] adjustments, String[] guideNames)
	{
		int pointIndex = 0;

		String svg = "";

        for (byte verb : verbs)
        {
            switch (verb)
            {
                case 0:
                    svg = StringHelper.concat(svg, " Z");
                    break;
                case 1:
                    svg = StringHelper.concat(StringHelper.concat(StringHelper.concat(
                            svg, " M"),
                            StringHelper.concatAll(" ", GeometryDefinition.formatValue(points[pointIndex], formulas, adjustments, guideNames))),
                            StringHelper.concatAll(" ", GeometryDefinition.formatValue(points[pointIndex + 1], formulas, adjustments, guideNames)));
                    pointIndex += 2;
                    break;
                case 2:
                    svg = StringHelper.concat(StringHelper.concat(StringHelper.concat(
                            svg, " L"),
                            StringHelper.concatAll(" ", GeometryDefinition.formatValue(points[pointIndex], formulas, adjustments, guideNames))),
                            StringHelper.concatAll(" ", GeometryDefinition.formatValue(points[pointIndex + 1], formulas, adjustments, guideNames)));
                    pointIndex += 2;
                    break;
                case 3:
                    // Arcs add nothing to the text, but the index still moves past their four
                    // values so that later verbs read their own points.
                    pointIndex += 4;
                    break;
                case 4:
                    svg = StringHelper.concat(StringHelper.concat(StringHelper.concat(StringHelper.concat(StringHelper.concat(
                            svg, " Q"),
                            StringHelper.concatAll(" ", GeometryDefinition.formatValue(points[pointIndex], formulas, adjustments, guideNames))),
                            StringHelper.concatAll(" ", GeometryDefinition.formatValue(points[pointIndex + 1], formulas, adjustments, guideNames))),
                            StringHelper.concatAll(" ", GeometryDefinition.formatValue(points[pointIndex + 2], formulas, adjustments, guideNames))),
                            StringHelper.concatAll(" ", GeometryDefinition.formatValue(points[pointIndex + 3], formulas, adjustments, guideNames)));
                    pointIndex += 4;
                    break;
                case 5:
                    svg = StringHelper.concat(StringHelper.concat(StringHelper.concat(StringHelper.concat(StringHelper.concat(StringHelper.concat(StringHelper.concat(
                            svg, " C"),
                            StringHelper.concatAll(" ", GeometryDefinition.formatValue(points[pointIndex], formulas, adjustments, guideNames))),
                            StringHelper.concatAll(" ", GeometryDefinition.formatValue(points[pointIndex + 1], formulas, adjustments, guideNames))),
                            StringHelper.concatAll(" ", GeometryDefinition.formatValue(points[pointIndex + 2], formulas, adjustments, guideNames))),
                            StringHelper.concatAll(" ", GeometryDefinition.formatValue(points[pointIndex + 3], formulas, adjustments, guideNames))),
                            StringHelper.concatAll(" ", GeometryDefinition.formatValue(points[pointIndex + 4], formulas, adjustments, guideNames))),
                            StringHelper.concatAll(" ", GeometryDefinition.formatValue(points[pointIndex + 5], formulas, adjustments, guideNames)));
                    pointIndex += 6;
                    break;
                default:
                    break;
            }
        }

        return StringHelper.trim(svg);
	}

	/**
	 * Parses an SVG style path string
	 */
	public PathData(String pathData, long width, long height)
	{
		// Each match is one command letter followed by its argument characters, so the text is
		// split into one entry per command.
		MatchCollection matches = Regex.matches(pathData, "[mMZzLlHhVvCcSsQqTtAa][ 0-9?f-]*");
		char[] separators = { ' ', ',' };
		char[] commands = new char[matches.getCount()];
		String[][] arguments = new String[matches.getCount()][];
		int verbCount = 0;
		int pointCount = 0;

		// first pass: count verbs and point values
		for (int cmd = 0; cmd < matches.getCount(); cmd++)
		{
			commands[cmd] = matches.getMatch(cmd).getValue().charAt(0);
			// The command letter is dropped and a space is put before every minus sign, so that
			// run-together numbers split: "10-5" becomes "10 -5" and yields two tokens.
			arguments[cmd] = StringHelper.splitChars(StringHelper.trim(StringHelper.replace(StringHelper.remove(matches.getMatch(cmd)
					.getValue(), 0, 1), "-", " -")), separators);
			switch (commands[cmd])
			{
				case 'A':
				case 'a':
					verbCount += arguments[cmd].length / 6;
					pointCount += arguments[cmd].length / 3;
					break;
				case 'C':
				case 'c':
					verbCount += arguments[cmd].length / 6;
					pointCount += arguments[cmd].length;
					break;
				case 'H':
				case 'h':
					verbCount += arguments[cmd].length;
					pointCount += arguments[cmd].length * 2;
					break;
				case 'L':
				case 'l':
					verbCount += arguments[cmd].length / 2;
					pointCount += arguments[cmd].length;
					break;
				case 'M':
				case 'm':
					verbCount += arguments[cmd].length / 2;
					pointCount += arguments[cmd].length;
					break;
				case 'Q':
				case 'q':
					verbCount += arguments[cmd].length / 4;
					pointCount += arguments[cmd].length;
					break;
				// For a single segment of four values, S stores six: the current point is added as
				// the first control point, which is where the extra two come from.
				case 'S':
				case 's':
					verbCount += arguments[cmd].length / 4;
					pointCount += arguments[cmd].length + 2;
					break;
				// T stores the current point as its control point plus the given end point, so two
				// values become four.
				case 'T':
				case 't':
					verbCount += arguments[cmd].length / 2;
					pointCount += arguments[cmd].length + 2;
					break;
				case 'V':
				case 'v':
					verbCount += arguments[cmd].length;
					pointCount += arguments[cmd].length * 2;
					break;
				// Close takes a verb slot but no values.
				case 'Z':
				case 'z':
					verbCount++;
					break;
				default:
					break;
			}
		}

		points = new long[pointCount];
		verbs = new byte[verbCount];
		int pointIndex = 0;
		int verbIndex = 0;
		// The current point starts at the origin, so a relative command at the very start is read
		// as if it were absolute.
		long lastX = 0L;
		long lastY = 0L;

		// second pass: fill verbs and absolute point values
		for (int cmd = 0; cmd < matches.getCount(); cmd++)
		{
			commands[cmd] = matches.getMatch(cmd).getValue().charAt(0);
			arguments[cmd] = StringHelper.splitChars(StringHelper.trim(StringHelper.replace(StringHelper.remove(matches.getMatch(cmd)
					.getValue(), 0, 1), "-", " -")), separators);
			switch (commands[cmd])
			{
				// Within a relative segment, every value is offset by the point where that segment
				// began; lastX and lastY change only between segments. From (10, 20), "c 1 2 3 4 5
				// 6" stores (11, 22), (13, 24) and (15, 26).
				case 'C':
				case 'c':
					for (int a = 0; a < arguments[cmd].length; a++)
					{
						if (a % 6 == 0)
						{
							verbs[verbIndex++] = 5;
							if (a != 0)
							{
								lastX = points[pointIndex - 2];
								lastY = points[pointIndex - 1];
							}
						}
						if (a % 2 == 0)
						{
							points[pointIndex++] = LongConverter.parseLong(arguments[cmd][a])
									+ (commands[cmd] == 'C' ? 0L : lastX);
						}
						else
						{
							points[pointIndex++] = LongConverter.parseLong(arguments[cmd][a])
									+ (commands[cmd] == 'C' ? 0L : lastY);
						}
					}
					// The end point of the last segment becomes the current point for the next
					// command.
					lastX = points[pointIndex - 2];
					lastY = points[pointIndex - 1];
					break;
				// Each value makes a line to that x while keeping the current y; a relative value
				// is added to the current x.
				case 'H':
				case 'h':
					for (int a = 0; a < arguments[cmd].length; a++)
					{
						verbs[verbIndex++] = 2;
						points[pointIndex++] = LongConverter.parseLong(arguments[cmd][a])
								+ (commands[cmd] == 'H' ? 0L : lastX);
						lastX = points[pointIndex - 1];
						points[pointIndex++] = lastY;
					}
					break;
				// The current point is updated after each coordinate, so in a relative pair the y
				// offset is added to the y of the previous point.
				case 'L':
				case 'l':
					for (int a = 0; a < arguments[cmd].length; a++)
					{
						if (a % 2 == 0)
						{
							verbs[verbIndex++] = 2;
							points[pointIndex++] = LongConverter.parseLong(arguments[cmd][a])
									+ (commands[cmd] == 'L' ? 0L : lastX);
							lastX = points[pointIndex - 1];
						}
						else
						{
							points[pointIndex++] = LongConverter.parseLong(arguments[cmd][a])
									+ (commands[cmd] == 'L' ? 0L : lastY);
							lastY = points[pointIndex - 1];
						}
					}
					break;
				// Every coordinate pair, not only the first, becomes a move verb.
				case 'M':
				case 'm':
					for (int a = 0; a < arguments[cmd].length; a++)
					{
						if (a % 2 == 0)
						{
							verbs[verbIndex++] = 1;
							points[pointIndex++] = LongConverter.parseLong(arguments[cmd][a])
									+ (commands[cmd] == 'M' ? 0L : lastX);
							lastX = points[pointIndex - 1];
						}
						else
						{
							points[pointIndex++] = LongConverter.parseLong(arguments[cmd][a])
									+ (commands[cmd] == 'M' ? 0L : lastY);
							lastY = points[pointIndex - 1];
						}
					}
					break;
				// Same per-segment offsetting as C, but with four values per segment: a control
				// point and an end point.
				case 'Q':
				case 'q':
					for (int a = 0; a < arguments[cmd].length; a++)
					{
						if (a % 4 == 0)
						{
							verbs[verbIndex++] = 4;
							if (a != 0)
							{
								lastX = points[pointIndex - 2];
								lastY = points[pointIndex - 1];
							}
						}
						if (a % 2 == 0)
						{
							points[pointIndex++] = LongConverter.parseLong(arguments[cmd][a])
									+ (commands[cmd] == 'Q' ? 0L : lastX);
						}
						else
						{
							points[pointIndex++] = LongConverter.parseLong(arguments[cmd][a])
									+ (commands[cmd] == 'Q' ? 0L : lastY);
						}
					}
					lastX = points[pointIndex - 2];
					lastY = points[pointIndex - 1];
					break;
				// The current point is written before the four given values and becomes the first
				// control point of the cubic. The given values are then offset by the previous
				// segment's end point when they are relative.
				case 'S':
				case 's':
					for (int a = 0; a < arguments[cmd].length; a++)
					{
						if (a % 4 == 0)
						{
							verbs[verbIndex++] = 5;
							points[pointIndex++] = lastX;
							points[pointIndex++] = lastY;
							if (a != 0)
							{
								lastX = points[pointIndex - 2];
								lastY = points[pointIndex - 1];
							}
						}
						if (a % 2 == 0)
						{
							points[pointIndex++] = LongConverter.parseLong(arguments[cmd][a])
									+ (commands[cmd] == 'S' ? 0L : lastX);
						}
						else
						{
							points[pointIndex++] = LongConverter.parseLong(arguments[cmd][a])
									+ (commands[cmd] == 'S' ? 0L : lastY);
						}
					}
					lastX = points[pointIndex - 2];
					lastY = points[pointIndex - 1];
					break;
				// Each pair becomes a quadratic whose control point is the current point; the
				// given pair is stored after it as the end point.
				case 'T':
				case 't':
					for (int a = 0; a < arguments[cmd].length; a++)
					{
						if (a % 2 == 0)
						{
							verbs[verbIndex++] = 4;
							points[pointIndex++] = lastX;
							points[pointIndex++] = lastY;
							if (a != 0)
							{
								lastX = points[pointIndex - 2];
								lastY = points[pointIndex - 1];
							}
							points[pointIndex++] = LongConverter.parseLong(arguments[cmd][a])
									+ (commands[cmd] == 'T' ? 0L : lastX);
						}
						else
						{
							points[pointIndex++] = LongConverter.parseLong(arguments[cmd][a])
									+ (commands[cmd] == 'T' ? 0L : lastY);
						}
					}
					lastX = points[pointIndex - 2];
					lastY = points[pointIndex - 1];
					break;
				// Each value makes a line to that y while keeping the current x.
				case 'V':
				case 'v':
					for (int a = 0; a < arguments[cmd].length; a++)
					{
						verbs[verbIndex++] = 2;
						points[pointIndex++] = lastX;
						points[pointIndex++] = LongConverter.parseLong(arguments[cmd][a])
								+ (commands[cmd] == 'V' ? 0L : lastY);
						lastY = points[pointIndex - 1];
					}
					break;
				case 'Z':
				case 'z':
					// verb code 0 is close
					verbIndex++;
					break;
				default:
					break;
			}
		}

		this.width = width;
		this.height = height;
	}

	/**
	 * Keeps the arrays exactly as passed, with no copy, so later changes the caller makes to them
	 * show up in this path.
	 */
	public PathData(byte[] verbs, long[] points, long width, long height, byte fillRule, boolean filled, boolean stroked)
	{
		this.width = width;
		this.height = height;
		this.verbs = verbs;
		this.points = points;
		this.fillRule = fillRule;
		this.filled = filled;
		this.stroked = stroked;
	}

	/**
	 * Copies count boxed values, starting at index in pointList, into a new primitive array. The
	 * verb array itself is kept as passed.
	 */
	public PathData(byte[] verbs, ResizableList<Long> pointList, int index, int count, long width, long height, byte fillRule,
			boolean filled, boolean stroked)
	{
		this.width = width;
		this.height = height;
		this.verbs = verbs;
		points = new long[count];
		Long[] values = new Long[count];
		pointList.copyTo(index, values, 0, count);
		for (int p = 0; p < count; p++)
		{
			points[p] = values[p];
		}
		this.fillRule = fillRule;
		this.filled = filled;
		this.stroked = stroked;
	}

	/**
	 * Builds the path from a drawingml Path2D whose coordinates may be guide names; resolveValue
	 * turns each one into a stored long through guideIndices and formulas.
	 */
	public PathData(Path2D path, GenericDictionary<String, Integer> guideIndices, ResizableList<FormulaNode> formulas)
	{
		int verbCount = 0;
		int pointCount = 0;
		// Counting pass: every command gets a verb slot whatever its name, while only move, line,
		// arc, quadratic and cubic add values (2, 2, 4, 4 and 6).
		for (ColorChoice2 command : path.getCommands())
		{
			switch (commandLookup.indexOf(command.getName()))
			{
				case 1:
					pointCount += 2;
					break;
				case 2:
					pointCount += 2;
					break;
				case 3:
					pointCount += 4;
					break;
				case 4:
					pointCount += 4;
					break;
				case 5:
					pointCount += 6;
					break;
				default:
					break;
			}
			verbCount++;
		}

		points = new long[pointCount];
		verbs = new byte[verbCount];
		int verbIndex = 0;
		int pointIndex = 0;
		for (ColorChoice2 command : path.getCommands())
		{
			// The name's index in commandNames is the verb code, so "lnTo" becomes 2.
			byte verb = (byte) commandNames.indexOf(command.getName());
			verbs[verbIndex++] = verb;
			switch (verb)
			{
				case 1:
				{
					GuideList2 point = ((SinglePointData) command.getValue()).getPoint();
					points[pointIndex++] = resolveValue(point.getX(), guideIndices, formulas);
					points[pointIndex++] = resolveValue(point.getY(), guideIndices, formulas);
					break;
				}
				case 2:
				{
					GuideList2 point = ((LnToCommand) command.getValue()).getPoint();
					points[pointIndex++] = resolveValue(point.getX(), guideIndices, formulas);
					points[pointIndex++] = resolveValue(point.getY(), guideIndices, formulas);
					break;
				}
				case 3:
				{
					ArcGeometry arc = (ArcGeometry) command.getValue();
					points[pointIndex++] = resolveValue(arc.getRadiusX(), guideIndices, formulas);
					points[pointIndex++] = resolveValue(arc.getRadiusY(), guideIndices, formulas);
					points[pointIndex++] = resolveValue(arc.getStartAngle(), guideIndices, formulas);
					points[pointIndex++] = resolveValue(arc.getSwingAngle(), guideIndices, formulas);
					break;
				}
				case 4:
				{
					TwoPointData quad = (TwoPointData) command.getValue();
					points[pointIndex++] = resolveValue(quad.getFirstPoint().getX(), guideIndices, formulas);
					points[pointIndex++] = resolveValue(quad.getFirstPoint().getY(), guideIndices, formulas);
					points[pointIndex++] = resolveValue(quad.getSecondPoint().getX(), guideIndices, formulas);
					points[pointIndex++] = resolveValue(quad.getSecondPoint().getY(), guideIndices, formulas);
					break;
				}
				case 5:
				{
					PointListData cubic = (PointListData) command.getValue();
					points[pointIndex++] = resolveValue(cubic.getFirstPoint().getX(), guideIndices, formulas);
					points[pointIndex++] = resolveValue(cubic.getFirstPoint().getY(), guideIndices, formulas);
					points[pointIndex++] = resolveValue(cubic.getSecondPoint().getX(), guideIndices, formulas);
					points[pointIndex++] = resolveValue(cubic.getSecondPoint().getY(), guideIndices, formulas);
					points[pointIndex++] = resolveValue(cubic.getThirdPoint().getX(), guideIndices, formulas);
					points[pointIndex++] = resolveValue(cubic.getThirdPoint().getY(), guideIndices, formulas);
					break;
				}
				default:
					break;
			}
		}

		// 12700 EMUs per point
		width = TypeUtils.toInt64(path.getWidth() * 12700.0, 14);
		height = TypeUtils.toInt64(path.getHeight() * 12700.0, 14);
		fillRule = path.getFill();
		filled = path.getStroke();
		stroked = path.getExtrusionOk();
	}

	/**
	 * Delegates to GeometryDefinition.resolveValue; the stored long is whatever that method
	 * returns for a literal or a guide name.
	 */
	private static long resolveValue(String value, GenericDictionary<String, Integer> guideIndices, ResizableList<FormulaNode> formulas)
	{
		return GeometryDefinition.resolveValue(value, guideIndices, formulas);
	}

	/**
	 * Returns the live array; transformPoints rewrites its entries in place.
	 */
	public final long[] getPoints()
	{
		return points;
	}

	public final long getWidth()
	{
		return width;
	}

	public final long getHeight()
	{
		return height;
	}

	public final boolean isStroked()
	{
		return stroked;
	}

	public final byte getFillRule()
	{
		return fillRule;
	}

	public final boolean isFilled()
	{
		return filled;
	}

	/** Sets whether the path is filled (a:path @fill "none" leaves it unfilled). */
	public final void setFilled(boolean value)
	{
		filled = value;
	}

	/** Whether the path closes a figure (has a close command), as drawing it reports. */
	public final boolean isClosed()
	{
		// A path with no verb array is reported as open.
		if (verbs != null)
		{
			for (byte verb : verbs)
			{
				if (verb == 0)
					return true;
			}
		}
		return false;
	}

	public final byte[] getVerbs()
	{
		return verbs;
	}

	/**
	 * Evaluates every stored value through geometry with the given guide state, scales it into the
	 * target size, adds the offsets and draws into a new GraphicsPath. closed is a one-element out
	 * parameter that ends up true if any close verb was drawn.
	 */
	public final GraphicsPath toGraphicsPath(GeometryDefinition geometry, double[] guideValues, byte[] guideStates, float offsetLeft,
			float offsetTop, float targetWidth, float targetHeight, boolean[] closed)
	{
		GraphicsPath path = new GraphicsPath();
		// Offsets are divided by 12700, so they are given in EMUs and added after scaling.
		double offsetX = offsetLeft / 12700.0;
		double offsetY = offsetTop / 12700.0;
		int pointIndex = 0;
		float currentX = 0.0F;
		float currentY = 0.0F;
		// A zero or negative size becomes 1 here, but the scale below is derived from it only when
		// the size is positive.
		long pathWidth = width > 0L ? width : 1L;
		long pathHeight = height > 0L ? height : 1L;
		// default scale is 1 / 12700 (EMUs to points)
		double scaleX = 7.874015748031496e-05;
		double scaleY = 7.874015748031496e-05;
		if (width > 0L)
		{
			// Example: with width 21600 and targetWidth 914400, scaleX is 914400 / 21600 / 12700
			// (about 0.00333), so a value of 21600 maps to 72.
			scaleX = targetWidth / pathWidth / 12700.0F;
		}
		if (height > 0L)
		{
			scaleY = targetHeight / pathHeight / 12700.0F;
		}
		// Reset first, so the flag reflects only this call.
		closed[0] = false;
		for (byte verb : verbs)
		{
			switch (verb)
			{
				case 0:
					path.closeFigure();
					closed[0] = true;
					break;
				case 1:
					// A move starts a new figure and only sets the current point; nothing is drawn
					// until the next verb.
					path.startFigure();
					currentX = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleX + offsetX);
					currentY = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleY + offsetY);
					break;
				case 2:
				{
					float x = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleX + offsetX);
					float y = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleY + offsetY);
					path.addLine(currentX, currentY, x, y);
					currentX = x;
					currentY = y;
					break;
				}
				case 3:
				{
					// Radii are lengths, so they are scaled but the offsets are not added.
					float radiusX = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleX);
					float radiusY = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleY);
					float startAngle = geometry.evaluateAngle(guideValues, guideStates, points[pointIndex++]);
					float sweepAngle = geometry.evaluateAngle(guideValues, guideStates, points[pointIndex++]);
					// An arc whose scaled radii together are under 0.005 is dropped and the
					// current point stays where it was.
					if (MathUtils.abs(radiusX) + MathUtils.abs(radiusY) < 0.005)
					{
						break;
					}
					// A zero radius is replaced by 1e-05 so that the divisions in the radius
					// formula below never divide by zero.
					float safeRadiusY = radiusY == 0.0F ? 1e-05F : radiusY;
					float safeRadiusX = radiusX == 0.0F ? 1e-05F : radiusX;
					double startRadians = startAngle / 180.0F * 3.141592653589793;
					// non-uniform scaling distorts the angles, so recompute them
					if (scaleX / scaleY < 0.9999 || scaleX / scaleY > 1.0001)
					{
						double endRadians = (startAngle + sweepAngle) / 180.0F * 3.141592653589793;
						double startCos = MathUtils.cos(startRadians) * scaleX;
						startRadians = MathUtils.atan2(MathUtils.sin(startRadians) * scaleY, startCos);
						startAngle = (float) (startRadians * 180.0 / 3.141592653589793);
						double endCos = MathUtils.cos(endRadians) * scaleX;
						float newSweep = (float) (MathUtils.atan2(MathUtils.sin(endRadians) * scaleY, endCos)
								* 180.0 / 3.141592653589793) - startAngle;
						// atan2 returns angles in the range -180 to 180, so the recomputed sweep
						// can come out with the opposite sign; 360 is added or subtracted to
						// restore the original direction. For example, an original sweep of -90
						// with a new value of 270 gives -90.
						if (sweepAngle < 0.0F && newSweep > 0.0F)
						{
							sweepAngle = newSweep - 360.0F;
						}
						else if (sweepAngle > 0.0F && newSweep < 0.0F)
						{
							sweepAngle = newSweep + 360.0F;
						}
						else
						{
							sweepAngle = newSweep;
						}
					}
					double cos = MathUtils.cos(startRadians);
					double sin = MathUtils.sin(startRadians);
					// Distance from the ellipse centre to the point on it at the start angle, 1 /
					// sqrt(cos²/rx² + sin²/ry²). With rx = ry = 10 it is 10 for any angle.
					double radius = MathUtils.sqrt(1.0 / (cos * cos / safeRadiusX / safeRadiusX + sin * sin / safeRadiusY / safeRadiusY));
					// The current point lies on the ellipse at the start angle, so the centre is
					// the current point minus (cos, sin) times that distance, and the box's corner
					// is the centre minus the radii. With radius 10 and start 0, the box starts 20
					// left and 10 above the current point and is 20 by 20.
					path.addArc((float) (currentX - cos * radius) - safeRadiusX, (float) (currentY - sin * radius) - safeRadiusY,
							safeRadiusX * 2.0F, safeRadiusY * 2.0F, startAngle, sweepAngle);
					// With fewer than two segments recorded, the current point is reset to the
					// origin; otherwise it moves to the end of the last segment, which is where
					// the arc finished.
					if (path.getSegmentCount() < 2)
					{
						currentY = 0.0F;
						currentX = 0.0F;
						break;
					}
					FloatPoint lastPoint = path.getSegments()[path.getSegmentCount() - 1].getEndPoint();
					currentX = lastPoint.getX();
					currentY = lastPoint.getY();
					break;
				}
				case 4:
				{
					// The quadratic is raised to a cubic with control points two thirds of the way
					// toward the single control point. From (0, 0) with control (3, 0) and end (3,
					// 3), the controls are (2, 0) and (3, 1).
					float controlX = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleX + offsetX);
					float controlY = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleY + offsetY);
					float endX = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleX + offsetX);
					float endY = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleY + offsetY);
					// quadratic curve expressed as cubic
					path.addBezier(currentX, currentY, currentX + (controlX - currentX) * 2.0F / 3.0F, currentY + (controlY - currentY) * 2.0F / 3.0F,
							endX + (controlX - endX) * 2.0F / 3.0F, endY + (controlY - endY) * 2.0F / 3.0F, endX, endY);
					currentX = endX;
					currentY = endY;
					break;
				}
				case 5:
				{
					// All three points are scaled and offset the same way as a line end, and the
					// end point becomes the current point.
					float control1X = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleX + offsetX);
					float control1Y = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleY + offsetY);
					float control2X = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleX + offsetX);
					float control2Y = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleY + offsetY);
					float endX = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleX + offsetX);
					float endY = (float) (geometry.evaluate(guideValues, guideStates, points[pointIndex++]) * scaleY + offsetY);
					path.addBezier(currentX, currentY, control1X, control1Y, control2X, control2Y, endX, endY);
					currentX = endX;
					currentY = endY;
					break;
				}
				default:
					break;
			}
		}
		return path;
	}

	/**
	 * Rewrites the stored values in place through a CoordinateMapper sized by this path's width
	 * and height, then sets both sizes to zero. Because the values are overwritten, a second call
	 * maps the already mapped values again.
	 */
	public final void transformPoints(ResizableList<FormulaNode> formulas, byte[] guideStates)
	{
		int pointIndex = 0;
		CoordinateMapper mapper = new CoordinateMapper(width, height);
		for (byte verb : verbs)
		{
			switch (verb)
			{
				case 1:
				case 2:
					points[pointIndex] = mapper.mapX(formulas, points[pointIndex], guideStates);
					pointIndex++;
					points[pointIndex] = mapper.mapY(formulas, points[pointIndex], guideStates);
					pointIndex++;
					break;
				case 3:
					// Arc radii are mapped as lengths with mapWidth and mapHeight instead of as
					// coordinates; the two angle values are skipped.
					points[pointIndex] = mapper.mapWidth(formulas, points[pointIndex], guideStates);
					pointIndex++;
					points[pointIndex] = mapper.mapHeight(formulas, points[pointIndex], guideStates);
					pointIndex++;
					// angles are left unchanged
					pointIndex += 2;
					break;
				case 4:
					points[pointIndex] = mapper.mapX(formulas, points[pointIndex], guideStates);
					pointIndex++;
					points[pointIndex] = mapper.mapY(formulas, points[pointIndex], guideStates);
					pointIndex++;
					points[pointIndex] = mapper.mapX(formulas, points[pointIndex], guideStates);
					pointIndex++;
					points[pointIndex] = mapper.mapY(formulas, points[pointIndex], guideStates);
					pointIndex++;
					break;
				case 5:
					points[pointIndex] = mapper.mapX(formulas, points[pointIndex], guideStates);
					pointIndex++;
					points[pointIndex] = mapper.mapY(formulas, points[pointIndex], guideStates);
					pointIndex++;
					points[pointIndex] = mapper.mapX(formulas, points[pointIndex], guideStates);
					pointIndex++;
					points[pointIndex] = mapper.mapY(formulas, points[pointIndex], guideStates);
					pointIndex++;
					points[pointIndex] = mapper.mapX(formulas, points[pointIndex], guideStates);
					pointIndex++;
					points[pointIndex] = mapper.mapY(formulas, points[pointIndex], guideStates);
					pointIndex++;
					break;
				default:
					break;
			}
		}
		// With both sizes at zero, toGraphicsPath afterwards uses its default 1/12700 scale for
		// these values.
		height = 0L;
		width = 0L;
	}

	/**
	 * Parses a VML style path string whose values may refer to guides
	 */
	public PathData(String pathData, long width, long height, GenericDictionary<String, Integer> guideIndices,
			ResizableList<FormulaNode> formulas, GenericDictionary<String, Double> guideValues)
	{
		// Splits the text into commands: one uppercase letter from the listed set followed by at
		// least one character that is not such a letter.
		MatchCollection matches = Regex.matches(pathData, "[ABCFLMNQSTUVWXYZ][^ABCFLMNQSTUVWXYZ]+");
		char[] separators = { ' ', ',' };
		char[] commands = new char[matches.getCount()];
		TokenTable tokens = new TokenTable(new String[matches.getCount()][]);
		int verbCount = 0;
		int pointCount = 0;
		// Flags for whether Z, N and F commands have been met; once all three are set, parsing
		// stops.
		int sawZ = 0;
		int sawN = 0;
		int sawF = 0;
		int stopIndex = Integer.MIN_VALUE;

		// first pass: count verbs and point values
		for (int cmd = 0; cmd < matches.getCount(); cmd++)
		{
			// The check runs before a command is read, so the command that completes the trio is
			// still counted, and stopIndex is the next one. The fill pass stops at that same
			// index.
			if (sawF != 0 && sawN != 0 && sawZ != 0 && stopIndex == Integer.MIN_VALUE)
			{
				stopIndex = cmd;
				break;
			}
			commands[cmd] = matches.getMatch(cmd).getValue().charAt(0);
			tokens.setRow(cmd,
					StringHelper.splitChars(StringHelper.trim(StringHelper.substring(matches.getMatch(cmd).getValue(), 1)), separators));
			switch (commands[cmd])
			{
				case 'A':
					// A, B, V and W take eight tokens (bounding box, start point, end point) and
					// store one arc verb with four values.
					verbCount += tokens.getRow(cmd).length / 8;
					pointCount += tokens.getRow(cmd).length / 2;
					break;
				case 'B':
					verbCount += tokens.getRow(cmd).length / 8;
					pointCount += tokens.getRow(cmd).length / 2;
					break;
				case 'C':
					// Six tokens per cubic verb, each stored as one value.
					verbCount += tokens.getRow(cmd).length / 6;
					pointCount += tokens.getRow(cmd).length;
					break;
				case 'F':
					sawF = 1;
					break;
				case 'L':
					verbCount += tokens.getRow(cmd).length / 2;
					pointCount += tokens.getRow(cmd).length;
					break;
				case 'M':
					verbCount += tokens.getRow(cmd).length / 2;
					pointCount += tokens.getRow(cmd).length;
					break;
				case 'N':
					sawN = 1;
					break;
				case 'Q':
					verbCount += tokens.getRow(cmd).length / 2;
					pointCount += tokens.getRow(cmd).length;
					break;
				case 'T':
					// T and U take six tokens but skip the first two, so for a single segment four
					// values are stored.
					verbCount += tokens.getRow(cmd).length / 6;
					pointCount += tokens.getRow(cmd).length - 2;
					break;
				case 'U':
					verbCount += tokens.getRow(cmd).length / 6;
					pointCount += tokens.getRow(cmd).length - 2;
					break;
				case 'V':
					verbCount += tokens.getRow(cmd).length / 8;
					pointCount += tokens.getRow(cmd).length / 2;
					break;
				case 'W':
					verbCount += tokens.getRow(cmd).length / 8;
					pointCount += tokens.getRow(cmd).length / 2;
					break;
				case 'X':
					// Each X or Y pair becomes one arc verb with four values: two radii and two
					// angles.
					verbCount += tokens.getRow(cmd).length / 2;
					pointCount += tokens.getRow(cmd).length * 2;
					break;
				case 'Y':
					verbCount += tokens.getRow(cmd).length / 2;
					pointCount += tokens.getRow(cmd).length * 2;
					break;
				case 'Z':
					verbCount++;
					sawZ = 1;
					break;
				default:
					break;
			}
		}

		// Sized from the counts in the first pass; the fill pass below must write no more than
		// that.
		points = new long[pointCount];
		verbs = new byte[verbCount];
		int pointIndex = 0;
		int verbIndex = 0;
		double startX = 0.0;
		double startY = 0.0;
		double lastY = 0.0;
		double lastX = 0.0;
		int unusedA = 0;
		int unusedB = 0;
		// start angles (in 60000ths of a degree) of the quadrants drawn by X and Y
		long[] xStartAngles = { 16200000L, 16200000L, 5400000L, 5400000L };
		long[] yStartAngles = { 0L, 10800000L, 10800000L, 0L };
		// One eight-entry buffer reused by every arc command; appendArc overwrites it each time.
		long[] arcBounds = new long[8];
		// Shared by X and Y commands, so the start angle and sweep direction chosen for each
		// quadrant depend on how many quadrants came before, across both letters.
		int quadrantCount = 0;

		// second pass: fill verbs and point values
		for (int cmd = 0; cmd < matches.getCount(); cmd++)
		{
			commands[cmd] = matches.getMatch(cmd).getValue().charAt(0);
			tokens.setRow(cmd,
					StringHelper.splitChars(StringHelper.trim(StringHelper.substring(matches.getMatch(cmd).getValue(), 1)), separators));
			// The row is parsed again before the stop check, so the command at stopIndex is read
			// but not stored.
			if (cmd == stopIndex)
			{
				break;
			}
			switch (commands[cmd])
			{
				case 'A':
				case 'B':
				case 'V':
				{
					// One-element arrays carry the two write positions into appendArc and bring
					// the advanced values back.
					int[] verbRef = { verbIndex };
					int[] pointRef = { pointIndex };
					appendArc(verbRef, pointRef, cmd, tokens, arcBounds, guideValues, false);
					verbIndex = verbRef[0];
					pointIndex = pointRef[0];
					break;
				}
				case 'C':
					// Each of the six tokens is resolved into one value, with a cubic verb at the
					// start of every group of six.
					for (int t = 0; t < tokens.getRow(cmd).length; t++)
					{
						if (t % 6 == 0)
						{
							verbs[verbIndex++] = 5;
						}
						points[pointIndex++] = GeometryDefinition.resolveValue(tokens.getToken(cmd, t), guideIndices, formulas);
					}
					break;
				case 'L':
					for (int t = 0; t < tokens.getRow(cmd).length; t++)
					{
						char first = tokens.getChar(cmd, t, 0);
						// A token that does not start with a digit is treated as a guide name.
						int isGuide = first >= '0' && first <= '9' ? 0 : 1;
						if (t % 2 == 0)
						{
							verbs[verbIndex++] = 2;
						}
						points[pointIndex++] = GeometryDefinition.resolveValue(tokens.getToken(cmd, t), guideIndices, formulas);
						if (t % 2 == 0)
						{
							// Besides the stored value, the current point is tracked in plain
							// units, read from guideValues for a guide name or parsed otherwise,
							// because the X and Y quadrant commands need it.
							lastX = isGuide != 0 ? guideValues.get_Item(tokens.getToken(cmd, t))
									: LongConverter.parseInt(tokens.getToken(cmd, t));
						}
						else
						{
							lastY = isGuide != 0 ? guideValues.get_Item(tokens.getToken(cmd, t))
									: LongConverter.parseInt(tokens.getToken(cmd, t));
						}
					}
					break;
				case 'M':
					// Only the first pair is a move; each later pair (tokens 2, 4 and so on) adds
					// a line verb.
					verbs[verbIndex++] = 1;
					for (int t = 0; t < tokens.getRow(cmd).length; t++)
					{
						char first = tokens.getChar(cmd, t, 0);
						int isGuide = first >= '0' && first <= '9' ? 0 : 1;
						if (t > 1 && t % 2 == 0)
						{
							verbs[verbIndex++] = 2;
						}
						points[pointIndex++] = GeometryDefinition.resolveValue(tokens.getToken(cmd, t), guideIndices, formulas);
						String token = tokens.getToken(cmd, t);
						if (t % 2 == 0)
						{
							// A guide name missing from guideValues falls back to parseInt on the
							// token.
							lastX = isGuide != 0 && guideValues.containsKey(token) ? guideValues.get_Item(token)
									: LongConverter.parseInt(token);
						}
						else
						{
							lastY = isGuide != 0 && guideValues.containsKey(token) ? guideValues.get_Item(token)
									: LongConverter.parseInt(token);
						}
					}
					break;
				case 'Q':
					// One quadratic verb per token pair.
					for (int t = 0; t < tokens.getRow(cmd).length; t++)
					{
						if (t % 2 == 0)
						{
							verbs[verbIndex++] = 4;
						}
						points[pointIndex++] = GeometryDefinition.resolveValue(tokens.getToken(cmd, t), guideIndices, formulas);
					}
					break;
				case 'T':
					for (int t = 0; t < tokens.getRow(cmd).length; t++)
					{
						// At the start of each group of six the first two tokens are skipped, so
						// the arc takes the next four resolved values.
						if (t % 6 == 0)
						{
							verbs[verbIndex++] = 3;
							t += 2;
						}
						points[pointIndex++] = GeometryDefinition.resolveValue(tokens.getToken(cmd, t), guideIndices, formulas);
					}
					break;
				case 'U':
					for (int t = 0; t < tokens.getRow(cmd).length; t++)
					{
						if (t % 6 == 0)
						{
							verbs[verbIndex++] = 3;
							t += 2;
						}
						points[pointIndex++] = GeometryDefinition.resolveValue(tokens.getToken(cmd, t), guideIndices, formulas);
					}
					break;
				// Same as A, B and V, except that the sweep is stored as its absolute value.
				case 'W':
				{
					int[] verbRef = { verbIndex };
					int[] pointRef = { pointIndex };
					appendArc(verbRef, pointRef, cmd, tokens, arcBounds, guideValues, true);
					verbIndex = verbRef[0];
					pointIndex = pointRef[0];
					break;
				}
				case 'X':
					// Each pair draws a quarter ellipse from the current point: the radii are the
					// distances from lastX and lastY to the target.
					for (int t = 0; t < tokens.getRow(cmd).length; t++)
					{
						char first = tokens.getChar(cmd, t, 0);
						int isGuide = first >= '0' && first <= '9' ? 0 : 1;
						if (t % 2 == 0)
						{
							double target = isGuide != 0 ? guideValues.get_Item(tokens.getToken(cmd, t))
									: LongConverter.parseInt(tokens.getToken(cmd, t));
							verbs[verbIndex++] = 3;
							quadrantCount++;
							points[pointIndex++] = TypeUtils.toInt64(MathUtils.abs(lastX - target), 14);
						}
						else
						{
							double target = isGuide != 0 ? guideValues.get_Item(tokens.getToken(cmd, t))
									: LongConverter.parseInt(tokens.getToken(cmd, t));
							points[pointIndex++] = TypeUtils.toInt64(MathUtils.abs(lastY - target), 14);
							// The start angle cycles through xStartAngles by quadrant count, and
							// the sweep is -90 degrees on odd counts and +90 on even ones. The
							// first X has count 1, so it starts at 16200000 (270 degrees) with
							// sweep -5400000.
							points[pointIndex++] = xStartAngles[(quadrantCount - 1) % 4];
							points[pointIndex++] = quadrantCount % 2 == 0 ? 5400000L : -5400000L;
						}
					}
					break;
				// Like X, but with start angles from yStartAngles and the sweep signs reversed; a
				// first Y starts at 0 with sweep +5400000.
				case 'Y':
					for (int t = 0; t < tokens.getRow(cmd).length; t++)
					{
						char first = tokens.getChar(cmd, t, 0);
						int isGuide = first >= '0' && first <= '9' ? 0 : 1;
						if (t % 2 == 0)
						{
							double target = isGuide != 0 ? guideValues.get_Item(tokens.getToken(cmd, t))
									: LongConverter.parseInt(tokens.getToken(cmd, t));
							verbs[verbIndex++] = 3;
							quadrantCount++;
							points[pointIndex++] = TypeUtils.toInt64(MathUtils.abs(lastX - target), 14);
							int movesLeft = target < lastX ? 1 : 0;
						}
						else
						{
							double target = isGuide != 0 ? guideValues.get_Item(tokens.getToken(cmd, t))
									: LongConverter.parseInt(tokens.getToken(cmd, t));
							points[pointIndex++] = TypeUtils.toInt64(MathUtils.abs(lastY - target), 14);
							points[pointIndex++] = yStartAngles[(quadrantCount - 1) % 4];
							points[pointIndex++] = quadrantCount % 2 == 0 ? -5400000L : 5400000L;
						}
					}
					break;
				case 'Z':
					// Explicit close code 0, with no values.
					verbs[verbIndex++] = 0;
					break;
				default:
					break;
			}
		}
		// A zero width or height defaults to 21600.
		this.width = width != 0L ? width : 21600L;
		this.height = height != 0L ? height : 21600L;
	}

	/**
	 * Adds an arc given by a bounding box (first four values) and start and end points
	 */
	private void appendArc(int[] verbIndex, int[] pointIndex, int commandIndex, TokenTable tokens, long[] bounds,
			GenericDictionary<String, Double> guideValues, boolean absoluteSweep)
	{
		int boundIndex = 0;
		// Each token is parsed as an integer, or looked up through lookupGuide when it does not
		// start with a digit. Tokens go in order into the bounds buffer: left, top, right, bottom,
		// start x, start y, end x, end y.
		for (int t = 0; t < tokens.getRow(commandIndex).length; t++)
		{
			char first = tokens.getChar(commandIndex, t, 0);
			if (first < '0' || first > '9')
			{
				bounds[boundIndex++] = TypeUtils.toInt64(lookupGuide(guideValues, tokens.getToken(commandIndex, t)), 14);
			}
			else
			{
				bounds[boundIndex++] = LongConverter.parseInt(tokens.getToken(commandIndex, t));
			}
		}
		verbs[verbIndex[0]++] = 3;
		// Start and end angles are whole degrees around the centre of the box.
		int startAngle = computeAngle(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]);
		int endAngle = computeAngle(bounds[0], bounds[1], bounds[2], bounds[3], bounds[6], bounds[7]);
		// Radii are half the box width and height. Example: box 0 0 100 100, start (100, 50), end
		// (50, 100) gives radii 50 and 50, start 0 and sweep 90 × 60000 = 5400000.
		points[pointIndex[0]++] = (bounds[2] - bounds[0]) / 2L;
		points[pointIndex[0]++] = (bounds[3] - bounds[1]) / 2L;
		// Degrees become 60000ths of a degree, the unit used by the X and Y start angles.
		points[pointIndex[0]++] = startAngle * 60000;
		if (absoluteSweep)
		{
			points[pointIndex[0]++] = MathUtils.absLong((endAngle - startAngle) * 60000);
		}
		else
		{
			points[pointIndex[0]++] = (endAngle - startAngle) * 60000;
		}
	}

	/**
	 * The name is passed through GuideNames.normalize before it is looked up in guideValues.
	 */
	private static double lookupGuide(GenericDictionary<String, Double> guideValues, String name)
	{
		return guideValues.get_Item(GuideNames.normalize(name));
	}

	/**
	 * Angle in degrees of the given point around the centre of the bounding box
	 */
	final int computeAngle(long left, long top, long right, long bottom, long x, long y)
	{
		// Per-quadrant adjustment to the first-quadrant angle; the absolute value taken at the end
		// turns it into 0-360 degrees.
		int[] quadrantOffsets = { 0, -180, 180, -360 };
		long absX = MathUtils.absLong(x);
		long absY = MathUtils.absLong(y);
		int centerX = TypeUtils.toInt32(MathUtils.roundToEven((right + left) / 2.0), 14);
		int centerY = TypeUtils.toInt32(MathUtils.roundToEven((bottom + top) / 2.0), 14);
		// The only point that no quadrant test below claims is the centre itself. There deltaX is
		// 0, so the early return at deltaX == 0 keeps quadrantOffsets from being indexed at -1.
		int quadrant = 0;
		if (absX > centerX && absY >= centerY)
		{
			quadrant = 1;
		}
		else if (absX <= centerX && absY > centerY)
		{
			quadrant = 2;
		}
		else if (absX < centerX && absY <= centerY)
		{
			quadrant = 3;
		}
		else if (absX >= centerX && absY < centerY)
		{
			quadrant = 4;
		}
		// Distances from the centre, truncated to int. The deltaY / deltaX below is integer
		// division.
		int deltaY = (int) MathUtils.abs(absY - centerY);
		int deltaX = (int) MathUtils.abs(absX - centerX);
		if (quadrant == 1 && deltaY == 0)
		{
			return 0;
		}
		if (quadrant == 2 && deltaX == 0)
		{
			return 90;
		}
		if (quadrant == 3 && deltaY == 0)
		{
			return 180;
		}
		if (quadrant == 4 && deltaX == 0)
		{
			return 270;
		}
		if (deltaX == 0)
		{
			return 0;
		}
		// Example in quadrant 4: deltaY 50 and deltaX 50 give atan(1) = 45 degrees, and |45 - 360|
		// = 315.
		return TypeUtils.toInt32(MathUtils.abs(MathUtils.atan(deltaY / deltaX) * 180.0 / 3.141592653589793 + quadrantOffsets[quadrant - 1]), 14);
	}
}
