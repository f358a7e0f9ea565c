package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The latent styles of a document (ECMA-376 part 1, 17.7.4.5 latentStyles; RTF 1.9.1
 * \latentstyles with \lsdstimax, \lsdlockeddef, \lsdsemihiddendef, \lsdunhideuseddef,
 * \lsdqformatdef, \lsdprioritydef): how many built-in styles the document knows, the settings a
 * built-in style has by default, and the exceptions (lsdException, \lsdlockedexcept) that one
 * built-in style has, keyed by its style identifier. The readers and writers of the three formats
 * name the same settings differently; each name reads and writes the same value.
 */
final class DefaultStyleProperties
{
    private int count;
    private boolean locked;
    private boolean semiHidden;
    private boolean unhideWhenUsed;
    private boolean quickFormat;
    private int priority;
    private final Exceptions exceptions = new Exceptions();

    /**
     * The exceptions in the order they were added; looked up by style identifier.
     */
    static final class Exceptions
    {
        private final ArrayList<ConditionalStyle> items = new ArrayList<ConditionalStyle>();

        final void add(ConditionalStyle style)
        {
            items.add(style);
        }

        /**
         * The exception of the style with the identifier, or null; a later exception of the same
         * style wins.
         */
        final ConditionalStyle get(int styleIdentifier)
        {
            for (int i = items.size() - 1; i >= 0; i--)
            {
                if (items.get(i).getStyleIdentifier() == styleIdentifier)
                    return items.get(i);
            }
            return null;
        }

        final int getCount()
        {
            return items.size();
        }
    }

    final int getCount()
    {
        return count;
    }

    final void setCount(int value)
    {
        count = value;
    }

    final boolean getDefaultLocked()
    {
        return locked;
    }

    final void setDefaultLocked(boolean value)
    {
        locked = value;
    }

    final void setDefLockedState(boolean value)
    {
        locked = value;
    }

    final boolean isLocked()
    {
        return locked;
    }

    final boolean isLockedByDefault()
    {
        return locked;
    }

    final boolean getDefaultSemiHidden()
    {
        return semiHidden;
    }

    final void setDefaultSemiHidden(boolean value)
    {
        semiHidden = value;
    }

    final void setDefSemiHidden(boolean value)
    {
        semiHidden = value;
    }

    final boolean isSemiHidden()
    {
        return semiHidden;
    }

    final boolean isSemiHiddenByDefault()
    {
        return semiHidden;
    }

    final boolean getDefaultUnhideWhenUsed()
    {
        return unhideWhenUsed;
    }

    final void setDefaultUnhideWhenUsed(boolean value)
    {
        unhideWhenUsed = value;
    }

    final void setDefUnhideWhenUsed(boolean value)
    {
        unhideWhenUsed = value;
    }

    final boolean isUnhideWhenUsed()
    {
        return unhideWhenUsed;
    }

    final boolean isUnhideWhenUsedByDefault()
    {
        return unhideWhenUsed;
    }

    final boolean getDefaultQuickFormat()
    {
        return quickFormat;
    }

    final void setDefaultQuickFormat(boolean value)
    {
        quickFormat = value;
    }

    final void setDefQFormat(boolean value)
    {
        quickFormat = value;
    }

    final boolean isQFormat()
    {
        return quickFormat;
    }

    final boolean isQuickFormatByDefault()
    {
        return quickFormat;
    }

    /**
     * The sorting priority a built-in style has by default (defUIPriority, \lsdprioritydef).
     */
    final int getDefaultPriority()
    {
        return priority;
    }

    final void setDefaultPriority(int value)
    {
        priority = value;
    }

    final void setDefUiPriority(int value)
    {
        priority = value;
    }

    final int getUiPriority()
    {
        return priority;
    }

    final Exceptions getExceptions()
    {
        return exceptions;
    }

    final Exceptions getConditionalStyles()
    {
        return exceptions;
    }
}
