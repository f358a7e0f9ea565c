/*
 * Holds the side and alignment codes that ConnectorLayout reads, along with the primary and
 * secondary modes. These are filled from the parameters of an algorithm element, and a later
 * parameter of the same type overrides an earlier one.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AlgorithmElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParameterElement;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

// Connector label placement settings
class LabelPlacement extends SettingsBase
{
    private int side;
    public final int getSide()
    {
        return this.side;
    }

    private int alignment;
    public final int getAlignment()
    {
        return this.alignment;
    }

    /**
     * Defaults are side 1 and alignment 4, with both modes set to 2. These hold unless a parameter
     * overrides them.
     */
    public LabelPlacement(AlgorithmElement element)
    {
        setSecondaryMode(2);
        setPrimaryMode(2);
        side = 1;
        alignment = 4;
        // Parameter type 21 sets the primary mode, type 54 sets the secondary mode, and type 20
        // carries the placement string. All other types are ignored.
        for (ParameterElement p : element.getParameters())
        {
            if (p.getType() == 21)
                setPrimaryMode(parsePrimaryMode(p.getValueText()));
            else if (p.getType() == 54)
                setSecondaryMode(parseSecondaryMode(p.getValueText()));
            else if (p.getType() == 20)
                parsePlacement(p.getValueText());
        }
    }

    // Reads the side from the first character and the alignment from the rest
    private void parsePlacement(String s)
    {
        // Strings shorter than two characters are ignored. An unknown first letter keeps the
        // current side, and an unknown remainder keeps the current alignment.
        if (s.length() > 1)
        {
            char c = s.charAt(0);
            // side
            if (c == 't')
                side = 1;
            else if (c == 'l')
                side = 3;
            else if (c == 'b')
                side = 2;
            else if (c == 'r')
                side = 4;
            // alignment
            s = StringHelper.substring(s, 1);
            // For example, "lCtrDes" gives side 3 with alignment 5, and "tL" gives side 1 with
            // alignment 2.
            if ("L".equals(s))
                alignment = 2;
            else if ("R".equals(s))
                alignment = 3;
            else if ("T".equals(s))
                alignment = 0;
            else if ("B".equals(s))
                alignment = 1;
            else if ("CtrCh".equals(s))
                alignment = 4;
            else if ("CtrDes".equals(s))
                alignment = 5;
        }
    }
}
