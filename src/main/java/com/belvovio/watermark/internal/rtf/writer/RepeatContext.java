package com.belvovio.watermark.internal.rtf.writer;

/**
 * Where the filling of a repeating section content control (w15:repeatingSection) from its bound
 * data stands: the XPath of the repeated element, the items the section holds already (its dirty
 * subsections: the least it keeps), the elements the data has (the most it gets), the item being
 * filled and the copy of the first item new items are made from.
 */
final class RepeatContext
{
    private final int minCount;
    private final int maxCount;
    private final String basePath;
    private int index;
    private BlockElement template;

    RepeatContext(int minCount, int maxCount, String basePath)
    {
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.basePath = basePath;
    }

    int getMinCount()
    {
        return minCount;
    }

    int getMaxCount()
    {
        return maxCount;
    }

    String getBasePath()
    {
        return basePath;
    }

    /** The position of the item being filled, from 0 (its XPath position is one more). */
    int getIndex()
    {
        return index;
    }

    void setIndex(int value)
    {
        index = value;
    }

    /** The copy of the first item, taken before it was filled, that new items are made from. */
    BlockElement getTemplate()
    {
        return template;
    }

    /** The item new items are copied from (see getTemplate). */
    void setCurrent(BlockElement value)
    {
        template = value;
    }
}
