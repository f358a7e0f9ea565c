/*
 * Holds one paragraph's layout properties, with -1 marking an unset integer, short or byte
 * property and NaN an unset float. It copies, compares, pushes and merges those properties against
 * other ParagraphBase objects. Line settings, frame settings, tab stops and the two flag groups
 * are separate objects handed in at construction, and each operation delegates its share to them.
 * Each property setter bumps a private counter only on a real change, and getVersion adds that
 * counter to the sub-objects' versions. applyTo writes only set values out, while fillUnsetFrom
 * and mergeFrom fill only unset values in.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;

/// <summary>
/// Properties of a paragraph.
/// </summary>
class ParagraphFormat4 implements ColorProperties, IParagraphFormat, ParagraphBase, CellCollection
{
    /**
     * Returned by getOwner and getParent, and passed to ColorSourceResolver.resolveCells when the
     * tab array is first resolved; it is null for DEFAULT.
     */
    private CellCollection owner;
    private BulletFormatWrapper lineSettings;
    /**
     * -1 means unset. setDepth keeps set values in 0..9, but setDepthValue, copyFrom,
     * fillUnsetFrom and mergeFrom store whatever short they are given, including -1.
     */
    private short depth;
    /**
     * This and fontAlignment use -1 as the unset marker, which applyTo skips and fillUnsetFrom and
     * mergeFrom replace.
     */
    private int alignment;
    /**
     * This and the other float properties use NaN as the unset marker, tested with
     * FloatExtensions.isNaN in applyTo, fillUnsetFrom and mergeFrom.
     */
    private float spaceWithin;
    private float spaceBefore;
    private float spaceAfter;
    /**
     * This and the other byte properties use -1 as the unset marker.
     */
    private byte eastAsianLineBreak;
    private byte rightToLeft;
    private byte latinLineBreak;
    private byte hangingPunctuation;
    private float marginLeft;
    private float marginRight;
    private float indent;
    private float defaultTabSize;
    private TabStopCollection tabStops;
    private int fontAlignment;
    private IRunProperties frameSettings;
    /**
     * The property setters do not bump the version for changes in either flag group. getVersion
     * counts only indentFlags' change count, and the auto flags notify their own owner separately.
     */
    private ParagraphAutoFlags spacingFlags;
    private ParagraphChangeTracker indentFlags;
    /**
     * Guards getTabArray so that resolveCells runs at most once, even when it leaves the slot
     * null.
     */
    private boolean tabsLoaded;
    /**
     * Result of that lazy resolution; when it is non-null, its table's border cache version is
     * added into getVersion.
     */
    private TableCell tabs;
    /**
     * Local change counter, raised only by incrementVersion and added to the sub-objects' versions
     * by getVersion.
     */
    private long version;

    /**
     * Shared instance with no owner and every property unset; its sub-objects are created with
     * this instance as their owner through the private constructor.
     */
    static final ParagraphFormat4 DEFAULT = new ParagraphFormat4();

    ParagraphFormat4(CellCollection owner, BulletFormatWrapper lineSettings, IRunProperties frameSettings, TabStopCollection tabStops, ParagraphAutoFlags spacingFlags, ParagraphChangeTracker indentFlags)
    {
        // The caller supplies the owner and sub-objects; every property starts unset.
        initialize(owner, lineSettings, frameSettings, tabStops, spacingFlags, indentFlags);
    }

    ParagraphFormat4(ParagraphBase source, CellCollection owner, BulletFormatWrapper lineSettings, IRunProperties frameSettings, TabStopCollection tabStops, ParagraphAutoFlags spacingFlags, ParagraphChangeTracker indentFlags)
    {
        // Must run before copyFrom, which writes through lineSettings, tabStops, frameSettings and
        // both flag groups and needs those fields assigned.
        initialize(owner, lineSettings, frameSettings, tabStops, spacingFlags, indentFlags);

        copyFrom(source);
    }

    private ParagraphFormat4()
    {
        // Each sub-object is built with this instance as its owner, and the null owner leaves
        // getTabArray nothing to resolve against.
        this.initialize(null, new BulletFormatWrapper(this), new IRunProperties(this), new TabStopCollection(this), new ParagraphAutoFlags(this), new ParagraphChangeTracker(this));
    }

    private void initialize(CellCollection owner, BulletFormatWrapper lineSettings, IRunProperties frameSettings, TabStopCollection tabStops, ParagraphAutoFlags spacingFlags, ParagraphChangeTracker indentFlags)
    {
        // Sentinels are -1 for integer, short and byte properties and NaN for floats; version and
        // tabsLoaded keep their Java defaults of 0 and false.
        this.depth = -1;
        this.alignment = -1;
        this.spaceWithin = Float.NaN;
        this.spaceBefore = Float.NaN;
        this.spaceAfter = Float.NaN;
        this.eastAsianLineBreak = -1;
        this.rightToLeft = -1;
        this.latinLineBreak = -1;
        this.hangingPunctuation = -1;
        this.marginLeft = Float.NaN;
        this.marginRight = Float.NaN;
        this.indent = Float.NaN;
        this.defaultTabSize = Float.NaN;
        this.fontAlignment = -1;

        // Sub-object references are stored as given, so they stay shared with whoever built them.
        this.owner = owner;
        this.lineSettings = lineSettings;
        this.frameSettings = frameSettings;
        this.tabStops = tabStops;
        this.spacingFlags = spacingFlags;
        this.indentFlags = indentFlags;
    }

    /// <summary>
    /// Gets the LineSettings that is in effect for this paragraph
    /// </summary>
    @Override
    public final BulletInfo getLineSettings()
    {
        return lineSettings;
    }

    /// <summary>
    /// Gets/sets the paragraph nesting depth of this paragraph
    /// </summary>
    @Override
    public final short getDepth()
    {
        // An unset depth of -1 reads as 0, so this getter cannot tell unset from level 0;
        // getDepthValue returns the raw field.
        return depth < 0 ? (short) 0 : depth;
    }

    @Override
    public final void setDepth(short value)
    {
        // Clamps to 0..9, so 12 becomes 9 and -3 becomes 0; this setter can therefore never
        // restore the -1 unset marker.
        if (value < 0)
        {
            value = 0;
        }
        else if (value > 9)
        {
            value = 9;
        }

        // An unchanged value leaves the version as it is, so repeated identical sets do not look
        // like edits.
        if (depth != value)
        {
            depth = value;
            incrementVersion();
        }
    }

    /// <summary>
    /// Gets/sets the type of alignment of the paragraph
    /// </summary>
    @Override
    public final int getAlignment()
    {
        return alignment;
    }

    @Override
    public final void setAlignment(int value)
    {
        if (alignment != value)
        {
            alignment = value;
            incrementVersion();
        }
    }

    /// <summary>
    /// Gets/sets the spacing within the paragraph (between the lines)
    /// </summary>
    @Override
    public final float getSpaceWithin()
    {
        return spaceWithin;
    }

    /// <summary>
    /// Gets/sets the spacing within the paragraph (between the lines)
    /// </summary>
    @Override
    public final void setSpaceWithin(float value)
    {
        // NaN never equals itself, so assigning NaN over NaN still passes this test and bumps the
        // version; the same holds for every float setter here.
        if (spaceWithin != value)
        {
            spaceWithin = value;
            incrementVersion();
        }
    }

    /// <summary>
    /// Gets/sets the spacing before the paragraph
    /// </summary>
    @Override
    public final float getSpaceBefore()
    {
        return spaceBefore;
    }

    /// <summary>
    /// Gets/sets the spacing before the paragraph
    /// </summary>
    @Override
    public final void setSpaceBefore(float value)
    {
        if (spaceBefore != value)
        {
            spaceBefore = value;
            incrementVersion();
        }
    }

    /// <summary>
    /// Gets/sets the spacing after the paragraph
    /// </summary>
    @Override
    public final float getSpaceAfter()
    {
        return spaceAfter;
    }

    /// <summary>
    /// Gets/sets the spacing after the paragraph
    /// </summary>
    @Override
    public final void setSpaceAfter(float value)
    {
        if (spaceAfter != value)
        {
            spaceAfter = value;
            incrementVersion();
        }
    }

    /// <summary>
    /// Gets/sets the CJK line break properties for the paragraph
    /// </summary>
    @Override
    public final byte getEastAsianLineBreak()
    {
        return eastAsianLineBreak;
    }

    /// <summary>
    /// Gets/sets the CJK line break properties for the paragraph
    /// </summary>
    @Override
    public final void setEastAsianLineBreak(byte value)
    {
        if (eastAsianLineBreak != value)
        {
            eastAsianLineBreak = value;
            incrementVersion();
        }
    }

    /// <summary>
    /// Get or set paragraph right to left property
    /// </summary>
    @Override
    public final byte getRightToLeft()
    {
        return rightToLeft;
    }

    /// <summary>
    /// Get or set paragraph right to left property
    /// </summary>
    @Override
    public final void setRightToLeft(byte value)
    {
        if (rightToLeft != value)
        {
            rightToLeft = value;
            incrementVersion();
        }
    }

    /// <summary>
    /// Gets/sets ability to break latin text at arbitrary locations
    /// </summary>
    @Override
    public final byte getLatinLineBreak()
    {
        return latinLineBreak;
    }

    /// <summary>
    /// Gets/sets ability to break latin text at arbitrary locations
    /// </summary>
    @Override
    public final void setLatinLineBreak(byte value)
    {
        if (latinLineBreak != value)
        {
            latinLineBreak = value;
            incrementVersion();
        }
    }

    /// <summary>
    /// Gets/sets hanging punctuation.
    /// </summary>
    @Override
    public final byte getHangingPunctuation()
    {
        return hangingPunctuation;
    }

    /// <summary>
    /// Gets/sets hanging punctuation.
    /// </summary>
    @Override
    public final void setHangingPunctuation(byte value)
    {
        if (hangingPunctuation != value)
        {
            hangingPunctuation = value;
            incrementVersion();
        }
    }

    /// <summary>
    /// Gets/sets the indentation of this paragraph at the left side
    /// </summary>
    @Override
    public final float getMarginLeft()
    {
        return marginLeft;
    }

    /// <summary>
    /// Gets/sets the indentation of this paragraph at the left side
    /// </summary>
    @Override
    public final void setMarginLeft(float value)
    {
        if (marginLeft != value)
        {
            marginLeft = value;
            incrementVersion();
        }
    }

    /// <summary>
    /// Gets/sets the indentation of this paragraph at the right side
    /// </summary>
    @Override
    public final float getMarginRight()
    {
        return marginRight;
    }

    // Sets indentation of this paragraph on the right side
    @Override
    public final void setMarginRight(float value)
    {
        if (marginRight != value)
        {
            marginRight = value;
            incrementVersion();
        }
    }


    /// <summary>
    /// Gets/sets the indenting of this paragraph's first line.
    /// </summary>
    @Override
    public final float getIndent()
    {
        return indent;
    }

    /// <summary>
    /// Gets/sets the indenting of this paragraph's first line.
    /// </summary>
    @Override
    public final void setIndent(float value)
    {
        if (indent != value)
        {
            indent = value;
            incrementVersion();
        }
    }


    /// <summary>
    /// default tab size
    /// </summary>
    @Override
    public final float getDefaultTabSize()
    {
        return defaultTabSize;
    }

    /// <summary>
    /// default tab size
    /// </summary>
    @Override
    public final void setDefaultTabSize(float value)
    {
        if (defaultTabSize != value)
        {
            defaultTabSize = value;
            incrementVersion();
        }
    }

    /// <summary>
    /// Gets the tab stops collection
    /// </summary>
    @Override
    public final ITabStopCollection getTabStops()
    {
        return tabStops;
    }

    /// <summary>
    /// Gets/sets font alignment for paragraph
    /// </summary>
    @Override
    public final int getFontAlignment()
    {
        return fontAlignment;
    }

    /// <summary>
    /// Gets/sets font alignment for paragraph
    /// </summary>
    @Override
    public final void setFontAlignment(int value)
    {
        if (fontAlignment != value)
        {
            fontAlignment = value;
            incrementVersion();
        }
    }

    /// <summary>
    /// Gets the frame properties of this paragraph (if it exists)
    /// </summary>
    @Override
    public final ISmartTagHolder getFrameSettings()
    {
        return frameSettings;
    }

    /// <summary>
    /// Grouping of flags that determine whether Auto-spacing/Auto-indent is on
    /// </summary>
    final ParagraphAutoFlags getSpacingFlags()
    {
        return spacingFlags;
    }

    /// <summary>
    /// Grouping of fields that track the change state of this paragraph
    /// </summary>
    final ParagraphChangeTracker getIndentFlags()
    {
        return indentFlags;
    }

    final TabStopCollection getTabStopCollection()
    {
        // The same object as getTabStops returns, typed as the concrete TabStopCollection.
        return tabStops;
    }

    final short getDepthValue()
    {
        // The raw depth, -1 when unset, unlike getDepth.
        return depth;
    }

    final void setDepthValue(short depth)
    {
        // Writes the field directly, with no 0..9 clamp and no version bump, so it can reset depth
        // to -1.
        this.depth = depth;
    }


    /// <summary>
    /// Lazily resolves the table cell from the owner on first access
    /// </summary>
    final TableCell getTabArray()
    {
        if (!tabsLoaded)
        {
            // The one-element array acts as an out parameter, so resolveCells can hand back the
            // resolved cell in slot 0.
            TableCell[] temp = new TableCell[] {tabs};
            ColorSourceResolver.resolveCells(owner, temp);
            tabs = temp[0];
            // Set even when resolution yields null, so a missing cell is not looked up again.
            tabsLoaded = true;
        }

        return tabs;
    }

    /// <summary>
    /// Copy properties from another paragraph
    /// </summary>
    /// <param name="source">The other paragraph whose properties are inherited into this one.</param>
    final void copyFrom(ParagraphBase source)
    {
        // set line settings
        lineSettings.copyFrom(source.getLineSettings());

        // copy paragraph properties
        depth = TypeUtils.isInstanceOf(source, ParagraphFormat2.class) ? ((ParagraphFormat2) source).getLocalDepth() : ((ParagraphFormat4) source).getDepthValue();
        // The depth above is taken raw (local depth for ParagraphFormat2, getDepthValue
        // otherwise), so an unset -1 stays unset. The source must be one of those two types for
        // that cast. The remaining values are copied as they are, including -1 and NaN markers.
        alignment = source.getAlignment();
        spaceWithin = source.getSpaceWithin();
        spaceBefore = source.getSpaceBefore();
        spaceAfter = source.getSpaceAfter();
        eastAsianLineBreak = source.getEastAsianLineBreak();
        rightToLeft = source.getRightToLeft();
        latinLineBreak = source.getLatinLineBreak();
        hangingPunctuation = source.getHangingPunctuation();
        marginLeft = source.getMarginLeft();
        marginRight = source.getMarginRight();
        indent = source.getIndent();
        defaultTabSize = source.getDefaultTabSize();
        // The source's tab stops must be a TabStopCollection for this cast and copy.
        tabStops.copyFrom((TabStopCollection) source.getTabStops());
        fontAlignment = source.getFontAlignment();
        frameSettings.copyFrom(source.getFrameSettings());
        // Dirty state, format state and both auto flags come from the Layout and Frames objects of
        // a ParagraphFormat2 source, or from the flag groups of a ParagraphFormat4 source.
        getIndentFlags().setDirty(TypeUtils.isInstanceOf(source, ParagraphFormat2.class) ? ((ParagraphFormat2) source).getLayout().getDirty() : ((ParagraphFormat4) source).getIndentFlags().getDirty());
        getIndentFlags().setFormatState(TypeUtils.isInstanceOf(source, ParagraphFormat2.class) ? ((ParagraphFormat2) source).getLayout().getFormatState() : ((ParagraphFormat4) source).getIndentFlags().getFormatState());
        // These setters go through ParagraphAutoFlags, which notifies its owner only when a flag
        // actually changes.
        getSpacingFlags().setAutoSpacing(TypeUtils.isInstanceOf(source, ParagraphFormat2.class) ? ((ParagraphFormat2) source).getFrames().isAutoSpacing() : ((ParagraphFormat4) source).getSpacingFlags().isAutoSpacing());
        getSpacingFlags().setAutoIndent(TypeUtils.isInstanceOf(source, ParagraphFormat2.class) ? ((ParagraphFormat2) source).getFrames().isAutoIndent() : ((ParagraphFormat4) source).getSpacingFlags().isAutoIndent());

        // The assignments above bypass the property setters, so this single bump records the whole
        // copy.
        this.incrementVersion();
    }

    /// <summary>
    /// Matches properties from another paragraph and returns whether they exactly the same
    /// </summary>
    /// <param name="source">another paragraph</param>
    /// <returns>if properties match</returns>
    final boolean matchesExactly(ParagraphBase source)
    {
        // Compares every property, including line settings, depth and frame settings. Depth is
        // read through a ParagraphFormat2 cast, so the source must be of that type.
        if (!lineSettings.isSameAs(source.getLineSettings())
                || depth != ((ParagraphFormat2) source).getLocalDepth()
                || alignment != source.getAlignment()
                || !CoreUtils.floatEquals(spaceWithin, source.getSpaceWithin())
                || !CoreUtils.floatEquals(spaceBefore, source.getSpaceBefore())
                || !CoreUtils.floatEquals(spaceAfter, source.getSpaceAfter())
                || eastAsianLineBreak != source.getEastAsianLineBreak()
                || rightToLeft != source.getRightToLeft()
                || latinLineBreak != source.getLatinLineBreak()
                || hangingPunctuation != source.getHangingPunctuation()
                || !CoreUtils.floatEquals(marginLeft, source.getMarginLeft())
                || !CoreUtils.floatEquals(marginRight, source.getMarginRight())
                || !CoreUtils.floatEquals(indent, source.getIndent())
                || !CoreUtils.floatEquals(defaultTabSize, source.getDefaultTabSize())
                || !tabStops.equals(source.getTabStops())
                || fontAlignment != source.getFontAlignment()
                || !frameSettings.equals(source.getFrameSettings()))
        {
            return false;
        }

        return true;
    }

    /**
     * Same comparison as matchesExactly minus line settings, depth and frame settings, so two
     * formats that differ only there count as the same.
     */
    final boolean isSameAs(ParagraphBase format)
    {
        if (alignment != format.getAlignment()
                || !CoreUtils.floatEquals(spaceWithin, format.getSpaceWithin())
                || !CoreUtils.floatEquals(spaceBefore, format.getSpaceBefore())
                || !CoreUtils.floatEquals(spaceAfter, format.getSpaceAfter())
                || eastAsianLineBreak != format.getEastAsianLineBreak()
                || rightToLeft != format.getRightToLeft()
                || latinLineBreak != format.getLatinLineBreak()
                || hangingPunctuation != format.getHangingPunctuation()
                || !CoreUtils.floatEquals(marginLeft, format.getMarginLeft())
                || !CoreUtils.floatEquals(marginRight, format.getMarginRight())
                || !CoreUtils.floatEquals(indent, format.getIndent())
                || !CoreUtils.floatEquals(defaultTabSize, format.getDefaultTabSize())
                || !tabStops.equals(format.getTabStops())
                || fontAlignment != format.getFontAlignment())
        {
            return false;
        }

        return true;
    }

    /// <summary>
    /// Applies Layout settings to a paragraph.
    /// This is a setting by setting application
    /// </summary>
    /// <param name="source">the paragraph target</param>
    final void applyTo(ParagraphBase source)
    {
        // apply line settings
        lineSettings.applyTo(source.getLineSettings());

        // apply paragraph properties
        if (depth != -1)
        {
            ((ParagraphFormat2) source).setLocalDepth(depth);
        }
        // Only set properties are written, each through the target's setter so the target's own
        // change tracking runs. For example, an alignment of -1 leaves the target's alignment
        // untouched. When depth is set, the target must be a ParagraphFormat2 for the cast above.
        if (alignment != -1)
        {
            source.setAlignment(alignment);
        }
        if (!FloatExtensions.isNaN(spaceWithin))
        {
            source.setSpaceWithin(spaceWithin);
        }
        if (!FloatExtensions.isNaN(spaceBefore))
        {
            source.setSpaceBefore(spaceBefore);
        }
        if (!FloatExtensions.isNaN(spaceAfter))
        {
            source.setSpaceAfter(spaceAfter);
        }
        if (eastAsianLineBreak != -1)
        {
            source.setEastAsianLineBreak(eastAsianLineBreak);
        }
        if (rightToLeft != -1)
        {
            source.setRightToLeft(rightToLeft);
        }
        if (latinLineBreak != -1)
        {
            source.setLatinLineBreak(latinLineBreak);
        }
        if (hangingPunctuation != -1)
        {
            source.setHangingPunctuation(hangingPunctuation);
        }
        if (!FloatExtensions.isNaN(marginLeft))
        {
            source.setMarginLeft(marginLeft);
        }
        if (!FloatExtensions.isNaN(marginRight))
        {
            source.setMarginRight(marginRight);
        }
        if (!FloatExtensions.isNaN(indent))
        {
            source.setIndent(indent);
        }
        if (!FloatExtensions.isNaN(defaultTabSize))
        {
            source.setDefaultTabSize(defaultTabSize);
        }
        // Each tab stop is appended as a new TabStop with the same position and alignment; the
        // target's existing tab stops are kept, not replaced.
        for (int i = 0; i < tabStops.size(); i++)
        {
            source.getTabStops().addTabStop(new TabStop(tabStops.getTabAt(i).getPosition(), tabStops.getTabAt(i).getAlignment()));
        }
        if (fontAlignment != -1)
        {
            source.setFontAlignment(fontAlignment);
        }
        // Frame settings apply their own values to the target's frame settings.
        frameSettings.applyTo(source.getFrameSettings());
    }

    /// <summary>
    /// Fills unset Layout settings from another paragraph (also frames)
    /// </summary>
    /// <param name="source">the source object</param>
    final void fillUnsetFrom(ParagraphBase source)
    {
        // Line settings fill their own unset values first. Each unset field below then takes the
        // source's value, which may itself be an unset marker.
        lineSettings.fillDefaultsFrom(source.getLineSettings());

        if (depth == -1)
        {
            // Depth is read through a ParagraphFormat2 cast, so the source must be of that type.
            depth = ((ParagraphFormat2) source).getLocalDepth();
        }
        if (alignment == -1)
        {
            alignment = source.getAlignment();
        }
        if (FloatExtensions.isNaN(spaceWithin))
        {
            spaceWithin = source.getSpaceWithin();
        }
        if (FloatExtensions.isNaN(spaceBefore))
        {
            spaceBefore = source.getSpaceBefore();
        }
        if (FloatExtensions.isNaN(spaceAfter))
        {
            spaceAfter = source.getSpaceAfter();
        }
        if (eastAsianLineBreak == -1)
        {
            eastAsianLineBreak = source.getEastAsianLineBreak();
        }
        if (rightToLeft == -1)
        {
            rightToLeft = source.getRightToLeft();
        }
        if (latinLineBreak == -1)
        {
            latinLineBreak = source.getLatinLineBreak();
        }
        if (hangingPunctuation == -1)
        {
            hangingPunctuation = source.getHangingPunctuation();
        }
        if (FloatExtensions.isNaN(marginLeft))
        {
            marginLeft = source.getMarginLeft();
        }
        if (FloatExtensions.isNaN(marginRight))
        {
            marginRight = source.getMarginRight();
        }
        if (FloatExtensions.isNaN(indent))
        {
            indent = source.getIndent();
        }
        if (FloatExtensions.isNaN(defaultTabSize))
        {
            defaultTabSize = source.getDefaultTabSize();
        }
        // Appends a tab stop from the source for each index below the source's getChildCount,
        // whether or not this format already has tab stops. The property fields here are assigned
        // directly, so the local version counter is not bumped.
        for (int i = 0; i < ((ParagraphFormat2) source).getChildCount(); i++)
        {
            tabStops.addTabStop(new TabStop(source.getTabStops().getTabAt(i).getPosition(), source.getTabStops().getTabAt(i).getAlignment()));
        }
        if (fontAlignment == -1)
        {
            fontAlignment = source.getFontAlignment();
        }
        // Frame settings fill their own unset values from the source's frame settings.
        this.frameSettings.fillUnsetFrom(source.getFrameSettings());
    }

    /// <summary>
    /// Merges local having properties into a default one
    /// </summary>
    /// <param name="source">The local properties</param>
    /// <param name="other">The default properties</param>
    final void mergeFrom(ParagraphBase source, ParagraphBase other)
    {
        // For each unset property, the source's value is taken if set. If only other has a value,
        // a fixed fallback is used instead of other's value. If neither has a value, the property
        // stays unset.
        lineSettings.mergeFrom(source.getLineSettings(), other.getLineSettings());

        if (depth == -1)
        {
            // With the source's depth unset, depth stays -1 whether or not other has one.
            if (((ParagraphFormat2) source).getLocalDepth() != -1)
            {
                depth = ((ParagraphFormat2) source).getLocalDepth();
            }
            else if (((ParagraphFormat2) other).getLocalDepth() != -1)
            {
                depth = -1;
            }
        }
        if (alignment == -1)
        {
            if (source.getAlignment() != -1)
            {
                alignment = source.getAlignment();
            }
            else if (other.getAlignment() != -1)
            {
                // Example: with alignment unset here and in the source, and other's alignment 2,
                // the result is 0, not 2.
                alignment = 0;
            }
        }
        if (FloatExtensions.isNaN(spaceWithin))
        {
            if (!FloatExtensions.isNaN(source.getSpaceWithin()))
            {
                spaceWithin = source.getSpaceWithin();
            }
            else if (!FloatExtensions.isNaN(other.getSpaceWithin()))
            {
                // Example: with spaceWithin NaN here and in the source, and other's 120, the
                // result is 100. spaceBefore, spaceAfter, the margins and indent fall back to 0
                // the same way.
                spaceWithin = 100f;
            }
        }
        if (FloatExtensions.isNaN(spaceBefore))
        {
            if (!FloatExtensions.isNaN(source.getSpaceBefore()))
            {
                spaceBefore = source.getSpaceBefore();
            }
            else if (!FloatExtensions.isNaN(other.getSpaceBefore()))
            {
                spaceBefore = 0f;
            }
        }
        if (FloatExtensions.isNaN(spaceAfter))
        {
            if (!FloatExtensions.isNaN(source.getSpaceAfter()))
            {
                spaceAfter = source.getSpaceAfter();
            }
            else if (!FloatExtensions.isNaN(other.getSpaceAfter()))
            {
                spaceAfter = 0f;
            }
        }
        if (eastAsianLineBreak == -1)
        {
            if (source.getEastAsianLineBreak() != -1)
            {
                eastAsianLineBreak = source.getEastAsianLineBreak();
            }
            else if (other.getEastAsianLineBreak() != -1)
            {
                // Falls back to 1, unlike the 0 used for right-to-left, hanging punctuation and
                // font alignment.
                eastAsianLineBreak = 1;
            }
        }
        if (rightToLeft == -1)
        {
            if (source.getRightToLeft() != -1)
            {
                rightToLeft = source.getRightToLeft();
            }
            else if (other.getRightToLeft() != -1)
            {
                rightToLeft = 0;
            }
        }
        if (latinLineBreak == -1)
        {
            if (source.getLatinLineBreak() != -1)
            {
                latinLineBreak = source.getLatinLineBreak();
            }
            else if (other.getLatinLineBreak() != -1)
            {
                // Like depth, latin line break stays -1 on this branch.
                latinLineBreak = -1;
            }
        }
        if (hangingPunctuation == -1)
        {
            if (source.getHangingPunctuation() != -1)
            {
                hangingPunctuation = source.getHangingPunctuation();
            }
            else if (other.getHangingPunctuation() != -1)
            {
                hangingPunctuation = 0;
            }
        }
        if (FloatExtensions.isNaN(marginLeft))
        {
            if (!FloatExtensions.isNaN(source.getMarginLeft()))
            {
                marginLeft = source.getMarginLeft();
            }
            else if (!FloatExtensions.isNaN(other.getMarginLeft()))
            {
                marginLeft = 0f;
            }
        }
        if (FloatExtensions.isNaN(marginRight))
        {
            if (!FloatExtensions.isNaN(source.getMarginRight()))
            {
                marginRight = source.getMarginRight();
            }
            else if (!FloatExtensions.isNaN(other.getMarginRight()))
            {
                marginRight = 0f;
            }
        }
        if (FloatExtensions.isNaN(indent))
        {
            if (!FloatExtensions.isNaN(source.getIndent()))
            {
                indent = source.getIndent();
            }
            else if (!FloatExtensions.isNaN(other.getIndent()))
            {
                indent = 0f;
            }
        }
        if (FloatExtensions.isNaN(defaultTabSize))
        {
            if (!FloatExtensions.isNaN(source.getDefaultTabSize()))
            {
                defaultTabSize = source.getDefaultTabSize();
            }
            else if (!FloatExtensions.isNaN(other.getDefaultTabSize()))
            {
                // Example: with defaultTabSize NaN here and in the source, and other's 36, the
                // result is 72.
                defaultTabSize = 72f;
            }
        }
        // Tab stops are copied only when this list is empty and the source reports a nonzero
        // getChildCount; otherwise the existing list is kept as it is.
        if (tabStops.size() == 0 && ((ParagraphFormat2) source).getChildCount() != 0)
        {
            for (int i = 0; i < ((ParagraphFormat2) source).getChildCount(); i++)
            {
                tabStops.addTabStop(new TabStop(source.getTabStops().getTabAt(i).getPosition(), source.getTabStops().getTabAt(i).getAlignment()));
            }
        }
        if (fontAlignment == -1)
        {
            if (source.getFontAlignment() != -1)
            {
                fontAlignment = source.getFontAlignment();
            }
            else if (other.getFontAlignment() != -1)
            {
                fontAlignment = 0;
            }
        }

        // Frame settings run the same merge on their own values.
        frameSettings.mergeFrom(source.getFrameSettings(), other.getFrameSettings());
    }

    /// <summary>
    /// Version number (changes to this properties, child elements, LineSettings, FrameSettings cause version to increase)
    /// </summary>
    @Override
    public final long getVersion()
    {
        // Each term is masked to 32 bits and each partial sum is masked again, so the total wraps
        // modulo 2^32. For example, a local version of 0xFFFFFFFF plus a tab-stop version of 2
        // gives 0x100000001, which masks to 1. Calling this also triggers getTabArray's one-time
        // resolution, and a resolved cell adds its table's border cache version.
        return ((((((((((version & 0xFFFFFFFFL) + (tabStops.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL)
                + (frameSettings.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL)
                + (lineSettings.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL)
                + (indentFlags.getChangeCount() & 0xFFFFFFFFL)) & 0xFFFFFFFFL)
                + ((getTabArray() != null ? ((Table) getTabArray().getTextFrameHolder()).getBorderCache().getVersion() : 0L) & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
    }

    private void incrementVersion()
    {
        // Called only by the property setters after a real change and once at the end of copyFrom.
        version++;
    }

    /**
     * The part holding the paragraph format, as getOwner gives it.
     */
    @Override
    public CellCollection getParent() {
        return getOwner();
    }

    /// <summary>
    /// Gets the owner of this paragraph
    /// </summary>
    @Override
    public final CellCollection getOwner()
    {
        return owner;
    }

    /// <summary>
    /// Compares two objects for equality.
    /// </summary>
    /// <param name="obj">The object to compare with the current object.</param>
    /// <returns>true if the specified object  is equal to the current object; otherwise, false.</returns>
    @Override
    public boolean equals(Object obj)
    {
        // Anything that tryCast cannot turn into a ParagraphBase is unequal.
        ParagraphBase other = TypeUtils.tryCast(obj, ParagraphBase.class);
        if (other == null)
        {
            return false;
        }

        // The flag comparison depends on the other object's concrete type. ParagraphFormat4 uses
        // its flag groups and ParagraphFormat2 its Frames and Layout objects; for any other
        // ParagraphBase the flags are skipped.
        if (TypeUtils.isInstanceOf(other, ParagraphFormat4.class))
        {
            if (getSpacingFlags().isAutoSpacing() != ((ParagraphFormat4) other).getSpacingFlags().isAutoSpacing()
                    || getSpacingFlags().isAutoIndent() != ((ParagraphFormat4) other).getSpacingFlags().isAutoIndent()
                    || getIndentFlags().getDirty() != ((ParagraphFormat4) other).getIndentFlags().getDirty())
            {
                return false;
            }
        }
        else if (TypeUtils.isInstanceOf(other, ParagraphFormat2.class))
        {
            if (getSpacingFlags().isAutoSpacing() != ((ParagraphFormat2) other).getFrames().isAutoSpacing()
                    || getSpacingFlags().isAutoIndent() != ((ParagraphFormat2) other).getFrames().isAutoIndent()
                    || getIndentFlags().getDirty() != ((ParagraphFormat2) other).getLayout().getDirty())
            {
                return false;
            }
        }

        // Properties are compared through public getters, so an unset depth (-1, read as 0) equals
        // depth 0. Tab stops are compared by count only, and line and frame settings through
        // CoreUtils.objectEquals.
        return CoreUtils.floatEquals(this.getDepth(), other.getDepth())
                && CoreUtils.floatEquals(this.getAlignment(), other.getAlignment())
                && CoreUtils.floatEquals(this.getSpaceAfter(), other.getSpaceAfter())
                && CoreUtils.floatEquals(this.getSpaceBefore(), other.getSpaceBefore())
                && CoreUtils.floatEquals(this.getSpaceWithin(), other.getSpaceWithin())
                && CoreUtils.floatEquals(this.getEastAsianLineBreak(), other.getEastAsianLineBreak())
                && CoreUtils.floatEquals(this.getRightToLeft(), other.getRightToLeft())
                && CoreUtils.floatEquals(this.getLatinLineBreak(), other.getLatinLineBreak())
                && CoreUtils.floatEquals(this.getHangingPunctuation(), other.getHangingPunctuation())
                && CoreUtils.floatEquals(this.getMarginLeft(), other.getMarginLeft())
                && CoreUtils.floatEquals(this.getMarginRight(), other.getMarginRight())
                && CoreUtils.floatEquals(this.getIndent(), other.getIndent())
                && CoreUtils.floatEquals(this.getDefaultTabSize(), other.getDefaultTabSize())
                && CoreUtils.floatEquals(this.getFontAlignment(), other.getFontAlignment())
                && CoreUtils.floatEquals(this.getTabStops().size(), other.getTabStops().size())
                && CoreUtils.objectEquals(this.getLineSettings(), other.getLineSettings())
                && CoreUtils.objectEquals(this.getFrameSettings(), other.getFrameSettings());
    }

    /// <summary>
    /// Returns a hash code for this instance.
    /// </summary>
    /// <returns>A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table. </returns>
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
}
