/*
 * Interprets CFF Type 2 charstring operators for one glyph, turning them into segments of a
 * GlyphPath. The inherited operand stream returned by getStream holds the pushed numbers, and
 * executeOperator maps an operator name to its position in operatorTable, then dispatches to one
 * method. Drawing operators copy operands into the scratch array through loadStack, build relative
 * segments with SegmentBuilder, add them to path and then clear the stream. Arithmetic and stack
 * operators pop and push on the stream itself. Local and global subroutine calls run through
 * execute on this same instance, so they share the stream, path, transient storage and hint count.
 * The constructor calls reset, which has to run before any operator does.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Holds the per-glyph drawing state; a fresh state comes from reset, and the stream and error
 * reporting come from InterpreterBase.
 */
class CharStringInterpreter extends InterpreterBase {

    /**
     * Private dictionary that supplies the nominal width, the local subroutines and their bias.
     */
    private PrivateDict context;
    private CffFont font;
    /**
     * Scratch copy of the stream filled by loadStack, bottom operand at index 0; it is replaced
     * with 48 slots on each reset.
     */
    private double[] stack;
    private double[] transientStorage; // transient storage used by put and get (32 slots)
    /**
     * Receives every segment built by the drawing operators and is closed by endChar.
     */
    private GlyphPath path;
    /**
     * One reader is shared by local and global subroutine calls and is reset after each call
     * returns or throws.
     */
    private SubrReader subrReader = new SubrReader();
    /**
     * Created on the first random operator and kept for the rest of this instance's life.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.support.LaggedFibonacciRandom randomSource;

    // number of stem hints seen so far, used for the hint mask size
    private int hintCount;
    /**
     * Glyph being drawn; its origin offsets the accent in addAccentedChar and it is handed to the
     * new GlyphPath in reset.
     */
    private Glyph glyph;

    public final Glyph getGlyph() {
        return glyph;
    }

    /**
     * Each call appends another origin point to the encoding's point list and replaces the path,
     * scratch stack and storage, so earlier segments and stored values are dropped.
     */
    public final void reset() {
        // the path starts at the origin
        getEncoding().getPoints().add(new PointD(0, 0));
        // Reads this.glyph, so the glyph field has to be assigned before reset runs.
        path = new GlyphPath(this.glyph);
        stack = new double[48];
        transientStorage = new double[32];
        hintCount = 0;

        // The validator is bound to the stream returned at this moment and checks operand counts
        // on it.
        stackValidator = new StackValidator(getStream());
    }

    /**
     * Static and shared by all instances; filled once with the standard glyph names and used to
     * turn character codes into names in addAccentedChar.
     */
    private static GlyphNameList glyphNames = new GlyphNameList();

    static {
        glyphNames.addStandardGlyphs();
    }

    /**
     * Fields are assigned before reset because reset builds the path from the glyph field.
     */
    public CharStringInterpreter(ParserContext context, CffFont font, PrivateDict privateContext, Glyph glyph) {
        super(context);

        this.font = font;

        this.context = privateContext;
        this.glyph = glyph;

        reset();
    }

    /**
     * The switch index is the position of name in operatorTable, so the case numbers and that
     * list's order must change together; an index with no case does nothing.
     */
    @Override
    public void executeOperator(String name) {
        switch (operatorTable.of(name)) {
        case 0: // hstem
            hStem();
            break;
        case 1: // vstem
            vStem();
            break;
        case 2: // vmoveto
            vMoveTo();
            break;
        case 3: // rlineto
            rLineTo();
            break;
        case 4: // hlineto
            hLineTo();
            break;
        case 5: // vlineto
            vLineTo();
            break;
        case 6: // rrcurveto
            rCurveTo();
            break;
        // callsubr
        case 7:
            callSubr();
            break;
        // return
        case 8:
            returnFromSubr();
            break;
        case 9:
            // endchar
            endChar();
            break;

        // Type 2 Opcodes
        case 10: // hstemhm
            hStemHm();
            break;
        case 11: // hintmask
            hintMask();
            break;
        case 12: // cntrmask
            counterMask();
            break;
        case 13: // rmoveto
            rMoveTo();
            break;
        case 14: // hmoveto
            hMoveTo();
            break;
        case 15: // vstemhm
            vStemHm();
            break;
        case 16: // rcurveline
            rCurveLine();
            break;
        case 17: // rlinecurve
            rLineCurve();
            break;
        case 18: // vvcurveto
            vvCurveTo();
            break;
        case 19: // hhcurveto
            hhCurveTo();
            break;
        case 20: // callgsubr
            callGlobalSubr();
            break;
        case 21: // vhcurveto
            vhCurveTo();
            break;
        case 22: // hvcurveto
            hvCurveTo();
            break;
        case 23: // and
            and();
            break;
        case 24: // or
            or();
            break;
        case 25: // not
            not();
            break;
        case 26: // abs
            absValue();
            break;
        case 27: // add
            add();
            break;
        case 28: // sub
            sub();
            break;
        case 29: // div
            div();
            break;
        case 30: // neg
            neg();
            break;
        case 31: // eq
            eq();
            break;
        case 32: // drop
            drop();
            break;
        case 33: // put
            put();
            break;
        case 34: // get
            get();
            break;
        case 35: // ifelse
            ifElse();
            break;
        case 36: // random
            random();
            break;
        case 37: // mul
            mul();
            break;
        case 38: // sqrt
            sqrt();
            break;
        case 39: // dup
            dup();
            break;
        case 40: // exch
            exch();
            break;
        case 41: // index
            index();
            break;
        case 42: // roll
            roll();
            break;
        case 43: // hflex
            hFlex();
            break;
        case 44: // flex
            flex();
            break;
        case 45: // hflex1
            hFlex1();
            break;
        case 46: // flex1
            flex1();
            break;
        case 47: // pickupyourfreakingmask
            skipMask();
            break;
        }
    }

    /**
     * Runs applyPending first so a pending segment is not lost. With a stream of [w, dx, dy,
     * bchar, achar], addAccentedChar consumes the top four, and the remaining single w then
     * becomes the width.
     */
    public final void endChar() {
        applyPending();
        if (getStream().size() >= 4) {
            addAccentedChar();
        }
        if (getStream().size() == 1) {
            applyWidth(getStream().pop());
        }

        // Closing here ends the last subpath once all operands have been handled.
        path.close();
    }

    /**
     * Order matters: each name's position is its case number in executeOperator, so "hstem" is 0
     * and "pickupyourfreakingmask" is 47.
     */
    private static final com.belvovio.watermark.internal.util.StringSwitchMap operatorTable = new com.belvovio.watermark.internal.util.StringSwitchMap("hstem", "vstem", "vmoveto",
            "rlineto", "hlineto", "vlineto", "rrcurveto", "callsubr", "return", "endchar", "hstemhm", "hintmask", "cntrmask", "rmoveto", "hmoveto", "vstemhm",
            "rcurveline", "rlinecurve", "vvcurveto", "hhcurveto", "callgsubr", "vhcurveto", "hvcurveto", "and", "or", "not", "abs", "add", "sub",
            "div", "neg", "eq", "drop", "put", "get", "ifelse", "random", "mul", "sqrt", "dup", "exch", "index", "roll",
            "hflex", "flex", "hflex1", "flex1", "pickupyourfreakingmask");

    // endchar with four extra operands: draws two glyphs, the second one offset
    public final void addAccentedChar() {
        // Operands are popped from the top, so the stream reads dx, dy, bchar, achar from bottom
        // to top.
        int achar = com.belvovio.watermark.internal.util.Operators.castToInt32(getStream().pop(), 14);
        int bchar = com.belvovio.watermark.internal.util.Operators.castToInt32(getStream().pop(), 14);
        double dy = getStream().pop();
        double dx = getStream().pop();

        // this can loop, so we need to lock
        if (font.getLockedChars().contains(achar) || font.getLockedChars().contains(bchar)) {
            return;
        }

        // The locks live on the font, so nested interpreters started by findGlyph see them; the
        // finally block releases them even when a lookup throws.
        font.getLockedChars().addItem(achar);
        font.getLockedChars().addItem(bchar);
        try {
            // Each code is cast to char and turned into a glyph name through the shared name list;
            // findGlyph may return null, and a missing glyph is then not drawn.
            GlyphName baseName = new GlyphName(glyphNames.resize((char) achar));
            Glyph base = font.findGlyph(baseName);

            GlyphName notDefName = new GlyphName(glyphNames.resize((char) bchar));
            Glyph ac = font.findGlyph(notDefName);
            // Offsets stay zero unless the second glyph was found. With the glyph origin at (0,
            // 0), dx = 100 and dy = 50, the base path is added at (100, 50).
            double acwidth = 0;
            double acheight = 0;

            if (ac != null) {
                acwidth = getGlyph().getOriginX() + dx;
                acheight = getGlyph().getOriginY() + dy;
            }
            if (base != null) {
                path.add(base.getPath(), acwidth, acheight);
            }
            if (ac != null) {
                // The second glyph's path is added without an offset.
                path.add(ac.getPath());
            }

        } finally {
            font.getLockedChars().removeItem(achar);
            font.getLockedChars().removeItem(bchar);
        }
    }

    /**
     * Created in reset for the current stream; the operators use it to check operand counts before
     * popping.
     */
    private StackValidator stackValidator;

    /**
     * The top two operands are dy and dx. The stream is cleared afterwards, also when an error was
     * reported, so leftover operands never reach the next operator.
     */
    public final void rMoveTo() {
        applyPending();
        if (stackValidator.hasTwoOperands()) {
            double y = getStream().pop();
            double x = getStream().pop();

            // a single remaining operand is the width
            if (getStream().size() == 1) {
                // A leftover operand here is a width delta, as with [w, dx, dy].
                applyWidth(getStream().pop());
            }

            MoveSegment segment = SegmentBuilder.moveTo(this, x, y);
            path.add(segment);
        } else {
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");
        }
        getStream().clear();
    }

    /**
     * Same flow as rMoveTo with a single dx operand; the move has no vertical part.
     */
    public final void hMoveTo() {
        applyPending();
        if (stackValidator.hasOneOperand()) {
            double x = getStream().pop();

            // a single remaining operand is the width
            if (getStream().size() == 1) { 
                applyWidth(getStream().pop());
            }

            MoveSegment segment = SegmentBuilder.moveTo(this, x, 0);
            path.add(segment);
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");

        getStream().clear();
    }

    /**
     * The operand is a delta from nominalWidthX: with a nominal width of 500 and an operand of
     * -20, the advance is 480. The vertical advance is always 0.
     */
    private void applyWidth(double customWidth) {
        double defWidth = context.getWidths().nominalWidthX;
        double userWidth = defWidth + customWidth; // given delta so add to default

        path.setAdvance(userWidth, 0);
    }

    /**
     * Same flow as rMoveTo with a single dy operand; the move has no horizontal part.
     */
    public final void vMoveTo() {
        applyPending();
        if (stackValidator.hasOneOperand()) {
            double y = getStream().pop();
            // a single remaining operand is the width
            if (getStream().size() == 1) {
                applyWidth(getStream().pop());
            }

            MoveSegment segment = SegmentBuilder.moveTo(this, 0, y);
            path.add(segment);
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");

        getStream().clear();
    }

    /**
     * All operands are used as line pairs, and the stream is cleared afterwards.
     */
    public final void rLineTo() {
        drawLines(0);
        getStream().clear();
    }

    // the last reverseCount operands are pushed back for the following operator
    public final void drawLines(int reverseCount) {
        // loadStack leaves the stream empty, so the values pushed back at the end become the whole
        // stream for the next call. In rLineCurve with ten operands, drawLines(6) draws lines from
        // stack[0..3] and pushes stack[4..9] back for drawCurves.
        int count = loadStack();

        int index = 0;
        // two operands per line
        while (index < count - (reverseCount)) {
            // Java evaluates arguments left to right, so the first index is dx and the second is
            // dy.
            LineSegment line = SegmentBuilder.lineTo(this, stack[index++], stack[index++]);
            path.add(line);
        }

        if (reverseCount > 0) {
            // Pushing from count - reverseCount up to count - 1 keeps the original order, so the
            // former top stays on top.
            for (int i = reverseCount; i > 0; i--) {
                // Skips indexes below zero when fewer operands exist than reverseCount asks for.
                if ((count - i) >= 0) {
                    getStream().push(stack[count - i]);
                }
            }
        }
    }

    public final void hLineTo() {
        drawAlternating(true);
        getStream().clear();
    }

    public final void vLineTo() {
        drawAlternating(false);
        getStream().clear();
    }

    /**
     * Each operand is one line, and the axis flips after every line: hlineto with 10 20 30 draws
     * (10, 0), (0, 20), (30, 0).
     */
    private void drawAlternating(boolean xfirst) {
        int count = loadStack();

        int index = 0;
        while (index < count) {
            // lines alternate between horizontal and vertical
            double y = stack[index++];
            // The operand read above is used as dx when xfirst is set and as dy otherwise.
            LineSegment line;
            if (xfirst) {
                line = SegmentBuilder.lineTo(this, y, 0);
            } else
                line = SegmentBuilder.lineTo(this, 0, y);

            path.add(line);
            xfirst = !xfirst;
        }
    }

    public final void rCurveTo() {
        drawCurves(0);
        getStream().clear();
    }

    // the last reverseCount operands are pushed back for the following operator
    public final void drawCurves(int reverseCount) {
        // Reads six operands per curve in the order dx1 dy1 dx2 dy2 dx3 dy3; with reverseCount 2,
        // as rCurveLine uses, the last pair is pushed back for drawLines.
        int count = loadStack();
        int index = 0;
        // six operands per curve
        while (index < count - (reverseCount)) {
            CurveSegment curve = SegmentBuilder.curveTo(this, stack[index++], stack[index++], stack[index++], stack[index++], stack[index++], stack[index++]);
            path.add(curve);
        }

        if (reverseCount > 0) {
            for (int i = reverseCount; i > 0; i--) {
                if ((count - i) >= 0) {
                    getStream().push(stack[count - i]);
                }
            }
        }
    }

    /**
     * Four operands per curve; a count that is not a multiple of four carries one extra leading
     * dy1. For [10, 20, 30, 40, 50], dy1 is 10 and the curve is (20, 10, 30, 40, 50, 0).
     */
    public final void hhCurveTo() {
        int count = loadStack();

        int index = 0;
        while (index < count) {
            // Each curve ends with dy 0; only the first can start with a nonzero dy1.
            double dy1 = 0; // yvalue must be zero on the first curve
            double dy2 = 0;
            // an odd leading operand is the first curve's dy1
            if ((index == 0) && ((count % 4) > 0)) {
                dy1 = stack[index++];
            }
            CurveSegment curve = SegmentBuilder.curveTo(this, stack[index++], dy1, stack[index++], stack[index++], stack[index++], dy2);
            path.add(curve);
        }
        getStream().clear();
    }

    /**
     * Curve groups start with an x tangent and then alternate with y-first ones.
     */
    public final void hvCurveTo() {
        drawAlternatingCurves(true); // x first
        getStream().clear();
    }

    // curves alternate between starting horizontally and starting vertically
    public final void drawAlternatingCurves(boolean xfirst) {
        // With exactly six operands, the bottom one is discarded before the curves are read.
        if (getStream().size() == 6) {
            double[] l = new double[5];
            for (int i = 0; i < l.length; i++) {
                l[i] = getStream().pop();
            }
            getStream().pop();
            for (int i = 0; i < l.length; i++) {
                getStream().push(l[i]);
            }

        }
        int count = loadStack();

        int index = 0;
        while (index < count) {
            double dx1 = 0;
            double dy1 = 0;
            double dx2 = 0;
            double dy2 = 0;
            double dx3 = 0;
            double dy3 = 0;
            // The group number index / 4 picks the form: for hvcurveto, groups 0, 2, 4 are x-first
            // and groups 1, 3 are y-first, and for vhcurveto the reverse holds.
            if (xfirst ? ((index / 4) % 2 != 0) : ((index / 4) % 2 == 0)) {
                // starting with y: dy1 dx2 dy2 dx3 {dyf}
                dx1 = 0;
                dy3 = 0;

                dy1 = stack[index++];
                dx2 = stack[index++];
                dy2 = stack[index++];
                dx3 = stack[index++];

                // A single operand left after four means a final extra value. For hvcurveto with
                // [a, b, c, d, e], the curve is (a, 0, b, c, e, d).
                if (index == (count - 1)) { // second to last index 
                    if ((count % 4) > 0) {
                        dy3 = stack[index++];
                    }
                }
            } else {
                // starting with x: dx1 dx2 dy2 dy3 {dxf}
                dy1 = 0;
                dx3 = 0;

                dx1 = stack[index++];
                dx2 = stack[index++];
                dy2 = stack[index++];
                dy3 = stack[index++];

                if (index == (count - 1)) { // second to last index 
                    if ((count % 4) > 0) {
                        dx3 = stack[index++];
                    }
                }
            }
            // A curve that starts with y gets dx1 = 0 and, without a final value, dy3 = 0, and the
            // other form mirrors this.
            CurveSegment curve = SegmentBuilder.curveTo(this, dx1, dy1, dx2, dy2, dx3, dy3);
            path.add(curve);
        }
    }

    /**
     * Curves run first with the last two operands held back, and those two then become the single
     * line.
     */
    public final void rCurveLine() {
        drawCurves(2);
        drawLines(0);
        getStream().clear();
    }

    /**
     * Lines consume all but the last six operands, and the last six form the closing curve.
     */
    public final void rLineCurve() {

        // drawLines uses the operands held in stack, then pushes the six back onto the now empty
        // stream.
        drawLines(6);
        drawCurves(0);
        getStream().clear();
    }

    public final void vhCurveTo() {
        drawAlternatingCurves(false); // y first
        getStream().clear();
    }

    /**
     * Four operands per curve; a count that is not a multiple of four adds a leading dx1 to the
     * first curve. For [5, 10, 20, 30, 40], the curve is (5, 10, 20, 30, 0, 40).
     */
    public final void vvCurveTo() {
        int count = loadStack();

        int index = 0;
        while (index < count) {
            double dx1 = 0; // xvalue must be zero on the first curve
            double dx2 = 0;
            // an odd leading operand is the first curve's dx1
            if ((index == 0) && ((count % 4) > 0)) {
                dx1 = stack[index++];
            }
            // Argument order is dx1, dya, dxb, dyb, 0, dyc, so each curve ends with no horizontal
            // movement.
            CurveSegment curve = SegmentBuilder.curveTo(this, dx1, stack[index++], stack[index++], stack[index++], dx2, stack[index++]);
            path.add(curve);
        }
        getStream().clear();

    }

    // hflex: dx1 dx2 dy2 dx3 dx4 dx5 dx6, drawn as two curves
    public final void hFlex() {
        // Operands are popped from the top down, so dx6 comes first and dx1 is popped last, inside
        // the first curveTo call.
        if (stackValidator.hasOperands(7)) {
            double dy6 = 0;
            double dx6 = getStream().pop();
            double dy5 = 0;
            double dx5 = getStream().pop();
            double dy4 = 0;
            double dx4 = getStream().pop();
            double dy3 = 0;
            double dx3 = getStream().pop();
            double dy2 = getStream().pop();
            double dx2 = getStream().pop();
            // Of all the vertical offsets, only dy2 comes from an operand.
            CurveSegment curve1 = SegmentBuilder.curveTo(this, getStream().pop(), 0, dx2, dy2, dx3, dy3);
            path.add(curve1);
            CurveSegment curve2 = SegmentBuilder.curveTo(this, dx4, dy4, dx5, dy5, dx6, dy6);
            path.add(curve2);
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");

        getStream().clear();
    }

    // flex: six coordinate pairs and a final operand that is not used
    public final void flex() {
        // Thirteen operands are required; the topmost is popped and not used.
        if (stackValidator.hasOperands(13)) {
            getStream().pop();
            double dy6 = getStream().pop();
            double dx6 = getStream().pop();
            double dy5 = getStream().pop();
            double dx5 = getStream().pop();
            double dy4 = getStream().pop();
            double dx4 = getStream().pop();
            double dy3 = getStream().pop();
            double dx3 = getStream().pop();
            double dy2 = getStream().pop();
            double dx2 = getStream().pop();
            double dy1 = getStream().pop();

            // The bottommost operand, dx1, is popped here as the first argument.
            CurveSegment curve1 = SegmentBuilder.curveTo(this, getStream().pop(), dy1, dx2, dy2, dx3, dy3);
            path.add(curve1);
            CurveSegment curve2 = SegmentBuilder.curveTo(this, dx4, dy4, dx5, dy5, dx6, dy6);
            path.add(curve2);
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");

        getStream().clear();
    }

    // hflex1: dx1 dy1 dx2 dy2 dx3 dx4 dx5 dy5 dx6, drawn as two curves
    public final void hFlex1() {
        // Nine operands are needed; the vertical offsets dy1, dy2 and dy5 come from operands, and
        // the others stay zero.
        if (stackValidator.hasOperands(9)) {
            double dy6 = 0;
            double dx6 = getStream().pop();
            double dy5 = getStream().pop();
            double dx5 = getStream().pop();
            double dy4 = 0;
            double dx4 = getStream().pop();
            double dy3 = 0;
            double dx3 = getStream().pop();
            double dy2 = getStream().pop();
            double dx2 = getStream().pop();
            double dy1 = getStream().pop();

            // dx1 is the bottommost operand, popped last as the first argument.
            CurveSegment curve1 = SegmentBuilder.curveTo(this, getStream().pop(), dy1, dx2, dy2, dx3, dy3);
            path.add(curve1);

            CurveSegment curve2 = SegmentBuilder.curveTo(this, dx4, dy4, dx5, dy5, dx6, dy6);
            path.add(curve2);
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");

        getStream().clear();
    }

    // flex1: five coordinate pairs and a last value that is either x or y of the end point
    public final void flex1() {
        // The last value is popped before the count check, so the validator checks the ten
        // coordinate operands beneath it.
        double d11 = getStream().pop(); // last value is really either X or Y
        if (stackValidator.hasOperands(10)) {

            double dx6 = 0;
            double dy6 = 0;
            double dy5 = getStream().pop();
            double dx5 = getStream().pop();
            double dy4 = getStream().pop();
            double dx4 = getStream().pop();
            double dy3 = getStream().pop();
            double dx3 = getStream().pop();
            double dy2 = getStream().pop();
            double dx2 = getStream().pop();
            double dy1 = getStream().pop();
            double dx1 = getStream().pop();

            // the larger total movement decides which coordinate the last value belongs to
            if (com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils.abs(dx1 + dx2 + dx3 + dx4 + dx5)
                    > com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils.abs(dy1 + dy2 + dy3 + dy4 + dy5)) {
                // With dx sums of 100 and dy sums of 20, the last value becomes dx6 and dy6 stays
                // 0; equal sums send it to dy6.
                dx6 = d11;
            } else {
                dy6 = d11;
            }

            CurveSegment curve1 = SegmentBuilder.curveTo(this, dx1, dy1, dx2, dy2, dx3, dy3);
            path.add(curve1);

            CurveSegment curve2 = SegmentBuilder.curveTo(this, dx4, dy4, dx5, dy5, dx6, dy6);
            path.add(curve2);
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");

        getStream().clear();
    }

    /**
     * Hint pairs are popped and dropped until fewer than two operands remain. With five operands,
     * two pairs are removed and the fifth operand becomes the width.
     */
    public final void hStem()
    {
        // stem hints are read and ignored

        if (stackValidator.hasTwoOperands()) {
            double y = getStream().pop();
            double dy = getStream().pop();
            double val1 = 0, val2 = 0;
            while (getStream().size() >= 2) {
                val1 = getStream().pop();
                val2 = getStream().pop();
            }
        }
        // A lone operand left after the pairs, or a stack of only one operand, is taken as the
        // width.
        if (getStream().size() == 1) {
            applyWidth(getStream().pop());
        }

        getStream().clear();
    }

    // vstem
    public final void vStem() {
        // stem hints are read and ignored

        if (stackValidator.hasTwoOperands()) {
            // Handled like hStem: pairs are dropped, and an odd operand left over becomes the
            // width.
            double x = getStream().pop();
            double dx = getStream().pop();
            double val1 = 0, val2 = 0;
            while (getStream().size() >= 2) {
                val1 = getStream().pop();
                val2 = getStream().pop();
            }
        }

        if (getStream().size() == 1) {
            applyWidth(getStream().pop());
        }

        getStream().clear();

    }

    /**
     * Each operand pair adds one to hintCount, which sets the mask byte count in hintMask and
     * counterMask. With five operands the count grows by 2, and the fifth becomes the width.
     */
    public final void hStemHm()
    {
        // stem hints are read and counted

        if (stackValidator.hasTwoOperands()) {
            double y = getStream().pop();
            double dy = getStream().pop();
            double val1 = 0, val2 = 0;
            hintCount++;
            while (getStream().size() >= 2) {
                val1 = getStream().pop();
                val2 = getStream().pop();

                hintCount++;
            }
        }

        if (getStream().size() == 1) {
            applyWidth(getStream().pop());
        }

        getStream().clear();

    }

    // vstemhm
    public final void vStemHm() {
        // stem hints are read and counted
        if (stackValidator.hasTwoOperands()) {
            double x = getStream().pop();
            double dx = getStream().pop();
            double val1 = 0, val2 = 0;

            // Counted the same way as hStemHm, one hint per operand pair.
            hintCount++;
            while (getStream().size() >= 2) {
                val1 = getStream().pop();
                val2 = getStream().pop();
                hintCount++;
            }
        }

        if (getStream().size() == 1) {
            applyWidth(getStream().pop());
        }

        getStream().clear();

    }

    /**
     * Pairs still on the stream add to hintCount before the mask size is computed, so hints given
     * right before this operator are counted too.
     */
    public final void hintMask() {
        // pending operand pairs are implicit vstem hints
        double val1 = 0, val2 = 0;

        // The loop stops at one operand, which then becomes the width.
        while (getStream().size() > 1) {
            val1 = getStream().pop();
            val2 = getStream().pop();
            hintCount++;
        }

        if (getStream().size() == 1) {
            applyWidth(getStream().pop());
        }

        // After clearing, the mask byte count is the only item left on the stream: 10 hints give
        // (10 + 7) >> 3 = 2, and 0 hints give 0.
        getStream().clear();

        // number of mask bytes that follow
        getStream().push((hintCount + 7) >> 3);
    }

    /**
     * Works like hintMask: pending pairs are counted, a lone operand becomes the width, and the
     * byte count is left on the stream.
     */
    public final void counterMask() {
        // pending operand pairs are implicit vstem hints
        double val1 = 0, val2 = 0;

        while (getStream().size() > 1) {
            val1 = getStream().pop();
            val2 = getStream().pop();

            hintCount++;
        }
        if (getStream().size() == 1) {
            applyWidth(getStream().pop());
        }

        getStream().clear();
        // number of mask bytes that follow
        getStream().push((hintCount + 7) >> 3);

    }

    /**
     * Only clears the stream; no hints are counted and no width is read.
     */
    public final void skipMask()
    {
        getStream().clear();
    }

    /**
     * On too few operands an error is reported and the stream is left as it was; the arithmetic
     * operators below follow the same rule.
     */
    public final void absValue() {
        if (stackValidator.hasOneOperand()) {
            double num1 = getStream().pop();
            getStream().push(PsMath.abs(num1));
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");
    }

    public final void add() {
        if (stackValidator.hasTwoOperands()) {
            // The top of the stream is the second operand, so for 10 3 the call receives (10, 3).
            double num2 = getStream().pop();
            double num1 = getStream().pop();
            double sum = PsMath.add(num1, num2);
            getStream().push(sum);
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");
    }

    /**
     * For 10 3 sub, num1 is 10 and num2 is 3, so the call receives (10, 3).
     */
    public final void sub() {
        if (stackValidator.hasTwoOperands()) {
            double num2 = getStream().pop();
            double num1 = getStream().pop();
            double dif = PsMath.sub(num1, num2);
            getStream().push(dif);
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");
    }

    /**
     * Operand order as in sub: for 10 4 div, the call receives (10, 4).
     */
    public final void div() {
        if (stackValidator.hasTwoOperands()) {
            double num2 = getStream().pop();
            double num1 = getStream().pop();
            double quo = PsMath.div(num1, num2);
            getStream().push(quo);
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");
    }

    public final void neg() {
        if (stackValidator.hasOneOperand()) {
            double num1 = getStream().pop();
            double num2 = PsMath.neg(num1);
            getStream().push(num2);
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");
    }

    /**
     * Pushes one value drawn from the lagged Fibonacci source and takes no operand.
     */
    public final void random() {
        if (randomSource == null) {
            randomSource = new com.belvovio.watermark.internal.c.a.s.internal.support.LaggedFibonacciRandom();
        }
        // the result must never be zero
        double value = 0;
        // Zero draws are discarded and drawn again.
        while (value == 0) {
            value = randomSource.nextDouble();
        }
        getStream().push(value);
    }

    /**
     * Pops two operands and pushes their product computed by PsMath.
     */
    public final void mul() {
        if (stackValidator.hasTwoOperands()) {
            double num2 = getStream().pop();
            double num1 = getStream().pop();
            double product = PsMath.mul(num1, num2);
            getStream().push(product);
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");
    }

    /**
     * Pops one operand and pushes the result of PsMath.sqrt.
     */
    public final void sqrt() {
        if (stackValidator.hasOneOperand()) {
            double num1 = getStream().pop();
            double num2 = PsMath.sqrt(num1);
            getStream().push(num2);
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");
    }

    public final void drop() {
        // Just ignores any value on the stack
        getStream().pop();
    }

    /**
     * Swaps the top two values: [a, b] becomes [b, a].
     */
    public final void exch() {
        double val1 = getStream().pop();
        double val2 = getStream().pop();

        getStream().push(val1);
        getStream().push(val2);
    }

    /**
     * Depth 0 copies the top element. For a stream [a, b, c] with depth 2, holder is stack[0] = a
     * and the result is [a, b, c, a].
     */
    public final void index() {
        // the operand is the depth of the element to copy, counted from the top

        long idx = com.belvovio.watermark.internal.util.Operators.castToInt64(getStream().pop(), 14);

        // Measured after the depth operand was popped, so the depth is checked against the
        // remaining elements.
        long parserStackSize = getStream().size();

        if (idx >= 0 && idx < parserStackSize) {
            int count = loadStack();
            double holder = stack[(int) ((count - 1) - idx)]; // get the n level down (from the top) entry in the stack

            // write items back in the same order they came out
            for (int i = 0; i < count; i++) {
                // loadStack emptied the stream, so every element is pushed back before the copy
                // goes on top.
                getStream().push(stack[i]);
            }
            getStream().push(holder);

        } else {
            // A negative or too large depth pushes 0 instead of a copied element.
            getStream().push(0);
        }
    }

    /**
     * The top operand is the shift and the one beneath is the element count; both are popped
     * before anything else.
     */
    public final void roll() {
        // shift amount and direction (top of the stack)
        long num = com.belvovio.watermark.internal.util.Operators.castToInt64(getStream().pop(), 14);

        // number of elements to roll
        long dirAndAmount = com.belvovio.watermark.internal.util.Operators.castToInt64(getStream().pop(), 14);

        // With a count of zero or less, only the two popped operands are removed and the rest of
        // the stream keeps its order.
        if (dirAndAmount > 0) {
            int count = loadStack();
            long levelOfInsertion = ((count - 1) - dirAndAmount);

            // elements below the rolled ones keep their place
            for (long x = 0; x < levelOfInsertion; x++) {
                // The stream is rebuilt from the copy: untouched elements first, then the moved
                // block, then the rest.
                getStream().push(stack[(int) x]);
            }

            // A negative shift and a non-negative shift place the two blocks in opposite orders.
            if (num < 0) {

                for (long x = (levelOfInsertion + (int) com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils.abs(num) + 1); x < count; x++) {
                    getStream().push(stack[(int) x]);
                }

                for (long x = (levelOfInsertion + 1); x < (levelOfInsertion + (int) com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils.abs(num) + 1); x++) {
                    getStream().push(stack[(int) x]);
                }

            } else {

                for (long x = count - 1 - num; x < count; x++) {
                    getStream().push(stack[(int) x]);
                }

                for (long x = (levelOfInsertion + 1L); x < count - 1L - num; x++) {
                    getStream().push(stack[(int) x]);
                }

            }

        }
    }

    /**
     * Pops the top value and pushes it twice.
     */
    public final void dup() {
        double finalArg = getStream().pop();
        getStream().push(finalArg);
        getStream().push(finalArg);
    }

    /**
     * The index is on top and the value beneath it; an index outside 0 to 31 drops the value
     * without an error.
     */
    public final void put() {
        // stores a value in transient storage
        if (stackValidator.hasOneOperand()) {
            // The index is converted from the popped double with castToInt32 before the range
            // check.
            int num = com.belvovio.watermark.internal.util.Operators.castToInt32(getStream().pop(), 14);
            double value = getStream().pop();
            if (num >= 0 && num < transientStorage.length) {
                transientStorage[num] = value;
            }
        }
    }

    public final void get() {
        if (stackValidator.hasOneOperand()) {
            int num = com.belvovio.watermark.internal.util.Operators.castToInt32(getStream().pop(), 14);
            // An index outside the storage bounds reads as 0; unset slots hold 0 after reset.
            double data = (num >= 0 && num < transientStorage.length) ? transientStorage[num] : 0;
            getStream().push(data);
        }
    }

    /**
     * Any nonzero value counts as true, and the result is 1 or 0.
     */
    public final void and() {
        if (stackValidator.hasTwoOperands()) {
            double b = getStream().pop();
            double a = getStream().pop();
            if (a != 0 && b != 0)
                getStream().push(1);
            else
                getStream().push(0);
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");

    }

    /**
     * Pushes 0 only when both operands are zero, and 1 otherwise.
     */
    public final void or() {
        if (stackValidator.hasTwoOperands()) {
            double b = getStream().pop();
            double a = getStream().pop();
            if (a == 0 && b == 0)
                getStream().push(0);
            else
                getStream().push(1);
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");
    }

    /**
     * Pushes 1 for a zero operand and 0 for any other value.
     */
    public final void not() {
        if (stackValidator.hasOneOperand()) {
            double a = getStream().pop();
            if (a != 0)
                getStream().push(0);
            else
                getStream().push(1);
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");
    }

    /**
     * Compares the doubles exactly, so values that differ by rounding are unequal.
     */
    public final void eq() {
        if (stackValidator.hasTwoOperands()) {
            double b = getStream().pop();
            double a = getStream().pop();
            if (a == b) {
                getStream().push(1);
            } else {
                getStream().push(0);
            }
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");
    }

    /**
     * From the bottom the stream holds s1, s2, v1, v2. For 1 2 5 7, 5 <= 7 holds and 1 is pushed.
     */
    public final void ifElse() {
        if (stackValidator.hasOperands(4)) {
            double cond2 = getStream().pop();
            double cond1 = getStream().pop();
            double section2 = getStream().pop();
            double section1 = getStream().pop();
            if (cond1 <= cond2)
            {
                getStream().push(section1);
            } else
            {
                getStream().push(section2);
            }
        } else
            getPrivateData().reportError("PostScript error. Wrong operands for operator " + "(see a stack for operator name).");
    }

    public final void callSubr() {
        // Get argument to call the subroutine
        if (stackValidator.hasOneOperand()) {
            // The subroutine number is the top operand, converted with castToInt32 before the bias
            // is added.
            int arg = com.belvovio.watermark.internal.util.Operators.castToInt32(getStream().pop(), 14);
            // get index into subroutine array, also correct for bias
            int soffset = 0, eoffset = 0;
            // With a bias of 107, an operand of -107 selects subroutine 0.
            int index = arg + context.getSubrBias().getValue();
            // An index out of range is ignored without an error, and the popped operand is gone.
            if (index >= 0 && index < context.getSubrs().getCount()) {

                try {
                    // One-element arrays serve as out parameters for the start and end offsets
                    // filled by getOffsets.
                    int[] s = { soffset };
                    int[] e = { eoffset };
                    context.getSubrs().getOffsets(index, s, e);
                    soffset = s[0];
                    eoffset = e[0];

                    // The subroutine runs through this same interpreter, so it works on the
                    // current stream, path and hint count.
                    subrReader.init(context.getSubrs().getData(), soffset, eoffset);
                    execute(subrReader);
                } finally {
                    // Runs even when execute throws, so the shared reader is released.
                    subrReader.reset();
                }
            }
        }
    }

    // callgsubr
    public final void callGlobalSubr() {
        // Get argument to call the subroutine
        if (stackValidator.hasOneOperand()) {
            // Same flow as callSubr, but the bias and subroutine table come from the font's CFF
            // data, not the private dictionary.
            int arg = com.belvovio.watermark.internal.util.Operators.castToInt32(getStream().pop(), 14);
            // get index into subroutine array, also correct for bias
            int soffset = 0, eoffset = 0;
            int index = arg + font.getCffData().getGlobalSubrBias().getValue();
            if (index >= 0 && index < font.getCffData().getGlobalSubrs().getCount()) {
                try {

                    int[] s = { soffset };
                    int[] e = { eoffset };
                    font.getCffData().getGlobalSubrs().getOffsets(index, s, e);
                    soffset = s[0];
                    eoffset = e[0];

                    subrReader.init(font.getCffData().getGlobalSubrs().getData(), soffset, eoffset);
                    execute(subrReader);
                } finally {
                    subrReader.reset();
                }
            }
        }
    }

    /**
     * Does nothing; callSubr and callGlobalSubr continue once execute returns.
     */
    public final void returnFromSubr() {
    }

    // Load from the parser's stack into our stack in an order usable for subsequent commands
    // and return the size of the original stack
    private int loadStack() {
        // For a stream [a, b, c] with c on top, stack becomes [a, b, c], the result is 3, and the
        // stream is left empty.
        int count = getStream().size();

        // the top of the parser stack goes to the highest index
        while (getStream().size() > 0) {
            // The index is read before pop runs, so each value lands at its depth from the bottom.
            stack[(getStream().size() - 1)] = getStream().pop();
        }
        return count;
    }

    /**
     * Called first by the move operators and endChar, so a segment held by SegmentBuilder is added
     * before a new subpath starts or the path closes.
     */
    public final void applyPending() {
        // can be null so check this first
        PendingSegment state = SegmentBuilder.flush(this);
        // A null result means nothing was pending.
        if (state != null) {
            path.add(state);
        }
    }
}
