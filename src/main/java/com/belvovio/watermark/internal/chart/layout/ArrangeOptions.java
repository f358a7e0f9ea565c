package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AlgorithmElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParameterElement;

/**
 * Settings of the cycle layout (DiagramML dgm:alg type "cycle", ECMA-376 Part 1, 21.4.2), read from
 * the parameters of an algorithm element, their types counted as `TypeLookup` counts them: the
 * start angle (stAng, 45, 0 by default) and the angle spanned (spanAng, 43, 360 by default), in
 * degrees, whether the first node takes the centre (ctrShpMap, 12: "fNode"; "none" by default)
 * and whether the nodes turn along the path (rotPath, 37: "alongPath"; "none" by default), besides
 * the horizontal and vertical alignment of the base. A later parameter of the same type overwrites
 * an earlier one.
 */
class ArrangeOptions extends SettingsBase
{
    private double startAngle;
    private double sweepAngle = 360;
    private boolean closed;
    private boolean rotating;

    ArrangeOptions(AlgorithmElement algElt)
    {
        for (ParameterElement paramElt : algElt.getParameters())
        {
            String val = paramElt.getVal();
            switch (paramElt.getType())
            {
                case 45:
                    startAngle = parseDouble(val, 0);
                    break;
                case 43:
                    sweepAngle = parseDouble(val, 360);
                    break;
                case 12:
                    closed = "fNode".equals(val);
                    break;
                case 37:
                    rotating = "alongPath".equals(val);
                    break;
                case 21:
                    setHorizontalAlign(parseHorizontalAlign(val));
                    break;
                case 54:
                    setVerticalAlign(parseVerticalAlign(val));
                    break;
                default:
                    break;
            }
        }
    }

    /** The angle the first node stands at, in degrees clockwise from the top (stAng). */
    final double getStartAngle()
    {
        return startAngle;
    }

    /** The angle the nodes are spread over, in degrees (spanAng). */
    final double getSweepAngle()
    {
        return sweepAngle;
    }

    /** Whether the first node takes the centre and the others go round it (ctrShpMap fNode). */
    final boolean isClosed()
    {
        return closed;
    }

    /** Whether the nodes turn along the path (rotPath alongPath). */
    final boolean isRotating()
    {
        return rotating;
    }

    /** The horizontal alignment (= getHorizontalGap), as the cycle layout places the circle. */
    final int getMarginX()
    {
        return getHorizontalGap();
    }

    /** The vertical alignment (= getVerticalGap), as the cycle layout places the circle. */
    final int getMarginY()
    {
        return getVerticalGap();
    }
}
