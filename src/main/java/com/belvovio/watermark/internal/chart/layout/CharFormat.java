/*
 * Holds a paragraph's effective values: a shared DEFAULT instance carries the fallbacks, each new
 * instance starts as a copy of it through assign, and readSource then overwrites only the values
 * the paragraph format defines. fromFormat is the way in that builds and fills one, and only for a
 * format that has a parent format. The getters hand out the merged values. The tab stop array is
 * copied both when assigned and when read, so no instance shares it with a caller or with another
 * instance.
 */
package com.belvovio.watermark.internal.chart.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * The paragraph properties as they take effect (ECMA-376 a:pPr after the list styles it inherits):
 * each value the paragraph format defines, and PowerPoint's default where it defines none (left
 * aligned, line spacing 100%, no spacing, margins or indent, a 72 point default tab, east Asian line
 * breaking on, latin line breaking and hanging punctuation off, automatic font alignment).
 */
public final class CharFormat extends CachedShapeRenderer<ParagraphFormat2, CharFormat> implements ParagraphFormatEffective {
    /** The values of a paragraph that defines none. */
    private static final CharFormat DEFAULT = new CharFormat();

    private short depth;
    private int alignment;
    private float spaceWithin;
    private float spaceBefore;
    private float spaceAfter;
    private boolean eastAsianLineBreak;
    private boolean rightToLeft;
    private boolean latinLineBreak;
    private boolean hangingPunctuation;
    private float marginLeft;
    private float marginRight;
    private float indent;
    private float defaultTabSize;
    private int fontAlignment;
    /**
     * Starts empty, so the private constructor that builds DEFAULT leaves an empty array, not
     * null, for assign and getTabStopArray to clone.
     */
    private ITabStopInfo[] tabStops = new ITabStopInfo[0];
    /**
     * Captured once, at construction, from the source's parent format; readSource does not change
     * it.
     */
    private TableCell parentState;

    private CharFormat() {
        // DEFAULT has no source format, so null goes to the base.
        super((ParagraphFormat2) null);
        depth = 0;
        alignment = 0;
        spaceWithin = 100;
        spaceBefore = 0;
        spaceAfter = 0;
        eastAsianLineBreak = true;
        rightToLeft = false;
        latinLineBreak = false;
        hangingPunctuation = false;
        marginLeft = 0;
        marginRight = 0;
        indent = 0;
        defaultTabSize = 72;
        fontAlignment = 0;
    }

    CharFormat(ParagraphFormat2 source) {
        super(source);
        // Copying DEFAULT first lets readSource overwrite only the defined values. Without it,
        // undefined values would keep Java's zeros, e.g. spaceWithin 0 instead of 100.
        assign(DEFAULT);
        parentState = source == null ? null : source.getParentFormat();
    }

    /**
     * The effective values of a format that holds none of its own, taken from the table cell whose
     * text it formats; null when it is in no table cell.
     */
    static CharFormat fromFormat(ParagraphFormat2 format) {
        // Both checks return null before any object is built, so callers must handle null.
        if (format == null || format.getParentFormat() == null) {
            return null;
        }
        CharFormat result = new CharFormat(format);
        result.readSource(format);
        return result;
    }

    /** The table cell the format falls back on, or null. */
    TableCell getParentState() {
        return parentState;
    }

    /** Brings the values up to date with the paragraph format. */
    void update() {
        updateIfChanged();
    }

    @Override
    CharFormat createPrimary() {
        // Returns the shared DEFAULT, not a copy. Changing that object would change the starting
        // values of every instance built after it.
        return DEFAULT;
    }

    @Override
    CachedShapeRenderer resolveEffective(FormatContainer container) {
        return DEFAULT;
    }

    @Override
    void assign(Element2 other) {
        // Anything other than a CharFormat, including null, leaves the values as they are.
        if (!(other instanceof CharFormat)) {
            return;
        }
        CharFormat o = (CharFormat) other;
        depth = o.depth;
        alignment = o.alignment;
        spaceWithin = o.spaceWithin;
        spaceBefore = o.spaceBefore;
        spaceAfter = o.spaceAfter;
        eastAsianLineBreak = o.eastAsianLineBreak;
        rightToLeft = o.rightToLeft;
        latinLineBreak = o.latinLineBreak;
        hangingPunctuation = o.hangingPunctuation;
        marginLeft = o.marginLeft;
        marginRight = o.marginRight;
        indent = o.indent;
        defaultTabSize = o.defaultTabSize;
        fontAlignment = o.fontAlignment;
        // Cloned so the two instances never share one array.
        tabStops = o.tabStops.clone();
    }

    /** Takes each value the paragraph format defines (-1 and NaN mark the undefined ones). */
    @Override
    void readSource(Object source) {
        // Any other source, including null, is ignored and the current values stay.
        if (!(source instanceof ParagraphFormat2)) {
            return;
        }
        ParagraphFormat2 f = (ParagraphFormat2) source;
        // Depth has no undefined marker and is always taken from the source.
        depth = f.getDepth();
        // For example, alignment -1 keeps 0 from DEFAULT, and a NaN spaceWithin keeps 100.
        if (f.getAlignment() != -1) {
            alignment = f.getAlignment();
        }
        if (!Float.isNaN(f.getSpaceWithin())) {
            spaceWithin = f.getSpaceWithin();
        }
        if (!Float.isNaN(f.getSpaceBefore())) {
            spaceBefore = f.getSpaceBefore();
        }
        if (!Float.isNaN(f.getSpaceAfter())) {
            spaceAfter = f.getSpaceAfter();
        }
        // The tri-state flags use -1 for undefined and 1 for true; any other value, such as 0,
        // gives false.
        if (f.getEastAsianLineBreak() != -1) {
            eastAsianLineBreak = f.getEastAsianLineBreak() == 1;
        }
        if (f.getRightToLeft() != -1) {
            rightToLeft = f.getRightToLeft() == 1;
        }
        if (f.getLatinLineBreak() != -1) {
            latinLineBreak = f.getLatinLineBreak() == 1;
        }
        if (f.getHangingPunctuation() != -1) {
            hangingPunctuation = f.getHangingPunctuation() == 1;
        }
        if (!Float.isNaN(f.getMarginLeft())) {
            marginLeft = f.getMarginLeft();
        }
        if (!Float.isNaN(f.getMarginRight())) {
            marginRight = f.getMarginRight();
        }
        if (!Float.isNaN(f.getIndent())) {
            indent = f.getIndent();
        }
        if (!Float.isNaN(f.getDefaultTabSize())) {
            defaultTabSize = f.getDefaultTabSize();
        }
        if (f.getFontAlignment() != -1) {
            fontAlignment = f.getFontAlignment();
        }
        ITabStopCollection tabs = f.getTabStops();
        // An absent or empty collection keeps the tab stops already held, which is the empty array
        // for a fresh copy of DEFAULT.
        if (tabs != null && tabs.size() > 0) {
            List<ITabStopInfo> list = new ArrayList<ITabStopInfo>();
            for (int i = 0; i < tabs.size(); i++) {
                ITabStop tab = tabs.getTabAt(i);
                // Tabs that are not ITabStopInfo are dropped, so the array can be shorter than
                // tabs.size(). Of three tabs with one plain ITabStop, two remain.
                if (tab instanceof ITabStopInfo) {
                    list.add((ITabStopInfo) tab);
                }
            }
            tabStops = list.toArray(new ITabStopInfo[0]);
        }
    }

    @Override
    public short getDepth() {
        return depth;
    }

    @Override
    public int getAlignment() {
        return alignment;
    }

    @Override
    public float getSpaceWithin() {
        return spaceWithin;
    }

    @Override
    public float getSpaceBefore() {
        return spaceBefore;
    }

    @Override
    public float getSpaceAfter() {
        return spaceAfter;
    }

    @Override
    public boolean getEastAsianLineBreak() {
        return eastAsianLineBreak;
    }

    @Override
    public boolean getRightToLeft() {
        return rightToLeft;
    }

    @Override
    public boolean getLatinLineBreak() {
        return latinLineBreak;
    }

    @Override
    public boolean getHangingPunctuation() {
        return hangingPunctuation;
    }

    @Override
    public float getMarginLeft() {
        return marginLeft;
    }

    @Override
    public float getMarginRight() {
        return marginRight;
    }

    @Override
    public float getIndent() {
        return indent;
    }

    @Override
    public float getDefaultTabSize() {
        return defaultTabSize;
    }

    @Override
    public ITabStopInfo[] getTabStopArray() {
        // A copy, so a caller changing the returned array leaves this format's tab stops as they
        // are.
        return tabStops.clone();
    }

    @Override
    public int getFontAlignment() {
        return fontAlignment;
    }
}
