package com.belvovio.watermark.internal.util;

final class SexagenaryNames
{
    /**
     * Ten entries, addressed by a 1-based index.
     */
    private static char[] stems = {
        '\u7532', '\u4e59', '\u4e19', '\u4e01', '\u620a',
        '\u5df1', '\u5e9a', '\u8f9b', '\u58ec', '\u7678' };
    /**
     * Twelve entries, addressed by a 1-based index.
     */
    private static char[] branches = {
        '\u5b50', '\u4e11', '\u5bc5', '\u536f', '\u8fb0', '\u5df3',
        '\u5348', '\u672a', '\u7533', '\u9149', '\u620d', '\u4ea5' };

    /// <summary>
    /// Gets the Heavenly Stem character.
    /// </summary>
    /// <param name="index">The number to convert.</param>
    /// <returns>A string representation of the Heavenly Stem character.</returns>
    static String getHeavenlyStem(int index)
    {
        // Only 1 to 10 map to a character; anything else falls back to the plain formatted index.
        if (index <= 0 || index >= 11)
        {
            return IndexText.formatIndex(index);
        }
        return Character.toString(stems[index - 1]);
    }

    /// <summary>
    /// Gets the Earthly Branch character.
    /// </summary>
    /// <param name="index">The number to convert.</param>
    /// <returns>A string representation of the Earthly Branch character.</returns>
    static String getEarthlyBranch(int index)
    {
        if (index <= 0 || index >= 13)
        {
            return IndexText.formatIndex(index);
        }
        return Character.toString(branches[index - 1]);
    }

    /// <summary>
    /// Gets the Heavenly Stem and Earthly Branch characters.
    /// </summary>
    /// <param name="index">The number to convert.</param>
    /// <returns>A string representation of the Heavenly Stem and Earthly Branch characters.</returns>
    static String getSexagenaryName(int index)
    {
        // Zero and negatives fall back to the plain formatted index.
        if (index <= 0)
        {
            return IndexText.formatIndex(index);
        }

        // The names repeat every 60. A remainder of 0 becomes 60, so each position stays 1-based.
        // For example, 13 gives stem 3 and branch 1, and 60 gives stem 10 and branch 12.
        int index60 = index % 60;
        if (index60 == 0) index60 = 60;
        int index10 = index60 % 10;
        if (index10 == 0) index10 = 10;
        int index12 = index60 % 12;
        if (index12 == 0) index12 = 12;
        return StringHelper.format("{0}{1}", stems[index10 - 1], branches[index12 - 1]);
    }
}
