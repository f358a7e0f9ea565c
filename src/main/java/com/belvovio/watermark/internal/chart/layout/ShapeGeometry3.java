/*
 * Wraps one geometry definition and turns it into drawable paths, a text box, handle points and
 * angles for a box of given place and size. The kind chosen in setKind decides which definition
 * does the work: kind 0 uses the wrapper's own definition, and any other kind uses the parent
 * definition looked up for that kind. renderNodes, computeBounds, computePoints and computeAngles
 * each start by calling evaluateFormulas, which fills a table of guide values. They then read that
 * table to place coordinates, scaling by 12700 on the way in and dividing by it on the way out.
 * resolveValue decodes formula operands against that table and the own adjustment values.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.BiDictionary;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.NumberHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

class ShapeGeometry3
{
    /**
     * Maps a path's fill-rule byte to the byte stored in a render node; the static block fills it
     * with the pairs 0 to 5, each mapped to itself.
     */
    private static final BiDictionary<Byte, Byte> byteMap;
    /**
     * A single shared zero-length array, installed as the connections when a kind-0 geometry is
     * switched to a preset kind.
     */
    public static final ShapePath[] emptyPaths = new ShapePath[] {  };
    /**
     * Created once in the constructor and never replaced, so every accessor below works on this
     * same object.
     */
    private GeometryDefinition definition;

    public ShapeGeometry3(AutoShape shape)
    {
        this.definition = new GeometryDefinition();
        // Registers the definition with the owner slide as soon as it exists, before any kind is
        // set.
        shape.getOwnerSlide().attach(getGeometry());
    }

    GeometryDefinition getGeometry()
    {
        return definition;
    }

    /**
     * These accessors read and write the own definition, never the parent, so after setKind the
     * paths returned here are the cloned copies, not the parent's.
     */
    ShapeAdjustment[] getPaths()
    {
        return getGeometry().getPaths();
    }

    void setPaths(ShapeAdjustment[] value)
    {
        getGeometry().setPaths(value);
    }

    ArcDescriptor[] getAdjustments()
    {
        return getGeometry().getAdjustments();
    }

    void setAdjustments(ArcDescriptor[] value)
    {
        getGeometry().setAdjustments(value);
    }

    ShapePath[] getConnections()
    {
        return getGeometry().getConnections();
    }

    void setConnections(ShapePath[] value)
    {
        getGeometry().setConnections(value);
    }

    FormulaNode[] getFormulas()
    {
        return getGeometry().getFormulas();
    }

    void setFormulas(FormulaNode[] value)
    {
        getGeometry().setFormulas(value);
    }

    PathData[] getTextRects()
    {
        return getGeometry().getTextRects();
    }

    void setTextRects(PathData[] value)
    {
        getGeometry().setTextRects(value);
    }

    ConnectionSite[] getHorizontalGuides()
    {
        return getGeometry().getHorizontalGuides();
    }

    void setHorizontalGuides(ConnectionSite[] value)
    {
        getGeometry().setHorizontalGuides(value);
    }

    ConnectionSite[] getVerticalGuides()
    {
        return getGeometry().getVerticalGuides();
    }

    void setVerticalGuides(ConnectionSite[] value)
    {
        getGeometry().setVerticalGuides(value);
    }

    int getKind()
    {
        return getGeometry().getKind();
    }

    void applyKind(int value)
    {
        getGeometry().setKind(value);
    }

    /**
     * The definition that setKind looks up for a non-zero kind; null when kind is 0 or when the
     * registry has none for the kind.
     */
    private GeometryDefinition getParent()
    {
        return getGeometry().getParent();
    }

    private void setParent(GeometryDefinition value)
    {
        getGeometry().setParent(value);
    }

    int getKindValue()
    {
        return getKind();
    }

    /**
     * Setting the same kind again or setting 0 does nothing, so a preset geometry can never be
     * switched back to kind 0 through this method.
     */
    void setKind(int value)
    {
        if (getKind() != value && value != 0)
        {
            // Only when leaving kind 0 are the own arrays cleared; the connections become
            // emptyPaths rather than null, while the other six become null.
            if (getKind() == 0)
            {
                setPaths((ShapeAdjustment[]) null);
                setAdjustments((ArcDescriptor[]) null);
                setConnections(emptyPaths);
                setFormulas((FormulaNode[]) null);
                setTextRects((PathData[]) null);
                setHorizontalGuides((ConnectionSite[]) null);
                setVerticalGuides((ConnectionSite[]) null);
            }

            applyKind(value);
            // The parent must be looked up after applyKind, because fromKind reads the kind just
            // stored.
            setParent(ShapeRegistry.fromKind(getKind()));
            // With no registered parent, the kind stays set but the paths keep their old contents;
            // the drawing methods then fall back to their null-definition cases.
            if (getParent() == null)
            {
                return;
            }

            // Copies the parent's adjustment values so that later edits through setPaths or the
            // returned array do not change the shared parent.
            setPaths(cloneAdjustments(getParent().getPaths()));
        }
    }

    /**
     * Builds one render node per entry of the chosen definition's getTextRects(), each from that
     * entry's own path with the guide table shared across them.
     */
    RenderNode[] renderNodes(DrawingObject shape, float x, float y, float width, float height)
    {
        // The choice of definition here matches computeBounds, computePoints, computeAngles and
        // evaluateFormulas, so all of them read the same formulas.
        GeometryDefinition def = getGeometry();
        if (getKind() != 0)
        {
            def = getParent();
        }

        if (def == null)
        {
            // No geometry: draw a crossed-out rectangle as a placeholder
            GraphicsPath path = new GraphicsPath();
            path.addRectangle(new FloatRectangle(x, y, width, height));
            path.markNewFigure();
            path.addLine(x, y, x + width, y + height);
            path.markNewFigure();
            path.addLine(x, y + height, x + width, y);
            return new RenderNode[] { new RenderNode(shape, path, 0, false, (byte) 0, (byte) 0, null) };
        }

        PathData[] pathData = def.getTextRects();
        RenderNode[] renderNodeArr = new RenderNode[pathData.length];
        double[] values;
        byte[] flags;
        byte[][] out2 = new byte[][] { null };
        double[][] out1 = new double[][] { null };
        // Width and height are multiplied by 12700 because the formula table works in those scaled
        // units; x and y are scaled the same way below.
        evaluateFormulas(width * 12700, height * 12700, out2, out1);
        flags = out2[0];
        values = out1[0];
        for (int i = 0; i < pathData.length; i++)
        {
            boolean[] n7 = new boolean[] { false };
            // Stroke is passed negated, the fill rule goes through byteMap and the filled flag
            // becomes 1 or 0; toGraphicsPath also sets the one-element flag array read on the next
            // line.
            renderNodeArr[i] = new RenderNode(shape, pathData[i].toGraphicsPath(getGeometry(), values, flags, x * 12700, y * 12700, width * 12700, height * 12700, n7), 0, !pathData[i].isStroked(), (byte) byteMap.getByFirst(pathData[i].getFillRule()), (pathData[i].isFilled() ? (byte) 1 : (byte) 0), null);
            // The flag can only be read after toGraphicsPath returns, which is why it travels
            // through a one-element array.
            renderNodeArr[i].flagged = n7[0];
        }

        return renderNodeArr;
    }

    /**
     * The text rectangle of the geometry (its a:rect, = {@link #computeBounds}) in a box of the
     * given place and size, as the SmartArt node lays its text out in it.
     */
    com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF getTextRect(Shape3 shape, float ownerX, float ownerY, float ownerWidth, float ownerHeight)
    {
        // Only the place and size are copied over; computeBounds does all the work.
        FloatRectangle bounds = computeBounds(shape, ownerX, ownerY, ownerWidth, ownerHeight);
        return new com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    /**
     * Without a definition the owner box is returned unchanged; otherwise the left-top corner
     * comes from the first horizontal guide and the right-bottom corner from the first vertical
     * guide.
     */
    FloatRectangle computeBounds(Shape3 shape, float ownerX, float ownerY, float ownerWidth, float ownerHeight)
    {
        GeometryDefinition def = getGeometry();
        if (getKind() != 0)
        {
            def = getParent();
        }

        if (def == null)
        {
            return new FloatRectangle(ownerX, ownerY, ownerWidth, ownerHeight);
        }

        double[] n1;
        byte[] n2;
        byte[][] out2 = new byte[][] { null };
        double[][] out1 = new double[][] { null };
        evaluateFormulas(ownerWidth * 12700, ownerHeight * 12700, out2, out1);
        n2 = out2[0];
        n1 = out1[0];
        // Each edge defaults to the owner box, so a missing guide array leaves that corner at the
        // box's own edge.
        float lft = ownerX;
        float rt = ownerX + ownerWidth;
        float top = ownerY;
        float btm = ownerY + ownerHeight;
        if (def.getHorizontalGuides() != null)
        {
            // The guide value is relative to the box, so the owner offset is scaled up, added, and
            // the sum divided back: with ownerX 10 and a guide value of 127000, lft is (127000 +
            // 127000) / 12700 = 20.
            lft = (def.evaluate(n1, n2, def.getHorizontalGuides()[0].getX()) + ownerX * 12700) / 12700;
            top = (def.evaluate(n1, n2, def.getHorizontalGuides()[0].getY()) + ownerY * 12700) / 12700;
        }

        if (def.getVerticalGuides() != null)
        {
            rt = (def.evaluate(n1, n2, def.getVerticalGuides()[0].getX()) + ownerX * 12700) / 12700;
            btm = (def.evaluate(n1, n2, def.getVerticalGuides()[0].getY()) + ownerY * 12700) / 12700;
        }

        // Width and height are differences of the edges, so a guide placing right before left
        // yields a negative width.
        return new FloatRectangle(lft, top, rt - lft, btm - top);
    }

    /**
     * Returns null when there is no definition or it has no adjustment descriptors; otherwise
     * there is one point per descriptor, in descriptor order.
     */
    FloatPoint[] computePoints(DrawingObject shape, float ownerX, float ownerY, float ownerWidth, float ownerHeight)
    {
        GeometryDefinition def = getGeometry();
        if (getKind() != 0)
        {
            def = getParent();
        }

        FloatPoint[] points = null;
        if (def != null)
        {
            double[] n1;
            byte[] n2;
            byte[][] out2 = new byte[][] { null };
            double[][] out1 = new double[][] { null };
            evaluateFormulas(ownerWidth * 12700, ownerHeight * 12700, out2, out1);
            n2 = out2[0];
            n1 = out1[0];
            ArcDescriptor[] desciptors = def.getAdjustments();
            if (desciptors != null)
            {
                points = ((FloatPoint[]) ArrayUtil.castArray(ArrayUtil.newArray(TypeUtils.getType(FloatPoint.class), desciptors.length)));
                for (int i = 0; i < points.length; i++)
                {
                    ArcDescriptor descr = desciptors[i];
                    // Unlike computeBounds, the value is divided first and the offset added in box
                    // units: a centre value of 254000 with ownerX 5 gives 20 + 5 = 25.
                    float x = (def.evaluate(n1, n2, descr.getCenter().getX()) / 12700) + ownerX;
                    float y = (def.evaluate(n1, n2, descr.getCenter().getY()) / 12700) + ownerY;
                    points[i] = new FloatPoint(x, y);
                }
            }
        }

        return points;
    }

    /**
     * Same null rules and order as computePoints, but takes each descriptor's angle through
     * evaluateAngle; no position is needed, only size.
     */
    float[] computeAngles(DrawingObject shape, float ownerWidth, float ownerHeight)
    {
        GeometryDefinition def = getGeometry();
        if (getKind() != 0)
        {
            def = getParent();
        }

        float[] angles = null;
        if (def != null)
        {
            double[] n1;
            byte[] n2;
            byte[][] out2 = new byte[][] { null };
            double[][] out1 = new double[][] { null };
            evaluateFormulas(ownerWidth * 12700, ownerHeight * 12700, out2, out1);
            n2 = out2[0];
            n1 = out1[0];
            ArcDescriptor[] desciptors = def.getAdjustments();
            if (desciptors != null)
            {
                angles = new float[desciptors.length];
                for (int i = 0; i < angles.length; i++)
                {
                    angles[i] = def.evaluateAngle(n1, n2, desciptors[i].getAngle());
                }
            }
        }

        return angles;
    }

    /**
     * The names AutoShape and the text layout use for these steps.
     */
    int getShapeKind()
    {
        return getKind();
    }

    void setShapeKind(int value)
    {
        setKind(value);
    }

    /** The paths of the geometry (= getTextRects(), the paths buildRenderParts draws). */
    PathData[] getPathItems()
    {
        return getTextRects();
    }

    /** The paths of the geometry (= {@link #getPathItems()}). */
    PathData[] getPathList()
    {
        return getTextRects();
    }

    /**
     * Makes the geometry the preset shape (= {@link #setKind(int)}; ST_ShapeType in the schema's
     * order from 1, rect 5), as the default master's placeholders are given theirs.
     */
    void setPreset(int value)
    {
        setKind(value);
    }

    /**
     * Alias of getKind.
     */
    int getGeometryType()
    {
        return getKind();
    }

    /**
     * Alias of renderNodes.
     */
    RenderNode[] buildRenderParts(DrawingObject shape, float x, float y, float width, float height)
    {
        return renderNodes(shape, x, y, width, height);
    }

    /**
     * The kind of the geometry (= getKind()); -1 for a shape with no path of its own.
     */
    int getPathIndex()
    {
        return getKind();
    }

    /**
     * The drawn parts (= renderNodes).
     */
    RenderNode[] computeLines(DrawingObject shape, float x, float y, float width, float height)
    {
        return renderNodes(shape, x, y, width, height);
    }

    /**
     * Alias of computePoints.
     */
    FloatPoint[] buildPoints(DrawingObject shape, float ownerX, float ownerY, float ownerWidth, float ownerHeight)
    {
        return computePoints(shape, ownerX, ownerY, ownerWidth, ownerHeight);
    }

    /**
     * Alias of computeAngles, so it returns angles despite its name.
     */
    float[] buildOutline(DrawingObject shape, float ownerWidth, float ownerHeight)
    {
        return computeAngles(shape, ownerWidth, ownerHeight);
    }

    /**
     * Fills two parallel arrays through the one-element out parameters: values per slot and flag
     * bits per slot, where bit 16 marks a slot as resolved.
     */
    void evaluateFormulas(float boundsWidth, float boundsHeight, byte[][] flagsOut, double[][] valsOut)
    {
        GeometryDefinition def = getGeometry();
        if (getKind() != 0)
        {
            def = getParent();
        }

        FormulaNode[] formulas = def.getFormulas();
        // The first 11 slots hold built-in values; formula results follow them
        int n3 = formulas == null ? 0 : formulas.length + 11;
        // With no formulas both arrays are empty, so no built-in slot exists either and callers
        // index nothing.
        valsOut[0] = new double[n3];
        flagsOut[0] = new byte[n3];
        if (n3 == 0)
        {
            return;
        }

        // Slots 7 to 10 get the distinct bits 1, 4, 2 and 8, which are carried into every formula
        // that reads them through resolveValue.
        flagsOut[0][7] = 1;
        flagsOut[0][8] = 4;
        flagsOut[0][9] = 2;
        flagsOut[0][10] = 8;
        int start = 0;
        int circ = -1;
        // All 11 built-in slots are resolved from the start; formula slots begin with flag 0 and
        // are filled in later passes.
        for (int i = 0; i < 11; i++)
        {
            flagsOut[0][i] |= 16;
        }

        // Slots 1 to 10 come from the size: for width 1270000 and height 635000, slot 3 is 635000,
        // slot 4 is 1270000, slot 5 is 635000 and slot 6 is 317500.
        valsOut[0][0] = 2.16E07;
        valsOut[0][1] = boundsWidth;
        valsOut[0][2] = boundsHeight;
        valsOut[0][3] = (boundsWidth > boundsHeight) ? (double) boundsHeight : boundsWidth;
        valsOut[0][4] = (boundsWidth > boundsHeight) ? (double) boundsWidth : boundsHeight;
        valsOut[0][5] = boundsWidth / 2;
        valsOut[0][6] = boundsHeight / 2;
        valsOut[0][7] = 0;
        valsOut[0][8] = 0;
        valsOut[0][9] = boundsWidth;
        valsOut[0][10] = boundsHeight;
        // Starting ctr at 10 only ensures the first pass runs; after that it counts formulas
        // resolved in a pass.
        int ctr = 10;
        int xl = -1;
        int xt = -1;
        int xr = -1;
        int xb = -1;
        // Repeat until no further formula could be resolved
        while (((ctr > 0) && (start < valsOut[0].length)))
        {
            // Each pass starts scanning at the lowest slot left unresolved by the previous pass,
            // never below 11; start is reset to the length and lowered to the first slot that
            // fails again.
            int end = start;
            start = valsOut[0].length;
            ctr = 0;
            for (int i = MathUtils.maxInt(end, 11); i < valsOut[0].length; i++)
            {
                // Slots resolved in an earlier pass are skipped, so each formula is computed at
                // most once.
                if ((flagsOut[0][i] & 16) == 16)
                {
                    continue;
                }

                FormulaNode fmla = formulas[i - 11];
                byte b1;
                byte b2;
                byte b3;
                byte[] n1 = new byte[] { 0 };
                double left = resolveValue(valsOut[0], flagsOut[0], fmla.getOperand1(), n1);
                b1 = n1[0];
                byte[] n2 = new byte[] { 0 };
                double right = resolveValue(valsOut[0], flagsOut[0], fmla.getOperand2(), n2);
                b2 = n2[0];
                byte[] n3b = new byte[] { 0 };
                double right2 = resolveValue(valsOut[0], flagsOut[0], fmla.getOperand3(), n3b);
                b3 = n3b[0];
                // An operand naming a slot not yet resolved comes back NaN; the formula waits for
                // a later pass, and the loop stops once a pass resolves nothing.
                if (NumberHelper.isNaN(left) || NumberHelper.isNaN(right) || NumberHelper.isNaN(right2))
                {
                    if (i < start)
                    {
                        start = i;
                    }

                    continue;
                }

                // Type selects the operation on the three operands, for example type 0 is left
                // times right over right2 and type 3 picks right when left is positive, else
                // right2.
                switch (fmla.getType())
                {
                    case 0:
                        valsOut[0][i] = (left * right) / right2;
                        break;
                    case 1:
                        valsOut[0][i] = (left + right) - right2;
                        break;
                    case 2:
                        valsOut[0][i] = (left + right) / right2;
                        break;
                    case 3:
                        valsOut[0][i] = (left > 0) ? right : right2;
                        break;
                    case 4:
                        valsOut[0][i] = MathUtils.abs(left);
                        break;
                    case 5:
                        // Type 5 divides by the same constant that types 7, 13 and 15 multiply by,
                        // so an angle it produces can feed those types directly.
                        valsOut[0][i] = MathUtils.atan2(right, left) / 2.9088820866572157e-07;
                        break;
                    case 6:
                        valsOut[0][i] = left * MathUtils.cos(MathUtils.atan2(right2, right));
                        break;
                    case 7:
                        valsOut[0][i] = left * MathUtils.cos(right * 2.9088820866572157e-07);
                        break;
                    case 8:
                        valsOut[0][i] = MathUtils.maxDouble(left, right);
                        break;
                    case 9:
                        valsOut[0][i] = MathUtils.minDouble(left, right);
                        break;
                    case 10:
                        valsOut[0][i] = MathUtils.sqrt((left * left) + (right * right) + (right2 * right2));
                        break;
                    case 11:
                        valsOut[0][i] = (left > right) ? left : ((right > right2) ? right2 : right);
                        break;
                    case 12:
                        valsOut[0][i] = left * MathUtils.sin(MathUtils.atan2(right2, right));
                        break;
                    case 13:
                        valsOut[0][i] = left * MathUtils.sin(right * 2.9088820866572157e-07);
                        break;
                    case 14:
                        valsOut[0][i] = MathUtils.sqrt(left);
                        break;
                    case 15:
                        valsOut[0][i] = left * MathUtils.tan(right * 2.9088820866572157e-07);
                        break;
                    case 16:
                        valsOut[0][i] = left;
                        break;
                }

                // The name is looked up among xl, xt, xr, xb, yl, yt, yr, yb, in that order,
                // giving cases 0 to 7.
                switch (nameTable.indexOf(fmla.getName()))
                {
                    case 0:
                        // An x-named result strictly between slot 7 and slot 9 records its slot
                        // index for the matching y-named case to use later in the same call.
                        if ((valsOut[0][i] > valsOut[0][7]) && (valsOut[0][i] < valsOut[0][9]))
                        {
                            xl = i;
                        }

                        break;
                    case 1:
                        if ((valsOut[0][i] > valsOut[0][7]) && (valsOut[0][i] < valsOut[0][9]))
                        {
                            xt = i;
                        }

                        break;
                    case 2:
                        if ((valsOut[0][i] > valsOut[0][7]) && (valsOut[0][i] < valsOut[0][9]))
                        {
                            xr = i;
                        }

                        break;
                    case 3:
                        if ((valsOut[0][i] > valsOut[0][7]) && (valsOut[0][i] < valsOut[0][9]))
                        {
                            xb = i;
                        }

                        break;
                    case 4:
                        // A y-named result strictly between slot 8 and slot 10, after its matching
                        // x slot was recorded, moves a value onto an edge; here the recorded xl
                        // slot is set to slot 7.
                        if (((xl > -1) && (valsOut[0][i] > valsOut[0][8])) && (valsOut[0][i] < valsOut[0][10]))
                        {
                            valsOut[0][xl] = valsOut[0][7];
                        }

                        break;
                    case 5:
                        if (((xt > -1) && (valsOut[0][i] > valsOut[0][8])) && (valsOut[0][i] < valsOut[0][10]))
                        {
                            valsOut[0][i] = valsOut[0][8];
                        }

                        break;
                    case 6:
                        if (((xr > -1) && (valsOut[0][i] > valsOut[0][8])) && (valsOut[0][i] < valsOut[0][10]))
                        {
                            valsOut[0][xr] = valsOut[0][9];
                        }

                        break;
                    case 7:
                        if (((xb > -1) && (valsOut[0][i] > valsOut[0][8])) && (valsOut[0][i] < valsOut[0][10]))
                        {
                            valsOut[0][i] = valsOut[0][10];
                        }

                        break;
                }

                // The new slot keeps the OR of its operands' flags plus the resolved bit, so a
                // value built from slots 7 and 9 carries bits 1 and 2.
                flagsOut[0][i] = (byte) ((int) (b1 | b2 | b3) | 16);
                ctr++;
            }
        }
    }

    // Large positive operands refer to adjustments, large negative ones to already computed slots
    private double resolveValue(double[] vals, byte[] flags, long value, byte[] scale)
    {
        // Cleared first so a literal or adjustment operand reports no flag bits.
        scale[0] = 0;
        if (value > 27273042316900L)
        {
            // Adjustments are numbered from 1 and read from the own paths: an operand of
            // 27273042316902 reads getPaths()[1].
            int index = (int) (value - 27273042316900L);
            return getPaths()[index - 1].getValue();
        }

        if (value < -27273042329600L)
        {
            // Slot references are also numbered from 1: an operand of -27273042329605 reads slot
            // 4, the larger of width and height.
            int res = (int) (-27273042329600L - value);
            if ((flags[res - 1] & 16) == 16)
            {
                scale[0] = flags[res - 1];
                return vals[res - 1];
            }

            return Double.NaN;
        }

        // Anything between the two thresholds is used as a literal number.
        return value;
    }

    /**
     * Holds the eight edge names in the order the switch in evaluateFormulas expects.
     */
    private static final NameTable nameTable;

    static
    {
        byteMap = new BiDictionary<Byte, Byte>();
        byteMap.add((byte) 0, (byte) 0);
        byteMap.add((byte) 1, (byte) 1);
        byteMap.add((byte) 2, (byte) 2);
        byteMap.add((byte) 3, (byte) 3);
        byteMap.add((byte) 4, (byte) 4);
        byteMap.add((byte) 5, (byte) 5);
        NameTable tmp = new NameTable("xl", "xt", "xr", "xb", "yl", "yt", "yr", "yb");
        nameTable = tmp;
    }

    /**
     * Copies each adjustment through its copy constructor into a new array of the same length; a
     * null array throws NullPointerException at the length read.
     */
    static ShapeAdjustment[] cloneAdjustments(ShapeAdjustment[] adjustments)
    {
        ShapeAdjustment[] cloned = new ShapeAdjustment[adjustments.length];
        for (int i = 0; i < adjustments.length; i++)
        {
            cloned[i] = new ShapeAdjustment(adjustments[i]);
        }

        return cloned;
    }
}
