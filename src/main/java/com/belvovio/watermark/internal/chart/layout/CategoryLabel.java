package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Locale;

/**
 * A category of a chart's category axis (ECMA-376 Part 1, 21.2.2.24 c:cat, its c:pt and, for
 * multi-level categories, c:lvl): its value, its number format, and the categories of the next
 * level that it groups.
 */
class CategoryLabel
{
    private final CategoryLabel parent;
    private final Object value;
    private final ResizableList<CategoryLabel> children = new ResizableList<CategoryLabel>();
    private String formatCode;
    private boolean formatSet;
    private boolean nullValue;

    CategoryLabel(CategoryLabel parent, Object value)
    {
        this.parent = parent;
        this.value = value;
    }

    /**
     * The category of the level above that groups this one, or null on the top level.
     */
    final CategoryLabel getParent()
    {
        return parent;
    }

    /**
     * The categories of the next level that this one groups.
     */
    final ResizableList<CategoryLabel> getChildren()
    {
        return children;
    }

    /**
     * The value of the category: a string, a number, a date or a boolean.
     */
    final Object getValue()
    {
        return value;
    }

    final Object getName()
    {
        return value;
    }

    /**
     * The number format of the category's cell (c:formatCode).
     */
    final String getFormat()
    {
        return formatCode;
    }

    final String getFormatString()
    {
        return formatCode;
    }

    final String getText()
    {
        return formatCode;
    }

    final String getLabel()
    {
        return formatCode;
    }

    /**
     * Sets the number format that the category's cell gives; a null code leaves the category
     * without one.
     */
    final void setFormatCode(String value)
    {
        formatCode = value;
        formatSet = value != null;
    }

    /**
     * Sets the number format without marking it as the cell's.
     */
    final void setFormatString(String value)
    {
        formatCode = value;
    }

    /**
     * Whether the number format is the one of the category's cell (linked to the source).
     */
    final boolean isFormatSet()
    {
        return formatSet;
    }

    final void setFormatSet(boolean value)
    {
        formatSet = value;
    }

    final boolean isFormatLinked()
    {
        return formatSet;
    }

    final boolean isLinked()
    {
        return formatSet;
    }

    final boolean isFormatted()
    {
        return formatSet;
    }

    /** The number format code (= getFormat), as the axis painter reads it. */
    final String getFormatCode()
    {
        return formatCode;
    }

    /** Whether the number format is linked to the source (= isFormatSet), as the axis painter reads it. */
    final boolean isSourceLinked()
    {
        return formatSet;
    }

    /**
     * Whether the category's cell is empty.
     */
    final void setNullValue(boolean value)
    {
        nullValue = value;
    }

    final boolean isRegular()
    {
        return nullValue;
    }

    final boolean isHidden()
    {
        return nullValue;
    }

    final boolean isVisible()
    {
        return !nullValue;
    }

    /**
     * Whether the value is a number.
     */
    final boolean isNumeric()
    {
        return value instanceof Number;
    }

    /**
     * Whether the value is a number shown as a date: its format has a year, a day, or a month
     * without hours or seconds.
     */
    final boolean isDate()
    {
        if (!isNumeric() || formatCode == null)
        {
            return false;
        }
        String lower = plainFormat();
        return lower.indexOf('y') >= 0 || lower.indexOf('d') >= 0
                || (lower.indexOf('m') >= 0 && lower.indexOf('h') < 0 && lower.indexOf('s') < 0);
    }

    /**
     * Whether the format shows a time of day: hours or seconds.
     */
    final boolean isTimeFormat()
    {
        if (formatCode == null)
        {
            return false;
        }
        String lower = plainFormat();
        return lower.indexOf('h') >= 0 || lower.indexOf('s') >= 0;
    }

    /**
     * The format code in lower case without its quoted text, escaped characters and bracketed
     * parts other than elapsed times (colours, conditions, locales), which hold no date or time
     * codes.
     */
    private String plainFormat()
    {
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        boolean bracket = false;
        boolean elapsed = false;
        for (int i = 0; i < formatCode.length(); i++)
        {
            char c = formatCode.charAt(i);
            if (quoted)
            {
                quoted = c != '"';
            }
            else if (bracket)
            {
                bracket = c != ']';
                if (bracket && elapsed)
                {
                    sb.append(c);
                }
            }
            else if (c == '"')
            {
                quoted = true;
            }
            else if (c == '[')
            {
                // An elapsed time ([h], [mm], [ss]) is kept; colours, conditions and locales are
                // not.
                bracket = true;
                int end = formatCode.indexOf(']', i);
                elapsed = end > i + 1 && formatCode.substring(i + 1, end).toLowerCase(Locale.ROOT).matches("[hms]+");
            }
            else if (c == '\\' || c == '_' || c == '*')
            {
                i++;
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }
}
