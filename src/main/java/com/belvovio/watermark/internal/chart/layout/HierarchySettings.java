package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AlgorithmElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParameterElement;

/**
 * Settings of the pyramid layout (DiagramML dgm:alg type "pyra", ECMA-376 Part 1, 21.4.2), read from
 * the parameters of an algorithm element, their types counted as `TypeLookup` counts them: the
 * direction the levels grow in (linDir, 22, counted as SettingsBase.parseDirection counts it: fromB
 * 1, fromT 4, the default), where the accents are
 * (pyraAcctPos, 33: "bef", the default, 0; "aft" 1), how the accent text is placed (pyraAcctTxMar,
 * 34: "step" 0; "stack", the default, 1), and the names of the level node (pyraLvlNode, 36), the
 * accent background node (pyraAcctBkgdNode, 32) and the accent text node (pyraAcctTxNode, 35). A
 * later parameter of the same type overwrites an earlier one.
 */
class HierarchySettings extends SettingsBase
{
    private int mode = 4;
    private int direction;
    private int alignment = 1;
    private String firstName;
    private String secondName;
    private String thirdName;

    HierarchySettings(AlgorithmElement algElt)
    {
        for (ParameterElement paramElt : algElt.getParameters())
        {
            switch (paramElt.getType())
            {
                case 22:
                    mode = parseDirection(paramElt.getVal());
                    break;
                case 33:
                    direction = "aft".equals(paramElt.getVal()) ? 1 : 0;
                    break;
                case 34:
                    alignment = "step".equals(paramElt.getVal()) ? 0 : 1;
                    break;
                case 36:
                    firstName = paramElt.getVal();
                    break;
                case 32:
                    secondName = paramElt.getVal();
                    break;
                case 35:
                    thirdName = paramElt.getVal();
                    break;
                default:
                    break;
            }
        }
    }

    /** The direction the levels grow in: 1 from the bottom, 4 from the top (ST_LinearDirection). */
    final int getMode()
    {
        return mode;
    }

    /** Where the accents are: 0 before the levels, 1 after them. */
    final int getDirection()
    {
        return direction;
    }

    /** How the accent text is placed: 0 stepped with the levels, 1 stacked. */
    final int getAlignment()
    {
        return alignment;
    }

    /** The name of the level node, or null. */
    final String getFirstName()
    {
        return firstName;
    }

    /** The name of the accent background node, or null. */
    final String getSecondName()
    {
        return secondName;
    }

    /** The name of the accent text node, or null. */
    final String getThirdName()
    {
        return thirdName;
    }
}
