package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AlgorithmElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParameterElement;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the connector layout (DiagramML dgm:alg type "conn", ECMA-376 Part 1, 21.4.2), read
 * from the parameters of an algorithm element, their types counted as `TypeLookup` counts them:
 * the routing (connRout, 10: stra 0, the default, bend 1, curve 2, longCurve 3), the dimension
 * (dim, 13: 1D 0, 2D 1, the default, cust 2), the arrowheads at the start and the end (begSty, 4,
 * and endSty, 16: "arr" draws one, "noArr" none, "auto", the default, one at the end only), the
 * nodes the connector runs from and to (srcNode, 44, and dstNode, 14), and the connection points
 * to try on them (begPts, 3, and endPts, 15: lists of ST_ConnectorPoint counted in alphabetical
 * order, auto 0 ... radial 10 ... tR 14; "auto" by default). A later parameter of the same type
 * overwrites an earlier one.
 */
class RoutingOptions extends SettingsBase
{
    private static final String[] CONNECTION_POINTS = {
            "auto", "bCtr", "bL", "bR", "ctr", "lCtr", "midB", "midL", "midR", "midT", "radial", "rCtr",
            "tCtr", "tL", "tR"
    };
    private static final String[] ROUTES = {"stra", "bend", "curve", "longCurve"};
    private static final String[] DIMENSIONS = {"1D", "2D", "cust"};

    private int routeType;
    private int mode = 1;
    private String startStyle = "auto";
    private String endStyle = "auto";
    private String startShapeName;
    private String endShapeName;
    private int[] startSites = {0};
    private int[] endSites = {0};

    RoutingOptions(AlgorithmElement algElt)
    {
        for (ParameterElement paramElt : algElt.getParameters())
        {
            String val = paramElt.getVal();
            switch (paramElt.getType())
            {
                case 10:
                    routeType = indexOf(ROUTES, val, routeType);
                    break;
                case 13:
                    mode = indexOf(DIMENSIONS, val, mode);
                    break;
                case 4:
                    startStyle = val;
                    break;
                case 16:
                    endStyle = val;
                    break;
                case 44:
                    startShapeName = val;
                    break;
                case 14:
                    endShapeName = val;
                    break;
                case 3:
                    startSites = parsePoints(val);
                    break;
                case 15:
                    endSites = parsePoints(val);
                    break;
                default:
                    break;
            }
        }
    }

    private static int indexOf(String[] names, String value, int fallback)
    {
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].equals(value))
            {
                return i;
            }
        }
        return fallback;
    }

    /** A space-separated list of connection points; names not in the list are passed over. */
    private static int[] parsePoints(String value)
    {
        List<Integer> points = new ArrayList<Integer>();
        if (value != null)
        {
            for (String name : StringHelper.trim(value).split("\\s+"))
            {
                int index = indexOf(CONNECTION_POINTS, name, -1);
                if (index >= 0)
                {
                    points.add(index);
                }
            }
        }
        int[] result = new int[points.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = points.get(i);
        }
        return result;
    }

    /** The routing: 0 straight, 1 bent, 2 curved, 3 long curved. */
    final int getRouteType()
    {
        return routeType;
    }

    /** The dimension: 0 a line, 1 a block arrow, 2 custom. */
    final int getMode()
    {
        return mode;
    }

    /** Whether the connector has an arrowhead at its start. */
    final boolean isStartBlend()
    {
        return "arr".equals(startStyle);
    }

    /** Whether the connector has an arrowhead at its end. */
    final boolean isEndBlend()
    {
        return "arr".equals(endStyle) || "auto".equals(endStyle);
    }

    final String getStartShapeName()
    {
        return startShapeName;
    }

    final String getEndShapeName()
    {
        return endShapeName;
    }

    final int[] getStartSites()
    {
        return startSites;
    }

    final int[] getEndSites()
    {
        return endSites;
    }
}
