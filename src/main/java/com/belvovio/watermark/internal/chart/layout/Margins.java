/*
 * Parses up to four numeric lengths out of a margin string into four fields. Each length is read
 * with ValueUtils.parseLengthOrDefault, and a field with no match stays at 0.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class Margins
{
    private double top;
    private double right;
    private double bottom;
    private double left;

    public Margins(String text)
    {
        // Each match is a run of digits plus any following characters up to a space, comma, ')' or
        // backtick, so a unit or decimal part stays attached: in "1.5em, 2px" the first match is
        // "1.5em". A leading minus sign is never part of a match.
        Regex regex = new Regex("[0-9]+([^ ,\\)`]*)");
        String s = text;
        for (int i = 0; i < 4; i++)
        {
            Match match = regex.match(s);
            if (!match.isSuccess())
            {
                break;
            }
            // Cutting the text just past the match makes the next search start after it; with
            // "1.5em, 2px" the remainder is ", 2px" and the next match is "2px".
            int end = match.getIndex() + match.getLength();
            s = StringHelper.substringLength(s, end, s.length() - end);
            switch (i)
            {
                case 0:
                    top = ValueUtils.parseLengthOrDefault(match.getValue(), 0.0);
                    break;
                case 1:
                    bottom = ValueUtils.parseLengthOrDefault(match.getValue(), 0.0);
                    break;
                case 2:
                    right = ValueUtils.parseLengthOrDefault(match.getValue(), 0.0);
                    break;
                case 3:
                    left = ValueUtils.parseLengthOrDefault(match.getValue(), 0.0);
                    break;
            }
        }
    }

    public double getTop()
    {
        return top;
    }

    public double getRight()
    {
        return right;
    }

    public double getBottom()
    {
        return bottom;
    }

    public double getLeft()
    {
        return left;
    }

    /**
     * Also true when the text held no digits at all, since every field then keeps its default of
     * 0.
     */
    public boolean isEmpty()
    {
        return (top == 0 && right == 0 && bottom == 0 && left == 0);
    }
}
