/*
 * Holds the style of a piece of text (font, size, spacings, scaling, text matrix, colours,
 * underline, strike-out, script, offsets and per-character adjustments) and records in flags which
 * of them were explicitly set. An instance is either detached (state 0), where setters only store
 * values, or attached (state 1) to a TextElement, where each property setter also calls
 * prepareForChange on its PageItemRef and writes the value into the element. attach fills every
 * property not yet set from the element's TextState. inheritFrom and copyStyleFrom merge another
 * instance's properties through the same setters. measure computes text widths from the font,
 * spacing, scaling and adjustments and caches them per string, and setters that change widths
 * clear that cache; font and size changes are also forwarded to listeners registered on
 * fontChangedEvent and sizeChangedEvent.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.vendor.pdf.pd.FormatType40;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.CmykColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.PdfColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.GrayColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.RgbColor;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextState;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.ContentBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.DefaultColors;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMatch;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontRegistry;
import com.belvovio.watermark.internal.system.ChangeEvent;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ChangeArgs;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ChangeListener;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.c.a.pd.internal.text.LanguageTransformer;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * For internal use only
 * Container for inherited text element attributes.
 */
public class Padding {
    private boolean underline;
    private boolean strikeOut;
    private boolean flagA;
    private boolean flagB;
    /**
     * Fill colour of the text; setFontColor clears the colour's set flag when this is black, so
     * black counts as not set.
     */
    private DeviceColor fontColor;
    private float characterSpacing;
    private float lineSpacing;
    /**
     * Held font; while attached setFont stores a clone of the given font, and getFont
     * re-initialises it when the graphics state's text font has changed.
     */
    private PdfFont font;
    /**
     * The colour the text's box is filled with behind it; null (the default) for no background.
     */
    private DeviceColor backgroundColor;
    /**
     * A percentage: measure multiplies widths by this over 100, so the default 100 leaves widths
     * unchanged, and a width of 50 at 80 becomes 40.
     */
    private float horizontalScaling = 100.0f;
    private boolean subscript;
    private boolean superscript;

    public boolean getUnderlineValue() {
        return this.underline;
    }

    /**
     * Stores only the value; setUnderline also updates the set flag and an attached element, and
     * inheritFrom reads that flag, so a value set here alone is not inherited.
     */
    public void setUnderlineValue(boolean value) {
        this.underline = value;
    }

    public boolean isStrikeOutValue() {
        return this.strikeOut;
    }

    public void setStrikeOutValue(boolean value) {
        this.strikeOut = value;
    }

    public boolean isFlagA() {
        return this.flagA;
    }

    public void setFlagA(boolean value) {
        this.flagA = value;
    }

    public boolean isFlagB() {
        return this.flagB;
    }

    public void setFlagB(boolean value) {
        this.flagB = value;
    }

    public DeviceColor getFontColorField() {
        return this.fontColor;
    }

    /**
     * Field only; setFontColor also updates the colour's set flag and sends the colour to an
     * attached element.
     */
    public void setFontColorField(DeviceColor value) {
        this.fontColor = value;
    }

    public float getCharacterSpacingField() {
        return this.characterSpacing;
    }

    public void setCharacterSpacingField(float value) {
        this.characterSpacing = value;
    }

    public float getLineSpacingField() {
        return this.lineSpacing;
    }

    public void setLineSpacingField(float value) {
        this.lineSpacing = value;
    }

    public PdfFont getFontField() {
        return this.font;
    }

    /**
     * Field only; setFont marks the font set, clones it while attached and matches it against the
     * text.
     */
    public void setFontField(PdfFont value) {
        this.font = value;
    }

    /**
     * Text matrix; attach copies it from the graphics state when none was set, and setTransform
     * sends its six components to an attached element.
     */
    private Matrix transform;

    public Matrix getTransformField() {
        return this.transform;
    }

    public void setTransformField(Matrix value) {
        this.transform = value;
    }
    private float wordSpacing;

    public float getWordSpacingField() {
        return this.wordSpacing;
    }

    public void setWordSpacingField(float value) {
        this.wordSpacing = value;
    }

    private boolean invisible;

    public boolean isInvisibleField() {
        return this.invisible;
    }

    public void setInvisibleField(boolean value) {
        this.invisible = value;
    }

    private int fontStyle;

    public int getFontStyleField() {
        return this.fontStyle;
    }

    public void setFontStyleField(int value) {
        this.fontStyle = value;
    }

    private boolean adjustmentsEnabled;

    public boolean getHasAdjustments() {
        return this.adjustmentsEnabled;
    }

    public void setHasAdjustments(boolean value) {
        this.adjustmentsEnabled = value;
    }

    /**
     * Extra width per character index: measure adds each value whose key is below the measured
     * text's length, so {3: 2.0} widens "abcd" by 2 but not "abc".
     */
    private GenericDictionary<Integer, Double> positionAdjustments;

    public GenericDictionary<Integer, Double> getPositionAdjustments() {
        return this.positionAdjustments;
    }

    /**
     * Replaces the dictionary without changing hasAdjustments; setAdjustments keeps the two in
     * step.
     */
    public void setPositionAdjustments(GenericDictionary<Integer, Double> value) {
        this.positionAdjustments = value;
    }

    /**
     * True while the font size has been reduced by the script factor; it keeps setSubscript and
     * setSuperscript from shrinking twice and lets them restore the size when both scripts are
     * off.
     */
    private boolean scriptScaled;

    /**
     * The element's text state, content stream and element, set by attach and cleared to null by
     * detach; only code guarded by state 1 may use them.
     */
    private TextState graphicsState;

    private TextElement textElement;

    /**
     * The portion this style belongs to, set only by the PageItemRef constructor and kept by
     * detach; every attached setter calls its prepareForChange before changing the element.
     */
    private PageItemRef textPortion;

    private ContentBuilder contentStream;

    /**
     * Font size while detached; getFontSize reads the element's offset instead while attached.
     */
    private float fontSize;

    public float getFontSizeField() {
        return this.fontSize;
    }

    public void setFontSizeField(float value) {
        // Field only; while attached getFontSize reads the offset, so this value is what callers
        // see only once the style is detached.
        this.fontSize = value;
    }

    private int horizontalAlignment = 1;

    private int alignmentMode = 3;

    private int modeA = 1;

    /**
     * Zero means no start offset: inheritFrom takes another style's start offset only while this
     * one is within 0.001 of zero.
     */
    private double startOffset;

    /**
     * Below 0.1 in magnitude this counts as no end offset, and inheritFrom then takes another
     * style's end offset together with its modeB.
     */
    private double endOffset;

    private int modeB = 3;

    /**
     * Assigned by fontChangedEvent's initialiser; setFont calls it, and it forwards to each
     * handler registered on that event at the time of the call.
     */
    private ChangeListener fontChangedHandler;

    /**
     * The anonymous subclass's instance initialiser runs while this field is initialised, during
     * Padding construction, so fontChangedHandler is assigned before any constructor body runs;
     * the handler reads the event's handlers at each call, so listeners added later are reached
     * too.
     */
    final ChangeEvent<ChangeListener> fontChangedEvent = new ChangeEvent<ChangeListener>()
    {{
        fontChangedHandler = new ChangeListener() {
            @Override
            public void onChanged(Object sender, ChangeArgs e) {
                // Each registered handler gets the same sender and arguments; an exception from
                // one handler ends the loop for the rest.
                for (Iterator iterator = handlers.iterator(); iterator.hasNext();)
                {
                    ChangeListener handler = (ChangeListener) iterator.next();
                    handler.onChanged(sender, e);
                }
            }
        };
    }};

    private ChangeListener sizeChangedHandler;

    /**
     * Same pattern as fontChangedEvent for size: setFontSize calls sizeChangedHandler after each
     * change, including the changes setSubscript and setSuperscript make when scaling for script.
     */
    final ChangeEvent<ChangeListener> sizeChangedEvent = new ChangeEvent<ChangeListener>()
    {{
        sizeChangedHandler = new ChangeListener() {
            @Override
            public void onChanged(Object sender, ChangeArgs e) {
                for (Iterator iterator = handlers.iterator(); iterator.hasNext();)
                {
                    ChangeListener handler = (ChangeListener) iterator.next();
                    handler.onChanged(sender, e);
                }
            }
        };
    }};

    /**
     * Offset taken from the element by attach; setFontSize changes its font size and updateOffset
     * writes it back.
     */
    private TextElement.Offset offset;

    private static final Logger LOGGER = Logger.getLogger(Padding.class.getName());

    static {
        // With parent handlers off, records logged here (the exceptions setFontStyle catches)
        // reach only handlers attached to this logger itself, not those of the root logger.
        LOGGER.setUseParentHandlers(false);
    }

    /**
     * For measurement performance optimization
     */
     private GenericDictionary<String, Double> widthCache = new GenericDictionary<String, Double>();

    /**
     * The set flag for invisibility lives in this boolean rather than in a bit of flags.
     */
    private boolean invisibleSet;

    /**
     * One bit per explicitly set property: 0 font colour, 1 underline, 2 character spacing, 3 line
     * spacing, 4 font, 5 background, 6 horizontal scaling, 7 transform, 8 word spacing, 9 font
     * style, 10 font size, 11 horizontal alignment, 12 alignment mode, 13 strike-out, 14 script.
     */
    private short flags = 0;

    /**
     * 0 detached, 1 attached: attach and detach set it, and every setter that writes to the
     * element first checks for 1.
     */
    private int state;
    private static final NameTable FILTER_NAMES = new NameTable("Font", "FontSize", "CharacterSpacing", "BackgroundColor", "ForegroundColor", "WordSpacing", "LineSpacing", "FontStyle", "Underline", "StrikeOut", "TabStops");

    public final String TabTag = "#$TAB";

    public final float TabstopDefaultValue = 8f;

    public boolean isFontColorSet() {
        // Each flag getter tests only its own bit with a mask, so the bits never affect one
        // another.
        return (flags & 1<<0) != 0;
    }
    public void setFontColorSet(boolean value) {
        // Setting ORs the bit in and clearing ANDs with its complement, leaving every other bit as
        // it was; compound assignment narrows the int result back to short without a cast.
        if(value) {
            flags |= (1<<0);
        } else {
            flags &= ~(1<<0);
        }
    }

    public boolean isUnderlineSet() {
        return (flags & 1<<1) != 0;
    }
    public void setUnderlineSet(boolean value) {
        if(value) {
            flags |= (1<<1);
        } else {
            flags &= ~(1<<1);
        }
    }
    public boolean isStrikeOutSet() {
        // Strike-out uses bit 13, after the alignment bits 11 and 12; any change to the bit map
        // must keep every bit distinct.
        return (flags & 1<<13) != 0;
    }
    public void setStrikeOutSet(boolean value) {
        if(value) {
            flags |= (1<<13);
        } else {
            flags &= ~(1<<13);
        }
    }

    public boolean isCharacterSpacingSet() {
        return (flags & 1<<2) != 0;
    }
    public void setCharacterSpacingSet(boolean value) {
        if(value) {
            flags |= (1<<2);
        } else {
            flags &= ~(1<<2);
        }
    }

    public boolean isLineSpacingSet() {
        return (flags & 1<<3) != 0;
    }

    public void setLineSpacingSet(boolean value) {
        if(value) {
            flags |= (1<<3);
        } else {
            flags &= ~(1<<3);
        }
    }

    public boolean isFontSet() {
        return (flags & 1<<4) != 0;
    }
    public void setFontSet(boolean value)  {
        if(value) {
            flags |= (1<<4);
        } else {
            flags &= ~(1<<4);
        }
    }

    public boolean isBackgroundColorSet() {
        return (flags & 1<<5) != 0;
    }
    public void setBackgroundColorSet(boolean value)  {
        if(value) {
            flags |= (1<<5);
        } else {
            flags &= ~(1<<5);
        }
    }

    public boolean isHorizontalScalingSet() {
        return (flags & 1<<6) != 0;
    }
    public void setHorizontalScalingSet(boolean value) {
        if(value) {
            flags |= (1<<6);
        } else {
            flags &= ~(1<<6);
        }
    }

    public boolean isTransformSet() {
        return (flags & 1<<7) != 0;
    }
    public void setTransformSet(boolean value) {
        if(value) {
            flags |= (1<<7);
        } else {
            flags &= ~(1<<7);
        }
    }

    public boolean isWordSpacingSet() {
        return (flags & 1<<8) != 0;
    }
    public void setWordSpacingSet(boolean value) {
        if(value) {
            flags |= (1<<8);
        } else {
            flags &= ~(1<<8);
        }
    }

    public boolean isFontStyleSet() {
        return (flags & 1<<9) != 0;
    }
    public void setFontStyleSet(boolean value) {
        if(value) {
            flags |= (1<<9);
        } else {
            flags &= ~(1<<9);
        }
    }

    public boolean isFontSizeSet() {
        return (flags & 1<<10) != 0;
    }
    public void setFontSizeSet(boolean value) {
        if(value) {
            flags |= (1<<10);
        } else {
            flags &= ~(1<<10);
        }
    }
    public boolean isHorizontalAlignmentSet() {
        return (flags & 1<<11) != 0;
    }
    public void setHorizontalAlignmentSet(boolean value) {
        if(value) {
            flags |= (1<<11);
        } else {
            flags &= ~(1<<11);
        }
    }

    public boolean isAlignmentModeSet() {
        return (flags & 1<<12) != 0;
    }
    public void setAlignmentModeSet(boolean value) {
        if(value) {
            flags |= (1<<12);
        } else {
            flags &= ~(1<<12);
        }
    }

    /**
     * Read from invisibleSet, not from flags, so changing flags never alters it.
     */
    public boolean isInvisibleSet() {
        return this.invisibleSet;
    }
    public void setInvisibleSet(boolean value) {
        this.invisibleSet = value;
    }

    /**
     * Bit 14 is the highest used, so the short holds every flag below its sign bit.
     */
    public boolean isScriptSet() {
        return (flags & 1<<14) != 0;
    }
    public void setScriptSet(boolean value) {
        if(value) {
            flags |= (1<<14);
        } else {
            flags &= ~(1<<14);
        }
    }

    int getState() {
        return this.state;
    }

    void setState(int value) {
        this.state = value;
    }

    void attach(TextElement textElement) {
        // State must be 1 before inheritStyle runs, or the setters it calls would only store
        // values and never reach the element.
        setState(1);
        this.textElement = textElement;
        this.graphicsState = textElement.getGraphicsState();
        this.contentStream = textElement.contentStream;
        this.offset = textElement.getOffset();

        // Passing this as the source: properties already set are re-applied through their setters,
        // which now write to the element, and those not set are read from the graphics state.
        inheritStyle(this, textElement.getGraphicsState());
    }

    /**
     * Clears the element references and sets state 0; the property values and textPortion stay, so
     * the style keeps working as a detached one with its last values.
     */
    void detach() {
        setState(0);
        textElement = null;
        graphicsState = null;
        contentStream = null;
        offset = null;
    }

    /**
     * Writes the held offset back to the element; setFontSize calls it after changing the offset's
     * font size.
     */
    private void updateOffset()
    {
        textElement.setOffset(this.offset);
    }

     private void inheritStyle(Padding styles, TextState graphicsState) {
        // beginUpdate and the endUpdate in finally bracket every change to the content stream, so
        // the stream leaves update mode even when a setter throws.
        contentStream.beginUpdate();
        try
        {
            if (styles.isFontSet())
            {
                // A font flagged as set but null is replaced by the default font before setFont,
                // which clones and matches it.
                if (styles.getFontField() == null)
                {
                    styles.setFontField(PdfTextWatermark.defaultFont());
                }
                setFont(styles.getFontField());
            }
            else
            {
                // Unset font: built from the element's resource dictionary and the state's text
                // font, or the default font when the state has none; setFontField bypasses
                // setFont, so no font matching, listener call or cache clearing happens.
                setFontField(graphicsState.getTextFont() != null
                        ? new PdfFont(textElement.resources.getResourceDictionary(), graphicsState.getTextFont())
                        :PdfTextWatermark.defaultFont());
                setFontSet(true);
            }

            if (styles.isFontSizeSet())
            {
                setFontSize(styles.getFontSizeField());
            }
            else
            {
                // Only the magnitude is tested: a state size of 0 (or within 0.000001 of it) gives
                // 10, while -12 stays -12.
                setFontSizeField(MathHelper.abs(graphicsState.getFontSize()) > 0.000001 ? graphicsState.getFontSize() : 10.0f);
                setFontSizeSet(true);
            }

            if (styles.isCharacterSpacingSet())
            {
                setCharacterSpacing(styles.getCharacterSpacingField());
            }
            else
            {
                // Character spacing, scaling, transform and word spacing fall back to the graphics
                // state and are marked set, so a later copy or inheritFrom passes them on.
                setCharacterSpacingField(graphicsState.getCharacterSpacing());
                setCharacterSpacingSet(true);
            }

            if (styles.isBackgroundColorSet())
            {
                setBackgroundColor(styles.backgroundColor);
            }
            // Without one set, the text has no background: the graphics state holds none (its
            // colour is the fill colour of the text itself, Table 52), and taking that would fill
            // the text's box in the text's colour.

            if (styles.isLineSpacingSet())
            {
                // Line spacing, font style, colour, underline and strike-out are applied only when
                // set; unset, they keep their current values and are not read from the graphics
                // state.
                setLineSpacing(styles.getLineSpacingField());
            }

            if (styles.isHorizontalScalingSet())
            {
                setHorizontalScaling(styles.getHorizontalScalingField());
            }
            else
            {
                setHorizontalScalingField(graphicsState.getHorizontalScaling());
                setHorizontalScalingSet(true);
            }

            if (styles.isTransformSet())
            {
                setTransform(styles.getTransformField());
            }
            else
            {
                // A new Matrix built from the values of the state's text matrix.
                setTransformField(new Matrix(graphicsState.getTextMatrix().toArray()));
                setTransformSet(true);
            }

            if (styles.isWordSpacingSet())
            {
                setWordSpacing(styles.getWordSpacingField());
            }
            else
            {
                setWordSpacingField(graphicsState.getWordSpacing());
                setWordSpacingSet(true);
            }

            if (styles.isFontStyleSet())
            {
                setFontStyle(styles.getFontStyleField());
            }

            if (styles.isFontColorSet())
            {
                setFontColor(styles.getFontColorField());
            }

            if (styles.isUnderlineSet())
            {
                setUnderline(styles.getUnderlineValue());
            }

            if (styles.isStrikeOutSet())
            {
                setStrikeOut(styles.isStrikeOutValue());
            }

            if (styles.isInvisibleSet())
            {
                setInvisible(styles.isInvisibleField());
            }
            else
            {
                // Rendering mode 3 draws neither fill nor stroke, so it reads as invisible.
                setInvisibleField(graphicsState.getRenderingMode() == 3);
                setInvisibleSet(true);
            }

            if (styles.isScriptSet())
            {
                scriptScaled = styles.scriptScaled;
                setSuperscript(styles.isSuperscript());
                setSubscript(styles.isSubscript());
            }

            if (styles.hasAdjustments() && styles.getAdjustments() != null)
            {
                markAdjustments(true);
                setAdjustments(new GenericDictionary<Integer, Double>(styles.getAdjustments()));
            }
        }
        finally
        {
            contentStream.endUpdate();
        }
    }

    public void inheritFrom(Padding styles) {
        // Attached: every value is copied through copyStyleFrom. Detached: only set properties are
        // merged, so calling this for several sources in turn lets each later source override the
        // properties it sets.
        if( getState() == 1) {
            copyStyleFrom(styles);
        } else {

          // For a FormatType40 source whose owner has segments, each property comes from the
          // source when set, else from the style of the segment at index 1, else it stays as it
          // is.
          if (TypeConverter.isInstanceOf(styles, FormatType40.class)
                  && ((FormatType40)styles).getOwner().getSegments().size() > 0)
          {
              PageItemRef firstPortion = ((FormatType40)styles).getOwner().getSegments().get(1);
              if (styles.isFontSet()) {
                  setFont(styles.getFontField());
              } else if (firstPortion.getStyle().isFontSet()) {
                  setFont(firstPortion.getStyle().getFontField());
              }
              if (styles.isFontSizeSet()) {
                  setFontSize(styles.getFontSizeField());
              } else if (firstPortion.getStyle().isFontSizeSet()) {
                  setFontSize(firstPortion.getStyle().getFontSize());
              }
              if (styles.isCharacterSpacingSet()) {
                  setCharacterSpacing(styles.getCharacterSpacingField());
              } else if (firstPortion.getStyle().isCharacterSpacingSet()) {
                  setCharacterSpacing(firstPortion.getStyle().getCharacterSpacing());
              }

              if (styles.isBackgroundColorSet()) {
                  setBackgroundColor(styles.backgroundColor);
              } else if (firstPortion.getStyle().isBackgroundColorSet()) {
                  setBackgroundColor(firstPortion.getStyle().getBackgroundColor());
              }

              if (styles.isLineSpacingSet()) {
                  setLineSpacing(styles.getLineSpacingField());
              } else if (firstPortion.getStyle().isLineSpacingSet()) {
                  setLineSpacing(firstPortion.getStyle().getLineSpacing());
              }

              if (styles.isHorizontalScalingSet()) {
                  setHorizontalScaling(styles.getHorizontalScalingField());
              } else if (firstPortion.getStyle().isHorizontalScalingSet()) {
                  setHorizontalScaling(firstPortion.getStyle().getHorizontalScaling());
              }

              if (styles.isTransformSet()) {
                  setTransform(styles.getTransformField());
              } else if (firstPortion.getStyle().isTransformSet()) {
                  setTransform(firstPortion.getStyle().getTransform());
              }

              if (styles.isWordSpacingSet()) {
                  setWordSpacing(styles.getWordSpacingField());
              } else if (firstPortion.getStyle().isWordSpacingSet()) {
                  setWordSpacing(firstPortion.getStyle().getWordSpacing());
              }

              if (styles.isFontStyleSet()) {
                  setFontStyle(styles.getFontStyleField());
              } else if (firstPortion.getStyle().isFontStyleSet()) {
                  setFontStyle(firstPortion.getStyle().getFontStyleField());
              }

              // setFontColor marks black as not set, so a black colour arrives here as unset and
              // is not passed on.
              if (styles.isFontColorSet()) {
                  setFontColor(styles.getFontColorField());
              } else if (firstPortion.getStyle().isFontColorSet())
              {
                  setFontColor(firstPortion.getStyle().getFontColorField());
              }
              // setUnderline(false) clears the underline set flag, so a source that turned
              // underline off passes nothing to later merges; strike-out behaves the same way.
              if (styles.isUnderlineSet()) {
                  setUnderline(styles.getUnderlineValue());
              } else if (firstPortion.getStyle().isUnderlineSet()) {
                  setUnderline(firstPortion.getStyle().isUnderline());
              }
              if (styles.isStrikeOutSet()) {
                  setStrikeOut(styles.isStrikeOutValue());
              } else if (firstPortion.getStyle().isStrikeOutSet()) {
                  setStrikeOut(firstPortion.getStyle().getStrikeOut());
              }
              if (styles.isInvisibleSet()) {
                  setInvisible(styles.isInvisibleField());
              } else if (firstPortion.getStyle().isInvisibleSet()) {
                  setInvisible(firstPortion.getStyle().isInvisible());
              }
              if (styles.isHorizontalAlignmentSet()) {
                  setHorizontalAlignment(styles.getHorizontalAlignment());
              } else if (firstPortion.getStyle().isHorizontalAlignmentSet()) {
                  setHorizontalAlignment(firstPortion.getStyle().getHorizontalAlignment());
              }

              if (styles.isAlignmentModeSet()) {
                  setAlignmentMode(styles.getAlignmentMode());
              } else if (firstPortion.getStyle().isAlignmentModeSet()) {
                  setAlignmentMode(firstPortion.getStyle().getAlignmentMode());
              }

          } else {

              // Other sources: only properties flagged as set are taken; the offsets and script
              // follow below.
              if (styles.isFontSet()) {
                  setFont(styles.getFontField());
              }
              if (styles.isFontSizeSet()) {
                  setFontSize(styles.getFontSizeField());
              }
              if (styles.isCharacterSpacingSet()) {
                  setCharacterSpacing(styles.getCharacterSpacingField());
              }
              if (styles.isBackgroundColorSet()) {
                  setBackgroundColor(styles.backgroundColor);
              }
              if (styles.isLineSpacingSet()) {
                  setLineSpacing(styles.getLineSpacingField());
              }
              if (styles.isHorizontalScalingSet()) {
                  setHorizontalScaling(styles.getHorizontalScalingField());
              }
              if (styles.isTransformSet()) {
                  setTransform(styles.getTransformField());
              }
              if (styles.isWordSpacingSet()) {
                  setWordSpacing(styles.getWordSpacingField());
              }
              if (styles.isFontStyleSet()) {
                  setFontStyle(styles.getFontStyleField());
              }
              if (styles.isFontColorSet()) {
                  setFontColor(styles.getFontColorField());
              }
              if (styles.isUnderlineSet()) {
                  setUnderline(styles.getUnderlineValue());
              }
              if (styles.isStrikeOutSet()) {
                  setStrikeOut(styles.isStrikeOutValue());
              }
              if (styles.isInvisibleSet()) {
                  setInvisible(styles.isInvisibleField());
              }
              if (styles.isHorizontalAlignmentSet()) {
                  setHorizontalAlignment(styles.getHorizontalAlignment());
              }
              if (styles.isAlignmentModeSet()) {
                  setAlignmentMode(styles.getAlignmentMode());
              }

              // Take the start offset when only the given style has one
              if (MathHelper.abs(getStartOffset()) < 0.001 &&
                      MathHelper.abs(styles.getStartOffset()) > 0.001)
              {
                  // Example: this style at 0 and the source at 12.5 gives 12.5; this style at 5
                  // keeps 5 whatever the source holds.
                  setStartOffset(styles.getStartOffset());
              }

              // If new element has end offset, but current element is endless then use new element's end offset
              if (MathHelper.abs(getEndOffset()) < 0.1 &&
                      MathHelper.abs(styles.getEndOffset()) > 0.1)
              {
                  // modeB is taken here only together with the end offset.
                  setEndOffset(styles.getEndOffset());
                  setModeB(styles.getModeB());
              }

              if (styles.isScriptSet())
              {
                  // scriptScaled is copied before the script setters so they see that the size was
                  // already scaled: a source in superscript at 7 (scaled from 12) stops
                  // setSuperscript from shrinking this style's size again.
                  scriptScaled = styles.scriptScaled;
                  setSuperscript(styles.isSuperscript());
                  setSubscript(styles.isSubscript());
              }
          }
            // The adjustments are replaced, not merged, when the source has a non-null dictionary;
            // a source without one leaves this style's as they are.
            if (styles.hasAdjustments() && styles.getAdjustments() != null) {
                markAdjustments(true);
                setAdjustments(new GenericDictionary<Integer, Double>(styles.getAdjustments()));
            }
        }
    }

    /** The same as inheritFrom: the properties set in the other state are taken. */
    public void applyChangesFrom(Padding other) {
        inheritFrom(other);
    }

    /** Copies the other state's properties, as copyStyleFrom does. */
    public void copyFrom(Padding other) {
        copyStyleFrom(other);
    }

    /** The same as isFontStyleSet. */
    public boolean isStyleSet() {
        return isFontStyleSet();
    }

    /** Whether none of the state's properties is set. */
    public boolean isUnset() {
        // After attach this is false, since inheritStyle marks the font, size, character spacing,
        // scaling, transform, word spacing and invisibility as set.
        return !(isFontSet() || isFontSizeSet() || isFontStyleSet() || isFontColorSet() || isUnderlineSet()
                || isStrikeOutSet() || isCharacterSpacingSet() || isLineSpacingSet() || isBackgroundColorSet()
                || isHorizontalScalingSet() || isTransformSet() || isWordSpacingSet() || isHorizontalAlignmentSet()
                || isAlignmentModeSet() || isInvisibleSet() || isScriptSet());
    }

    /** The font style (the same as getFontStyleField). */
    public int getFontStyle() {
        return getFontStyleField();
    }

    private void copyStyleFrom(Padding format) {
        // Font, size, character spacing, scaling and word spacing are copied whether set or not,
        // read through getters so an attached source gives its live values; line spacing and the
        // alignments are not copied here.
        setFont(format.getFont());
        setFontSize(format.getFontSize());
        setCharacterSpacing(format.getCharacterSpacing());
        // A source without a background gives none (null is no background, not a colour).
        if (format.getBackgroundColor() != null)
            setBackgroundColor(format.getBackgroundColor());
        setHorizontalScaling(format.getHorizontalScaling());
        // A detached source without a transform has none to give; the copy keeps its own (or
        // takes the graphics state's when attached).
        if (format.getTransform() != null)
            setTransform(format.getTransform());
        setWordSpacing(format.getWordSpacing());

        // The remaining properties are taken only when flagged as set in the source, as
        // inheritFrom does.
        if (format.isFontStyleSet())
            setFontStyle(format.getFontStyleField());

        if (format.isFontColorSet())
            setFontColor(format.getFontColorField());

        if (format.isUnderlineSet())
            setUnderline(format.getUnderlineValue());

        if (format.isStrikeOutSet())
            setStrikeOut(format.isStrikeOutValue());

        if (format.isInvisibleSet())
            setInvisible(format.isInvisibleField());

        if (format.isScriptSet())
        {
            scriptScaled = format.scriptScaled;
            setSuperscript(format.isSuperscript());
            setSubscript(format.isSubscript());
        }

        if (format.hasAdjustments() && format.getAdjustments() != null) {
            markAdjustments(true);
            setAdjustments(new GenericDictionary<Integer, Double>(format.getAdjustments()));
        }
    }

    private void applyDecorations()
    {
        // Re-runs the colour, underline and strike-out setters with their stored values; while
        // attached each writes to the element again after the font, size, scaling or script change
        // that called this, and while detached they only rewrite the same values.
        if (isFontColorSet())
            setFontColor(getFontColorField());

        if (isUnderlineSet())
            setUnderline(getUnderlineValue());

        if (isStrikeOutSet())
            setStrikeOut(isStrikeOutValue());
    }

    private static DeviceColor toDeviceColor(PdfColor colorModel) {
        // Picks the conversion by runtime type; null or any other PdfColor subtype fails every
        // instanceof and gets the platform default colour from DefaultColors.
        if (colorModel instanceof RgbColor) {
            return toDeviceRgb((RgbColor)colorModel);
        }
        if (colorModel instanceof CmykColor) {
            return toDeviceCmyk((CmykColor)colorModel);
        }
        if (colorModel instanceof GrayColor) {
            return toDeviceGray((GrayColor)colorModel);
        }
        return DeviceColor.fromPlatformColor(DefaultColors.getInstance().getDefaultColor());
    }

    static PdfColor convertColor(PdfColor colorModel, DeviceColor color) {
        // The result comes from toColorModel and so depends only on the device colour's component
        // count.
        return toColorModel(color);
    }

     public static PdfColor toColorModel(DeviceColor deviceColor) {
        // The component count picks the model: 1 gives gray, 3 gives RGB and 4 gives CMYK.
        if (SystemArray.wrap(deviceColor.getData()).getLength() == 1) {
            return toGrayModel(deviceColor);
        }
        if (SystemArray.wrap(deviceColor.getData()).getLength() == 3) {
            return toRgbModel(deviceColor);
        }
        if (SystemArray.wrap(deviceColor.getData()).getLength() == 4) {
            return toCmykModel(deviceColor);
        }
        // Any other count, such as 0 or 2, gives black RGB.
        return new RgbColor(0, 0, 0);
    }

    static RgbColor toRgbModel(DeviceColor deviceColor) {
        // The colour goes through toRgbColor before the first three components are read, so the
        // RgbColor always gets exactly three values.
        DeviceColor rgb = deviceColor.toRgbColor();
        return new RgbColor(rgb.getData()[0], rgb.getData()[1], rgb.getData()[2]);
    }

    static DeviceColor toDeviceRgb(RgbColor rgbColor) {
        return DeviceColor.ofRgb(rgbColor.getRed(), rgbColor.getGreen(), rgbColor.getBlue());
    }

    static GrayColor toGrayModel(DeviceColor deviceColor) {
        // Gray takes the first component after toGray.
        return new GrayColor(deviceColor.toGray().getData()[0]);
    }

    static DeviceColor toDeviceGray(GrayColor grayColor) {
        return DeviceColor.ofGray(grayColor.getGray());
    }

    static CmykColor toCmykModel(DeviceColor deviceColor)
    {
        // The colour goes through toCmyk; its four components are then passed in cyan, magenta,
        // yellow, black order, matching toDeviceCmyk.
        DeviceColor color = deviceColor.toCmyk();
        return new CmykColor(
                color.getData()[0],
                color.getData()[1],
                color.getData()[2],
                color.getData()[3]);
    }

    static DeviceColor toDeviceCmyk(CmykColor colorModel)
    {
        return DeviceColor.ofCmyk(colorModel.getCyan(), colorModel.getMagenta(), colorModel.getYellow(), colorModel.getBlack());
    }

    public Matrix getTransform() {
        return this.getTransformField();
    }

    public void setTransform(Matrix value) {
        this.setTransformSet(true);
        this.setTransformField(value);

        // Attached: the matrix goes to the element as its six components in a, b, c, d, e, f
        // order, the PDF [a b c d e f] layout.
        if (getState() == 1) {
            textPortion.prepareForChange();
            if (textElement.updateTransform(new double[] {value.getA(), value.getB(), value.getC(), value.getD(), value.getE(), value.getF()})) {
                setTransformField(value);
            }

        }
    }

    public float getCharacterSpacing() {
        return this.getCharacterSpacingField();
    }

    public void setCharacterSpacing(float value) {
        this.setCharacterSpacingSet(true);
        this.setCharacterSpacingField(value);

        if (getState() == 1) {
            this.textPortion.prepareForChange();
            this.setCharacterSpacingField(value);
            this.textPortion.getTextElement().setCharacterSpacing(value);
        }
        // measure adds character spacing times the text length, so cached widths are now stale:
        // with spacing 0.5, a 10-character text of glyph width 50 measures 55.
        clearWidthCache();
    }

    public float getLineSpacing() {
        return this.getLineSpacingField();
    }

    public void setLineSpacing(float value) {
        // Line spacing is only stored: it reaches no element and does not enter measure, whose
        // local lineSpacing holds the glyph width.
        this.setLineSpacingSet(true);
        this.setLineSpacingField(value);
    }

    public float getHorizontalScaling() {
        return this.getHorizontalScalingField();
    }

    public void setHorizontalScaling(float value) {
        this.setHorizontalScalingSet(true);
        this.setHorizontalScalingField(value);

        if (getState() == 1) {
            this.textPortion.prepareForChange();
            this.textPortion.getTextElement().setHorizontalScaling(value);
            this.setHorizontalScalingField(value);
        }
        // The decorations are re-applied after the element's scaling changes, and widths are
        // cleared because measure scales by this percentage.
        applyDecorations();
        clearWidthCache();
    }

    public boolean isSubscript()
    {
        return this.subscript;
    }

    public void setSubscript(boolean value) {
        setScriptSet(true);

        // Subscript and superscript exclude each other. Switching from superscript at 6.996
        // (scaled from 12): setSuperscript(false) runs while subscript is still off, so it finds
        // no script on and restores 12, then this method scales back to 6.996, with two
        // setFontSize calls and two size events along the way.
        if (value)
            setSuperscript(false);

        this.subscript = value;

        // Scale down to script size
        if (value && !scriptScaled && MathHelper.abs(getFontSize()) >= 0.01)
        {
            // Example: 12 becomes 12 × 0.583 = 6.996; scriptScaled stops a second call from
            // shrinking it again, and a size below 0.01 is left as it is and not marked scaled.
            setFontSize((float)(getFontSize() * 0.583));
            scriptScaled = true;
        }

        // Restore original size
        if (!value && !isSuperscript() && scriptScaled && MathHelper.abs(getFontSize()) >= 0.01)
        {
            // Dividing by the same factor turns 6.996 back into 12, up to float rounding; this
            // runs only when neither script remains on.
            setFontSize((float)(getFontSize() / 0.583));
            scriptScaled = false;
        }

        // The element gets the new script state after the size change; decorations and widths are
        // refreshed after that.
        if (getState() == 1) {
            this.textPortion.prepareForChange();
            this.textPortion.getTextElement().setSubscript(value);
        }

        applyDecorations();
        clearWidthCache();
    }

    public boolean isSuperscript()
    {
        return this.superscript;
    }

    public void setSuperscript(boolean value) {
        setScriptSet(true);

        // Mirror of setSubscript: switching from subscript to superscript likewise restores and
        // then rescales the size.
        if (value)
            setSubscript(false);

        this.superscript = value;

        // Scale down to script size
        if (value && !scriptScaled && MathHelper.abs(getFontSize()) >= 0.01)
        {
            setFontSize((float)(getFontSize() * 0.583));
            scriptScaled = true;
        }

        // Restore original size
        if (!value && !isSubscript() && scriptScaled && MathHelper.abs(getFontSize()) >= 0.01)
        {
            setFontSize((float)(getFontSize() / 0.583));
            scriptScaled = false;
        }

        if (getState() == 1) {
            this.textPortion.prepareForChange();
            this.textPortion.getTextElement().setSuperscript(value);
        }

        applyDecorations();
        clearWidthCache();
    }

    private void clearWidthCache() {
        widthCache.clear();
    }

    public float getWordSpacing() {
        return this.getWordSpacingField();
    }

    public void setWordSpacing(float value) {
        this.setWordSpacingSet(true);
        this.setWordSpacingField(value);

        // Word spacing reaches the element only while attached; while detached it waits for
        // attach, where inheritStyle re-applies it because it is flagged as set.
        if (getState() == 1) {
            this.textPortion.prepareForChange();
            this.setWordSpacingField(value);
            this.textPortion.getTextElement().setWordSpacing(getWordSpacingField());
        }
    }

    public boolean isInvisible() {
        return this.isInvisibleField();
    }

    public void setInvisible(boolean value) {
        this.setInvisibleSet(true);
        this.setInvisibleField(value);

        // Attached: invisible maps to rendering mode 3 (no fill, no stroke) and visible maps to 0
        // (fill), replacing whatever mode the element had.
        if (getState() == 1) {
            this.textPortion.prepareForChange();
            this.setInvisibleField(value);
            this.textPortion.getTextElement().setRenderingMode(this.isInvisibleField() ? 3 : 0);
        }
    }

    public boolean hasAdjustments() {
        return this.getHasAdjustments();
    }

    public void markAdjustments(boolean value) {
        this.setHasAdjustments(value);
    }

    public GenericDictionary<Integer, Double> getAdjustments() {
        return this.getPositionAdjustments();
    }

    public void setAdjustments(GenericDictionary<Integer, Double> value) {
        this.setPositionAdjustments(value);
        // hasAdjustments follows the dictionary: null clears it, and any dictionary, even an empty
        // one, sets it.
        this.setHasAdjustments(this.getPositionAdjustments() != null);
    }

    public float getFontSize() {
        // While attached the element's offset is the source, so a size written only to the field,
        // as inheritStyle does when the state has a size, is not what this returns.
        if (getState() == 1) {
            return offset.getFontSize();
        } else {
            return getFontSizeField();
        }
    }

    public void setFontSize(float value) {
        this.setFontSizeSet(true);
        this.setFontSizeField(value);

        // Attached: the size goes into the element's offset, which updateOffset writes back; the
        // field also keeps the value for use after detach.
        if (getState() == 1) {
            this.textPortion.prepareForChange();
            offset.setFontSize(value);
            updateOffset();
        }

        applyDecorations();
        // Listeners on sizeChangedEvent run after the element has been updated, so they see the
        // new size through getFontSize.
        if (sizeChangedHandler != null) {
            sizeChangedHandler.onChanged(this, ChangeArgs.EMPTY);
        }

        clearWidthCache();
    }

    float getBaselineShift()
    {
        // Attached: the distance from descent to ascent after the graphics state's transformation;
        // with an identity transformation, descent -2 and ascent 8 give -(-2) + 8 = 10.
        if (getState() == 1)
        {
            double[] xResult = new double[1];
            double[] yResult = new double[1];
            textElement.getGraphicsState().getTransformation().transformPoint(0, textElement.getGraphicsState().getTextFont().getDescent(getFontSize()), xResult, yResult);
            // dy1 and dy12 take the x results, and dy2 and dy22 take the y results.
            double dy1 = xResult[0];
            double dy2 = yResult[0];

            double[] xResult2 = new double[1];
            double[] yResult2 = new double[1];
            textElement.getGraphicsState().getTransformation().transformPoint(0, textElement.getGraphicsState().getTextFont().getAscent(getFontSize()), xResult2, yResult2);
            double dy12 = xResult2[0];
            double dy22 = yResult2[0];

            // With both components near zero the vertical extent lies along x
            boolean rotated = textElement.getGraphicsState().getTransformation().getA() > -0.001 &&
                    textElement.getGraphicsState().getTransformation().getA() < 0.001 &&
                    textElement.getGraphicsState().getTransformation().getD() > -0.001 &&
                    textElement.getGraphicsState().getTransformation().getD() < 0.001;
            // With a and d near zero, as for text turned by a quarter turn, the transformed
            // descent and ascent lie along x, so the x results are used.
            if (rotated)
            {
                dy2 = dy1;
                dy22 = dy12;
            }

            return (float)(-dy2 + dy22);
        }
        else
        {
            // Detached: ascent minus descent from the font program's metrics at the current size,
            // with no transformation.
            return
                    (float)
                            (
                                    -getFont().getEffectiveProgram().getMetrics().getDescent(getFontSize()) +
                                            getFont().getEffectiveProgram().getMetrics().getAscent(getFontSize())
                            );
        }
    }

    public PdfFont getFont() {
        // Compares by reference: when the graphics state's text font is not the object the held
        // font wraps, the held font is re-initialised from the element's resources before it is
        // returned; the held font must be non-null while attached.
        if (getState() == 1 && graphicsState.getTextFont() != getFontField().getBaseFont())
            getFontField().initialize(textElement.resources, graphicsState.getTextFont());
        return this.getFontField();
    }

    /** The name of the font; null without one. */
    public String getFontName() {
        // Null only when no font is held; while attached, getFont first brings the font in line
        // with the graphics state.
        return getFont() == null ? null : getFont().getFontName();
    }

    /**
     * The text as its glyphs are shown: right-to-left runs reordered (UAX #9), of the characters
     * drawn (LanguageTransformer.drawnCharacters), as text is drawn.
     */
    private String displayText(String text) {
        LanguageTransformer converter = LanguageTransformer.forText(text);
        if (converter == null)
            return LanguageTransformer.drawnCharacters(text);
        // The language transformation behaviour comes from the portion's options, and is 0 without
        // a portion or options.
        int mode = textPortion != null && textPortion.getOptions() != null ? textPortion.getOptions().getLanguageTransformationBehavior() : 0;
        return LanguageTransformer.drawnCharacters(converter.transform(text, true, mode));
    }

    public void setFont(PdfFont value) {
        this.setFontSet(true);
        // Text being shown takes a copy: the font found for its text is applied to the font it
        // holds, and the font given may be set on other text too (one font for several paragraphs).
        this.setFontField(getState() == 1 ? value.cloneFont() : value);

        if (getState() == 1) {
            textPortion.prepareForChange();
            // Matching order: a descriptor with an available source program, else the descriptor
            // alone, then the effective program, then the effective program with control
            // characters as spaces; the first non-null match is used.
            FontMatch m = null;

            // The text in the order its glyphs are shown, as it is drawn (right-to-left runs
            // reordered). Text found in a content is in that order already: the text its element
            // shows.
            String shown = textPortion.getText();
            // With no text buffer, or a buffer whose display text differs from the portion's text,
            // the text goes through displayText first.
            if (textElement.getTextBuffer() == null || !shown.equals(textElement.getTextBuffer().getDisplayText()))
                shown = displayText(shown);
            if (value.getFontDescriptor() != null) {
                if (value.getFontDescriptor().getSourceProgram() != null && value.getFontDescriptor().isSourceAvailable())
                    m = textElement.resolveFont(
                            value.getFontDescriptor().getSourceProgram(),
                            value.isEmbedded(),
                            value.isSubset(),
                            shown,
                            textPortion.getEncoding(),
                            value.getFontDescriptor(),
                            value);
                else m = textElement.resolveFontByDescriptor(value.getFontDescriptor(), shown);
            }

            if (m == null) {
                m = textElement.resolveFont(
                        value.getEffectiveProgram(),
                        value.isEmbedded(),
                        value.isSubset(),
                        shown,
                        textPortion.getEncoding(),
                        null,
                        value);
            }
            // Control characters (a list marker's tab) have no glyph in any font: where no font
            // matches the text with them, it is matched with each as a space, as it is encoded.
            if (m == null && !withoutControls(shown).equals(shown)) {
                // Example: a tab followed by Item is retried as a space followed by Item.
                m = textElement.resolveFont(
                        value.getEffectiveProgram(),
                        value.isEmbedded(),
                        value.isSubset(),
                        withoutControls(shown),
                        textPortion.getEncoding(),
                        null,
                        value);
            }
            // The match is applied to the held font (the clone while attached) only when its
            // descriptor is missing or carries a different font id.
            if (m != null && (getFontField().getFontDescriptor() == null || getFontField().getFontDescriptor().getFontId() != m.getFontId()))
                getFontField().applyFontMatch(textElement.getFontResources(), m);

            // When the matched program differs from the given font's, the portion's text is set to
            // itself, running the portion's text setter again under the new font.
            if (value.getEffectiveProgram() != m.getProgram()) {
                textPortion.setText(textPortion.getText());
            }
        }

        // After matching, the decorations are re-applied, the font listeners are told and the
        // widths are cleared, in that order.
        applyDecorations();
        if (fontChangedHandler != null) {
            fontChangedHandler.onChanged(this, ChangeArgs.EMPTY);
        }
        clearWidthCache();
    }

    /** The same as getBackgroundColor. */
    public DeviceColor getBackground() {
        return getBackgroundColor();
    }

    /** The background colour set (null for none); the graphics state holds no background. */
    public DeviceColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(DeviceColor value) {
        this.setBackgroundColorSet(true);
        this.backgroundColor = value;
        // A null colour is stored and marked as set but not sent, so an attached element keeps the
        // background it has.
        if (getState() == 1 && value != null) {
            textPortion.prepareForChange();
            textElement.setBackgroundColor(convertColor(graphicsState.getColor(), value));
            backgroundColor = value;
        }
    }

    public boolean isUnderline() {
        return this.getUnderlineValue();
    }

    public void setUnderline(boolean value) {
        // Turning underline off also clears its set flag, so the style then reads as not setting
        // underline; while attached, the element's underline is removed.
        if (!value) {
            this.setUnderlineSet(false);
            this.setUnderlineValue(value);
            if (getState() == 1) {
                this.textPortion.prepareForChange();
                textElement.removeUnderline();
            }
        } else {
            this.setUnderlineSet(true);
            this.setUnderlineValue(value);
            if (getState() == 1) {
                this.textPortion.prepareForChange();
                textElement.setUnderline(true);
            }
        }
    }

    public boolean getStrikeOut() {
        return this.isStrikeOutValue();
    }

    public void setStrikeOut(boolean value) {
        // As in setUnderline: turning it off clears the set flag and removes the strike-out from
        // an attached element.
        if (!value) {
            this.setStrikeOutSet(false);
            this.setStrikeOutValue(value);
            if (getState() == 1) {
                this.textPortion.prepareForChange();
                textElement.removeStrikeOut();
            }
        } else {
            this.setStrikeOutSet(true);
            this.setStrikeOutValue(value);
            if (getState() == 1) {
                this.textPortion.prepareForChange();
                textElement.setStrikeOut(true);
            }
        }
    }

    public DeviceColor getFontColor() {
        return this.getFontColorField();
    }

    public void setFontColor(DeviceColor value) {
        // Black is treated as the default: its set flag is cleared and an attached element's
        // colour is reset instead of being set to black.
        if (DeviceColor.areEqual(value, DeviceColor.BLACK)) {
            this.setFontColorSet(false);
            this.setFontColorField(value);

            if (getState() != 1) return;
            textPortion.prepareForChange();
            textElement.resetFontColor();

        } else {
            this.setFontColorSet(true);
            this.setFontColorField(value);

            if (getState() != 1) return;
            textPortion.prepareForChange();
            // Other colours are converted by component count through toColorModel before they
            // reach the element.
            textElement.setFontColor(toColorModel(value), true);
        }
    }

    public void setFontStyle(int value) {
        this.setFontStyleSet(true);
        this.setFontStyleField(value);
        // The field and flag are set before the try, so they keep the new style even when font
        // creation throws and the exception is only logged.
        try {
            // Try to get font
            if (getFont() == null) return;
            // A styled font is created for the held font's name after
            // FontRegistry.stripStyleWords, with the new style value.
            PdfFont newfont = FontFactory.createFont(
                    FontRegistry.stripStyleWords(getFont().getFontName()),
                    value);
            if (newfont != null) {
                // The new font keeps the old font's embedding; setFont then matches it, tells the
                // font listeners and clears widths, and the style field is stored again after that
                // call.
                newfont.setEmbedded(getFont().isEmbedded());
                setFont(newfont);
                this.setFontStyleField(value);
            }

            if (getState() != 1) return;

            // Attached only: when the style asks for bold (bit 1) or italic (bit 2) and the font
            // program's style flags lack the matching bit (2 or 4), the element gets synthetic
            // styling, 3 for both, 1 for bold and 2 for italic.
            boolean setBold = false, setItalic = false;
            // Bold font not found and it is assigned
            if ((value & 1) != 0 && ((getFont().getEffectiveProgram().getStyleFlags() & 2) == 0))
                setBold = true;
            // Italic font not found and it is assigned
            if ((value & 2) != 0 && ((getFont().getEffectiveProgram().getStyleFlags() & 4) == 0))
                setItalic = true;

            if (setBold && setItalic == true) {
                textPortion.prepareForChange();
                textElement.applySyntheticStyle(3);
            } else if (setBold) {
                textPortion.prepareForChange();
                textElement.applySyntheticStyle(1);
            } else if (setItalic) {
                textPortion.prepareForChange();
                textElement.applySyntheticStyle(2);
            }

        } catch (RuntimeException e) {
            // Runtime exceptions are logged at INFO on a logger whose parent handlers are off, and
            // are not rethrown.
            LOGGER.log(Level.INFO, "Exception occur", e);
        }
    }

    public int getHorizontalAlignment() {
        return this.horizontalAlignment;
    }

    public void setHorizontalAlignment(int value) {
        // Stores the value and its set flag only; nothing is sent to an attached element, and
        // setAlignmentMode behaves the same way.
        this.setHorizontalAlignmentSet(true);
        this.horizontalAlignment = value;
    }

    public int getAlignmentMode() {
        return this.alignmentMode;
    }

    public void setAlignmentMode(int value) {
        this.setAlignmentModeSet(true);
        this.alignmentMode = value;
    }

    public DeviceColor getFontColorBackground() {
        return backgroundColor;
    }

    /**
     * Writes the field alone: unlike setBackgroundColor, it changes neither the set flag nor an
     * attached element.
     */
    public void setBackgroundColorFieldOnly(DeviceColor color) {
        backgroundColor = color;
    }

    public float getHorizontalScalingField() {
        return horizontalScaling;
    }

    /**
     * Field only; setHorizontalScaling also marks the scaling as set, updates the element and
     * clears the width cache.
     */
    public void setHorizontalScalingField(float value) {
        horizontalScaling = value;
    }

    public int getModeA() {
        return modeA;
    }

    public void setModeA(int value) {
        modeA = value;
    }

    public double getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(double value) {
        startOffset = value;
    }

    public double getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(double value) {
        endOffset = value;
    }

    public int getModeB() {
        return modeB;
    }

    public void setModeB(int value) {
        modeB = value;
    }

    /** The text matrix of the text (the same as getTransform). */
    public Matrix getMatrix() {
        return getTransform();
    }

    /** The same as setTransform. */
    public void setMatrix(Matrix value) {
        setTransform(value);
    }

    /** The colour the text is filled with (the same as getFontColor). */
    public DeviceColor getColor() {
        return getFontColor();
    }

    /** The same as setFontColor. */
    public void setColor(DeviceColor value) {
        setFontColor(value);
    }

    /** The same as setAdjustments: the spacing after single characters, by the index after each. */
    public void setCharSpacings(GenericDictionary<Integer, Double> value) {
        setAdjustments(value);
    }

    /** The same as setFontColor: the colour the text is filled with. */
    public void setForegroundColor(DeviceColor value) {
        setFontColor(value);
    }

    /** Whether offsets after single characters are set (the same as hasAdjustments). */
    public boolean hasCharOffsets() {
        return hasAdjustments();
    }

    /** The same as markAdjustments. */
    public void setCharOffsetsSet(boolean value) {
        markAdjustments(value);
    }

    /** The offsets after characters, keyed by character index (the same as getAdjustments). */
    public GenericDictionary<Integer, Double> getCharOffsets() {
        return getAdjustments();
    }

    /** The same as setAdjustments. */
    public void setCharOffsets(GenericDictionary<Integer, Double> value) {
        setAdjustments(value);
    }

    /** The vertical alignment of the text (the same as getAlignmentMode). */
    public int getVerticalAlignment() {
        return getAlignmentMode();
    }

    /** The same as setAlignmentMode. */
    public void setVerticalAlignment(int value) {
        setAlignmentMode(value);
    }

    /** The font style (the same as getFontStyle). */
    public int getStyle() {
        return getFontStyle();
    }

    /** The same as setFontStyle. */
    public void setStyle(int value) {
        setFontStyle(value);
    }

    /** The subscript value as stored. */
    public boolean getSubscriptValue() {
        return this.subscript;
    }

    public void setSubscriptValue(boolean value) {
        this.subscript = value;
    }

    /** The superscript value as stored. */
    public boolean getSuperscriptValue() {
        return this.superscript;
    }

    public void setSuperscriptValue(boolean value) {
        this.superscript = value;
    }

    /** The position the text starts at after a tab (the start offset). */
    public float getIndentValue() {
        return (float) getStartOffset();
    }

    /** Where the text after a tab starts: the start offset. */
    public void setRightIndent(double value) {
        setStartOffset(value);
    }

    /** The room a tab's leader fills before the text: the end offset. */
    public void setHangingIndent(double value) {
        setEndOffset(value);
    }

    /** The leader of the tab before the text (taken with the end offset). */
    public void setRowCount(int value) {
        setModeB(value);
    }

    /**
     * 0 while the text is not laid out in a content stream (the state): only such text may be cut
     * at its tabs.
     */
    public int getTabMode() {
        return getState();
    }

    /**
     * Kept apart from invisible: setRenderState changes neither invisible nor its set flag, and
     * setInvisible leaves this field as it is.
     */
    private int renderingMode;

    /** The text rendering mode (Tr, ISO 32000-1 9.3.6). */
    public int getRenderState() {
        return renderingMode;
    }

    /** Sets the text rendering mode; while attached it is written to the text element. */
    public void setRenderState(int value) {
        renderingMode = value;
        if (getState() == 1) {
            textPortion.prepareForChange();
            textElement.setRenderingMode(value);
        }
    }

    /**
     * A style made here has no portion and stays detached, so its setters only store values.
     */
    public Padding() {
        setState(0);
    }


  private double measure(String text, boolean canIgnoreTrailingSpacing) {
        // A cached width is returned for the same text until a width-changing setter clears the
        // cache.
        if (widthCache.containsKey(text)) {
            return widthCache.get_Item(text);
        }
        double lineSpacing;
        // Attached: the text is measured with the font descriptor at the current size; detached:
        // with the font program, after any language transformation of the text.
        if (getState() == 1) {

            lineSpacing = getFont()
                    .getFontDescriptor()
                    .measureString(text, getFontSize());

            if (!canIgnoreTrailingSpacing &&
                    isFontStyleSet() &&
                    (getFontStyleField() & 2) != 0)
                lineSpacing +=
                        getFont()
                                .getFontDescriptor()
                                .measureString(
                                        Strings.repeat(
                                                text.charAt(text.length() - 1), 1),
                                        getFontSize()
                                ) * 0.0;


        } else {
            // Text that needs no transformation is measured as given; otherwise the transformed
            // text is measured, with the mode from the portion's options or 0.
            LanguageTransformer converter = LanguageTransformer.forText(text);

            if (converter != null) {
                int mode = 0;
                if (textPortion != null && textPortion.getOptions() != null)
                    mode = textPortion.getOptions().getLanguageTransformationBehavior();
                final String newText = converter.transform(text, true, mode);
                lineSpacing =
                        getFont()
                                .getEffectiveProgram()
                                .measureString(newText, this.getFontSize());
            } else {
                lineSpacing =
                        getFont()
                                .getEffectiveProgram()
                                .measureString(text, this.getFontSize());
            }

            if (!canIgnoreTrailingSpacing &&
                    isFontStyleSet() &&
                    (getFontStyleField() & 2) != 0)
                lineSpacing +=
                        getFont()
                                .getEffectiveProgram()
                                .measureString(
                                        Strings.repeat(
                                                text.charAt(text.length() - 1), 1),
                                        getFontSize()
                                ) * 0.0;
        }

        // Example: a glyph width of 40 for 5 characters with spacing 1 gives 45, then 36 at 80
        // scaling, and an adjustment {2: 1.5} adds 1.5 for 37.5; adjustments are added after
        // scaling, so they are not scaled.
        double rawWidth = lineSpacing;
        rawWidth +=
                getCharacterSpacing() * text.length();

        rawWidth =
                rawWidth * getHorizontalScaling() / 100.0;

        if (getAdjustments() != null) {
            Iterator iterator = getAdjustments().entryIterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair adjustment = (KeyValuePair) iterator.next();
                    if (text.length() > ((Integer) adjustment.getKey()).intValue())
                        rawWidth += (Double) adjustment.getValue();
                }
            } finally {
                // The iterator is disposed of in finally when it is Disposable, even if a cast on
                // an adjustment throws.
                if (TypeConverter.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // The width is cached under the text, whichever canIgnoreTrailingSpacing value produced
        // it.
        widthCache.set_Item(text, rawWidth);
        return rawWidth;
    }

    public double measureString(String text) {
        // Passes true, so the trailing italic term in measure is skipped and an empty text never
        // reaches the last-character lookup.
        return measure(text, true);
    }

    Padding(PageItemRef element) {
        textPortion = element;

        // The portion takes this style before attach runs, and textPortion is assigned first
        // because attached setters call its prepareForChange.
        element.setStyle(this);

        if( element.getState() == 1) {
            attach(element.getTextElement());
            // These values are written straight to the fields from the graphics state, bypassing
            // the setters, so nothing is sent back to the element.
            this.setCharacterSpacingField(this.graphicsState.getCharacterSpacing());
            this.setCharacterSpacingSet(true);
            this.horizontalScaling = this.graphicsState.getHorizontalScaling();
            this.setHorizontalScalingSet(true);
            this.setTransformField(new Matrix(this.graphicsState.getTextMatrix().toArray()));
            this.setTransformSet(true);
            this.setWordSpacingField(this.graphicsState.getWordSpacing());
            this.setWordSpacingSet(true);
            this.setInvisibleField(this.graphicsState.getRenderingMode() == 3);
            this.setInvisibleSet(true);
        } else {
            setState(0);
        }
    }

    boolean isDefault() {

        // Default means Helvetica or no font, a size of exactly 10 or +0.0, no background or a
        // black one, zero character, line and word spacing, and no font style set;
        // floatToRawIntBits is 0 only for +0.0f, so -0.0f or a size of 10.5 counts as non-default.
        return (getFont() == null || "Helvetica".equals(getFont().getFontName()))
                && (Float.compare(getFontSize(), 10) == 0 || Float.floatToRawIntBits(getFontSize()) == 0)
                && Float.floatToRawIntBits(getCharacterSpacing()) == 0
                && (getBackgroundColor() == null || getBackgroundColor().componentsEqual(DeviceColor.getBlack()))
                && Float.floatToRawIntBits(getLineSpacing()) == 0
                && Float.floatToRawIntBits(getWordSpacing()) == 0 && !isFontStyleSet();
     }

    /** The text with each control character (Unicode Cc: tab, line feed...) as a space. */
    private static String withoutControls(String text) {
        if (text == null) {
            return "";
        }
        // The builder is made only at the first control character (Character.isISOControl: U+0000
        // to U+001F and U+007F to U+009F), so text without any is returned as the same object;
        // each replacement keeps the length, so indices match the original.
        StringBuilder plain = null;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isISOControl(text.charAt(i))) {
                if (plain == null) {
                    plain = new StringBuilder(text);
                }
                plain.setCharAt(i, ' ');
            }
        }
        return plain == null ? text : plain.toString();
    }
}
