/*
 * Holds one shape geometry definition: adjustments, formulas, paths, text rectangles, connections
 * and guide lists, plus a kind and a parent link. Its static helpers encode every formula operand
 * as a single long in three ranges. Values below -27273042329600 refer to slots of a value array:
 * the first 11 slots are named by guideNames and later slots hold formulas. Values up to
 * 27273042316900 are literal numbers, and values above that index the ShapeAdjustment array.
 * parseFormula and encodeFormula build these longs while filling a shared formula list,
 * evaluateValue reads them back against computed values, and formatValue turns them into text.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.util.TypeUtils;

public class GeometryDefinition extends GlyphTableBase
{
    /**
     * Names of the first 11 value slots, read by formatValue for references -27273042329601 down
     * to -27273042329611; formulas occupy the slots after them.
     */
    public static final String[] guideNames = new String[]
            {
                    "0", "width",
                    "height", "0", "0",
                    "0", "0", "left",
                    "top", "right", "bottom"
            };
    private ShapeAdjustment[] paths;
    private ArcDescriptor[] adjustments;
    private ShapePath[] connections;
    private FormulaNode[] formulas;
    private PathData[] textRects;
    private ConnectionSite[] horizontalGuides;
    private ConnectionSite[] verticalGuides;
    private int kind;
    private GeometryDefinition parent;

    public final ShapeAdjustment[] getPaths()
    {
        return paths;
    }

    public final void setPaths(ShapeAdjustment[] value)
    {
        paths = value;
    }

    public final ArcDescriptor[] getAdjustments()
    {
        return adjustments;
    }

    public final void setAdjustments(ArcDescriptor[] value)
    {
        adjustments = value;
    }

    public final ShapePath[] getConnections()
    {
        return connections;
    }

    public final void setConnections(ShapePath[] value)
    {
        connections = value;
    }

    public final FormulaNode[] getFormulas()
    {
        return formulas;
    }

    public final void setFormulas(FormulaNode[] value)
    {
        formulas = value;
    }

    public final PathData[] getTextRects()
    {
        return textRects;
    }

    public final void setTextRects(PathData[] value)
    {
        textRects = value;
    }

    public final ConnectionSite[] getHorizontalGuides()
    {
        return horizontalGuides;
    }

    public final void setHorizontalGuides(ConnectionSite[] value)
    {
        horizontalGuides = value;
    }

    public final ConnectionSite[] getVerticalGuides()
    {
        return verticalGuides;
    }

    public final void setVerticalGuides(ConnectionSite[] value)
    {
        verticalGuides = value;
    }

    public final int getKind()
    {
        return kind;
    }

    public final void setKind(int value)
    {
        kind = value;
    }

    public final GeometryDefinition getParent()
    {
        return parent;
    }

    public final void setParent(GeometryDefinition value)
    {
        parent = value;
    }

    public GeometryDefinition()
    {
        // An empty definition has kind -1 and an empty paths array, while the other array fields
        // stay null.
        kind = -1;
        this.paths = new ShapeAdjustment[0];

    }

    public GeometryDefinition(ShapeAdjustment[] paths, FormulaNode[] formulas, ArcDescriptor[] adjustments,
                              ShapePath[] connections, PathData[] textRects, ConnectionSite horizontalGuide,
                              ConnectionSite verticalGuide)
    {
        kind = 0;
        this.paths = paths;
        this.adjustments = adjustments;
        this.connections = connections;
        this.formulas = formulas;
        this.textRects = textRects;
        // Guide arrays are created only when a horizontal guide is given; the vertical guide is
        // then stored even if it is null, and without a horizontal guide both arrays stay null.
        if (horizontalGuide != null)
        {
            horizontalGuides = new ConnectionSite[1];
            horizontalGuides[0] = horizontalGuide;
            verticalGuides = new ConnectionSite[1];
            verticalGuides[0] = verticalGuide;
        }
    }

    /**
     * The same parse as parseFormula; the path readers call it by this name.
     */
    public static long resolveValue(String s, GenericDictionary<String, Integer> adjustables, ResizableList<FormulaNode> formulas)
    {
        return parseFormula(s, adjustables, formulas);
    }

    public static long parseFormula(String s, GenericDictionary<String, Integer> adjustables, ResizableList<FormulaNode> formulas)
    {
        // Null or empty input yields Long.MAX_VALUE, which formatValue turns back into an empty
        // string.
        if (StringHelper.isNullOrEmpty(s))
        {
            return Long.MAX_VALUE;
        }
        int i = 0;
        int len = s.length();
        // Leading spaces are skipped, then one sign, then spaces again, so a plain number such as
        // " - 42" parses as -42.
        for (; i < len && s.charAt(i) == ' '; i++)
        {
        }
        boolean negate = false;
        if (s.charAt(i) == '-')
        {
            i++;
            negate = true;
            for (; i < len && s.charAt(i) == ' '; i++)
            {
            }
        }
        else if (s.charAt(i) == '+')
        {
            i++;
            for (; i < len && s.charAt(i) == ' '; i++)
            {
            }
        }
        long value = 0;
        boolean ok = true;
        // Digits accumulate until the first non-digit; value then holds any numeric prefix, which
        // is used below as the multiplier.
        while (i < len)
        {
            char c = s.charAt(i);
            if (c < '0' || c > '9')
            {
                ok = false;
                break;
            }
            value = value * 10 + (c - '0');
            i++;
        }
        if (ok)
        {
            return negate ? -value : value;
        }

        Integer[] refAdj = new Integer[]{0};
        // Strings already seen return their stored reference, so repeated operands share one
        // formula.
        boolean newAdj = !adjustables.tryGetValue(s, refAdj);
        int adj = newAdj ? 0 : refAdj[0];
        if (newAdj)
        {
            // A missing numeric prefix means a multiplier of 1.
            if (value == 0)
            {
                value = 1;
            }
            len--;
            long add = 0;
            long mul = 1;
            // Trailing digits give the additive part of the adjustable
            while (i < len && s.charAt(len) >= '0' && s.charAt(len) <= '9')
            {
                add += (s.charAt(len--) - '0') * mul;
                mul *= 10;
            }
            // Without trailing digits the third operand is 1; with them, they must follow a 'd'
            // that is not the first character, and they become the third operand that type 0
            // divides by. For example, if w is already registered, "3wd2" gives name w, multiplier
            // 3 and divisor 2, that is w * 3 / 2.
            if (add == 0)
            {
                len++;
                add = 1;
            }
            else if (len == i || s.charAt(len) != 'd')
            {
                throw new PresentationIOException(StringHelper.format("Invalid adjustable \"{0}\"", s));
            }
            String name = StringHelper.substringLength(s, i, len - i);
            // A name equal to the whole string would make the recursive parse call itself on the
            // same input, so it is rejected; this is how an unregistered bare name such as "w"
            // fails.
            if (StringHelper.equals(s, name))
            {
                throw new PresentationIOException(StringHelper.format("Invalid adjustable \"{0}\"", s));
            }
            formulas.addItem(null);
            // With n formulas after the add, adj is -n - 11; the first formula gives -12, which
            // the return line turns into -27273042329612, the same value toReference(0) produces.
            adj = -formulas.size() - 11;
            adjustables.set_Item(s, adj);
            formulas.set_Item(formulas.size() - 1, new FormulaNode(s, (byte) 0,
                    parseFormula(name, adjustables, formulas), negate ? -value : value, add, true));
        }
        return adj < 0 ? -27273042329600L + adj : 27273042316900L + adj;
    }

    public final float evaluate(double[] adjValues, byte[] changedFlags, long val)
    {
        byte[] refChanged = new byte[]{0};
        float result = evaluateValue(adjValues, changedFlags, val, refChanged);
        // The changed flag is read but discarded; callers that need it use evaluateValue.
        byte changed = refChanged[0];
        return result;
    }

    public final float evaluateAngle(double[] adjValues, byte[] changedFlags, long val)
    {
        byte[] refChanged = new byte[]{0};
        float tempVar = evaluateValue(adjValues, changedFlags, val, refChanged);
        // The raw value is divided by 60000.
        float result = tempVar / 60000.0F;
        byte changed = refChanged[0];
        return result;
    }

    // Values below the formula range refer to computed guides, values above the literal range refer to adjustments.
    public final float evaluateValue(double[] adjValues, byte[] changedFlags, long val, byte[] refChanged)
    {
        refChanged[0] = 0;
        if (val < -27273042329600L)
        {
            // The slot index is -27273042329600 - val - 1, so -27273042329612 reads slot 11, the
            // first formula slot; the matching changed flag is passed back through refChanged.
            refChanged[0] = changedFlags[(int) (-27273042329600L - val - 1)];
            return (float) adjValues[(int) (-27273042329600L - val - 1)];
        }
        else if (val <= 27273042316900L)
        {
            // Literal values pass through unchanged, only converted to float.
            return val;
        }
        else
        {
            // The value 27273042316901 reads index 0 of paths.
            return paths[(int) (val - 27273042316900L - 1)].getValue();
        }
    }

    public static String formatValue(long val, FormulaNode[] formulas, ShapeAdjustment[] adjustable,
                                     String[] adjustables)
    {
        if (val < -27273042329600L)
        {
            // References from -27273042329612 downwards are formulas, printed as ? followed by the
            // position of the formula's name in adjustables.
            if (val <= -27273042329612L)
            {
                return StringHelper.concatAll("?", IntHelper2.toString(ArrayUtil.indexOf(
                        ArrayUtil.wrap(adjustables), formulas[(int) (-27273042329612L - val)].getName())));
            }
            return guideNames[(int) (-27273042329601L - val)];
        }
        else if (val <= 27273042316900L)
        {
            return LongConverter.format(val);
        }
        else if (val == Long.MAX_VALUE)
        {
            return "";
        }
        else
        {
            return StringHelper.concatAll("$", adjustable[(int) (val - 27273042316900L - 1)].getName());
        }
    }

    public static long encodeFormula(ResizableList<FormulaNode> formulas, byte type, long op1, long op2,
                                     long op3)
    {
        if (op1 < -27273042329600L || op1 > 27273042316900L || op2 < -27273042329600L
                || op2 > 27273042316900L || op3 < -27273042329600L || op3 > 27273042316900L)
        {
            // At least one operand is a reference, so only algebraic shortcuts are applied. For
            // types 0 and 1, a third operand equal to one of the first two cancels it, and a zero
            // factor makes type 0 zero. Type 2 with divisor 1 drops a zero addend, and type 3 with
            // a literal condition picks its branch now.
            if (type == 1 || type == 0)
            {
                if (op3 == op1)
                {
                    return op2;
                }
                if (op3 == op2)
                {
                    return op1;
                }
                if (type == 0 && (op1 == 0 || op2 == 0))
                {
                    return 0;
                }
            }
            else if (type == 2 && op3 == 1)
            {
                if (op1 == 0)
                {
                    return op2;
                }
                if (op2 == 0)
                {
                    return op1;
                }
            }
            else if (type == 3 && op1 >= -27273042329600L && op1 <= 27273042316900L)
            {
                return op1 > 0 ? op2 : op3;
            }

            // Otherwise an identical existing formula is reused, with null entries skipped; if
            // none matches, a new one named GT plus its index is appended.
            for (int i = 0; i < formulas.size(); i++)
            {
                FormulaNode f = formulas.get_Item(i);
                if (f != null && f.getType() == type && f.getOperand1() == op1 && f.getOperand2() == op2 && f.getOperand3() == op3)
                {
                    return toReference(i);
                }
            }
            formulas.addItem(new FormulaNode(StringHelper.concatAll("GT", IntHelper2.toString(formulas.size())),
                    type, op1, op2, op3));
            return toReference(formulas.size() - 1);
        }

        // All operands are literal values, so the operator is evaluated directly
        double res = 0;
        double x = op1;
        double y = op2;
        double z = op3;
        switch (type)
        {
            case 0:
                res = x * y / z;
                break;
            case 1:
                res = x + y - z;
                break;
            case 2:
                res = (x + y) / z;
                break;
            case 3:
                // Types 3, 4, 8 and 9 return directly and skip the rounding below.
                return op1 > 0 ? op2 : op3;
            case 4:
                return MathUtils.absLong(op1);
            case 5:
                // Type 5 divides its atan2 result by the same constant that types 7, 13 and 15
                // multiply their second operand by, so their inputs and outputs share one unit.
                res = MathUtils.atan2(y, x) / 2.9088820866572157e-07;
                break;
            case 6:
                res = x * MathUtils.cos(MathUtils.atan2(z, y));
                break;
            case 7:
                res = x * MathUtils.cos(y * 2.9088820866572157e-07);
                break;
            case 8:
                return MathUtils.maxLong(op1, op2);
            case 9:
                return MathUtils.minLong(op1, op2);
            case 10:
                res = MathUtils.sqrt(x * x + y * y + z * z);
                break;
            case 11:
                // Type 11 returns x when x > y, otherwise the smaller of y and z.
                res = x > y ? x : y > z ? z : y;
                break;
            case 12:
                res = x * MathUtils.sin(MathUtils.atan2(z, y));
                break;
            case 13:
                res = x * MathUtils.sin(y * 2.9088820866572157e-07);
                break;
            case 14:
                res = MathUtils.sqrt(x);
                break;
            case 15:
                res = x * MathUtils.tan(y * 2.9088820866572157e-07);
                break;
            case 16:
                res = x;
                break;
            default:
                break;
        }
        // The result is rounded half to even and kept only when |v - res| / |v + res| is below
        // 0.01; a zero result or a farther one gives 0. For example, type 0 with 3, 4 and 2 gives
        // 6, and type 1 with the same operands gives 5.
        if (res != 0)
        {
            double v = MathUtils.roundToEven(res);
            if (MathUtils.abs((v - res) / (v + res)) < 0.01)
            {
                return TypeUtils.toLong(v, 14);
            }
        }
        return 0;
    }

    private static long toReference(int ind)
    {
        // Inverse of the slot reading in evaluateValue: formula index i maps to slot i + 11, so
        // toReference(0) is -27273042329612.
        return -27273042329600L - ind - 11L - 1L;
    }
}
