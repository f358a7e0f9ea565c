package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.awt.Color;

/**
 * The character formatting of a run: its w:rPr (ECMA-376 part 1, 17.3.2). A property that the run
 * does not set itself is the one its styles or the document's run defaults give; where none does,
 * the property's default (Times New Roman, 10 points, no bold...).
 */
public class RunFont
{
    /**
     * The order of the children of w:rPr that the schema requires (CT_RPr).
     */
    private static final String[] ORDER = { "rStyle", "rFonts", "b", "bCs", "i", "iCs", "caps", "smallCaps", "strike",
            "dstrike", "outline", "shadow", "emboss", "imprint", "noProof", "snapToGrid", "vanish", "webHidden", "color",
            "spacing", "w", "kern", "position", "sz", "szCs", "highlight", "u", "effect", "bdr", "shd", "fitText",
            "vertAlign", "rtl", "cs", "em", "lang", "eastAsianLayout", "specVanish", "oMath" };

    /**
     * The highlight colours of ST_HighlightColor (ECMA-376 part 1, 17.18.40).
     */
    private static final String[][] HIGHLIGHTS = { { "black", "000000" }, { "blue", "0000FF" }, { "cyan", "00FFFF" },
            { "green", "00FF00" }, { "magenta", "FF00FF" }, { "red", "FF0000" }, { "yellow", "FFFF00" },
            { "white", "FFFFFF" }, { "darkBlue", "000080" }, { "darkCyan", "008080" }, { "darkGreen", "008000" },
            { "darkMagenta", "800080" }, { "darkRed", "800000" }, { "darkYellow", "808000" }, { "darkGray", "808080" },
            { "lightGray", "C0C0C0" } };

    /**
     * The underline kinds of ST_Underline in the order their numbers give (0 none, 1 single).
     */
    private static final String[] UNDERLINES = { "none", "single", "words", "double", "dotted", "thick", "dash",
            "dotDash", "dotDotDash", "wave", "dottedHeavy", "dashedHeavy", "dashDotHeavy", "dashDotDotHeavy", "wavyHeavy",
            "dashLong", "wavyDouble", "dashLongHeavy" };

    private final ek run;

    RunFont(ek run)
    {
        this.run = run;
    }

    private Element properties()
    {
        return X.child(run.getElement(), X.W_NS, "rPr");
    }

    /**
     * The nearest property element of the name in the run's properties and those of its styles.
     */
    private Element property(String name)
    {
        for (Element properties : run.getDocument().runProperties(run.getElement()))
        {
            Element property = X.child(properties, X.W_NS, name);
            if (property != null)
            {
                return property;
            }
        }
        return null;
    }

    /**
     * Gives the property element, adding it where the schema's order puts it.
     */
    private Element ensureProperty(String name)
    {
        Element rPr = X.ensureFirstChild(run.getElement(), X.W_NS, "w:rPr");
        Element existing = X.child(rPr, X.W_NS, name);
        if (existing != null)
        {
            return existing;
        }
        int rank = rank(name);
        Node before = null;
        for (Node child = rPr.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element && rank(child.getLocalName()) > rank)
            {
                before = child;
                break;
            }
        }
        Element created = rPr.getOwnerDocument().createElementNS(X.W_NS, "w:" + name);
        rPr.insertBefore(created, before);
        changed();
        return created;
    }

    /**
     * A run that is not in the document yet changes no document.
     */
    private void changed()
    {
        if (run.getElement().getParentNode() != null)
        {
            run.getDocument().markChanged();
        }
    }

    private static int rank(String name)
    {
        for (int i = 0; i < ORDER.length; i++)
        {
            if (ORDER[i].equals(name))
            {
                return i;
            }
        }
        return ORDER.length;
    }

    private void removeProperty(String name)
    {
        Element element = X.child(properties(), X.W_NS, name);
        if (element != null)
        {
            element.getParentNode().removeChild(element);
            changed();
        }
    }

    private void setOnOff(String name, boolean value)
    {
        if (value)
        {
            Element element = ensureProperty(name);
            if (element.hasAttributeNS(X.W_NS, "val"))
            {
                element.removeAttributeNS(X.W_NS, "val");
            }
        }
        else
        {
            X.setWAttr(ensureProperty(name), "val", "0");
        }
    }

    public String getName()
    {
        for (Element properties : run.getDocument().runProperties(run.getElement()))
        {
            Element fonts = X.child(properties, X.W_NS, "rFonts");
            String name = X.wAttr(fonts, "ascii");
            if (name != null)
            {
                return name;
            }
            String theme = X.wAttr(fonts, "asciiTheme");
            if (theme != null && run.getDocument().themeFont(theme) != null)
            {
                return run.getDocument().themeFont(theme);
            }
        }
        return "Times New Roman";
    }

    public void setName(String value)
    {
        Element fonts = ensureProperty("rFonts");
        for (String theme : new String[] { "asciiTheme", "hAnsiTheme", "cstheme", "eastAsiaTheme" })
        {
            fonts.removeAttributeNS(X.W_NS, theme);
        }
        X.setWAttr(fonts, "ascii", value);
        X.setWAttr(fonts, "hAnsi", value);
        X.setWAttr(fonts, "cs", value);
        X.setWAttr(fonts, "eastAsia", value);
    }

    /**
     * The size in points (w:sz holds half-points).
     */
    public double getSize()
    {
        String value = X.wAttr(property("sz"), "val");
        return X.parseInt(value, 20) / 2.0;
    }

    public void setSize(double value)
    {
        String halfPoints = Integer.toString((int) Math.round(value * 2));
        X.setWAttr(ensureProperty("sz"), "val", halfPoints);
        X.setWAttr(ensureProperty("szCs"), "val", halfPoints);
    }

    public boolean getBold()
    {
        return X.onOff(property("b"));
    }

    public void setBold(boolean value)
    {
        setOnOff("b", value);
    }

    public boolean getItalic()
    {
        return X.onOff(property("i"));
    }

    public void setItalic(boolean value)
    {
        setOnOff("i", value);
    }

    public boolean getStrikeThrough()
    {
        return X.onOff(property("strike"));
    }

    public void setStrikeThrough(boolean value)
    {
        setOnOff("strike", value);
    }

    public boolean getDoubleStrikeThrough()
    {
        return X.onOff(property("dstrike"));
    }

    /**
     * The underline kind: 0 for none, 1 for a single line, the others in ST_Underline's order.
     */
    public int getUnderline()
    {
        String value = X.wAttr(property("u"), "val");
        if (value == null)
        {
            return 0;
        }
        for (int i = 0; i < UNDERLINES.length; i++)
        {
            if (UNDERLINES[i].equals(value))
            {
                return i;
            }
        }
        return 1;
    }

    public void setUnderline(int value)
    {
        if (value <= 0 || value >= UNDERLINES.length)
        {
            removeProperty("u");
        }
        else
        {
            X.setWAttr(ensureProperty("u"), "val", UNDERLINES[value]);
        }
    }

    /**
     * The text colour; null for the automatic colour.
     */
    public Color getColor()
    {
        return parseHex(X.wAttr(property("color"), "val"));
    }

    public void setColor(Color value)
    {
        if (value == null)
        {
            removeProperty("color");
        }
        else
        {
            X.setWAttr(ensureProperty("color"), "val", toHex(value));
        }
    }

    /**
     * The highlight (w:highlight) or, when there is none, the shading fill behind the text; null
     * for none.
     */
    public Color getHighlightColor()
    {
        String highlight = X.wAttr(property("highlight"), "val");
        if (highlight != null)
        {
            for (String[] entry : HIGHLIGHTS)
            {
                if (entry[0].equals(highlight))
                {
                    return parseHex(entry[1]);
                }
            }
            return null;
        }
        return parseHex(X.wAttr(property("shd"), "fill"));
    }

    /**
     * A colour of the highlight palette is written as a highlight; any other as shading, which
     * takes any colour.
     */
    public void setHighlightColor(Color value)
    {
        removeProperty("highlight");
        removeProperty("shd");
        if (value == null)
        {
            return;
        }
        String hex = toHex(value);
        for (String[] entry : HIGHLIGHTS)
        {
            if (entry[1].equals(hex))
            {
                X.setWAttr(ensureProperty("highlight"), "val", entry[0]);
                return;
            }
        }
        Element shading = ensureProperty("shd");
        X.setWAttr(shading, "val", "clear");
        X.setWAttr(shading, "color", "auto");
        X.setWAttr(shading, "fill", hex);
    }

    static Color parseHex(String value)
    {
        if (value == null || value.length() != 6 || "auto".equals(value))
        {
            return null;
        }
        try
        {
            return new Color(Integer.parseInt(value, 16));
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    static String toHex(Color value)
    {
        return String.format("%02X%02X%02X", value.getRed(), value.getGreen(), value.getBlue());
    }
}
