/*
 * Keeps a paragraph's auto-spacing and auto-indent switches. Each setter stores the new value and
 * calls notifyOwner only when CoreUtils.objectEquals reports a real change. notifyOwner passes the
 * change on through the owner's lazy().notifyChanged() when the owner is a VersionedElement.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

/// <summary>
/// Paragraph Auto-spacing flags
/// </summary>
class ParagraphAutoFlags extends OleConverter
{
    private boolean autoSpacing;
    private boolean autoIndent;

    /**
     * Set once by the constructor and never replaced; it may be any ParagraphBase, but only a
     * VersionedElement owner is ever notified.
     */
    private ParagraphBase owner;

    public ParagraphAutoFlags(ParagraphBase owner)
    {
        this.owner = owner;
    }

    /// <summary>
    /// Get/Set AutoSpacing
    /// </summary>
    public final boolean isAutoSpacing()
    {
        return autoSpacing;
    }

    /// <summary>
    /// Get/Set AutoSpacing
    /// </summary>
    public final void setAutoSpacing(boolean value)
    {
        // An equal value returns early, so setting the same flag twice sends no second
        // notification.
        if (!CoreUtils.objectEquals(autoSpacing, value))
        {
            autoSpacing = value;
            notifyOwner();
        }
    }

    /// <summary>
    /// Get/Set AutoIndent
    /// </summary>
    final boolean isAutoIndent()
    {
        return autoIndent;
    }

    /// <summary>
    /// Get/Set AutoIndent
    /// </summary>
    final void setAutoIndent(boolean value)
    {
        if (!CoreUtils.objectEquals(autoIndent, value))
        {
            autoIndent = value;
            notifyOwner();
        }
    }

    private void notifyOwner()
    {
        // Owners of other types get no notification, though the new flag value is still stored.
        if (TypeUtils.isInstanceOf(owner, VersionedElement.class))
        {
            ((VersionedElement)owner).lazy().notifyChanged();
        }
    }
}
