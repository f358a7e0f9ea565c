/*
 * Holds the character formatting of one text run. Tri-state and enumerated settings are packed
 * into one int, and fonts are kept as indices into a font cache. NaN marks an undefined size and
 * null an undefined language id, and the run also owns sub-format objects for text and underline
 * fills and lines, effects and highlight. Most setters act only when the value really changes,
 * then call notifyChanged and touch, which bumps a counter that getVersion sums with the
 * sub-formats' own stamps. copyFrom, copyTo, inheritFrom and resolveFrom move values between runs
 * and differ in which side wins and whether gaps get defaults.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

/**
 * This class represents properties of a text run.
 */
abstract class TextRunProperties implements ColorProperties, ITextProperties, CellCollection {
    private int flags = 524288;
    /**
     * Each font slot holds either an index into fontTable or no value; an empty holder means the
     * font is undefined and its getter returns null. When reading, only the low 16 bits of a
     * stored index are used.
     */
    private ValueHolder<Integer> latinFontIndex = new ValueHolder();
    private ValueHolder<Integer> eastAsianFontIndex = new ValueHolder();
    private ValueHolder<Integer> complexScriptFontIndex = new ValueHolder();
    private ValueHolder<Integer> symbolFontIndex = new ValueHolder();
    /**
     * NaN in these four floats means undefined; copyTo, inheritFrom and resolveFrom test for NaN
     * to decide whether a value is set.
     */
    protected float fontHeight;
    protected float kerningMinimalSize;
    protected float escapement;
    protected float spacing;
    /**
     * Null means undefined; the setters turn an empty string into null, so empty and unset cannot
     * be told apart.
     */
    protected String languageId;
    protected String alternativeLanguageId;
    private boolean pending;
    /**
     * The six sub-format objects are fixed for the run's lifetime; changes made through them are
     * reflected in getVersion through their own stamps, not through touch.
     */
    private final LineFormat2 textFillFormat;
    private final DocumentHost textLineFormat;
    private final EffectList2 effectList;
    private final ColorFormat highlightColor;
    private final LineFormat2 underlineFillFormat;
    private final DocumentHost underlineLineFormat;
    /**
     * Maps stored font indices to definitions; it is looked up once during construction from the
     * default style, which is why context must already be assigned at that point.
     */
    private final FontCache fontTable;
    private final BitFieldProperty smartTagInfo;
    /**
     * Filled lazily by getDefaultStyle and kept once it is non-null.
     */
    private StyleDefaults defaultStyle;
    private CellCollection context;
    private ParagraphFormat2 changeListener;
    /**
     * Own change counter raised by touch; getVersion uses only its low 32 bits.
     */
    private long version;

    /**
     * Initializes a new instance of the TextRunProperties class.
     */
    TextRunProperties(CellCollection context, LineFormat2 textFillFormat,
                      DocumentHost textLineFormat, LineFormat2 underlineFillFormat,
                      DocumentHost underlineLineFormat, EffectList2 effectList, ColorFormat highlightColor,
                      BitFieldProperty smartTagInfo) {

        // Context is assigned first because the font cache lookup below resolves the default style
        // from it. This constructor sets none of the float fields, so they keep Java's default 0
        // and count as defined, unlike the other constructors where they start as NaN.
        this.context = context;
        this.textFillFormat = textFillFormat;
        this.textLineFormat = textLineFormat;
        this.underlineFillFormat = underlineFillFormat;
        this.underlineLineFormat = underlineLineFormat;
        this.highlightColor = highlightColor;
        this.effectList = effectList;
        this.smartTagInfo = smartTagInfo;
        fontTable = CacheResolver.findCache(getDefaultStyle());
    }

    /**
     * Initializes a new instance of the TextRunProperties class.
     */
    protected TextRunProperties() {
        // All four float properties start as NaN, the undefined marker that the copy and resolve
        // methods test for.
        fontHeight = Float.NaN;
        kerningMinimalSize = Float.NaN;
        escapement = Float.NaN;
        spacing = Float.NaN;
        languageId = null;
        alternativeLanguageId = null;
        pending = false;
        textFillFormat = new LineFormat2(this);
        textLineFormat = new DocumentHost(this);
        underlineFillFormat = new LineFormat2(this);
        underlineLineFormat = new DocumentHost(this);
        highlightColor = new ColorFormat(this);
        effectList = new EffectList2(this);
        // Context is still null in this constructor, so the default style used for the cache
        // lookup is resolved without a context.
        fontTable = CacheResolver.findCache(getDefaultStyle());
        smartTagInfo = new BitFieldProperty(this);
    }

    /**
     * Initializes a new instance with every property undefined, owned by the given context.
     */
    protected TextRunProperties(CellCollection context) {
        // Set before the cache lookup at the end of the constructor, which reaches context through
        // getDefaultStyle; language ids stay null by default.
        this.context = context;
        fontHeight = Float.NaN;
        kerningMinimalSize = Float.NaN;
        escapement = Float.NaN;
        spacing = Float.NaN;
        textFillFormat = new LineFormat2(this);
        textLineFormat = new DocumentHost(this);
        underlineFillFormat = new LineFormat2(this);
        underlineLineFormat = new DocumentHost(this);
        highlightColor = new ColorFormat(this);
        effectList = new EffectList2(this);
        fontTable = CacheResolver.findCache(getDefaultStyle());
        smartTagInfo = new BitFieldProperty(this);
    }

    /**
     * Gets the text fill format.
     */
    @Override
    public final ArrowLineFormat getTextFillFormat() {
        // Returns the owned object itself, so edits made through it alter this run directly and
        // bypass notifyChanged and touch here.
        return textFillFormat;
    }

    /**
     * Gets the text line format.
     */
    @Override
    public final ILineFormat getTextLineFormat() {
        return textLineFormat;
    }

    /**
     * Gets the effect format.
     */
    @Override
    public final IEffectFormat getEffectList() {
        return effectList;
    }

    /**
     * Gets the highlight color.
     */
    @Override
    public final IColorFormat getHighlightColor() {
        return highlightColor;
    }

    /**
     * Gets the fill format for underline.
     */
    @Override
    public final ArrowLineFormat getUnderlineFillFormat() {
        return underlineFillFormat;
    }

    /**
     * Gets the line format for underline.
     */
    @Override
    public final ILineFormat getUnderlineLineFormat() {
        return underlineLineFormat;
    }

    /**
     * Gets a value indicating whether text is rendered as bold.
     */
    @Override
    public final byte getFontBold() {
        // Reads bits 0–1: returns -1 when undefined, otherwise the stored value minus one.
        return readTwoBits(0);
    }

    /**
     * Sets a value indicating whether text is rendered as bold.
     */
    @Override
    public final void setFontBold(byte value) {
        // Writes only on a real change, so setting the same value twice leaves the version
        // unchanged. The value must lie in -1..2; a larger one would spill into the italic bits at
        // 2–3.
        if (readTwoBits(0) != value) {
            writeTwoBits(0, value);
            notifyChanged();
            touch();
        }
    }

    /**
     * Gets a value indicating whether text is rendered as italic.
     */
    @Override
    public final byte getFontItalic() {
        // Bits 2–3, decoded the same way as bold.
        return readTwoBits(2);
    }

    /**
     * Sets a value indicating whether text is rendered as italic.
     */
    @Override
    public final void setFontItalic(byte value) {
        if (readTwoBits(2) != value) {
            writeTwoBits(2, value);
            notifyChanged();
            touch();
        }
    }

    /**
     * Gets the kumimoji setting.
     */
    @Override
    public final byte getKumimoji() {
        // Bits 4–5.
        return readTwoBits(4);
    }

    /**
     * Sets the kumimoji setting.
     */
    @Override
    public final void setKumimoji(byte value) {
        if (readTwoBits(4) != value) {
            writeTwoBits(4, value);
            notifyChanged();
            touch();
        }
    }

    /**
     * Gets the normalise-height setting.
     */
    @Override
    public final byte getNormaliseHeight() {
        // Bits 6–7.
        return readTwoBits(6);
    }

    /**
     * Sets the normalise-height setting.
     */
    @Override
    public final void setNormaliseHeight(byte value) {
        if (readTwoBits(6) != value) {
            writeTwoBits(6, value);
            notifyChanged();
            touch();
        }
    }

    /**
     * Gets a value indicating whether proofing is disabled.
     */
    @Override
    public final byte getProofDisabled() {
        // Bits 8–9, the last of the two-bit tri-state fields in the low byte range.
        return readTwoBits(8);
    }

    /**
     * Sets a value indicating whether proofing is disabled.
     */
    @Override
    public final void setProofDisabled(byte value) {
        if (readTwoBits(8) != value) {
            writeTwoBits(8, value);
            notifyChanged();
            touch();
        }
    }

    /**
     * Gets the underline type.
     */
    @Override
    public final byte getFontUnderline() {
        // Five-bit field at bits 10–14, so values -1 to 30 fit.
        return readFiveBits(10);
    }

    /**
     * Sets the underline type.
     */
    @Override
    public final void setFontUnderline(byte value) {
        // Unlike most setters here, this one calls only touch, not notifyChanged, so the version
        // changes but no listener is told.
        if (readFiveBits(10) != value) {
            writeFiveBits(10, value);
            touch();
        }
    }

    /**
     * Gets the caps type.
     */
    @Override
    public final byte getTextCapType() {
        // Caps uses bits 15–16 with the same plus-one encoding as the two-bit fields.
        return readCapTypeBits(15);
    }

    /**
     * Sets the caps type.
     */
    @Override
    public final void setTextCapType(byte value) {
        if (readCapTypeBits(15) != value) {
            writeCapTypeBits(15, value);
            notifyChanged();
            touch();
        }
    }

    /**
     * Gets the strikethrough type.
     */
    @Override
    public final byte getStrikethroughType() {
        // Strikethrough uses bits 17–18.
        return readCapTypeBits(17);
    }

    /**
     * Sets the strikethrough type.
     */
    @Override
    public final void setStrikethroughType(byte value) {
        // Like the underline setter, this one only calls touch and skips notifyChanged.
        if (readCapTypeBits(17) != value) {
            writeCapTypeBits(17, value);
            touch();
        }
    }

    /**
     * Gets a value indicating whether underline line is hard.
     */
    @Override
    public final byte isHardUnderlineLine() {
        // Bits 20–21.
        return readTwoBits(20);
    }

    /**
     * Sets a value indicating whether underline line is hard.
     */
    @Override
    public final void setHardUnderlineLine(byte value) {
        if (readTwoBits(20) != value) {
            writeTwoBits(20, value);
            // When the flag becomes 1 and the underline fill format's fill type is -1 (undefined),
            // that fill type is set to 0. Any other value, or an already defined fill type, leaves
            // the fill format untouched.
            if (value == 1 && underlineFillFormat.getFillFormat().getFillType()
                    == -1) {
                underlineFillFormat.getFillFormat().setFillType((byte) 0);
            }
            notifyChanged();
            touch();
        }
    }

    /**
     * Gets a value indicating whether underline fill is hard.
     */
    @Override
    public final byte isHardUnderlineFill() {
        // Bits 22–23, the highest packed field.
        return readTwoBits(22);
    }

    /**
     * Sets a value indicating whether underline fill is hard.
     */
    @Override
    public final void setHardUnderlineFill(byte value) {
        if (readTwoBits(22) != value) {
            writeTwoBits(22, value);
            // Likewise, switching this flag to 1 gives the underline line format fill type 0 if it
            // was still -1.
            if (value == 1 && underlineLineFormat.getFillType() == -1) {
                underlineLineFormat.setFillType((byte) 0);
            }
            notifyChanged();
            touch();
        }
    }

    /**
     * Gets the font height.
     */
    @Override
    public final float getFontHeight() {
        return fontHeight;
    }

    /**
     * Sets the font height, clamped to the range 1..4000.
     */
    @Override
    public final void setFontHeight(float value) {
        float previous = this.fontHeight;
        // The change test below runs on the clamped value. For example, with 4000 stored, setting
        // 5000 clamps to 4000, finds no change and skips both notify and touch.
        this.fontHeight =
                CoreUtils.clampFloat(value, (float) 1, (float) 4000);

        if (this.fontHeight != previous) {
            notifyChanged();
            touch();
        }
    }

    /**
     * Gets the Latin font.
     */
    @Override
    public final FontDefinition getLatinFont() {
        // An empty holder means no Latin font. Otherwise the stored index, masked to its low 16
        // bits, is looked up in fontTable and that entry's definition is returned.
        if (!latinFontIndex.hasValue()) {
            return null;
        }
        return getFontTable().getEntry(
                (int) (latinFontIndex.getValue() & 0xFFFF))
                .getFontDefinition();
    }

    /**
     * Sets the Latin font.
     */
    @Override
    public final void setLatinFont(FontDefinition value) {
        if (value != null) {
            // The definition is turned into an index through fontTable using kind 0; the run keeps
            // only that index, not the definition object.
            latinFontIndex = new ValueHolder(
                    getFontTable().getIndex(0, value));
        } else {
            latinFontIndex = new ValueHolder();
        }
        // Font setters make no old-versus-new comparison, so setting the same font again still
        // notifies and bumps the version.
        notifyChanged();
        touch();
    }

    /**
     * Gets the East Asian font.
     */
    @Override
    public final FontDefinition getEastAsianFont() {
        if (!eastAsianFontIndex.hasValue()) {
            return null;
        }
        // Same lookup as the Latin font, using the East Asian slot's index.
        return getFontTable().getEntry(
                (int) (eastAsianFontIndex.getValue() & 0xFFFF))
                .getFontDefinition();
    }

    /**
     * Sets the East Asian font.
     */
    @Override
    public final void setEastAsianFont(FontDefinition value) {
        if (value != null) {
            // Kind 1 is passed to getIndex for the East Asian slot.
            eastAsianFontIndex = new ValueHolder(
                    getFontTable().getIndex(1, value));
        } else {
            eastAsianFontIndex = new ValueHolder();
        }
        notifyChanged();
        touch();
    }

    /**
     * Gets the complex script font.
     */
    @Override
    public final FontDefinition getComplexScriptFont() {
        if (!complexScriptFontIndex.hasValue()) {
            return null;
        }
        return getFontTable().getEntry(
                (int) (complexScriptFontIndex.getValue() & 0xFFFF))
                .getFontDefinition();
    }

    /**
     * Sets the complex script font.
     */
    @Override
    public final void setComplexScriptFont(FontDefinition value) {
        if (value != null) {
            // Kind 2 is passed to getIndex for the complex script slot.
            complexScriptFontIndex = new ValueHolder(
                    getFontTable().getIndex(2, value));
        } else {
            complexScriptFontIndex = new ValueHolder();
        }
        notifyChanged();
        touch();
    }

    /**
     * Gets the font that will be used to display symbol characters.
     */
    @Override
    public final FontDefinition getSymbolFont() {
        if (!symbolFontIndex.hasValue()) {
            return null;
        }
        return getFontTable().getEntry((int) (symbolFontIndex.getValue() & 0xFFFF))
                .getFontDefinition();
    }

    /**
     * Sets the font that will be used to display symbol characters.
     */
    @Override
    public final void setSymbolFont(FontDefinition value) {
        if (value != null) {
            // Unlike the other three slots, the kind passed to getIndex is not fixed;
            // FontCache.getFontFamilyKind derives it from the font's name.
            symbolFontIndex = new ValueHolder(
                    getFontTable().getIndex(FontCache.getFontFamilyKind(value.getFontName()), value));
        } else {
            symbolFontIndex = new ValueHolder();
        }
        notifyChanged();
        touch();
    }

    /**
     * Gets the offset of text in superscript or subscript.
     */
    @Override
    public final float getEscapement() {
        return escapement;
    }

    /**
     * Sets the offset of text in superscript or subscript.
     */
    @Override
    public final void setEscapement(float value) {
        // No clamping is applied. Because NaN never equals itself, setting NaN while escapement is
        // already NaN still counts as a change and bumps the version.
        if (escapement != value) {
            escapement = value;
            notifyChanged();
            touch();
        }
    }

    /**
     * Gets the minimum font size at which character kerning occurs.
     */
    @Override
    public final float getKerningMinimalSize() {
        return kerningMinimalSize;
    }

    /**
     * Sets the minimum font size at which character kerning occurs, clamped to the range 0..4000.
     */
    @Override
    public final void setKerningMinimalSize(float value) {
        // The test compares the unclamped input with the stored value. With 4000 stored, setting
        // 5000 passes the test, clamps back to 4000, and still notifies and bumps the version.
        if (kerningMinimalSize != value) {
            kerningMinimalSize =
                    CoreUtils.clampFloat(value, (float) 0, (float) 4000);
            notifyChanged();
            touch();
        }
    }

    /**
     * Gets the language identifier.
     */
    @Override
    public final String getLanguageId() {
        return languageId;
    }

    /**
     * Sets the language identifier; an empty value is stored as null.
     */
    @Override
    public final void setLanguageId(String value) {
        // Empty and null are folded together before comparing, so switching between them is not a
        // change.
        if (value != null && value.length() == 0) {
            value = null;
        }

        // Language changes call touch but not notifyChanged.
        if (!StringHelper.equals(languageId, value)) {
            languageId = value;
            touch();
        }
    }

    /**
     * Gets the alternative language identifier.
     */
    @Override
    public final String getAlternativeLanguageId() {
        return alternativeLanguageId;
    }

    /**
     * Sets the alternative language identifier; an empty value is stored as null.
     */
    @Override
    public final void setAlternativeLanguageId(String value) {
        if (value != null && value.length() == 0) {
            value = null;
        }

        // Same folding and touch-only rule as the primary language id.
        if (!StringHelper.equals(alternativeLanguageId, value)) {
            alternativeLanguageId = value;
            touch();
        }
    }

    /**
     * Gets the spacing between the characters.
     */
    @Override
    public final float getSpacing() {
        return spacing;
    }

    /**
     * Sets the spacing between the characters, clamped to the range -1000..1000.
     */
    @Override
    public final void setSpacing(float value) {
        // As with kerning, the change test uses the unclamped value. For example, 1500 against a
        // stored 1000 clamps back to 1000 yet still notifies and touches.
        if (spacing != value) {
            spacing =
                    CoreUtils.clampFloat(value, (float) -1000, (float) 1000);
            notifyChanged();
            touch();
        }
    }

    /**
     * Gets the default style, resolving it on first use.
     */
    final StyleDefaults getDefaultStyle() {

        // Resolution goes through a one-element array that ColorSourceResolver.resolveDefaultStyle
        // may fill. If it leaves null, nothing is cached and the next call tries again.
        if (defaultStyle == null) {
            StyleDefaults[] refDefaultStyle = new StyleDefaults[1];
            refDefaultStyle[0] = defaultStyle;
            ColorSourceResolver.resolveDefaultStyle(context, refDefaultStyle);
            defaultStyle = refDefaultStyle[0];
        }
        return defaultStyle;
    }

    /**
     * Text run flags
     */
    final int getFlags() {
        return flags;
    }

    /**
     * Replaces every packed field at once without notifying or bumping the version; copyFrom
     * relies on it to take all packed fields in one step.
     */
    final void setFlags(int value) {
        flags = value;
    }

    final FontCache getFontTable() {
        return fontTable;
    }

    final ParagraphFormat2 getChangeListener() {
        return changeListener;
    }

    final void setChangeListener(ParagraphFormat2 value) {
        changeListener = value;
    }

    final boolean isPending() {
        return pending;
    }

    final void setPending(boolean value) {
        pending = value;
    }

    final BitFieldProperty getSmartTagInfo() {
        return smartTagInfo;
    }

    /**
     * Makes this run a copy of other, overwriting defined and undefined values alike, unlike
     * copyTo and inheritFrom, which skip undefined values.
     */
    void copyFrom(ITextProperties other) {

        // When the source is a TextRunProperties or an IRunProperties, its packed flags and
        // smart-tag bits are copied wholesale. Any other source leaves this run's packed fields as
        // they were.
        if (TypeUtils.isInstanceOf(other, TextRunProperties.class)) {
            setFlags(((TextRunProperties) other).getFlags());

            getSmartTagInfo().setBits(
                    ((TextRunProperties) other).getSmartTagInfo().getBits());
        } else if (TypeUtils.isInstanceOf(other, IRunProperties.class)) {
            setFlags(((IRunProperties) other).getFlags());

            getSmartTagInfo().setBits(
                    ((IRunProperties) other).getSmartTagInfo().getBits());

            // Bookmark bits are copied only when this run is a SmartTagRun and the source is an
            // IRunProperties.
            if (TypeUtils.isInstanceOf(this, SmartTagRun.class)) {
                ((SmartTagRun) this).getBookmarkInfo().setBits(
                        ((IRunProperties) other).getBookmarkInfo().getBits());
            }
        }

        // Fonts go through the setters, so each one is re-indexed in this run's own fontTable; a
        // null source font clears the slot.
        setLatinFont(other.getLatinFont());
        setEastAsianFont(other.getEastAsianFont());
        setComplexScriptFont(other.getComplexScriptFont());
        setSymbolFont(other.getSymbolFont());

        // Fill and line formats are copied from other's objects whatever their state, so an
        // undefined source format is copied as undefined.
        textFillFormat.copyFormatFrom(other.getTextFillFormat());
        underlineFillFormat.copyFormatFrom(other.getUnderlineFillFormat());
        textLineFormat.copyFrom(other.getTextLineFormat());
        effectList.copyFrom(other.getEffectList());
        underlineLineFormat.copyFrom(other.getUnderlineLineFormat());
        highlightColor.mergeFrom(other.getHighlightColor());

        // Floats and language ids are assigned directly, which skips the setters' clamping,
        // empty-to-null folding and notification; NaN and null are copied as they are.
        fontHeight = other.getFontHeight();
        kerningMinimalSize = other.getKerningMinimalSize();
        escapement = other.getEscapement();
        spacing = other.getSpacing();
        languageId = other.getLanguageId();
        alternativeLanguageId = other.getAlternativeLanguageId();

        // One final touch marks the copy; the four font setters above have already raised the
        // version by four.
        touch();
    }

    /**
     * Pushes only this run's defined values into other through other's own setters. Other keeps
     * its values wherever this run is undefined, and other's clamping and notification apply.
     */
    void copyTo(ITextProperties other) {
        if (getLatinFont() != null) {
            other.setLatinFont(getLatinFont());
        }
        if (getEastAsianFont() != null) {
            other.setEastAsianFont(getEastAsianFont());
        }
        if (getComplexScriptFont() != null) {
            other.setComplexScriptFont(getComplexScriptFont());
        }
        if (getSymbolFont() != null) {
            other.setSymbolFont(getSymbolFont());
        }

        // These casts require other to return the same concrete sub-format types this class uses;
        // any other implementation fails with ClassCastException.
        if (!textFillFormat.isFormatNotDefined()) {
            ((LineFormat2) other.getTextFillFormat())
                    .copyFormatFrom((ArrowLineFormat) textFillFormat);
        }
        if (!underlineFillFormat.isFormatNotDefined()) {
            ((LineFormat2) other.getUnderlineFillFormat())
                    .copyFormatFrom((ArrowLineFormat) underlineFillFormat);
        }
        if (textLineFormat.getFillType() != -1) {
            ((DocumentHost) other
                    .getTextLineFormat()).copyFrom(textLineFormat);
        }
        if (underlineLineFormat.getFillType() != -1) {
            ((DocumentHost) other
                    .getUnderlineLineFormat())
                    .copyFrom(underlineLineFormat);
        }
        // The effect list is copied whenever the field is non-null, with no test of whether it
        // holds anything.
        if (effectList != null) {
            ((EffectList2) other.getEffectList())
                    .copyFrom(effectList);
        }
        // Highlight is merged into other's color only when this run's color type is not -1.
        if (highlightColor.getColorType() != -1) {
            ((ColorFormat) other.getHighlightColor())
                    .mergeFrom((IColorFormat) highlightColor);
        }

        // A float is sent to other only when it is not NaN, so other's setter clamps it on
        // arrival.
        if (!FloatExtensions.isNaN(fontHeight)) {
            other.setFontHeight(fontHeight);
        }
        if (!FloatExtensions.isNaN(kerningMinimalSize)) {
            other.setKerningMinimalSize(kerningMinimalSize);
        }
        if (!FloatExtensions.isNaN(escapement)) {
            other.setEscapement(escapement);
        }
        if (!FloatExtensions.isNaN(spacing)) {
            other.setSpacing(spacing);
        }
        if (languageId != null) {
            other.setLanguageId(languageId);
        }
        if (alternativeLanguageId != null) {
            other.setAlternativeLanguageId(alternativeLanguageId);
        }

        // Packed fields are sent only when not -1. When other is a TextRunProperties, a
        // hard-underline value of 1 can also give other's underline formats fill type 0 through
        // those setters.
        if (getFontBold() != -1) {
            other.setFontBold(getFontBold());
        }
        if (getFontItalic() != -1) {
            other.setFontItalic(getFontItalic());
        }
        if (getKumimoji() != -1) {
            other.setKumimoji(getKumimoji());
        }
        if (getNormaliseHeight() != -1) {
            other.setNormaliseHeight(getNormaliseHeight());
        }
        if (getProofDisabled() != -1) {
            other.setProofDisabled(getProofDisabled());
        }
        if (getFontUnderline() != -1) {
            other.setFontUnderline(getFontUnderline());
        }
        if (getTextCapType() != -1) {
            other.setTextCapType(getTextCapType());
        }
        if (getStrikethroughType() != -1) {
            other.setStrikethroughType(getStrikethroughType());
        }
        if (isHardUnderlineLine() != -1) {
            other.setHardUnderlineLine(isHardUnderlineLine());
        }
        if (isHardUnderlineFill() != -1) {
            other.setHardUnderlineFill(isHardUnderlineFill());
        }
    }

    /**
     * Fills the properties that are not defined here from the given properties.
     */
    void inheritFrom(ITextProperties other) {
        // Fonts are inherited as a group: only when all four slots are empty are all four replaced
        // from other. A run with any font set keeps its fonts, including its empty slots.
        if (getLatinFont() == null && getEastAsianFont() == null
                && getComplexScriptFont() == null && getSymbolFont() == null) {
            setLatinFont(other.getLatinFont());
            setEastAsianFont(other.getEastAsianFont());
            setComplexScriptFont(other.getComplexScriptFont());
            setSymbolFont(other.getSymbolFont());
        }

        // Every other property is filled only when undefined here. The tests are
        // isFormatNotDefined for fills, fill type -1 for lines and color type -1 for highlight.
        if (textFillFormat.isFormatNotDefined()) {
            textFillFormat.copyFormatFrom(other.getTextFillFormat());
        }

        if (underlineFillFormat.isFormatNotDefined()) {
            underlineFillFormat.copyFormatFrom(other.getUnderlineFillFormat());
        }

        if (textLineFormat.getFillType() == -1) {
            textLineFormat.copyFrom(other.getTextLineFormat());
        }

        if (underlineLineFormat.getFillType() == -1) {
            underlineLineFormat.copyFrom(other.getUnderlineLineFormat());
        }

        if (highlightColor.getColorType() == -1) {
            highlightColor.mergeFrom(other.getHighlightColor());
        }

        // Floats and language ids are copied directly, so other's NaN or null just keeps them
        // undefined and no clamping applies.
        if (FloatExtensions.isNaN(fontHeight)) {
            fontHeight = other.getFontHeight();
        }

        if (FloatExtensions.isNaN(kerningMinimalSize)) {
            kerningMinimalSize = other.getKerningMinimalSize();
        }

        if (FloatExtensions.isNaN(escapement)) {
            escapement = other.getEscapement();
        }

        if (FloatExtensions.isNaN(spacing)) {
            spacing = other.getSpacing();
        }

        if (languageId == null) {
            languageId = other.getLanguageId();
        }

        if (alternativeLanguageId == null) {
            alternativeLanguageId = other.getAlternativeLanguageId();
        }

        // Packed fields go through the setters. When other's value is also -1, the setter finds no
        // change and does nothing.
        if (getFontBold() == -1) {
            setFontBold(other.getFontBold());
        }

        if (getFontItalic() == -1) {
            setFontItalic(other.getFontItalic());
        }

        if (getKumimoji() == -1) {
            setKumimoji(other.getKumimoji());
        }

        if (getNormaliseHeight() == -1) {
            setNormaliseHeight(other.getNormaliseHeight());
        }

        if (getProofDisabled() == -1) {
            setProofDisabled(other.getProofDisabled());
        }

        if (getFontUnderline() == -1) {
            setFontUnderline(other.getFontUnderline());
        }

        if (getTextCapType() == -1) {
            setTextCapType(other.getTextCapType());
        }

        if (getStrikethroughType() == -1) {
            setStrikethroughType(other.getStrikethroughType());
        }

        // Hard underline flags are handled after the fill and line formats, so the setter's
        // fill-type check sees the formats already inherited above.
        if (isHardUnderlineLine() == -1) {
            setHardUnderlineLine(other.isHardUnderlineLine());
        }

        if (isHardUnderlineFill() == -1) {
            setHardUnderlineFill(other.isHardUnderlineFill());
        }
    }

    /**
     * Fills undefined properties from the source, or with defaults where only the reference defines them.
     */
    void resolveFrom(ITextProperties source, ITextProperties reference) {


        // Each property follows the same order: keep this run's value if defined, else take the
        // source's, else set a fixed default only when the reference defines one. If none of the
        // three define it, it stays undefined.
        if (getLatinFont() == null) {
            if (source.getLatinFont() != null) {
                setLatinFont(source.getLatinFont());
            } else if (reference.getLatinFont() != null) {
                // Example: no Latin font here or in source while reference has one; this run then
                // gets FontDefaults.DEFAULT, never the reference's own font.
                setLatinFont(FontDefaults.DEFAULT);
            }
        }

        if (getEastAsianFont() == null) {
            if (source.getEastAsianFont() != null) {
                setEastAsianFont(source.getEastAsianFont());
            } else if (reference.getEastAsianFont() != null) {
                setEastAsianFont(FontDefaults.DEFAULT);
            }
        }

        if (getComplexScriptFont() == null) {
            if (source.getComplexScriptFont() != null) {
                setComplexScriptFont(source.getComplexScriptFont());
            } else if (reference.getComplexScriptFont() != null) {
                setComplexScriptFont(FontDefaults.DEFAULT);
            }
        }

        if (getSymbolFont() == null) {
            if (source.getSymbolFont() != null) {
                setSymbolFont(source.getSymbolFont());
            } else if (reference.getSymbolFont() != null) {
                setSymbolFont(FontDefaults.DEFAULT);
            }
        }

        if (textFillFormat.isFormatNotDefined()) {
            if (!source.getTextFillFormat().isFormatNotDefined()) {

                textFillFormat.copyFormatFrom(source.getTextFillFormat());
            } else if (!reference.getTextFillFormat().isFormatNotDefined()) {

                // The reference only triggers the default; its own fill is never copied, and fill
                // type 0 is set instead.
                textFillFormat.getFillFormat().setFillType((byte) 0);
            }
        }

        if (underlineFillFormat.isFormatNotDefined()) {
            if (!source.getUnderlineFillFormat().isFormatNotDefined()) {

                underlineFillFormat.copyFormatFrom(source.getUnderlineFillFormat());
            } else if (!reference.getUnderlineFillFormat().isFormatNotDefined()) {

                underlineFillFormat.getFillFormat().setFillType((byte) 0);
            }
        }

        if (textLineFormat.getFillType() == -1) {
            if (source.getTextLineFormat().getFillType() != -1) {

                textLineFormat.copyFrom(source.getTextLineFormat());
            } else if (reference.getTextLineFormat().getFillType() != -1) {

                // The default for an undefined text line format is fill type 1 with scheme color
                // 12.
                textLineFormat.setFillType((byte) 1);
                textLineFormat.getColor().setSchemeColor(12);
            }
        }

        if (underlineLineFormat.getFillType() == -1) {
            if (source.getUnderlineLineFormat().getFillType() != -1) {

                underlineLineFormat.copyFrom(source.getUnderlineLineFormat());
            } else if (reference.getUnderlineLineFormat().getFillType() != -1) {

                // Same line default as for the text line format.
                underlineLineFormat.setFillType((byte) 1);
                underlineLineFormat.getColor().setSchemeColor(12);
            }
        }

        if (highlightColor.getColorType() == -1) {
            if (source.getHighlightColor().getColorType() != -1) {

                highlightColor.mergeFrom(source.getHighlightColor());
            } else if (reference.getHighlightColor()
                    .getColorType() != -1) {

                // The highlight default is preset color 136.
                highlightColor.setPresetColor(136);
            }
        }

        if (FloatExtensions.isNaN(fontHeight)) {
            if (!FloatExtensions.isNaN(source.getFontHeight())) {

                fontHeight = source.getFontHeight();
            } else if (!FloatExtensions.isNaN(reference.getFontHeight())) {

                // Example: fontHeight NaN, source NaN and reference 24 gives 18. It is assigned
                // directly, so the setter's clamp and notification do not run.
                fontHeight = (float) 18;
            }
        }

        if (FloatExtensions.isNaN(kerningMinimalSize)) {
            if (!FloatExtensions.isNaN(source.getKerningMinimalSize())) {

                kerningMinimalSize = source.getKerningMinimalSize();
            } else if (!FloatExtensions.isNaN(reference.getKerningMinimalSize())) {

                // The kerning default is 12, and the escapement and spacing defaults below are 0,
                // all assigned directly.
                kerningMinimalSize = (float) 12;
            }
        }

        if (FloatExtensions.isNaN(escapement)) {
            if (!FloatExtensions.isNaN(source.getEscapement())) {

                escapement = source.getEscapement();
            } else if (!FloatExtensions.isNaN(reference.getEscapement())) {

                escapement = (float) 0;
            }
        }

        if (FloatExtensions.isNaN(spacing)) {
            if (!FloatExtensions.isNaN(source.getSpacing())) {

                spacing = source.getSpacing();
            } else if (!FloatExtensions.isNaN(reference.getSpacing())) {

                spacing = (float) 0;
            }
        }

        // Language ids have no reference default and come only from source.
        if (languageId == null && source.getLanguageId() != null) {

            languageId = source.getLanguageId();
        }

        if (alternativeLanguageId == null
                && source.getAlternativeLanguageId() != null) {

            alternativeLanguageId = source.getAlternativeLanguageId();
        }

        // Packed-field defaults are all 0 and go through the setters, so notify and touch follow
        // each real change.
        if (getFontBold() == -1) {
            if (source.getFontBold() != -1) {

                setFontBold(source.getFontBold());
            } else if (reference.getFontBold() != -1) {

                setFontBold((byte) 0);
            }
        }

        if (getFontItalic() == -1) {
            if (source.getFontItalic() != -1) {

                setFontItalic(source.getFontItalic());
            } else if (reference.getFontItalic() != -1) {

                setFontItalic((byte) 0);
            }
        }

        if (getKumimoji() == -1) {
            if (source.getKumimoji() != -1) {

                setKumimoji(source.getKumimoji());
            } else if (reference.getKumimoji() != -1) {

                setKumimoji((byte) 0);
            }
        }

        if (getNormaliseHeight() == -1) {
            if (source.getNormaliseHeight() != -1) {

                setNormaliseHeight(source.getNormaliseHeight());
            } else if (reference.getNormaliseHeight() != -1) {

                setNormaliseHeight((byte) 0);
            }
        }

        if (getProofDisabled() == -1) {
            if (source.getProofDisabled() != -1) {

                setProofDisabled(source.getProofDisabled());
            } else if (reference.getProofDisabled() != -1) {

                setProofDisabled((byte) 0);
            }
        }

        // The underline default of 0 is written through the five-bit setter, which calls touch
        // only.
        if (getFontUnderline() == -1) {
            if (source.getFontUnderline() != -1) {

                setFontUnderline(source.getFontUnderline());
            } else if (reference.getFontUnderline() != -1) {

                setFontUnderline((byte) 0);
            }
        }

        if (getTextCapType() == -1) {
            if (source.getTextCapType() != -1) {

                setTextCapType(source.getTextCapType());
            } else if (reference.getTextCapType() != -1) {

                setTextCapType((byte) 0);
            }
        }

        if (getStrikethroughType() == -1) {
            if (source.getStrikethroughType() != -1) {

                setStrikethroughType(source.getStrikethroughType());
            } else if (reference.getStrikethroughType() != -1) {

                setStrikethroughType((byte) 0);
            }
        }

        ((ISmartTagHolder) this).setSmartTagClean(
                ((ISmartTagHolder) this).getSmartTagClean()
                        | ((ISmartTagHolder) source).getSmartTagClean());

        // The statement above ORs the source's smart-tag-clean value into this run's. Its
        // unconditional casts require both this run and source to implement ISmartTagHolder. The
        // hard underline flags come after the fill and line formats, so a value of 1 sees the
        // formats resolved above.
        if (isHardUnderlineLine() == -1) {
            if (source.isHardUnderlineLine() != -1) {

                setHardUnderlineLine(source.isHardUnderlineLine());
            } else if (reference.isHardUnderlineLine() != -1) {

                setHardUnderlineLine((byte) 0);
            }
        }

        if (isHardUnderlineFill() == -1) {
            if (source.isHardUnderlineFill() != -1) {

                setHardUnderlineFill(source.isHardUnderlineFill());
            } else if (reference.isHardUnderlineFill() != -1) {

                setHardUnderlineFill((byte) 0);
            }
        }

        // tryCast yields null for anything not implementing ISmartTagHolder. When both sides do,
        // the link, alias and bookmark id are each taken from source only when unset here.
        ISmartTagHolder ownHolder =
                TypeUtils.tryCast(this, ISmartTagHolder.class);
        ISmartTagHolder otherHolder =
                TypeUtils.tryCast(source, ISmartTagHolder.class);

        if (ownHolder != null && otherHolder != null) {
            if (ownHolder.getSmartTagLink() == null
                    && otherHolder.getSmartTagLink() != null) {
                ownHolder.setSmartTagLink(otherHolder.getSmartTagLink());
            }

            if (ownHolder.getSmartTagAlias() == null
                    && otherHolder.getSmartTagAlias() != null) {
                ownHolder.setSmartTagAlias(otherHolder.getSmartTagAlias());
            }

            if (ownHolder.getBookmarkId() == null
                    && otherHolder.getBookmarkId() != null) {
                ownHolder.setBookmarkId(otherHolder.getBookmarkId());
            }
        }
    }

    /**
     * Gets the version stamp.
     */
    @Override
    public final long getVersion() {
        // Adds this run's counter and the six sub-format stamps, each cut to 32 bits, keeping the
        // running sum modulo 2^32. For example, 0xFFFFFFFF plus a stamp of 2 gives 1. smartTagInfo
        // and fontTable do not contribute.
        return ((((((version & 0xFFFFFFFFL) + (textFillFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                + (textLineFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (effectList.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                + (highlightColor.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (underlineFillFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                + (underlineLineFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    /**
     * Raised by setters after a change, so callers comparing getVersion stamps can see it.
     */
    protected final void touch() {
        version++;
    }

    protected final void notifyChanged() {
        // Listeners are told only when a DebugFlags switch is on; otherwise this method does
        // nothing and only the version stamp records changes.
        if (DebugFlags.traceEnabled || DebugFlags.checkEnabled) {
            if (getChangeListener() != null) {
                getChangeListener().onPropertyChanged(this);
            }

            // When the context is a TextRun, that run's listener is told as well.
            TextRun textRun = TypeUtils.tryCast(getContext(), TextRun.class);
            if (textRun != null && textRun.getChangeListener() != null) {
                textRun.getChangeListener().notifyChanged();
            }
        }
    }

    /**
     * Reads a two-bit field of the flags; the field stores the value plus one.
     */
    protected final byte readTwoBits(int bitStart) {
        // Masks the field, shifts it down and subtracts one. A stored 0 reads as -1 (undefined),
        // and a stored 2 reads as 1.
        return (byte) ((((flags & (3 << bitStart & 0xFFFFFFFFL & 0xFFFFFFFFL)) & 0xFFFFFFFFL) >> bitStart) - 1L);
    }

    /**
     * Clears the two bits, then ORs in value plus one. The value must lie in -1..2, because 3 sets
     * a bit of the next field and -2 or below sets every bit from bitStart upward.
     */
    protected final void writeTwoBits(int bitStart, byte value) {
        flags &= ~(3 << bitStart);
        flags |= (value + 1) << bitStart;
    }

    protected final boolean isBitSet(int bitpos) {
        return (flags & (1 << bitpos)) != 0;
    }

    protected final void setBitFlag(int bitpos, boolean value) {
        if (value) {
            flags |= 1 << bitpos;
        } else {
            flags &= ~(1 << bitpos);
        }
    }

    /**
     * Same layout and decoding as readTwoBits; the caps and strikethrough fields go through it.
     */
    protected final byte readCapTypeBits(int bitStart) {

        return (byte) ((((flags & (3 << bitStart & 0xFFFFFFFFL & 0xFFFFFFFFL)) & 0xFFFFFFFFL) >> bitStart) - 1L);
    }

    protected final void writeCapTypeBits(int bitStart, byte value) {

        flags &= ~(3 << bitStart);
        flags |= (value + 1) << bitStart;
    }

    /**
     * Reads a five-bit field of the flags; the field stores the value plus one.
     */
    protected final byte readFiveBits(int bitStart) {
        // Five-bit variant: stored values 0..31 read as -1..30.
        return (byte) ((((flags & (31 << bitStart & 0xFFFFFFFFL & 0xFFFFFFFFL)) & 0xFFFFFFFFL) >> bitStart) - 1L);
    }

    /**
     * The value must lie in -1..30 to stay within bits bitStart to bitStart plus 4.
     */
    protected final void writeFiveBits(int bitStart, byte value) {
        flags &= ~(31 << bitStart);
        flags |= (value + 1) << bitStart;
    }

    /**
     * The part the run properties belong to, as getContext gives it.
     */
    @Override
    public CellCollection getParent() {
        return getContext();
    }

    @Override
    public final CellCollection getContext() {
        return context;
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not an ITextProperties is unequal. Packed flags and smart-tag bits are
        // compared only when other is one of the three types below; otherwise only the named
        // properties decide.
        ITextProperties other =
                TypeUtils.tryCast(obj, ITextProperties.class);

        if (other == null) {
            return false;
        }

        if (TypeUtils.isInstanceOf(other, TextRunProperties.class)) {
            // Smart-tag bits are compared as unsigned 32-bit values.
            if (this.getFlags() != ((TextRunProperties) other).getFlags()
                    || (this.getSmartTagInfo().getBits()
                    & 0xFFFFFFFFL) != (((TextRunProperties) other)
                    .getSmartTagInfo().getBits() & 0xFFFFFFFFL)) {
                return false;
            }
        } else if (TypeUtils.isInstanceOf(other, IRunProperties.class)) {
            if (this.getFlags() != ((IRunProperties) other).getFlags()
                    || (this.getSmartTagInfo().getBits()
                    & 0xFFFFFFFFL) != (((IRunProperties) other)
                    .getSmartTagInfo().getBits() & 0xFFFFFFFFL)) {
                return false;
            }
        } else if (TypeUtils.isInstanceOf(other, IBaseProperties.class)) {
            if (this.getFlags() != ((IBaseProperties) other).getFlags()
                    || (this.getSmartTagInfo().getBits()
                    & 0xFFFFFFFFL) != (((IBaseProperties) other)
                    .getSmartTagInfo().getBits() & 0xFFFFFFFFL)) {
                return false;
            }
        }

        // Sub-formats are compared by CoreUtils.objectEquals, so their own equality rules decide.
        if (!CoreUtils.objectEquals(getTextFillFormat(),
                other.getTextFillFormat())) {
            return false;
        }

        if (!CoreUtils.objectEquals(getTextLineFormat(),
                other.getTextLineFormat())) {
            return false;
        }

        if (!CoreUtils.objectEquals(getEffectList(),
                other.getEffectList())) {
            return false;
        }

        if (!CoreUtils.objectEquals(getHighlightColor(),
                other.getHighlightColor())) {
            return false;
        }

        if (!CoreUtils.objectEquals(getUnderlineFillFormat(),
                other.getUnderlineFillFormat())) {
            return false;
        }

        if (!CoreUtils.objectEquals(getUnderlineLineFormat(),
                other.getUnderlineLineFormat())) {
            return false;
        }

        // Floats go through CoreUtils.floatEquals, and fonts are compared by the definitions their
        // getters return, not by stored cache indices.
        if (!CoreUtils.floatEquals(getFontHeight(),
                other.getFontHeight())) {
            return false;
        }

        if (!CoreUtils.objectEquals(getLatinFont(),
                other.getLatinFont())) {
            return false;
        }

        if (!CoreUtils.objectEquals(getEastAsianFont(),
                other.getEastAsianFont())) {
            return false;
        }

        if (!CoreUtils.objectEquals(getComplexScriptFont(),
                other.getComplexScriptFont())) {
            return false;
        }

        if (!CoreUtils.objectEquals(getSymbolFont(),
                other.getSymbolFont())) {
            return false;
        }

        if (!CoreUtils.floatEquals(getEscapement(),
                other.getEscapement())) {
            return false;
        }

        if (!CoreUtils.floatEquals(getKerningMinimalSize(),
                other.getKerningMinimalSize())) {
            return false;
        }

        if (!StringHelper.equals(getLanguageId(),
                other.getLanguageId())) {
            return false;
        }

        if (!StringHelper.equals(getAlternativeLanguageId(),
                other.getAlternativeLanguageId())) {
            return false;
        }

        if (!CoreUtils.floatEquals(getSpacing(), other.getSpacing())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Returns Object's identity hash, which does not depend on any property that equals
        // compares.
        return super.hashCode();
    }
}
