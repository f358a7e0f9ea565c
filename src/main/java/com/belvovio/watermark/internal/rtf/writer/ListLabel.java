/*
 * Holds a paragraph's list label in two slots, the primary one (index 0) and an alternate one,
 * each with its text pieces and numeric value, and serves as the run attribute source for the
 * label's formatting. Direct run attributes are read from and written to the run properties of the
 * paragraph's current list level, so writes require the paragraph to be in a list. Inherited
 * values fall back from the paragraph's direct attributes to the paragraph style's font format,
 * then to a style found by base style name, then to the first style. collectRunAttrs builds the
 * label's properties from the paragraph's, dropping a fixed set of keys.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ArrayUtils;

/**
 * Represents a number or bullet at the beginning of a paragraph that belongs to a list.
 */
public class ListLabel implements RunAttrReader
{
    private ParaHost paragraph;

    /**
     * Taken once from the paragraph host at construction; every list level lookup here goes
     * through it.
     */
    private ParagraphListFormat listFormat;

    /**
     * Created on first request by getLabelRunFormat.
     */
    private FontFormat characterFormat;

    private String[] labelStrings;

    private String[] alternateLabelStrings;

    private ListLabelValue labelNumber;

    private ListLabelValue alternateLabelNumber;

    ListLabel(ParaHost paraHost)
    {
        this.paragraph = paraHost;
        this.listFormat = paraHost.getListFormat();
    }

    final void setLabel(String[] labelStrings, ListLabelValue labelNumber, int labelIndex)
    {
        // Index 0 fills the primary slot; any other index fills the alternate slot.
        if (labelIndex == 0)
        {
            this.labelStrings = labelStrings;
            this.labelNumber = labelNumber;
        }
        else
        {
            this.alternateLabelStrings = labelStrings;
            this.alternateLabelNumber = labelNumber;
        }
    }

    final ListLabelValue getLabelNumber()
    {
        return this.labelNumber;
    }

    final ListLabelValue getAlternateLabelNumber()
    {
        return this.alternateLabelNumber;
    }

    public FontFormat getLabelRunFormat()
    {
        // Created once, with this label as its attribute reader, so the format reads and writes
        // through the methods below.
        if (this.characterFormat == null)
        {
            this.characterFormat = new FontFormat(this, this.paragraph.getDocument());
        }

        return this.characterFormat;
    }

    final boolean hasLabelStrings()
    {
        return ArrayUtils.isNotEmpty(this.labelStrings);
    }

    final boolean hasAlternateLabelStrings()
    {
        return ArrayUtils.isNotEmpty(this.alternateLabelStrings);
    }

    final String[] getLabelStrings()
    {
        return this.labelStrings;
    }

    final String[] getLabelStringsArray()
    {
        return this.labelStrings;
    }

    final String[] getAlternateLabelStrings()
    {
        return this.alternateLabelStrings;
    }

    /**
     * Returns a string containing a text representation of the label.
     */
    public String getLabelString()
    {
        return ArrayUtils.join(this.labelStrings);
    }

    /**
     * Returns an integer value of the label.
     */
    public int getLabelValue()
    {
        // Returns 0 when no number has been set.
        return this.labelNumber == null ? 0 : this.labelNumber.getNumber();
    }

    final int getAlternateLabelValue()
    {
        return this.alternateLabelNumber == null ? 0 : this.alternateLabelNumber.getNumber();
    }

    final String getLabelText()
    {
        return ArrayUtils.join(this.labelStrings);
    }

    final String getAlternateLabelText()
    {
        return ArrayUtils.join(this.alternateLabelStrings);
    }

    final int getTrailingCharacter()
    {
        // 2 is returned when no number is set; otherwise the value comes from the number's own
        // list level.
        return this.labelNumber == null ? 2 : this.labelNumber.getListLevel().getTrailingCharacter();
    }

    final int getAlternateTrailingCharacter()
    {
        return this.alternateLabelNumber == null ? 2 : this.alternateLabelNumber.getListLevel().getTrailingCharacter();
    }

    final ListLevel3 getListLevel()
    {
        return this.listFormat.getListLevel();
    }

    /**
     * Gets direct formatting attributes of the specified run. 
     *
     */
    @Override
    @Deprecated
    public Object getDirectRunAttr(int key)
    {
        // Direct attributes are those of the list level's run properties; with no list level, the
        // result is null.
        ListLevel3 listLevel = this.listFormat.getListLevel();
        return listLevel != null ? listLevel.getRunProperties().get(key) : null;
    }

    /**
     * Gets final formatting attributes of the specified run.
     *
     */
    @Override
    @Deprecated
    public Object fetchInheritedRunAttr(int key)
    {
        // Keys 140, 80 and 300 always skip the paragraph's direct attributes.
        boolean useNumberStyle = (key == 140) || (key == 80) || (key == 300);

        // For number style 23, keys 60 and 70 are not taken from the paragraph.
            if (key == 60 || key == 70)
            {
                // For keys 60 and 70 the flag is replaced, not combined: these keys skip the
                // paragraph only when a level exists with number style 23.
                ListLevel3 ll = this.listFormat.getListLevel();
                useNumberStyle = ll != null && ll.getNumberStyle() == 23;
            }

        if (!useNumberStyle)
        {
            Object attr = this.paragraph.getDirectRunAttr(key);
            if (attr != null)
            {
                // An AttrMarker is resolved against the paragraph style's font format instead of
                // being returned as it is.
                return (attr instanceof AttrMarker) ? ((AttrMarker) attr).resolve(this.paragraph.getStyleProps().getFontFormat(), key) : attr;
            }
        }

        // When the paragraph style has a font format, its value is returned even if null, except
        // for key 140, which falls through to the base style lookup.
        if ((this.paragraph.getStyleProps().getFontFormat() != null) && (key != 140))
        {
            return this.paragraph.getStyleProps().getFontFormat().getRunAttr(key);
        }

        CharacterStyle characterStyle = this.paragraph.getDocument().getStyleCollection().findStyle(this.paragraph.getStyleProps().getBaseStyleName());
        if ((characterStyle != null) && ((characterStyle.getFontFormat() != null)))
        {
            return characterStyle.getFontFormat().getRunAttr(key);
        }

        // Last resort: the style at index 0 of the document's style collection.
        return this.paragraph.getDocument().getStyleCollection().getStyleAt(0).getFontFormat().getRunAttr(key);
    }

    final CharacterProperties collectRunAttrs(boolean useFinalValues, int styleUsageScenario)
    {
        CharacterProperties paraRunAttrs = this.paragraph.getCharacterProperties(styleUsageScenario);

        // Keys 140, 130 and 370 are always removed; 80 and 300 are removed only when final values
        // are not wanted.
        paraRunAttrs.remove(140);
        paraRunAttrs.remove(130);
        paraRunAttrs.remove(370);

        if (!useFinalValues)
        {
            paraRunAttrs.remove( 80);
            paraRunAttrs.remove(300);
        }

        // Bit 8 of styleUsageScenario is passed to the paragraph's level lookup as a flag.
        ListLevel3 curListLevel = this.paragraph.getListLevel((styleUsageScenario & 8) != 0);
        if (curListLevel != null)
        {
            // Number style 23 also drops keys 70 and 60, matching fetchInheritedRunAttr.
            if (curListLevel.getNumberStyle() == 23)
            {
                paraRunAttrs.remove(70);
                paraRunAttrs.remove(60);
            }

            if (useFinalValues)
            {
                // With final values, mergeFrom is called on the level's run properties with the
                // collected set; the collected set is what is returned.
                curListLevel.getRunProperties().mergeFrom(paraRunAttrs);
            }
        }

        return paraRunAttrs;
    }

    /**
     * Sets direct formatting attributes of the specified run.
     *
     */
    @Override
    @Deprecated
    public void setRunAttr(int key, Object value)
    {
        // The change goes to the list level's run properties, not to this paragraph alone; without
        // a level, the call ends in IllegalStateException.
        ListLevel3 listLevel = this.listFormat.getListLevel();
        if (listLevel != null)
        {
            listLevel.getRunProperties().set(key, value);
            return;
        }

        throwDirectAttributeError();
    }

    /**
     * Removes direct formatting attributes of the specified run.
     *
     */
    @Override
    @Deprecated
    public void removeRunAttr(int key)
    {
        // Like setRunAttr, the removal acts on the list level's run properties and fails without a
        // level.
        ListLevel3 listLevel = this.listFormat.getListLevel();
        if (listLevel != null)
        {
            listLevel.getRunProperties().remove(key);
            return;
        }

        throwDirectAttributeError();
    }

    /**
     * Removes all the direct formatting attributes of the run.
     */
    @Override
    @Deprecated
    public void clearRunAttrs()
    {
        // Clears the list level's run properties; fails without a level.
        ListLevel3 listLevel = this.listFormat.getListLevel();
        if (listLevel != null)
        {
            listLevel.getRunProperties().clearRunAttrs();
            return;
        }

        throwDirectAttributeError();
    }

    private static void throwDirectAttributeError()
    {
        throw new IllegalStateException("Cannot change direct attributes on a list label. Paragraph doesn't belong to a list.");
    }

    /**
     * The run properties of the label (see collectRunAttrs): with the list level's over the
     * paragraph mark's where final values are asked for.
     */
    final CharacterProperties getRunProperties(boolean useFinalValues, int styleUsageScenario)
    {
        return collectRunAttrs(useFinalValues, styleUsageScenario);
    }

    /** The text of the label as the document shows it (the label of index 0). */
    final String getPrimaryLabelString()
    {
        return getLabelText();
    }

    /** The text of the label of the original document under a numbering change. */
    final String getAlternateLabelString()
    {
        return getAlternateLabelText();
    }
}
