package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Runs Type 1 charstrings by mapping each operator name to a method that builds a GlyphPath for
 * glyphSet.
 */
class Type1CharStringInterpreter extends InterpreterBase
{
	private GlyphPath path;

	private com.belvovio.watermark.internal.c.a.s.internal.font.GlyphPathBuilder hints;
	private Slot argStack;
	private ByteSource buffer = new ByteSource();
	private Type1Font font;
	private OperandChecker operands;
	/**
	 * This list is shared by all instances and filled once with the standard glyph names; seac
	 * uses it to turn codes into names.
	 */
	private static GlyphNameList encoder = new GlyphNameList();
	// Type 1 charstrings allow at most 10 nested subroutine calls
	private static final int MAX_SUBR_DEPTH = 10;
	/**
	 * Counts the active callsubr levels; calls made at depth 10 or more are ignored.
	 */
	private int subrDepth;


	private FontModel glyphSet;

	public final FontModel getGlyphSet()
	{
		return glyphSet;
	}
	static
	{
		encoder.addStandardGlyphs();
	}


	public Type1CharStringInterpreter(ParserContext context, Type1Font font, FontModel glyphSet)
	{
		super(context);
		this.font = font;
		this.glyphSet = glyphSet;
		operands = new OperandChecker(getStream());
		initState();
	}

	/**
	 * Replaces path, hints and argStack. hsbw and sbw call it, so each width operator discards the
	 * segments drawn before it.
	 */
	private void initState()
	{
		path = new GlyphPath(glyphSet);
		hints = new com.belvovio.watermark.internal.c.a.s.internal.font.GlyphPathBuilder(this);
		argStack = new Slot();
		
		// Only one ScaledCurve built from font matrix entries a, b, c, d is added per font data;
		// later interpreters for the same font reuse it.
		if (!font.getFontData().getResources().contains(TypeUtils.keyOf(ScaledCurve.class)))
		{
			ScaledCurve curve = new ScaledCurve(
								 font.getTopDict().getFontMatrix().getA(), 
								 font.getTopDict().getFontMatrix().getB(), 
								 font.getTopDict().getFontMatrix().getC(), 
								 font.getTopDict().getFontMatrix().getD());
			font.getFontData().getResources().add(curve);
		}
	}

	@Override
	public void executeOperator(String operator)
	{
		// Case numbers are positions in operatorNames, so reordering that table changes dispatch.
		// An index outside 0..24 matches no case, and the operator is ignored.
		switch (operatorNames.indexOf(operator))
		{
			case 0:
				hstem();
				break;
			case 1:
				vstem();
				break;
			case 2:
				vmoveTo();
				break;
			case 3:
				rlineTo();
				break;
			case 4:
				hlineTo();
				break;
			case 5:
				vlineTo();
				break;
			case 6:
				rrcurveTo();
				break;
			case 7:
				closePath();
				break;
			case 8:
				callSubr();
				break;
			case 9:
				returnOp();
				break;
			case 10:
				hsbw();
				break;
			case 11:
				endChar();
				break;
			case 12:
				rmoveTo();
				break;
			case 13:
				hmoveTo();
				break;
			case 14:
				vhcurveTo();
				break;
			case 15:
				hvcurveTo();
				break;
			case 16:
				dotSection();
				break;
			case 17:
				vstem3();
				break;
			case 18:
				hstem3();
				break;
			case 19:
				seac();
				break;
			case 20:
				sbw();
				break;
			case 21:
				div();
				break;
			case 22:
				callOtherSubr();
				break;
			case 23:
				pop();
				break;
			case 24:

				setCurrentPoint();
				break;
		}
	}

	public final void endChar()
	{
		path.finish();
	}

	public final void hsbw()
	{
		// Operand counts are checked before popping. On failure an error is reported and the stack
		// is left as it was.
		if (operands.hasTwoOperands())
		{
			// The width is on top of the stack and the side bearing is under it; the origin is
			// (side bearing, 0).
			double width = getStream().popNumber();
			double leftbearing = getStream().popNumber();
			double ox = leftbearing;
			double oy = 0;

			// reset state for every glyph representation
			initState();

			getEncoding().getPoints().add(new PointValue(ox, oy)); 

			path.moveTo(ox, oy);
			path.lineTo(width, 0);
		}
		else
		{
			getPrivateData().reportError("PostScript error. Wrong operands for operator (see a stack for operator name)." );
		}
	}

	public final void seac()
	{
		// Operands are popped top first, so the order is achar, bchar, ady, adx, then the side
		// bearing in ax.
		double achar = getStream().popNumber();
		double bchar = getStream().popNumber();
		double ady = getStream().popNumber();
		double adx = getStream().popNumber();

		double ax = getStream().popNumber();

		// prevent font recursion
		if (font.getPendingCodes().contains(achar) || font.getPendingCodes().contains(bchar))
			return;

		font.getPendingCodes().addItem(achar);
		font.getPendingCodes().addItem(bchar);
		try
		{

			// Codes are looked up in the standard glyph name list, not in the font's own encoding.
			GlyphName aGlyphCodeSource = new GlyphName(encoder.resize(TypeUtils.castToInt(achar, 14)));
			FontModel ach = font.getGlyphModel(aGlyphCodeSource);

			GlyphName bGlyphCodeSource = new GlyphName(encoder.resize(TypeUtils.castToInt(bchar, 14)));
			FontModel bch = font.getGlyphModel(bGlyphCodeSource);

			double x = 0;
			double y = 0;
			// The offset is set only when bch exists. Example: left bearing 50, adx 200, ax 30
			// give x = 220.
			if (bch != null)
			{
				x = getGlyphSet().getLeftBearing() + adx - ax;
				y = getGlyphSet().getYOffset() + ady;
			}

			if (ach != null)
			{
				// ach is drawn at the offset and bch without one.
				path.add(ach.getPath(), x, y);
			}
			if (bch != null)
			{
				path.add(bch.getPath());
			}
		}
		finally
		{
			// The codes are removed even when a lookup throws, so later seac calls are not
			// blocked.
			font.getPendingCodes().removeItem(achar);
			font.getPendingCodes().removeItem(bchar);
		}
	}

	public final void sbw()
	{
		if (operands.hasOperands(4))
		{
			// Pops hei, wid, ox, oy in that order; the origin is recorded as (oy, ox), which is
			// the first two pushed values in push order.
			double hei = getStream().popNumber();
			double wid = getStream().popNumber();
			double ox = getStream().popNumber();
			double oy = getStream().popNumber();

			// reset state for every glyph representation
			initState();

			getEncoding().getPoints().add(new PointValue(oy, ox));
			path.moveTo(oy, ox);
			path.lineTo(wid, hei);
		}
		else
		{
			getPrivateData().reportError("PostScript error. Wrong operands for operator (see a stack for operator name)." );
		}
	}

	/**
	 Reports the end of the current path. This operator has the effect of
	 concatenating a line from the current point to the starting point
	 (which was set by the last move operator).
	 */

	public final void closePath()
	{
		SheetRange segment = SegmentFactory.closeSegment(this);
		path.add(segment);
	}

	/**
	 dx1 hlineto – Draw a horizontal line.
	 @param dx1 dx1 is the relative X value where the line ends.
	 @remarks <c>hlineto</c> draws a horizontal line from the current point of xs + dx1, ys.
	 */

	public final void hlineTo()
	{
		if (operands.hasOneOperand())
		{
			LineSegment line = SegmentFactory.lineSegment(this, getStream().popNumber(), 0);
			path.add(line);

		}
		else
		{
			getPrivateData().reportError("PostScript error. Wrong operands for operator (see a stack for operator name)." );
		}
	}

	/**
	 dx hmoveto – Start a subpath.
	 @param dx dx is the relative X value where the subpath starts.
	 @remarks <c>hmoveto</c> starts a subpath xs + dx, ys
	 */

	public final void hmoveTo()
	{
		if (operands.hasOneOperand())
		{
			double x = getStream().popNumber();

			// While hints are building, between othersubr 1 and 0, moves become hint points
			// instead of path segments.
			if (!hints.isBuilding())
			{
				MoveSegment k = SegmentFactory.moveSegment(this, x, 0);
				path.add(k);
			}
			else
			{
				hints.addPoint(x, 0);
			}
		}
		else
		{
			getPrivateData().reportError("PostScript error. Wrong operands for operator (see a stack for operator name)." );
		}
	}

	/**
	 dx1 dx2 dy2 dy3 hvcurveto –  Draw a Bezier curve with horizontal start.
	 @param dx1 dx1 is the relative X value of the first control point.
	 @param dx2 dx2 is the relative X value of the second control point.
	 @param dy2 dy2 is the relative Y value of the second control point.
	 @param dy3 dy3 is the relative Y value of the last point.
	 @remarks
	 <c>hvcurveto</c> draws a Bezier cubic arc from the current point. There
	 are two arguments per command; subsequent points are determined by
	 using the implicit starting-point rule for these commands, which
	 states that the ending point of each curve becomes the starting point
	 of the next curve.
	 */

	public final void hvcurveTo()
	{
		if (operands.hasOperands(4))
		{
			double y3 = getStream().popNumber();
			double y2 = getStream().popNumber();
			double x2 = getStream().popNumber();
			double x1 = getStream().popNumber();
			// dy1 and dx3 are fixed at 0, so the curve starts horizontal and ends vertical.
			// Operands 10 20 30 40 give points (10,0), (20,30), (0,40).
			double y1 = 0;
			double x3 = 0;

			CurveSegment di1 = SegmentFactory.curveSegment(this, x1, y1, x2, y2, x3, y3);
			path.add(di1);

		}
		else
		{
			getPrivateData().reportError("PostScript error. Wrong operands for operator (see a stack for operator name)." );
		}
	}

	/**
	 dx dy rlineto – Draw a line.
	 @param dx dx is the relative X value where the line ends.
	 @param dy dy is the relative Y value where the line ends.
	 @remarks
	 <c>rlineto</c> draws a line from the current point to a point that is
	 displaced from the current point by distance (dx, dy).
	 */

	public final void rlineTo()
	{
		if (operands.hasTwoOperands())
		{
			double y1 = getStream().popNumber();
			double x1 = getStream().popNumber();

			LineSegment line = SegmentFactory.lineSegment(this, x1, y1);
			path.add(line);

		}
		else
		{
			getPrivateData().reportError("PostScript error. Wrong operands for operator (see a stack for operator name)." );
		}
	}

	/**
	 dx dy rmoveto – Start a new subpath.
	 @param dx dx is the relative X value where the new subpath starts.
	 @param dy dy is the relative Y value where the new subpath starts.
	 @remarks
	 <c>rmoveto</c> starts a new subpath displaced from the current point by
	 the distance (dx, dy). This operator should be used to begin a new
	 path before any marks can be drawn. Outline fonts must begin a
	 character with one of the <c>move</c> operators.
	 */

	public final void rmoveTo()
	{
		if (operands.hasTwoOperands())
		{
			double y = getStream().popNumber();
			double x = getStream().popNumber();

			if (!hints.isBuilding())
			{
				MoveSegment k = SegmentFactory.moveSegment(this, x, y);
				path.add(k);
			}
			else
			{
				hints.addPoint(x, y);
			}
		}
		else
		{
			getPrivateData().reportError("PostScript error. Wrong operands for operator (see a stack for operator name)." );
		}
	}

	/**
	 dx1 dy1 dx2 dy2 dx3 dy3 rrcurveto – Draw a Bezier curve.
	 @param dx1 dx1 is the relative X value of the first control point.
	 @param dy1 dy1 is the relative Y value of the first control point.
	 @param dx2 dx2 is the relative X value of the second control point.
	 @param dy2 dy2 is the relative Y value of the second control point.
	 @param dx3 dx3 is the relative X value of the third control point.
	 @param dy3 dy3 is the relative Y value of the third control point.

	 @remarks
	 <c>rrcurveto</c> draws a cubic Bézier curve from the current point.
	 */

	public final void rrcurveTo()
	{
		if (operands.hasOperands(6))
		{
			// The six operands are popped in reverse of push order.
			double y3 = getStream().popNumber();
			double x3 = getStream().popNumber();
			double y2 = getStream().popNumber();
			double x2 = getStream().popNumber();
			double y1 = getStream().popNumber();
			double x1 = getStream().popNumber();

			CurveSegment di1 = SegmentFactory.curveSegment(this, x1, y1, x2, y2, x3, y3);
			path.add(di1);
		}
		else
		{
			getPrivateData().reportError("PostScript error. Wrong operands for operator (see a stack for operator name)." );
		}
	}

	/**
	 dy1 dx2 dy2 dx3 vhcurveto – Draw a Bezier curve with vertical start.
	 @param dy1 dy1 is the relative Y value of the first control point.
	 @param dx2 dx2 is the relative X value of the second control point.
	 @param dy2 dy2 is the relative Y value of the second control point.
	 @param dx3 dx3 is the relative X value of the last point.
	 @remarks
	 <c>vhcurveto</c> draws a Bezier cubic arc from the current point. There
	 are two arguments per command; subsequent points are determined by
	 using the implicit starting-point rule for these commands, which
	 states that the ending point of each curve becomes the starting point
	 of the next curve.
	 */

	public final void vhcurveTo()
	{
		if (operands.hasOperands(4))
		{
			double x3 = getStream().popNumber();
			double y2 = getStream().popNumber();
			double x2 = getStream().popNumber();
			double y1 = getStream().popNumber();
			// dx1 and dy3 are fixed at 0, so the curve starts vertical and ends horizontal.
			double x1 = 0;
			double y3 = 0;

			CurveSegment di1 = SegmentFactory.curveSegment(this, x1, y1, x2, y2, x3, y3);
			path.add(di1);
		}
		else
		{
			getPrivateData().reportError("PostScript error. Wrong operands for operator (see a stack for operator name)." );
		}
	}

	/**
	 dy vlineto – Draw a vertical line.
	 @param dy dy is the relative Y value where the line ends.
	 @remarks <c>vlineto</c> draws a vertical line from the current point of xs,
	 ys + dy.
	 */

	public final void vlineTo()
	{
		if (operands.hasOneOperand())
		{
			double y1 = getStream().popNumber();

			LineSegment line = SegmentFactory.lineSegment(this, 0, y1);
			path.add(line);
		}
		else
		{
			getPrivateData().reportError("PostScript error. Wrong operands for operator (see a stack for operator name)." );
		}
	}

	/**
	 dy vmoveto – Start a subpath.
	 @param dy dy is the relative Y value where the subpath starts.
	 @remarks <c>vmoveto</c> starts a subpath xs, ys + dy.
	 */

	public final void vmoveTo()
	{
		if (operands.hasOneOperand())
		{
			double y = getStream().popNumber();

			MoveSegment k = SegmentFactory.moveSegment(this, 0, y);
			path.add(k);
		}
		else
		{
			getPrivateData().reportError("PostScript error. Wrong operands for operator (see a stack for operator name)." );
		}
	}

	/**
	 * Takes no operands; this hint is ignored.
	 */
	public final void dotSection()
	{
	}

	/**
	 y dy hstem – Declare the vertical extent of a horizontal stem zone.
	 <c>hstem</c> determines the top and bottom edges of horizontal stem
	 hints. It declares a <c>y</c> coordinate and a height <c>dy</c>; this
	 information is used to hint horizontal features (the heights and
	 vertical positions of horizontal stems and serifs).
	 */

	public final void hstem()
	{
		if (operands.hasTwoOperands())
		{
			double dy = getStream().popNumber();
			double y = getStream().popNumber();
			path.addHStem(y, dy);
		}
		else
		{
			getPrivateData().reportError("PostScript error. Wrong operands for operator (see a stack for operator name)." );
		}
	}

	public final void hstem3()
	{
		// The six operands are discarded without a count check, and stem3 hints are not recorded.
		getStream().popNumber();
		getStream().popNumber();
		getStream().popNumber();
		getStream().popNumber();
		getStream().popNumber();
		getStream().popNumber();
	}


	/**
	 x dx vstem – Declare the horizontal extent of a vertical stem zone.
	 <c>vstem</c> determines the left and right edges of vertical stem hints.
	 It declares an <c>x</c> coordinate and a width <c>dx</c>; this information
	 is used to hint vertical features (the widths and horizontal position
	 of stems, and the height and vertical position of overshoot zones for
	 round features).
	 */

	public final void vstem()
	{
		if (operands.hasTwoOperands())
		{
			double dx = getStream().popNumber();
			double x = getStream().popNumber();
			path.addVStem(x, dx);
		}
		else
		{
			getPrivateData().reportError("PostScript error. Wrong operands for operator (see a stack for operator name)." );
		}
	}

	public final void vstem3()
	{
		getStream().popNumber();
		getStream().popNumber();
		getStream().popNumber();
		getStream().popNumber();
		getStream().popNumber();
		getStream().popNumber();
	}

	/**
	 a b div –  Divide.
	 @remarks <c>div</c> divides a by b.
	 */

	public final void div()
	{
		if (operands.hasTwoOperands())
		{
			// b is on top of the stack. Example: 10 4 div pushes 2.5.
			double b = getStream().popNumber();
			double a = getStream().popNumber();

			double div = Arithmetic.divide(a, b);
			getStream().pushNumber(div);
		}
		else
		{
			getPrivateData().reportError("PostScript error. Wrong operands for operator (see a stack for operator name)." );
		}
	}

	public final void callOtherSubr()
	{
		// The othersubr number is on top and the argument count under it. With fewer than two
		// operands the call is silently ignored.
		if (operands.hasTwoOperands())
		{
			int number = TypeUtils.decode(getStream().popNumber(), 14);
			double argCount = getStream().popNumber();
			// 0 ends flex and adds the collected curves, 1 starts flex, 2 does nothing, 3 flushes
			// hints, 12 and 13 move the given number of values onto argStack, and other numbers
			// are ignored.
			if (number == 3)
			{
				path.flushHints();
			}
			else if (number == 1)
			{
				hints.beginPath();
			}
			else if (number == 2)
			{
			}
			else if (number == 0)
			{
				hints.finishCurves();
				for (CurveSegment curve : hints.getCurves())
				{
					path.add(curve);
				}
			}
			else if (number == 12 || number == 13)
			{
				int count = TypeUtils.castToInt(argCount, 14);
				for (int argIndex = 0; argIndex < count; argIndex++)
				{
					argStack.push(getStream().popNumber());
				}
				if (number == 13)
				{
					argStack.clear();
					path.addFlexPoint(argStack.getFirst(), argStack.getSecond());
				}
			}
		}

	}

	public final void callSubr()
	{
		int number = TypeUtils.decode(getStream().popNumber(), 14);
		// Out-of-range numbers and calls past depth 10 are dropped without an error.
		if (number >= 0 && number < getMetadata().subrs.length && subrDepth < MAX_SUBR_DEPTH)
		{
			subrDepth++;
			try
			{
				buffer.setData(getMetadata().subrs[number].getData());
				execute(buffer);
			}
			finally
			{
				// The depth is restored and the buffer cleared even if execute throws.
				subrDepth--;
				buffer.clear();
			}
		}
	}

	public final void pop()
	{
		// Pushing the value back leaves the stack unchanged, so a value left by callothersubr
		// stays available.
		double v = getStream().popNumber();
		getStream().pushNumber(v);
	}

	/**
	 * callSubr returns when execute(buffer) finishes, so return has nothing to do here.
	 */
	public final void returnOp()
	{

	}

	public final void setCurrentPoint()
	{
		// the x and y operands are discarded
		getStream().popNumber();
		getStream().popNumber();
	}


	/**
	 * This order sets the case numbers in executeOperator.
	 */
	private static final NameTable operatorNames = new NameTable(
			"hstem",
			"vstem",
			"vmoveto", 
			"rlineto",
			"hlineto",
			"vlineto",

			"rrcurveto",
			"closepath",

			"callsubr",
			"return",

			"hsbw",
			"endchar",
			"rmoveto",
			"hmoveto",
			"vhcurveto",
			"hvcurveto",

			"dotsection",
			"vstem3",
			"hstem3",
			"seac",
			"sbw",
			"div",

			"callothersubr",
			"pop",
			"setcurrentpoint"
			);

}
