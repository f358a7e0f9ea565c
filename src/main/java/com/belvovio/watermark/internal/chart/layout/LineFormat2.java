/*
 * Exposes a line's width, dash, cap, join, alignment, miter and arrowhead settings over a lazily
 * created backing LineFormat4. Each getter reads the backing format when the lazy holder has one,
 * and LineFormat4.EMPTY otherwise. Each setter passes the EMPTY value and the new value to
 * changeValue; only if a backing format exists afterwards does it write to that format and call
 * notifyChanged. The fill lives in a DocumentHost that refresh creates and wires back to
 * notifyChanged, and notifyChanged forwards every change to changeListener as onChildChanged.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChangeNotifier;
import com.belvovio.watermark.internal.util.TypeUtils;

public class LineFormat2 extends VersionedElement implements FormatContainer<LineFormatSnapshot>, ArrowLineFormat, FormatCopyable
{
    /**
     * The notifier's initializer builds a LineFormatChangeHandler around it and stores it in
     * changeListener. Because changeListener below has no initializer of its own, that value is
     * not reset when the later fields are initialized.
     */
    final ChangeNotifier<LineFormatListener> childNotifier = new ChangeNotifier<LineFormatListener>() { { changeListener = new LineFormatChangeHandler(this); } };
    LineFormatListener changeListener;

    LineFormat2(CellCollection owner)
    {
        super(owner);
    }

    /**
     * A copy of a line format's values (a pen made from it, which may then be changed on its own),
     * owned by the same element; getSourceFormat gives the format it was made from.
     */
    LineFormat2(LineFormat2 source)
    {
        super(source.getParent());
        // Field initializers have already run at this point, so both fill delegates exist before
        // copying. If the source and this new format are both undefined, nothing is activated and
        // the copy stays empty.
        copyFrom(source);
        sourceFormat = source;
    }

    /**
     * Null for a format built by the owner constructor; getSourceFormat then answers this format.
     */
    private LineFormat2 sourceFormat;

    /**
     * The line format this one was copied from; itself when it is not a copy.
     */
    final LineFormat2 getSourceFormat()
    {
        return sourceFormat != null ? sourceFormat : this;
    }

    /**
     * Created on first use by getFormatLink and reused after that.
     */
    private LineFormatSnapshot linkedFormat;

    @Override
    void refresh()
    {
        formatData = new DocumentHost(this);
        formatData.childNotifier.addListener(formatChangedDelegate);
        formatData.delegateNotifier.addListener(formatChangedListener);
    }

    private DocumentHost formatData;

    @Override
    Object getTarget()
    {
        return new LineFormat4(getParent(), formatData);
    }

    final LineFormat4 getActiveFormat()
    {
        // The cast assumes the lazy holder's target is a LineFormat4.
        return (LineFormat4)getLazy().getTarget();
    }

    @Override
    public final boolean isFormatNotDefined()
    {
        return !getLazy().hasValue() || getActiveFormat().isFormatNotDefined();
    }

    /** The fill of the line (its EG_FillProperties), as the text properties read it. */
    public final DocumentHost getFillFormat()
    {
        // Reading the fill activates the lazy value, even if nothing is changed afterwards.
        getLazy().activate();
        return formatData;
    }

    @Override
    public final MutableFillFormat getFill()
    {
        // Returns the same object as getFillFormat, with the same activation.
        getLazy().activate();
        return formatData;
    }

    @Override
    public final double getWidth()
    {
        if (getLazy().hasValue())
            return getActiveFormat().getWidth();
        else
            return LineFormat4.EMPTY.getWidth();
    }

    @Override
    public final void setWidth(double value)
    {
        getLazy().changeValue(LineFormat4.EMPTY.getWidth(), value);
        if (!getLazy().hasValue())
            return;
        getActiveFormat().setWidth(value);
        notifyChanged();
    }

    @Override
    public final byte getDashStyle()
    {
        if (getLazy().hasValue())
            return getActiveFormat().getDashStyle();
        else
            return LineFormat4.EMPTY.getDashStyle();
    }

    @Override
    public final void setDashStyle(byte value)
    {
        getLazy().changeValue(LineFormat4.EMPTY.getDashStyle(), value);
        if (!getLazy().hasValue())
            return;
        getActiveFormat().setDashStyle(value);
        notifyChanged();
    }

    @Override
    public final float[] getCustomDashPattern()
    {
        if (getLazy().hasValue())
            return getActiveFormat().getCustomDashPattern();
        else
            return LineFormat4.EMPTY.getCustomDashPattern();
    }

    @Override
    public final void setCustomDashPattern(float[] value)
    {
        // The array is handed on as given, both to changeValue and to the backing format.
        getLazy().changeValue(LineFormat4.EMPTY.getCustomDashPattern(), value);
        if (!getLazy().hasValue())
            return;
        getActiveFormat().setCustomDashPattern(value);
        notifyChanged();
    }

    @Override
    public final byte getCapStyle()
    {
        if (getLazy().hasValue())
            return getActiveFormat().getCapStyle();
        else
            return LineFormat4.EMPTY.getCapStyle();
    }

    @Override
    public final void setCapStyle(byte value)
    {
        getLazy().changeValue(LineFormat4.EMPTY.getCapStyle(), value);
        if (!getLazy().hasValue())
            return;
        getActiveFormat().setCapStyle(value);
        notifyChanged();
    }

    @Override
    public final byte getStyle()
    {
        if (getLazy().hasValue())
            return getActiveFormat().getStyle();
        else
            return LineFormat4.EMPTY.getStyle();
    }

    @Override
    public final void setStyle(byte value)
    {
        getLazy().changeValue(LineFormat4.EMPTY.getStyle(), value);
        if (!getLazy().hasValue())
            return;
        getActiveFormat().setStyle(value);
        notifyChanged();
    }

    @Override
    public final byte getAlignment()
    {
        if (getLazy().hasValue())
            return getActiveFormat().getAlignment();
        else
            return LineFormat4.EMPTY.getAlignment();
    }

    @Override
    public final void setAlignment(byte value)
    {
        getLazy().changeValue(LineFormat4.EMPTY.getAlignment(), value);
        if (!getLazy().hasValue())
            return;
        getActiveFormat().setAlignment(value);
        notifyChanged();
    }

    @Override
    public final byte getJoinStyle()
    {
        if (getLazy().hasValue())
            return getActiveFormat().getJoinStyle();
        else
            return LineFormat4.EMPTY.getJoinStyle();
    }

    @Override
    public final void setJoinStyle(byte value)
    {
        getLazy().changeValue(LineFormat4.EMPTY.getJoinStyle(), value);
        if (!getLazy().hasValue())
            return;
        getActiveFormat().setJoinStyle(value);
        notifyChanged();
    }

    @Override
    public final float getMiterLimit()
    {
        if (getLazy().hasValue())
            return getActiveFormat().getMiterLimit();
        else
            return LineFormat4.EMPTY.getMiterLimit();
    }

    @Override
    public final void setMiterLimit(float value)
    {
        getLazy().changeValue(LineFormat4.EMPTY.getMiterLimit(), value);
        if (!getLazy().hasValue())
            return;
        getActiveFormat().setMiterLimit(value);
        notifyChanged();
    }

    @Override
    public final byte getBeginArrowheadStyle()
    {
        if (getLazy().hasValue())
            return getActiveFormat().getBeginArrowheadStyle();
        else
            return LineFormat4.EMPTY.getBeginArrowheadStyle();
    }

    @Override
    public final void setBeginArrowheadStyle(byte value)
    {
        getLazy().changeValue(LineFormat4.EMPTY.getBeginArrowheadStyle(), value);
        if (!getLazy().hasValue())
            return;
        getActiveFormat().setBeginArrowheadStyle(value);
        notifyChanged();
    }

    @Override
    public final byte getEndArrowheadStyle()
    {
        if (getLazy().hasValue())
            return getActiveFormat().getEndArrowheadStyle();
        else
            return LineFormat4.EMPTY.getEndArrowheadStyle();
    }

    @Override
    public final void setEndArrowheadStyle(byte value)
    {
        getLazy().changeValue(LineFormat4.EMPTY.getEndArrowheadStyle(), value);
        if (!getLazy().hasValue())
            return;
        getActiveFormat().setEndArrowheadStyle(value);
        notifyChanged();
    }

    @Override
    public final byte getBeginArrowheadWidth()
    {
        if (getLazy().hasValue())
            return getActiveFormat().getBeginArrowheadWidth();
        else
            return LineFormat4.EMPTY.getBeginArrowheadWidth();
    }

    @Override
    public final void setBeginArrowheadWidth(byte value)
    {
        getLazy().changeValue(LineFormat4.EMPTY.getBeginArrowheadWidth(), value);
        if (!getLazy().hasValue())
            return;
        getActiveFormat().setBeginArrowheadWidth(value);
        notifyChanged();
    }

    @Override
    public final byte getEndArrowheadWidth()
    {
        if (getLazy().hasValue())
            return getActiveFormat().getEndArrowheadWidth();
        else
            return LineFormat4.EMPTY.getEndArrowheadWidth();
    }

    @Override
    public final void setEndArrowheadWidth(byte value)
    {
        getLazy().changeValue(LineFormat4.EMPTY.getEndArrowheadWidth(), value);
        if (!getLazy().hasValue())
            return;
        getActiveFormat().setEndArrowheadWidth(value);
        notifyChanged();
    }

    @Override
    public final byte getBeginArrowheadLength()
    {
        if (getLazy().hasValue())
            return getActiveFormat().getBeginArrowheadLength();
        else
            return LineFormat4.EMPTY.getBeginArrowheadLength();
    }

    @Override
    public final void setBeginArrowheadLength(byte value)
    {
        getLazy().changeValue(LineFormat4.EMPTY.getBeginArrowheadLength(), value);
        if (!getLazy().hasValue())
            return;
        getActiveFormat().setBeginArrowheadLength(value);
        notifyChanged();
    }

    @Override
    public final byte getEndArrowheadLength()
    {
        if (getLazy().hasValue())
            return getActiveFormat().getEndArrowheadLength();
        else
            return LineFormat4.EMPTY.getEndArrowheadLength();
    }

    @Override
    public final void setEndArrowheadLength(byte value)
    {
        getLazy().changeValue(LineFormat4.EMPTY.getEndArrowheadLength(), value);
        if (!getLazy().hasValue())
            return;
        getActiveFormat().setEndArrowheadLength(value);
        notifyChanged();
    }

    @Override
    public final boolean isEqualTo(ArrowLineFormat z)
    {
        LineFormat2 slideElement = TypeUtils.tryCast(z, LineFormat2.class);
        if (slideElement == null)
            return false;

        if (getLazy().hasValue())
            return getActiveFormat().isEqualTo(slideElement);

        if (slideElement.getLazy().hasValue())
            return slideElement.getActiveFormat().isEqualTo(this);

        return true;
    }

    final LineFormatSnapshot getFormatLink()
    {
        if (linkedFormat == null)
            linkedFormat = new LineFormatSnapshot(this);

        linkedFormat.sync();
        return linkedFormat;
    }

    final void copyFormatFrom(ArrowLineFormat z)
    {
        if (isFormatNotDefined() && z.isFormatNotDefined())
            return;

        getLazy().ensureValue();
        getActiveFormat().assignFrom(z);
        notifyChanged();
    }

    /**
     * Takes the other line format's values, as mergeFormatFrom does (no change notification); the
     * table cells copy their borders through it.
     */
    final void copyFrom(ArrowLineFormat source) {
        mergeFormatFrom(source);
    }

    final void mergeFormatFrom(ArrowLineFormat z)
    {
        if (isFormatNotDefined() && z.isFormatNotDefined())
            return;

        getLazy().ensureValue();
        getActiveFormat().copyFrom(z);
    }

    final void copyFormatData(LineFormatSource z)
    {
        getLazy().ensureValue();
        getActiveFormat().assignFromFormat(z);
        notifyChanged();
    }

    private void notifyChanged()
    {
        LineFormatListener changeListener = this.changeListener;
        if(changeListener != null)
        {
            changeListener.onChildChanged(this);
        }
    }

    /**
     * Hooked to the fill host's childNotifier in refresh, so a change to the fill is reported as a
     * change to this line format.
     */
    private final FormatChangeDelegate formatChangedDelegate = new FormatChangeDelegate()
    {
        @Override
        public String getDelegateId() { return "Aspose.Slides.LineFormat.OnLineFormatChanged()"; }
        @Override
        public void invoke()
        {
            notifyChanged();
        }
    };

    /**
     * Hooked to the fill host's delegateNotifier; it returns the same id string as the delegate
     * above and does the same thing.
     */
    private final FormatChangeEventDelegate formatChangedListener = new FormatChangeEventDelegate()
    {
        @Override
        public String getDelegateId() { return "Aspose.Slides.LineFormat.OnLineFormatChanged()"; }
        @Override
        public void invoke()
        {
            notifyChanged();
        }
    };
}
