package com.belvovio.watermark.internal.c.a.s.internal.svgvalue;

import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.formatting.NumericFormatter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Wraps a Color2 and prints it as "#" followed by its red, green and blue components; alpha is not
 * printed. getColor and setColor both go through Color2.copy().
 */
public class ColorValue {
    private int mode;
    private Color2 color = new Color2();
    private String cachedText;
    private static final NameTable systemColorNames = new NameTable("activeborder",
            "activecaption", "appworkspace", "background", "buttonface",
            "buttonhighlight", "buttonshadow", "buttontext",
            "captiontext", "graytext", "highlight",
            "highlighttext", "inactiveborder", "inactivecaption",
            "inactivecaptiontext", "infobackground", "infotext",
            "menu", "menutext", "scrollbar",
            "threeddarkshadow", "threedface", "threedhighlight",
            "threedlightshadow", "threedshadow", "window",
            "windowframe", "windowtext");

    public final void setMode(int value) {
        mode = value;
    }

    public final Color2 getColor() {
        return color.copy();
    }

    public final void setColor(Color2 value) {
        color = value.copy();
    }

    /**
     * Stores the color through setColor and sets mode to 1.
     */
    public ColorValue(Color2 Color) {
        setColor(Color.copy());
        setMode(1);
    }

    @Override
    public String toString() {
        if (cachedText != null) return cachedText;
        // Each component goes through NumericFormatter with format "X2" and the invariant culture,
        // and the three pieces are joined after "#"; cachedText is returned instead whenever it is
        // non-null.
        return StringHelper.format("#{0}{1}{2}", NumericFormatter.format(this.getColor().getR(), "X2", Culture.getInvariant()),
                NumericFormatter.format(this.getColor().getG(), "X2", Culture.getInvariant()),
                NumericFormatter.format(this.getColor().getB(), "X2", Culture.getInvariant()));
    }
}
