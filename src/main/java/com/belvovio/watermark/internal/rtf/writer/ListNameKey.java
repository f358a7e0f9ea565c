package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ComparisonContext;

/**
 * What tells two lists of one list definition apart when a list is brought over from another
 * document: the definition's name and, level by level, where the numbering starts, the number
 * style, the level text and the alignment of the number.
 */
final class ListNameKey
{
    private final String name;
    private final int[] startAt;
    private final int[] numberStyle;
    private final String[] numberFormat;
    private final int[] alignment;

    ListNameKey(ListTemplate template)
    {
        this.name = template.getName();
        int count = template.getLevels().getCount();
        startAt = new int[count];
        numberStyle = new int[count];
        numberFormat = new String[count];
        alignment = new int[count];
        for (int i = 0; i < count; i++)
        {
            ListLevel3 level = template.getLevels().getLevel(i);
            startAt[i] = level.getStartAt();
            numberStyle[i] = level.getNumberStyle();
            numberFormat[i] = level.getNumberFormat();
            alignment[i] = level.getAlignment();
        }
    }

    /**
     * Whether the other key gives the same name and the same levels.
     */
    boolean matches(ListNameKey other, ComparisonContext context)
    {
        if (other == null || !equal(name, other.name) || startAt.length != other.startAt.length)
        {
            return false;
        }
        for (int i = 0; i < startAt.length; i++)
        {
            if (startAt[i] != other.startAt[i] || numberStyle[i] != other.numberStyle[i]
                    || alignment[i] != other.alignment[i] || !equal(numberFormat[i], other.numberFormat[i]))
            {
                return false;
            }
        }
        return true;
    }

    private static boolean equal(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }
}
