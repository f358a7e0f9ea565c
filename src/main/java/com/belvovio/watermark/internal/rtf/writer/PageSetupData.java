package com.belvovio.watermark.internal.rtf.writer;

/**
 * The hyphenation settings of a document (ECMA-376 part 1, 17.15.1.10 autoHyphenation,
 * 17.15.1.21 consecutiveHyphenLimit, 17.15.1.53 hyphenationZone, 17.15.1.34
 * doNotHyphenateCaps): whether the document is hyphenated automatically, the largest number of
 * consecutive hyphenated lines (0: no limit), the hyphenation zone in twips (360 when the
 * setting is omitted) and whether words in capitals are hyphenated.
 */
final class PageSetupData implements Cloneable
{
    private boolean autoHyphenation;
    private int consecutiveHyphenLimit;
    private int hyphenationZone = 360;
    private boolean hyphenateCaps = true;

    final boolean getAutoHyphenation()
    {
        return autoHyphenation;
    }

    final void setAutoHyphenation(boolean value)
    {
        autoHyphenation = value;
    }

    final int getConsecutiveHyphenLimit()
    {
        return consecutiveHyphenLimit;
    }

    final void setConsecutiveHyphenLimit(int value)
    {
        consecutiveHyphenLimit = value;
    }

    final int getHyphenationZone()
    {
        return hyphenationZone;
    }

    final void setHyphenationZone(int value)
    {
        hyphenationZone = value;
    }

    final boolean getHyphenateCaps()
    {
        return hyphenateCaps;
    }

    final void setHyphenateCaps(boolean value)
    {
        hyphenateCaps = value;
    }

    final PageSetupData deepClone()
    {
        try
        {
            return (PageSetupData)this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
