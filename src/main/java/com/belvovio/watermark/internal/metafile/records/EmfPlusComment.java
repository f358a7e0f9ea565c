/*
 * Wraps a comment record that carries nested EMF+ records and a comment identifier, and adds both
 * to the base's text form, equality and hash. It is built either fresh, with record type 70, or
 * from an existing CommentRecord whose data size is carried over.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;

/**
 * Represents EmfPlus EMF comment records.
 */
public class EmfPlusComment extends CommentRecord {
    /**
     * Stored as a long; hashCode uses only its low 32 bits, and toString maps it to a name in
     * CommentRecord.CommentIdentifier.
     */
    private long commentIdentifier;
    private BaseRecord[] emfPlusRecords;

    public EmfPlusComment() {
        setType(70L);
    }

    public EmfPlusComment(CommentRecord baseRecord) {
        super(baseRecord);

        // The data size is set explicitly after the base constructor, so it matches the source
        // record.
        setDataSize(baseRecord.getDataSize());
    }


    public final void setCommentIdentifier(long value) {
        commentIdentifier = value;
    }

    public final BaseRecord[] getEmfPlusRecords() {
        return emfPlusRecords;
    }

    public final void setEmfPlusRecords(BaseRecord[] value) {
        emfPlusRecords = value;
    }

    @Override
    public String toString() {
        TextBuilder recordsSb = new TextBuilder();

        recordsSb.clear();
        // The records array must be set first, because a null array makes this for-each loop throw
        // NullPointerException; each record's text is appended with no separator.
        for (BaseRecord rec : getEmfPlusRecords())
            recordsSb.append(rec.toString());

        return StringHelper.format(
                "{0}, CommentIdentifier: {1}, EmfPlusRecords: {2}",
                super.toString(),
                EnumHelper.nameOf(CommentRecord.CommentIdentifier.class, commentIdentifier),
                recordsSb.toString()
        );
    }

    protected final boolean equalsFields(EmfPlusComment emfPlusComment) {
        // Base fields are compared through isEqualTo, then the identifier, then the nested records
        // element by element via ArrayEquality.
        return super.isEqualTo(emfPlusComment)
                && commentIdentifier == emfPlusComment.commentIdentifier
                && ArrayEquality.arrayEquals(emfPlusRecords, emfPlusComment.emfPlusRecords);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return equalsFields((EmfPlusComment) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The cast keeps the low 32 bits, so identifiers that differ only above bit 31 hash the
        // same while equals still tells them apart.
        result = (result * 397) ^ (int) commentIdentifier;
        result = (result * 397) ^ (emfPlusRecords != null ? ArrayUtil.wrap(emfPlusRecords).hashCode() : 0);
        return result;
    }
}
