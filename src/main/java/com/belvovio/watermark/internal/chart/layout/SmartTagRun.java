/*
 * Text run properties that add a bookmark id, a start and end range and a smart-tag clean flag;
 * every setter calls touch(). The full constructor copies initial font height, kerning,
 * escapement, spacing, language and bookmark values from the shared DEFAULT instance. copyFrom
 * overwrites the extra fields from another ISmartTagHolder, and copyTo pushes only the non-null
 * ones. inheritFrom and resolveFrom fill only fields that are still null here. equals adds the
 * extra fields to the base comparison when the other object is a holder.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

final class SmartTagRun extends TextRunProperties implements ISmartTagHolder {
    private String bookmarkId;
    private BulletNumbering startRange;
    private BulletNumbering endRange;
    private boolean cleanFlag;
    private final RunCollection runCollection;
    private BitFieldProperty owner;
    /**
     * Built with the private constructor, which does not read DEFAULT, so it is ready before any
     * instance made by the full constructor copies from it.
     */
    static final SmartTagRun DEFAULT = new SmartTagRun();


    SmartTagRun(CellCollection parentFormat, LineFormat2 outlineColorFormat, DocumentHost outlineFormat, LineFormat2 rubberSeal, DocumentHost underlineFormat, EffectList2 effectListFormat, ColorFormat highlightFormat, BitFieldProperty owner, BitFieldProperty primary) {
        super(parentFormat, outlineColorFormat, outlineFormat, rubberSeal, underlineFormat, effectListFormat, highlightFormat, primary);
        this.owner = owner;
        fontHeight = DEFAULT.getFontHeight();
        kerningMinimalSize = DEFAULT.getKerningMinimalSize();
        escapement = DEFAULT.getEscapement();
        spacing = DEFAULT.getSpacing();
        languageId = DEFAULT.getLanguageId();
        alternativeLanguageId = DEFAULT.getAlternativeLanguageId();
        bookmarkId = DEFAULT.getBookmarkId();
        cleanFlag = false;
        // Each instance gets its own run collection bound to itself.
        runCollection = new Base3(this);

        // Only a ParagraphFormat2 parent is passed to setParentFormat; other parent types are not
        // recorded here.
        if (TypeUtils.is(parentFormat, ParagraphFormat2.class)) {
            setParentFormat(TypeUtils.as(parentFormat, ParagraphFormat2.class));
        }
    }

    private SmartTagRun() {
        bookmarkId = null;
        runCollection = new Base3(this);
        cleanFlag = false;
    }

    @Override

    public final String getBookmarkId() {
        return bookmarkId;
    }

    @Override
    public final void setBookmarkId(String value) {
        bookmarkId = value;
        touch();
    }

    @Override

    public final SpanTarget getStartRange() {
        return startRange;
    }

    /**
     * A non-null range is attached to this run; null clears the field. touch() runs in both cases.
     */
    @Override
    public final void setStartRange(SpanTarget value) {
        startRange = (BulletNumbering) value;

        if (value != null) {
            startRange.attach(this);
        }
        touch();
    }

    @Override

    public final SpanTarget getEndRange() {
        return endRange;
    }

    @Override
    public final void setEndRange(SpanTarget value) {
        endRange = (BulletNumbering) value;

        if (value != null) {
            endRange.attach(this);
        }
        touch();
    }

    @Override

    public final RunCollection getRunCollection() {
        return runCollection;
    }

    /**
     * Stored as bit 19 of the inherited bit field, separate from cleanFlag.
     */
    @Override

    public final boolean getSmartTagClean() {
        return isBitSet(19);
    }

    @Override
    public final void setSmartTagClean(boolean value) {
        // touch() runs only when the bit actually changes.
        if (isBitSet(19) != value) {
            setBitFlag(19, value);
            touch();
        }
    }

    final BitFieldProperty getBookmarkInfo() {
        return owner;
    }

    /**
     * When the source is a holder, its ranges and bookmark id replace these, even when they are
     * null.
     */
    @Override
    void copyFrom(ITextProperties source) {
        super.copyFrom(source);
        ISmartTagHolder sourceSmart = TypeUtils.as(source, ISmartTagHolder.class);
        if (sourceSmart != null) {
            setStartRange(sourceSmart.getStartRange());
            setEndRange(sourceSmart.getEndRange());
            setBookmarkId(sourceSmart.getBookmarkId());
        }
    }

    @Override
    void copyTo(ITextProperties target) {
        // Only non-null ranges and bookmark id are pushed, so a null here never clears the target;
        // the clean flag is always copied.
        super.copyTo(target);
        ISmartTagHolder targetSmart = TypeUtils.as(target, ISmartTagHolder.class);
        if (getStartRange() != null) {
            targetSmart.setStartRange(getStartRange());
        }
        if (getEndRange() != null) {
            targetSmart.setEndRange(getEndRange());
        }
        if (getBookmarkId() != null) {
            targetSmart.setBookmarkId(getBookmarkId());
        }
        targetSmart.setSmartTagClean(getSmartTagClean());
    }

    @Override
    void inheritFrom(ITextProperties source) {
        super.inheritFrom(source);
        ISmartTagHolder sourceSmart = TypeUtils.as(source, ISmartTagHolder.class);
        // The clean flag is always taken from the source; the ranges, bookmark id and the three
        // fonts are filled only where this run has none.
        setSmartTagClean(sourceSmart.getSmartTagClean());
        if (getStartRange() == null) {
            setStartRange(sourceSmart.getStartRange());
        }
        if (getEndRange() == null) {
            setEndRange(sourceSmart.getEndRange());
        }
        if (getBookmarkId() == null) {
            setBookmarkId(sourceSmart.getBookmarkId());
        }
        if (getLatinFont() == null) {
            setLatinFont(sourceSmart.getLatinFont());
        }
        if (getEastAsianFont() == null) {
            setEastAsianFont(sourceSmart.getEastAsianFont());
        }
        if (getComplexScriptFont() == null) {
            setComplexScriptFont(sourceSmart.getComplexScriptFont());
        }
    }

    @Override
    void resolveFrom(ITextProperties next, ITextProperties primary) {
        super.resolveFrom(next, primary);
        ISmartTagHolder sourceSmart = TypeUtils.as(next, ISmartTagHolder.class);
        if (sourceSmart != null) {
            // Each field is set only when this run has none and the source has one, so existing
            // values win.
            if (getStartRange() == null && sourceSmart.getStartRange() != null) {
                setStartRange(sourceSmart.getStartRange());
            }
            if (getEndRange() == null && sourceSmart.getEndRange() != null) {
                setEndRange(sourceSmart.getEndRange());
            }
            if (getBookmarkId() == null && sourceSmart.getBookmarkId() != null) {
                setBookmarkId(sourceSmart.getBookmarkId());
            }
        }
    }

    final boolean getCleanFlag() {
        return cleanFlag;
    }

    /**
     * Separate from the bit-19 smart-tag flag; unlike setSmartTagClean, it calls touch() on every
     * call.
     */
    final void setCleanFlag(boolean value) {
        cleanFlag = value;
        touch();
    }


    @Override
    public boolean equals(Object obj) {
        ISmartTagHolder typedObject = TypeUtils.as(obj, ISmartTagHolder.class);
        if (typedObject != null) {
            // For another holder, base equality plus matching bookmark id and both ranges are
            // needed; a plain ITextProperties is compared on base fields only.
            return super.equals(obj) && StringHelper.equals(getBookmarkId(), typedObject.getBookmarkId()) && CoreUtils.objectEquals(getStartRange(), typedObject.getStartRange()) && CoreUtils.objectEquals(getEndRange(), typedObject.getEndRange());
        } else {
            ITextProperties typedBase = TypeUtils.as(obj, ITextProperties.class);
            if (typedBase != null) {
                return super.equals(typedBase);
            }
        }
        return true;
    }


    /**
     * Only the base hash is used, so the bookmark id and ranges do not affect it.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
