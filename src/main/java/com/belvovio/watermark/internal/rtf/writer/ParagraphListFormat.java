package com.belvovio.watermark.internal.rtf.writer;

/**
 * Represents list formatting attributes of a paragraph.
 */
public class ParagraphListFormat
{
    private ParaAttrSource paragraph;

    private RunAttrReader runAttributes;

    private ListCollection listCollection;

    /**
     * Cleared whenever the list id or level number changes, so getListLevel recomputes it.
     */
    private ListLevel3 cachedListLevel;

    ParagraphListFormat(ParaAttrSource paraAttrSource, RunAttrReader runAttrReader, ListCollection listCollection)
    {
        this.paragraph = paraAttrSource;
        this.runAttributes = runAttrReader;
        this.listCollection = listCollection;
    }

    /**
     * Removes list numbers from the paragraph.
     */
    public void removeNumbers()
    {
        this.setList(null);
        this.cachedListLevel = null;
    }

    /**
     * Returns or sets a list level number.
     */
    public int getListLevelNumber()
    {
        return (Integer) this.paragraph.fetchParaAttr(1110);
    }

    public void setListLevelNumber(int value)
    {
        this.paragraph.setParaAttr(1110, value);
        this.cachedListLevel = null;
    }

    /**
     * Returns or sets a list the paragraph belongs to. Set null reference to remove numbers.
     */
    public ListOverride getList()
    {
        int listId = this.getListId();
        if (listId != 0)
        {
            // findList clamps, so any nonzero id returns some list.
            return this.listCollection.findList(listId);
        }
        return null;
    }

    public void setList(ListOverride value)
    {
        if (value == null)
        {
            this.applyListId(0);
            // Removing numbers writes list id 0 and level 0.
            this.setListLevelNumber(0);
        }
        else
        {
            if (value.getDocument() != this.listCollection.getDocument())
            {
                throw new IllegalArgumentException("The list belongs to a different document.");
            }
            else if (value.isListStyleDefinition())
            {
                throw new IllegalArgumentException("The list is a definition of a list style.");
            }

            this.applyListId(value.getListId());
        }

        this.cachedListLevel = null;
    }

    /**
     * Returns an effective list level of the paragraph. Returns null for paragraphs not belonging to a list.
     */
    public ListLevel3 getListLevel()
    {
        try
        {
            if (this.cachedListLevel == null)
            {
                ListOverride list = this.getList();
                ListLevel3 lev = list != null ? list.getLevel(this.getListLevelNumber()) : null;
                // The wrapper reads run attributes through runAttributes.
                this.cachedListLevel = lev;
            }
            return this.cachedListLevel;
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    final int getListId()
    {
        return (Integer) this.paragraph.fetchParaAttr(1120);
    }

    private void applyListId(int listId)
    {
        this.paragraph.setParaAttr(1120, listId);
        // Cleared before getListLevel below, so the indent adjustment uses the new list's level.
        this.cachedListLevel = null;

        // Adds the list level's indents to a direct indent; a zero indent is removed instead.
        if (listId != 0 && this.paragraph.getDirectParaAttr(1160) != null && this.getListLevel() != null)
        {
            int indent = (Integer) this.paragraph.getDirectParaAttr(1160);
            if (indent == 0)
            {
                this.paragraph.removeParaAttr(1160);
            }
            else
            {
                // Example: direct indent 100, level left indent 720 and hanging offset -360 give
                // 460.
                int newIndent = indent +
                        this.getListLevel().getParaProps().getLeftIndent() +
                        this.getListLevel().getParaProps().getHangingOffset();

                this.paragraph.setParaAttr(1160, newIndent);
            }
        }
    }

    /** The paragraph's list level (see getListLevel), under the name the ODF writer uses. */
    public ListLevel3 getLevel()
    {
        return getListLevel();
    }
}
