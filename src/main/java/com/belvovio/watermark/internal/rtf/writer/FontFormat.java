/*
 * Presents a text run's character formatting as typed properties over a RunAttrReader, where each
 * property lives under a numeric attribute key. Reads go through TableLayout.fetchRunAttr or
 * fetchBoolRunAttr, and writes put values directly on the run. Values are converted on the way in
 * and out: sizes and position are stored in half-points, spacing in twips, and booleans as
 * AttrMarker values. Font names are stored in four slots (ASCII, bidi, far-east and other) and
 * resolved through the document's font table. Character styles are looked up in the document's
 * styles. Both the font table and the styles are set only when a DocumentContext is supplied.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.SortedDictionary;
import com.belvovio.watermark.internal.util.StringUtil;

import java.awt.Color;

public class FontFormat implements BorderAttrSource, ShadingAttrSource
{
    /**
     * The attribute store that every property reads and writes; the deprecated border and shading
     * methods use it too.
     */
    private RunAttrReader runAttrs;
    /**
     * Null when built without a document context; the character-style methods need it.
     */
    private DocumentStyles docStyles;
    private FontTable fontTable;
    
    /**
     * Without a context, docStyles and fontTable stay null, and font names are then resolved with
     * a null table.
     */
    FontFormat(final RunAttrReader runAttrs, final DocumentContext documentContext) {
        this.runAttrs = runAttrs;
        if (documentContext != null) {
            this.docStyles = documentContext.getStyles();
            this.fontTable = documentContext.getLayoutSettings();
        }
    }
    
    /**
     * A standalone format over empty CharacterProperties, tied to no document.
     */
    FontFormat() {
        this(new CharacterProperties(), null);
    }
    
    public void clearFormatting() {
        this.runAttrs.clearRunAttrs();
    }
    
    /**
     * Only a RtfTextRun with non-empty text can pick the far-east name: either its first
     * character's category is 1, or the category is 0 and the run directly holds 1 under key 400;
     * every other case gives the ASCII name.
     */
    public String getName() {
        final RtfTextRun rtfTextRun;
        if ((rtfTextRun = ColorUtils.safeCast(this.runAttrs, RtfTextRun.class)) != null && StringUtil.isNotEmpty(rtfTextRun.getText())) {
            int n;
            if ((n = RtfFontNameResolver.getCharCategory(rtfTextRun.getText().charAt(0))) == 1) {
                return this.getNameFarEast();
            }
            Object obj;
            // The direct value under 400 is read with an Integer cast, so it must be stored as an
            // Integer.
            if (n == 0 && (obj = this.runAttrs.getDirectRunAttr(400)) != null && ((Integer)obj).intValue() == 1) {
                return this.getNameFarEast();
            }
        }
        return this.getNameAscii();
    }
    
    /**
     * Writes the same name into all four slots, so getName and getFontName return it whatever the
     * text's category.
     */
    public void setName(final String s) {
        ColorUtils.checkArgumentNotNull(s, "value");
        this.setNameAscii(s);
        this.setNameBi(s);
        this.setNameFarEast(s);
        this.setNameOther(s);
    }
    
    public String getNameAscii() {
        return RtfFontNames.resolveName(this.getRunAttr(230), this.fontTable);
    }
    
    public void setNameAscii(final String s) {
        ColorUtils.checkArgumentNotNull(s, "value");
        this.runAttrs.setRunAttr(230, RtfFontNames.toNameAttr(s));
    }
    
    public String getNameBi() {
        return RtfFontNames.resolveName(this.getRunAttr(270), this.fontTable);
    }
    
    public void setNameBi(final String s) {
        ColorUtils.checkArgumentNotNull(s, "value");
        this.runAttrs.setRunAttr(270, RtfFontNames.toNameAttr(s));
    }
    
    public String getNameFarEast() {
        return RtfFontNames.resolveName(this.getRunAttr(235), this.fontTable);
    }
    
    public void setNameFarEast(final String s) {
        ColorUtils.checkArgumentNotNull(s, "value");
        this.runAttrs.setRunAttr(235, RtfFontNames.toNameAttr(s));
    }
    
    public String getNameOther() {
        return RtfFontNames.resolveName(this.getRunAttr(240), this.fontTable);
    }
    
    public void setNameOther(final String s) {
        ColorUtils.checkArgumentNotNull(s, "value");
        this.runAttrs.setRunAttr(240, RtfFontNames.toNameAttr(s));
    }
    
    public double getSize() {
        // Stored in half-points, e.g. 24 reads back as 12.0; the stored value must be an Integer
        // for the cast.
        return (int)this.getRunAttr(190) / 2.0;
    }
    
    public void setSize(final double n) {
        // The setter turns points into half-points, the unit getSize divides back out.
        this.runAttrs.setRunAttr(190, ColorUtils.toHalfPoints(n));
    }
    
    public double getSizeBi() {
        return (int)this.getRunAttr(350) / 2.0;
    }
    
    public void setSizeBi(final double n) {
        this.runAttrs.setRunAttr(350, ColorUtils.toHalfPoints(n));
    }
    
    public boolean getBold() {
        return this.getBoolRunAttr(60);
    }
    
    public void setBold(final boolean b) {
        this.setBoolRunAttr(60, b);
    }
    
    public boolean getBoldBi() {
        return this.getBoolRunAttr(250);
    }
    
    public void setBoldBi(final boolean b) {
        this.setBoolRunAttr(250, b);
    }
    
    public boolean getItalic() {
        return this.getBoolRunAttr(70);
    }
    
    public void setItalic(final boolean b) {
        this.setBoolRunAttr(70, b);
    }
    
    public boolean getItalicBi() {
        return this.getBoolRunAttr(260);
    }
    
    public void setItalicBi(final boolean b) {
        this.setBoolRunAttr(260, b);
    }
    
    /**
     * Bold sets bit 1 and italic sets bit 2, so bold italic gives 3 and plain text gives 0.
     */
    final int getFontStyleFlags() {
        int n = 0;
        if (this.getBold()) {
            n = 1;
        }
        if (this.getItalic()) {
            n |= 0x2;
        }
        return n;
    }
    
    public Color getColor() {
        return Color2.toColor(this.getColorValue());
    }
    
    public void setColor(final Color color) {
        this.setColorValue(Color2.fromColor(color));
    }
    
    final Color2 getColorValue() {
        return (Color2)this.getRunAttr(160);
    }
    
    /**
     * Besides storing the colour under 160, this drops any direct values the run holds under 500,
     * 510 and 520; values that are only inherited are left alone.
     */
    final void setColorValue(final Color2 colorValue) {
        this.runAttrs.setRunAttr(160, colorValue);
        if (this.runAttrs.getDirectRunAttr(500) != null) {
            this.runAttrs.removeRunAttr(500);
        }
        if (this.runAttrs.getDirectRunAttr(510) != null) {
            this.runAttrs.removeRunAttr(510);
        }
        if (this.runAttrs.getDirectRunAttr(520) != null) {
            this.runAttrs.removeRunAttr(520);
        }
    }
    
    public boolean getStrikeThrough() {
        return this.getBoolRunAttr(80);
    }
    
    public void setStrikeThrough(final boolean b) {
        this.setBoolRunAttr(80, b);
    }
    
    public boolean getDoubleStrikeThrough() {
        return this.getBoolRunAttr(300);
    }
    
    public void setDoubleStrikeThrough(final boolean b) {
        this.setBoolRunAttr(300, b);
    }
    
    public boolean getShadow() {
        return this.getBoolRunAttr(100);
    }
    
    public void setShadow(final boolean b) {
        this.setBoolRunAttr(100, b);
    }
    
    public boolean getOutline() {
        return this.getBoolRunAttr(90);
    }
    
    public void setOutline(final boolean b) {
        this.setBoolRunAttr(90, b);
    }
    
    public boolean getEmboss() {
        return this.getBoolRunAttr(170);
    }
    
    public void setEmboss(final boolean b) {
        this.setBoolRunAttr(170, b);
    }
    
    public boolean getEngrave() {
        return this.getBoolRunAttr(180);
    }
    
    public void setEngrave(final boolean b) {
        this.setBoolRunAttr(180, b);
    }
    
    public boolean getSuperscript() {
        return this.getVerticalAlignment() == 1;
    }
    
    /**
     * Alignment 0 is normal, 1 superscript and 2 subscript; turning superscript off while
     * subscript is on returns early, so the subscript setting is kept.
     */
    public void setSuperscript(final boolean b) {
        if (!b && this.getSubscript()) {
            return;
        }
        this.setVerticalAlignment(b ? 1 : 0);
    }
    
    public boolean getSubscript() {
        return this.getVerticalAlignment() == 2;
    }
    
    public void setSubscript(final boolean b) {
        // Mirror of setSuperscript: clearing subscript leaves an active superscript unchanged.
        if (!b && this.getSuperscript()) {
            return;
        }
        this.setVerticalAlignment(b ? 2 : 0);
    }
    
    public boolean getSmallCaps() {
        return this.getBoolRunAttr(110);
    }
    
    public void setSmallCaps(final boolean b) {
        this.setBoolRunAttr(110, b);
    }
    
    public boolean getAllCaps() {
        return this.getBoolRunAttr(120);
    }
    
    public void setAllCaps(final boolean b) {
        this.setBoolRunAttr(120, b);
    }
    
    public boolean getHidden() {
        return this.getBoolRunAttr(130);
    }
    
    public void setHidden(final boolean b) {
        this.setBoolRunAttr(130, b);
    }
    
    public int getUnderline() {
        return (int)this.getRunAttr(140);
    }
    
    public void setUnderline(final int n) {
        this.runAttrs.setRunAttr(140, n);
    }
    
    final Color2 getCharacterShading() {
        return (Color2)this.getRunAttr(450);
    }
    
    final void setCharacterShading(final Color2 characterShading) {
        this.runAttrs.setRunAttr(450, characterShading);
    }
    
    public int getScaling() {
        return (int)this.getRunAttr(290);
    }
    
    public void setScaling(final int n) {
        this.runAttrs.setRunAttr(290, n);
    }
    
    public double getSpacing() {
        // Spacing is kept in twips, so a stored 30 reads as 1.5 points.
        return (int)this.getRunAttr(150) / 20.0;
    }
    
    public void setSpacing(final double n) {
        // Points are converted to twips before the raw value is stored.
        this.setSpacingRaw(ColorUtils.toTwips(n));
    }
    
    final void setSpacingRaw(final int n) {
        this.runAttrs.setRunAttr(150, n);
    }
    
    public double getPosition() {
        // Position is in half-points like the size, e.g. -6 reads as -3.0 points.
        return (int)this.getRunAttr(200) / 2.0;
    }
    
    public void setPosition(final double n) {
        this.runAttrs.setRunAttr(200, ColorUtils.toHalfPoints(n));
    }
    
    public void setKerning(final double n) {
        this.runAttrs.setRunAttr(220, ColorUtils.toHalfPoints(n));
    }
    
    public Color getHighlightColor() {
        return Color2.toColor(this.getHighlightValue());
    }
    
    public void setHighlightColor(final Color color) {
        this.setHighlightValue(Color2.fromColor(color));
    }
    
    final Color2 getHighlightValue() {
        return (Color2)this.getRunAttr(20);
    }
    
    final void setHighlightValue(final Color2 highlightValue) {
        this.runAttrs.setRunAttr(20, highlightValue);
    }
    
    public boolean getBidi() {
        return this.getBoolRunAttr(265);
    }
    
    public void setBidi(final boolean b) {
        this.setBoolRunAttr(265, b);
    }
    
    public boolean getComplexScript() {
        return this.getBoolRunAttr(268);
    }
    
    public int getLocaleId() {
        return (int)this.getRunAttr(380);
    }
    
    public void setLocaleId(final int n) {
        this.runAttrs.setRunAttr(380, n);
    }
    
    public int getLocaleIdBi() {
        return (int)this.getRunAttr(340);
    }
    
    public void setLocaleIdBi(final int n) {
        this.runAttrs.setRunAttr(340, n);
    }
    
    public int getLocaleIdFarEast() {
        return (int)this.getRunAttr(390);
    }
    
    public void setLocaleIdFarEast(final int n) {
        this.runAttrs.setRunAttr(390, n);
    }
    
    public BorderInfo getTabStops() {
        // Only a value held directly on this run is reused; otherwise a new BorderInfo bound to
        // key 360 is created and stored, so later calls return that same object.
        BorderInfo borderInfo;
        if ((borderInfo = (BorderInfo)this.runAttrs.getDirectRunAttr(360)) == null) {
            borderInfo = new BorderInfo(this, 360);
            this.runAttrs.setRunAttr(360, borderInfo);
        }
        return borderInfo;
    }
    
    public BorderBox getBorderFrame() {
        BorderBox borderBox;
        // Same lazy pattern as getTabStops, under key 370 with a BorderBox.
        if ((borderBox = (BorderBox)this.runAttrs.getDirectRunAttr(370)) == null) {
            borderBox = new BorderBox(this, 370);
            this.runAttrs.setRunAttr(370, borderBox);
        }
        return borderBox;
    }
    
    public CharacterStyle getCharacterStyle() {
        // Needs docStyles, so the format must have been built with a document context; the style
        // id comes from getStyleId and 10 is passed as the second argument.
        return this.docStyles.getStyle(this.getStyleId(), 10);
    }
    
    public void setCharacterStyle(final CharacterStyle obj) {
        // Checks run in order: null, then document ownership, then type; only type 2 is accepted
        // as a character style, and only its style id is stored.
        if (obj == null) {
            throw new NullPointerException("value");
        }
        if (obj.getDocument() != this.docStyles.getDocument()) {
            throw new IllegalArgumentException("This style belongs to a different document.");
        }
        if (obj.getType() != 2) {
            throw new IllegalArgumentException("This style is not a character style.");
        }
        this.setStyleId(obj.getStyleId());
    }
    
    public int getStyleIdentifier() {
        return this.getCharacterStyle().getStyleIdentifier();
    }
    
    public void setStyleIdentifier(final int styleIdentifier) {
        // Looks the style up by identifier and then applies the same checks as setCharacterStyle.
        this.setCharacterStyle(this.docStyles.getStyleByIdentifier(styleIdentifier));
    }
    
    final int getStyleId() {
        // Reads the direct value under 50 and otherwise uses TableLayout's default for that key,
        // instead of going through getRunAttr.
        Object o;
        if ((o = this.runAttrs.getDirectRunAttr(50)) != null) {
            return (int)o;
        }
        return (int)TableLayout.getDefaultRunAttr(50);
    }
    
    final void setStyleId(final int n) {
        this.runAttrs.setRunAttr(50, n);
    }
    
    final int getVerticalAlignment() {
        return (int)this.getRunAttr(210);
    }
    
    private void setVerticalAlignment(final int n) {
        this.runAttrs.setRunAttr(210, n);
    }
    
    /**
     * Category 1 is far-east, 2 bidi and 3 ASCII; any other value, 0 included, gives the "other"
     * name.
     */
    final String getFontName(final int n) {
        switch (n) {
            case 1: {
                return this.getNameFarEast();
            }
            case 2: {
                return this.getNameBi();
            }
            case 3: {
                return this.getNameAscii();
            }
            default: {
                return this.getNameOther();
            }
        }
    }
    
    /**
     * Unlike getFontName, there is no separate case for 3: everything but 1 and 2 uses the main
     * locale.
     */
    final int getLocaleIdForCategory(final int n) {
        switch (n) {
            case 1: {
                return this.getLocaleIdFarEast();
            }
            case 2: {
                return this.getLocaleIdBi();
            }
            default: {
                return this.getLocaleId();
            }
        }
    }
    
    /**
     * Superscript and subscript text is scaled by 0.62 (the float literal widened to double), e.g.
     * 12 pt becomes about 7.44.
     */
    final float getFontSizeFloat(final boolean b) {
        double size = this.getSize();
        if (this.getSubscript() || this.getSuperscript()) {
            size *= 0.6200000047683716;
        }
        return (float)size;
    }
    
    final Object getRunAttr(final int n) {
        return TableLayout.fetchRunAttr(this.runAttrs, n);
    }
    
    /**
     * Boolean reads go through TableLayout, and writes store AttrMarker values made from the flag.
     */
    private boolean getBoolRunAttr(final int n) {
        return TableLayout.fetchBoolRunAttr(this.runAttrs, n);
    }
    
    private void setBoolRunAttr(final int n, final boolean b) {
        this.runAttrs.setRunAttr(n, AttrMarker.fromBool(b));
    }
    
    final RunAttrReader getRunAttributes() {
        return this.runAttrs;
    }
    
    /**
     * These deprecated interface methods route border and shading attribute access to the same run
     * attribute store.
     */
    @Override
    @Deprecated
    public Object getDirectBorderAttr(final int n) {
        return this.runAttrs.getDirectRunAttr(n);
    }
    
    @Override
    @Deprecated
    public Object fetchInheritedBorderAttr(final int n) {
        return this.runAttrs.fetchInheritedRunAttr(n);
    }
    
    @Override
    @Deprecated
    public void setBorderAttr(final int n, final Object o) {
        this.runAttrs.setRunAttr(n, o);
    }
    
    @Override
    @Deprecated
    public SortedDictionary getAttrDictionary() {
        // No dictionary is exposed for run formatting.
        return null;
    }
    
    @Override
    @Deprecated
    public Object fetchInheritedShadingAttr(final int n) {
        return this.runAttrs.fetchInheritedRunAttr(n);
    }

    /**
     * Sets this run formatting's own attributes on the target too: all of them where both keep
     * theirs in attribute collections (a run's or a paragraph mark's properties), else the run
     * attributes the flow writers read (highlight, bold, italic, strike, caps, hidden, underline,
     * colour, size, position, font, double strike).
     */
    void copyTo(final FontFormat target) {
        if (this.runAttrs instanceof AttributeCollection && target.runAttrs instanceof AttributeCollection) {
            ((AttributeCollection) this.runAttrs).copyTo((AttributeCollection) target.runAttrs);
            return;
        }
        // In this fallback only direct values are copied; keys with no direct value on this run
        // leave the target's value as it was, and among the font names only the ASCII slot (230)
        // is copied.
        final int[] keys = {20, 60, 70, 80, 110, 120, 130, 140, 160, 190, 210, 230, 300};
        for (final int key : keys) {
            final Object value = this.runAttrs.getDirectRunAttr(key);
            if (value != null) {
                target.runAttrs.setRunAttr(key, value);
            }
        }
    }

    /**
     * The style of the font as java.awt.Font gives it (1 bold, 2 italic; see getFontStyleFlags).
     */
    final int getStyle() {
        // Same value as getFontStyleFlags, e.g. 3 for bold italic.
        return getFontStyleFlags();
    }
}
