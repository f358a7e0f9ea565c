package com.belvovio.watermark.internal.rtf.writer;

/**
 * Wraps a range of items of a paragraph host.
 */
final class StoryRange 
{
    /**
     * Both indices are inclusive, and a range is valid only when neither is negative.
     */
    private ParaHost story;
    private int startIndex;
    private int endIndex;
    private boolean reverse;
    private boolean strict;

    /// 
    /// Creates a StoryRange, or returns null when the indices are
    /// negative and startFirst is false.
    /// 
    static StoryRange createIfValid(
            ParaHost host, 
            int startIndex, 
            int endIndex, 
            boolean reverse, 
            boolean strict, 
            boolean startFirst)
    {
        // startFirst skips the check, so a range with negative indices can be returned.
        if (startFirst || isValidRange(startIndex, endIndex))
        {
            return new StoryRange(host, startIndex, endIndex, reverse, strict);
        }
        return null;
    }

    /// 
    /// Creates a StoryRange over all items of the host; an empty
    /// host gives an invalid range.
    /// 
    static StoryRange forWholeStory(ParaHost host, boolean introduceSectionBreaks)
    {
        // Five items give 0..4. An empty host gives -1..0, which isValid reports as invalid.
        boolean hasCollection = (host.getItems().getCount() != 0);

        // introduceSectionBreaks is stored as the reverse flag.
        return new StoryRange(
                host,
                hasCollection ? 0 : -1,
                hasCollection ? host.getItems().getCount() - 1 : 0,
                introduceSectionBreaks,
                false);
    }

    private static boolean isValidRange(int startIndex, int endIndex) 
    {
        // Only the signs are checked, so a start above the end still counts as valid.
        return (startIndex >= 0 && endIndex >= 0);
    }

    /**
     * contiguous is stored as strict.
     */
    private StoryRange(ParaHost host, int startIndex, int endIndex, boolean reverse, boolean contiguous)
    {
        this.story = host;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.reverse = reverse;
        this.strict = contiguous;
    }

    final ParaHost getStory()
    {
        return this.story;
    }

    final int getStartIndex()
    {
        return this.startIndex;
    }

    final int getEndIndex()
    {
        return this.endIndex;
    }

    final boolean isReverse()
    {
        return this.reverse;
    }

    final boolean isStrict()
    {
        return this.strict;
    }

    final boolean isValid()
    {
        return isValidRange(this.startIndex, this.endIndex);
    }
}
