/*
 * Holds the character-level formatting of a text run as trackers that start unset: -1 for byte
 * flags, NaN for floats and null for boxed values. It also holds six sub-format objects built
 * around this instance. loadFrom merges a source element into the trackers and sub-formats,
 * copyFrom duplicates another instance, and isEquivalent compares two instances. resolveFonts
 * turns the stored font boxes into the resolved latin, complex, east Asian and symbol fonts,
 * replacing '+'-prefixed names through the container's master and layout format sets, and then
 * resolves the sub-formats; the four font getters return null until it has run. initDefaults gives
 * a defaults instance concrete values and sets the three flags that loadFrom can only clear.
 */
package com.belvovio.watermark.internal.chart.layout;

import java.awt.Color;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;

/**
 * T must be a block element that also carries the format, font and cell interfaces, because
 * loadFrom reads every property from it. TCharProps is the concrete subclass, so copyFrom and
 * isEquivalent can reach the other instance's fields without casts.
 */
abstract class CharacterProperties<T extends BlockElement & FormatContainer<TCharProps> & FontInfo & CellCollection, TCharProps extends CharacterProperties<T, TCharProps>>
        extends CachedShapeRenderer {

    /**
     * Sub-format objects that initFields creates with this instance as owner. loadFrom, copyFrom,
     * apply and isEquivalent cover all six of them, while resolveFonts resolves every one except
     * fillFormat2.
     */
    LineFormatSnapshot latinFormat;
    ColorSpace2 paragraphFormat;
    EffectStyleData tabFormat;
    ColorEffectiveData fillFormat2;
    LineFormatSnapshot highlightFormat;
    ColorSpace2 effectFormat;

    /**
     * These initializers run before the constructor body, and initFields then replaces each
     * tracker with one that holds its unset value.
     */
    TrackableValue<Byte> fontBold = new TrackableValue<Byte>();

    TrackableValue<Byte> fontItalic = new TrackableValue<Byte>();

    TrackableValue<Byte> kumimoji = new TrackableValue<Byte>();

    TrackableValue<Byte> normaliseHeight = new TrackableValue<Byte>();

    TrackableValue<Byte> proofDisabled = new TrackableValue<Byte>();

    TrackableValue<Byte> fontUnderline = new TrackableValue<Byte>();

    TrackableValue<Byte> textCapType = new TrackableValue<Byte>();

    TrackableValue<Byte> strikethroughType = new TrackableValue<Byte>();

    TrackableValue<Byte> smartTagClean = new TrackableValue<Byte>();

    TrackableValue<Byte> hardUnderlineLine = new TrackableValue<Byte>();

    TrackableValue<Byte> hardUnderlineFill = new TrackableValue<Byte>();

    TrackableValue<Float> fontHeight = new TrackableValue<Float>();

    TrackableBox<FontDefaults> latinFontBox = new TrackableBox<FontDefaults>();

    /**
     * Resolved font, null until resolveFonts builds it from latinFontBox. The getter returns this
     * field, not the box.
     */
    FontDefaults latinFont;

    TrackableBox<FontDefaults> eastAsianFontBox = new TrackableBox<FontDefaults>();

    FontDefaults eastAsianFont;

    TrackableBox<FontDefaults> complexFontBox = new TrackableBox<FontDefaults>();

    FontDefaults complexFont;

    TrackableBox<FontDefaults> symbolFontBox = new TrackableBox<FontDefaults>();

    FontDefaults symbolFont;

    TrackableValue<Float> escapement = new TrackableValue<Float>();

    TrackableValue<Float> kerningMinimalSize = new TrackableValue<Float>();

    TrackableBox<String> languageId = new TrackableBox<String>();

    TrackableBox<String> alternativeLanguageId = new TrackableBox<String>();

    TrackableValue<Byte> caseFlag = new TrackableValue<Byte>();

    TrackableValue<Float> spacing = new TrackableValue<Float>();

    /**
     * These start false and are set true only by initDefaults. loadFrom keeps each one true only
     * while every source it reads leaves the latin font, the font height and the bold value unset,
     * respectively. copyFrom carries them over.
     */
    boolean extendsFlag;

    boolean finallyFlag;

    boolean packageFlag;

    public final LineFormatSource getLatinFormat() {
        return latinFormat;
    }

    public final FillFormatInterface getParagraphFormat() {
        return paragraphFormat;
    }

    public final IEffectStyle getTabFormat() {
        return tabFormat;
    }

    /**
     * Converts the color held by fillFormat2 into an AWT color; getFillFormat returns the same
     * value without conversion.
     */
    public final Color getHighlightColor() {
        return Color2.toAwtColor(fillFormat2.getColorValue());
    }

    final Color2 getFillFormat() {
        return fillFormat2.getColorValue();
    }

    public final LineFormatSource getHighlightFormat() {
        return highlightFormat;
    }

    public final FillFormatInterface getEffectFormat() {
        return effectFormat;
    }

    /**
     * Gets the flag indicating whether the current run of text is formatted as bold.
     */
    public final boolean getFontBold() {
        // The tracker reads 1 as true; both 0 and the unset -1 read as false, so from here a
        // cleared flag looks the same as one never set.
        return fontBold.getValue() == 1;
    }

    /**
     * Gets the flag indicating whether the current run of text is formatted as italic.
     */
    public final boolean getFontItalic() {
        return fontItalic.getValue() == 1;
    }

    /**
     * Gets whether a specific language (Kumimoji) is in use in the current run of text.
     */
    public final boolean getKumimoji() {
        return kumimoji.getValue() == 1;
    }

    /**
     * Gets a flag indicating whether the current run of text is displayed with equal height glyphs.
     */
    public final boolean getNormaliseHeight() {
        return normaliseHeight.getValue() == 1;
    }

    /**
     * Gets a flag indicating whether the non-Asian language text in the current run shall not be checked against proofing tools (e.g., spell and grammar).
     */
    public final boolean getProofDisabled() {
        return proofDisabled.getValue() == 1;
    }

    /**
     * Gets the type of underlined formatting applied to the current run of text.
     */
    public final byte getFontUnderline() {
        // Returns the raw byte, so an unset value comes back as -1 rather than as a default.
        return fontUnderline.getValue();
    }

    /**
     * Gets the type of capitalization applied in the current run of text.
     */
    public final byte getTextCapType() {
        return textCapType.getValue();
    }

    /**
     * Gets the type of strikethrough is in use in the current run of text.
     */
    public final byte getStrikethroughType() {
        return strikethroughType.getValue();
    }

    /**
     * Gets whether applications shall scan the current run of text for words or phrases that may be recognized and treated as smart tags (i.e., metadata relates to the contents of a document).
     */
    public final boolean getSmartTagClean() {
        return smartTagClean.getValue() == 1;
    }

    /**
     * Gets whether the last formatting applied to the current run of text was an underline formatting applied directly to the run that was NOT a result of it being in a hyperlink.
     */
    public final boolean isHardUnderlineLine() {
        return hardUnderlineLine.getValue() == 1;
    }

    /**
     * Gets whether the last applied fill to the text in the current run was applied directly to the run (and not inherited or the result of a style).
     */
    public final boolean isHardUnderlineFill() {
        return hardUnderlineFill.getValue() == 1;
    }

    /**
     * Gets the amount to increase the size of the text for the current run.
     */
    public final float getFontHeight() {
        // Returns NaN while unset, and initDefaults does not give this tracker a value.
        return this.fontHeight.getValue();
    }

    /**
     * Gets the latin font props for the current run of text.
     */
    public final FontDefinition getLatinFont() {
        // Null until resolveFonts has run on this instance; copyFrom does not carry resolved
        // fonts.
        return latinFont;
    }

    /**
     * Gets the east asian font props for the current run of text.
     */
    public final FontDefinition getEastAsianFont() {
        return eastAsianFont;
    }

    /**
     * Gets the complex script Font props for the current run of text.
     */
    public final FontDefinition getComplexFont() {
        return complexFont;
    }

    /**
     * Gets symbol Font props for the current run of text.
     */
    public final FontDefinition getSymbolFont() {
        return symbolFont;
    }

    /**
     * Gets the amount this run of text is raised or lowered.
     */
    public final float getEscapement() {
        return escapement.getValue();
    }

    /**
     * Gets the minimum font size at which character kerning shall occur for this run of text.
     */
    public final float getKerningMinimalSize() {
        return kerningMinimalSize.getValue();
    }

    /**
     * Gets the language script identifier.
     */
    public final String getLanguageId() {
        return languageId.getValue();
    }

    /**
     * Gets the alternative language for this run of text.
     */
    public final String getAlternativeLanguageId() {
        return alternativeLanguageId.getValue();
    }

    /**
     * Gets the amount of extra character spacing applied to the current run of text.
     */
    public final float getSpacing() {
        return spacing.getValue();
    }

    /**
     * Gets a value indicating whether all characters shall have their capital formatting applied.
     */
    public final boolean getCase() {
        return caseFlag.getValue() == 1;
    }


    /**
     * Both constructors pass the parent to the base class and then call initFields, so every
     * instance starts with unset trackers whatever its parent type.
     */
    CharacterProperties(T parent) {
        super(parent);
        initFields();
    }

    CharacterProperties(ShapeSourceProvider parent) {
        super(parent);
        initFields();
    }

    /**
     * The sentinel depends on the type: -1 for byte flags, NaN for floats and null for boxed fonts
     * and language ids. The boolean getters and loadFrom's flag updates rely on these values. The
     * sub-formats are built here with this as owner, so this must run before any other member is
     * used.
     */
    private void initFields() {
        latinFormat = new LineFormatSnapshot(this);
        paragraphFormat = new ColorSpace2(this);
        tabFormat = new EffectStyleData(this);
        fillFormat2 = new ColorEffectiveData(this);
        highlightFormat = new LineFormatSnapshot(this);
        effectFormat = new ColorSpace2(this);
        fontBold = new TrackableValue<Byte>((byte) -1);
        fontItalic = new TrackableValue<Byte>((byte) -1);
        kumimoji = new TrackableValue<Byte>((byte) -1);
        normaliseHeight = new TrackableValue<Byte>((byte) -1);
        proofDisabled = new TrackableValue<Byte>((byte) -1);
        fontUnderline = new TrackableValue<Byte>((byte) -1);
        textCapType = new TrackableValue<Byte>((byte) -1);
        strikethroughType = new TrackableValue<Byte>((byte) -1);
        smartTagClean = new TrackableValue<Byte>((byte) -1);
        hardUnderlineLine = new TrackableValue<Byte>((byte) -1);
        hardUnderlineFill = new TrackableValue<Byte>((byte) -1);
        fontHeight = new TrackableValue<Float>(Float.NaN);
        latinFontBox = new TrackableBox<FontDefaults>(null);
        eastAsianFontBox = new TrackableBox<FontDefaults>(null);
        complexFontBox = new TrackableBox<FontDefaults>(null);
        symbolFontBox = new TrackableBox<FontDefaults>(null);
        escapement = new TrackableValue<Float>(Float.NaN);
        kerningMinimalSize = new TrackableValue<Float>(Float.NaN);
        languageId = new TrackableBox<String>(null);
        alternativeLanguageId = new TrackableBox<String>(null);
        spacing = new TrackableValue<Float>(Float.NaN);
        caseFlag = new TrackableValue<Byte>((byte) -1);
    }

    /**
     * Copies every sub-format, tracker and flag from other; the trackers receive the results of
     * copyValue or copyBox. The resolved fonts are not copied, so this instance's font getters
     * keep whatever it last resolved, or null.
     */
    void copyFrom(TCharProps other) {
        latinFormat.copyFrom(other.latinFormat);
        paragraphFormat.copyFrom(other.paragraphFormat);
        tabFormat.copyFrom(other.tabFormat);
        fillFormat2.copyFrom(other.fillFormat2);
        highlightFormat.copyFrom(other.highlightFormat);
        effectFormat.copyFrom(other.effectFormat);
        fontBold.copyFrom(other.fontBold.copyValue());
        fontItalic.copyFrom(other.fontItalic.copyValue());
        kumimoji.copyFrom(other.kumimoji.copyValue());
        normaliseHeight.copyFrom(other.normaliseHeight.copyValue());
        proofDisabled.copyFrom(other.proofDisabled.copyValue());
        fontUnderline.copyFrom(other.fontUnderline.copyValue());
        textCapType.copyFrom(other.textCapType.copyValue());
        strikethroughType.copyFrom(other.strikethroughType.copyValue());
        smartTagClean.copyFrom(other.smartTagClean.copyValue());
        hardUnderlineLine.copyFrom(other.hardUnderlineLine.copyValue());
        hardUnderlineFill.copyFrom(other.hardUnderlineFill.copyValue());
        fontHeight.copyFrom(other.fontHeight.copyValue());
        latinFontBox.copyFrom(other.latinFontBox.copyBox());
        eastAsianFontBox.copyFrom(other.eastAsianFontBox.copyBox());
        complexFontBox.copyFrom(other.complexFontBox.copyBox());
        symbolFontBox.copyFrom(other.symbolFontBox.copyBox());
        escapement.copyFrom(other.escapement.copyValue());
        kerningMinimalSize.copyFrom(other.kerningMinimalSize.copyValue());
        languageId.copyFrom(other.languageId.copyBox());
        alternativeLanguageId.copyFrom(other.alternativeLanguageId.copyBox());
        spacing.copyFrom(other.spacing.copyValue());
        caseFlag.copyFrom(other.caseFlag.copyValue());

        extendsFlag = other.extendsFlag;
        finallyFlag = other.finallyFlag;
        packageFlag = other.packageFlag;
    }

    /**
     * Merges the source p into this instance in a fixed order: base state first, then the
     * sub-formats, then each tracker with p passed alongside its value, and last the three flags.
     */
    void loadFrom(T p) {
        super.loadState(p);

        latinFormat.loadFromLine(TypeUtils.cast(p.getLineFormat(), LineFormat2.class));
        paragraphFormat.loadGradient(p.getFillFormat());
        tabFormat.loadFrom(TypeUtils.cast(p.getEffectList(), EffectList2.class));
        // A plain cast, so a highlight color that is not a ColorFormat throws ClassCastException
        // here.
        fillFormat2.setColorFormat((ColorFormat) p.getHighlightColor());
        highlightFormat.loadFromLine(TypeUtils.cast(p.getLineFormat(), LineFormat2.class));
        highlightFormat.loadFromLine(TypeUtils.cast(p.getUnderlineFillFormat(), LineFormat2.class));
        effectFormat.loadGradient(p.getFillFormat());
        effectFormat.loadGradient(TypeUtils.cast(p.getUnderlineLineFormat(), DocumentHost.class));
        fontBold.setValueIfChanged(p, p.getFontBold());
        fontItalic.setValueIfChanged(p, p.getFontItalic());
        kumimoji.setValueIfChanged(p, p.getKumimoji());
        normaliseHeight.setValueIfChanged(p, p.getNormaliseHeight());
        proofDisabled.setValueIfChanged(p, p.getProofDisabled());
        fontUnderline.setValueIfChanged(p, p.getFontUnderline());
        textCapType.setValueIfChanged(p, p.getTextCapType());
        strikethroughType.setValueIfChanged(p, p.getStrikethroughType());
        hardUnderlineLine.setValueIfChanged(p, p.isHardUnderlineLine());
        hardUnderlineFill.setValueIfChanged(p, p.isHardUnderlineFill());
        fontHeight.setValueIfChanged(p, p.getFontHeight());
        latinFontBox.setValueIfChanged(p, TypeUtils.cast(p.getLatinFont(), FontDefaults.class));
        eastAsianFontBox.setValueIfChanged(p, TypeUtils.cast(p.getEastAsianFont(), FontDefaults.class));
        complexFontBox.setValueIfChanged(p, TypeUtils.cast(p.getComplexScriptFont(), FontDefaults.class));
        symbolFontBox.setValueIfChanged(p, TypeUtils.cast(p.getSymbolFont(), FontDefaults.class));
        escapement.setValueIfChanged(p, p.getEscapement());
        kerningMinimalSize.setValueIfChanged(p, p.getKerningMinimalSize());
        languageId.setValueIfChanged(p, p.getLanguageId());
        alternativeLanguageId.setValueIfChanged(p, p.getAlternativeLanguageId());
        spacing.setValueIfChanged(p, p.getSpacing());
        // p's boolean case value is stored as 1 or 0 to fit the byte tracker; getCase reads 1 as
        // true.
        caseFlag.setValueIfChanged(p, p.getCase() ? (byte) 1 : (byte) 0);

        // Example: a defaults instance starts with extendsFlag true. Loading a run whose latin
        // font is null keeps it true, and the first run that has a latin font sets it false, after
        // which the AND can never restore it.
        extendsFlag = extendsFlag && p.getLatinFont() == null;
        finallyFlag = finallyFlag && FloatExtensions.isNaN(p.getFontHeight());
        packageFlag = packageFlag && p.getFontBold() == -1;
    }

    @Override
    void apply(ColorContext t, ShapeListener di) {
        // The fill color is applied first and with the default listener rather than di; the other
        // five sub-formats receive the caller's listener.
        fillFormat2.apply(t, ShapeListener.DEFAULT_LISTENER);
        latinFormat.apply(t, di);

        paragraphFormat.apply(t, di);
        tabFormat.apply(t, di);
        highlightFormat.apply(t, di);
        effectFormat.apply(t, di);
    }

    /**
     * t1 supplies the latin font name, while the latin font's other properties come from
     * latinFontBox. The order latin, complex, east Asian matters because each later font can fall
     * back to the name resolved before it.
     */
    protected final void resolveFonts(ColorContext t, FontDefinition t1) {
        // With no context, all four fonts share the single DEFAULT_FONT instance.
        if (t != null) {
            ShapeContainer2 v = t.getContainerContext().getShapeContainer();

            // Build Latin font props
            latinFont = new FontDefaults(latinFontBox.getValue());
            // Example: for the name '+mn-lt', resolveThemeFont first looks up a theme font by this
            // run's language id. If that yields null or empty, resolveSchemeFont maps the name
            // through the master format set's fill set. A name without '+' skips the theme lookup,
            // and resolveSchemeFont returns it unchanged.
            String fontName = t1.getFontName();
            if (!StringHelper.isNullOrEmpty(fontName)) {
                String s = null;

                if (fontName.charAt(0) == '+') {
                    s = resolveThemeFont(v, fontName);
                }

                if (!StringHelper.isNullOrEmpty(s)) {
                    latinFont.setName(s);
                } else {
                    latinFont.setName(resolveSchemeFont(v, t1));
                }
            }

            // Build Complex Script font props
            complexFont = new FontDefaults(complexFontBox.getValue());
            // An empty name in the box skips renaming, so the new font keeps the box's properties
            // as they are.
            String fontName1 = complexFontBox.getValue().getFontName();
            if (!StringHelper.isNullOrEmpty(fontName1)) {
                String s = null;

                if (fontName1.charAt(0) == '+') {
                    s = resolveThemeFont(v, fontName1);
                }

                if (!StringHelper.isNullOrEmpty(s)) {
                    complexFont.setName(s);
                } else {
                    String s1 = resolveSchemeFont(v, complexFontBox.getValue());

                    if (!StringHelper.isNullOrEmpty(s1)) {
                        complexFont.setName(s1);
                    } // Inherit from previous font
                    else {
                        complexFont.setName(latinFont.getFontName());
                    }
                }
            }

            // Build East Asian Font props
            eastAsianFont = new FontDefaults(eastAsianFontBox.getValue());
            // East Asian falls back to the complex name, which may itself already be the latin
            // name.
            String fontName2 = eastAsianFontBox.getValue().getFontName();
            if (!StringHelper.isNullOrEmpty(fontName2)) {
                String s = null;

                if (fontName2.charAt(0) == '+') {
                    s = resolveThemeFont(v, fontName2);
                }

                if (!StringHelper.isNullOrEmpty(s)) {
                    eastAsianFont.setName(s);
                } else {
                    String s1 = resolveSchemeFont(v, eastAsianFontBox.getValue());

                    if (!StringHelper.isNullOrEmpty(s1)) {
                        eastAsianFont.setName(s1);
                    } // Inherit from previous font
                    else {
                        eastAsianFont.setName(complexFont.getFontName());
                    }
                }
            }

            // Copy Symbol font props
            symbolFont = new FontDefaults(symbolFontBox.getValue());
        } else {
            latinFont = FontDefaults.DEFAULT_FONT;
            eastAsianFont = FontDefaults.DEFAULT_FONT;
            complexFont = FontDefaults.DEFAULT_FONT;
            symbolFont = FontDefaults.DEFAULT_FONT;
        }

        // This runs on both branches, so when t is null the sub-formats are resolved with a null
        // context.
        latinFormat.resolve(t);
        paragraphFormat.resolve(t);
        tabFormat.resolve(t);
        highlightFormat.resolve(t);
        effectFormat.resolve(t);
    }

    /**
     * Returns false for null. Otherwise it returns true only when all six sub-formats, the
     * trackers named in the condition and the four resolved fonts match. The font boxes and the
     * three flags are not compared, so two instances resolved in different contexts can differ
     * even when their boxes are equal.
     */
    boolean isEquivalent(TCharProps obj) {
        if (obj == null) {
            return false;
        }

        if (TrackableValue.valuesEqual(hardUnderlineFill, obj.hardUnderlineFill) && this.latinFormat.equalsTo(obj.latinFormat) && this.paragraphFormat.equalsTo(obj.paragraphFormat) && this.tabFormat.equalsTo(obj.tabFormat) && fillFormat2.equalsTo(obj.fillFormat2) && this.highlightFormat.equalsTo(obj.highlightFormat) && this.effectFormat.equalsTo(obj.effectFormat) && TrackableValue.valuesEqual(fontBold, obj.fontBold) && TrackableValue.valuesEqual(fontItalic, obj.fontItalic) && TrackableValue.valuesEqual(kumimoji, obj.kumimoji) && TrackableValue.valuesEqual(normaliseHeight, obj.normaliseHeight) && TrackableValue.valuesEqual(proofDisabled, obj.proofDisabled) && TrackableValue.valuesEqual(fontUnderline, obj.fontUnderline) && TrackableValue.valuesEqual(textCapType, obj.textCapType) && TrackableValue.valuesEqual(strikethroughType, obj.strikethroughType) && TrackableValue.valuesEqual(smartTagClean, obj.smartTagClean) && TrackableValue.valuesEqual(hardUnderlineLine, obj.hardUnderlineLine)
                && TrackableValue.valuesEqual(fontHeight, obj.fontHeight)
                && CoreUtils.objectEquals(latinFont, obj.latinFont) && CoreUtils.objectEquals(eastAsianFont, obj.eastAsianFont) && CoreUtils.objectEquals(complexFont, obj.complexFont) && CoreUtils.objectEquals(symbolFont, obj.symbolFont) && TrackableValue.valuesEqual(escapement, obj.escapement) && TrackableValue.valuesEqual(kerningMinimalSize, obj.kerningMinimalSize) && TrackableBox.valuesEqual(languageId, obj.languageId) && TrackableBox.valuesEqual(alternativeLanguageId, obj.alternativeLanguageId) && TrackableValue.valuesEqual(spacing, obj.spacing)) {
            return true;
        }

        return false;
    }

    /**
     * Returns a name only for the '+mn' prefix, looked up in the master format set, or the '+mj'
     * prefix, looked up in the layout format set, keyed by this run's language id. Any other name
     * yields null, which resolveFonts treats as a miss. Example: '+mj-ea' is looked up in the
     * layout set. fontName must be non-empty, because charAt(0) is read first.
     */
    protected final String resolveThemeFont(ShapeContainer2 v, String
            fontName) {
        if (fontName.charAt(0) == '+') {
            if (StringHelper.startsWith(fontName, "+mn")) {
                FormatSet master = (FormatSet) v.getMasterFormatSet();
                return master.lookupAttribute(this.getLanguageId());
            }

            if (StringHelper.startsWith(fontName, "+mj")) {
                FormatSet layout = (FormatSet) v.getLayoutFormatSet();
                return layout.lookupAttribute(this.getLanguageId());
            }
        }

        return null;
    }

    /**
     * Maps one of the six scheme names to the font name of the matching set: positions 0 to 2 use
     * the master format set's fill, line and effect sets, and positions 3 to 5 use the layout
     * set's. Example: '+mj-ea' is position 4, so the layout line set's font name is returned. A
     * '+' name not in the table, or a null set, yields the default font's name. A name without '+'
     * is returned unchanged. The name must be non-empty.
     */
    protected final String resolveSchemeFont(ShapeContainer2 v, FontDefinition
            scheme) {
        String fontName = scheme.getFontName();
        if (fontName.charAt(0) == '+') {
            FontDefinition t = null;
            switch (fontSchemeNames.indexOf(fontName)) {
                case 0:
                    t = v.getMasterFormatSet().getFillSet();
                    break;
                case 1:
                    t = v.getMasterFormatSet().getLineSet();
                    break;
                case 2:
                    t = v.getMasterFormatSet().getEffectSet();
                    break;
                case 3:
                    t = v.getLayoutFormatSet().getFillSet();
                    break;
                case 4:
                    t = v.getLayoutFormatSet().getLineSet();
                    break;
                case 5:
                    t = v.getLayoutFormatSet().getEffectSet();
                    break;
            }

            fontName = (t != null) ? t.getFontName() : FontDefaults.DEFAULT_FONT.getFontName();
        }

        return fontName;
    }

    /**
     * The order matters: each entry's position is the case number that resolveSchemeFont switches
     * on.
     */
    private static final NameTable fontSchemeNames = new NameTable("+mn-lt", "+mn-ea", "+mn-cs", "+mj-lt", "+mj-ea", "+mj-cs");

    /**
     * Gives a defaults instance concrete values; fontHeight and kerningMinimalSize are not set
     * here and stay NaN.
     */
    protected static <TCharProps extends CharacterProperties> void initDefaults(TCharProps defs) {
        // The latin and highlight formats are replaced with the solid default of a snapshot built
        // from a null line format instead of being loaded.
        defs.latinFormat = new LineFormatSnapshot((LineFormat2) null).getSolidDefault();
        defs.highlightFormat = new LineFormatSnapshot((LineFormat2) null).getSolidDefault();

        defs.fillFormat2.setColor(Color2.DEFAULT_COLOR.copy());
        defs.fontBold.setValue((byte) 0);
        defs.fontItalic.setValue((byte) 0);
        defs.kumimoji.setValue((byte) 0);
        defs.normaliseHeight.setValue((byte) 0);
        defs.proofDisabled.setValue((byte) 0);
        defs.fontUnderline.setValue((byte) 0);
        defs.textCapType.setValue((byte) 0);
        defs.strikethroughType.setValue((byte) 0);
        // smartTagClean is the only byte flag that defaults to 1 rather than 0.
        defs.smartTagClean.setValue((byte) 1);
        defs.hardUnderlineLine.setValue((byte) 0);
        defs.hardUnderlineFill.setValue((byte) 0);

        defs.latinFontBox.setValue(FontCache.DefaultFont);
        defs.eastAsianFontBox.setValue(FontCache.DefaultFont);
        defs.complexFontBox.setValue(FontCache.DefaultFont);

        // The symbol box gets its own named font with pitch family 2 instead of
        // FontCache.DefaultFont.
        FontDefaults symbol = new FontDefaults("Wingdings");
        symbol.setPitchFamily((byte) 2);
        defs.symbolFontBox.setValue(symbol);

        defs.escapement.setValue(0.0f);
        defs.languageId.setValue(null);
        defs.alternativeLanguageId.setValue(null);
        defs.caseFlag.setValue((byte) 0);
        defs.spacing.setValue(0.0f);

        // Starting at true lets loadFrom's AND updates record whether any loaded source supplied a
        // latin font, a font height or a bold value.
        defs.extendsFlag = true;
        defs.finallyFlag = true;
        defs.packageFlag = true;
    }

    // The character settings' own load, copy and compare, which the subclass extends under these
    // names and calls first.
    void readFormat(BlockElement node) {
        loadFrom((T) node);
    }

    void copyFormat(CharacterProperties other) {
        copyFrom((TCharProps) other);
    }

    boolean equalsFormat(CharacterProperties other) {
        return isEquivalent((TCharProps) other);
    }

    /**
     * TCharProps erases to CharacterProperties, so the cast to CharacterProperties is the checked
     * one, and an object of any other class fails there with ClassCastException.
     */
    @Override
    boolean isEquivalent(Element2 other) {
        return isEquivalent((TCharProps) (CharacterProperties) other);
    }

    /**
     * T erases to its first bound, BlockElement, so the BlockElement cast is the only runtime
     * check before loadFrom.
     */
    @Override
    void loadState(Object source) {
        loadFrom((T) (BlockElement) source);
    }

    @Override
    void copyFrom(Element2 other) {
        copyFrom((TCharProps) (CharacterProperties) other);
    }
}
