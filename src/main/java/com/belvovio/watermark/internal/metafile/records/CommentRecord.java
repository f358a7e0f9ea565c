/*
 * Record holding a data size as a long, plus a nested enum-style class that registers three named
 * long identifiers with EnumBase. The record can be made empty or from a source record, and its
 * equality, hashing and text form all include the data size alongside the superclass state.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

public class CommentRecord extends EmfRecord {
    /**
     * Zero until the setter runs; compared exactly in equality and only its low 32 bits are used
     * for hashing.
     */
    private long dataSize;

    /**
     * Leaves the superclass in its default state and dataSize at zero.
     */
    public CommentRecord() {
    }

    public CommentRecord(EmfRecord source) {
        super(source);
    }

    public final long getDataSize() {
        return dataSize;
    }

    public final void setDataSize(long value) {
        dataSize = value;
    }

    public String toString() {
        // Appends the data size to the superclass text, for example "..., DataSize: 16".
        return com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.format("{0}, DataSize: {1}", super.toString(), dataSize);
    }

    protected final boolean isEqualTo(CommentRecord obj) {
        return super.deepEquals(obj) && dataSize == obj.dataSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(obj) != com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(this)) {
            return false;
        }
        return isEqualTo((CommentRecord) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 397 ^ (int) dataSize;
    }

    /**
     * Enum-style holder: its constants exist only through the registration in the static block,
     * and the private constructor below blocks instances.
     */
    public static final class CommentIdentifier extends com.belvovio.watermark.internal.system.EnumBase {
        static {
            // The static initializer runs once when the class is first used, registering each name
            // with its long value under the Long type for lookups through EnumBase.
            com.belvovio.watermark.internal.system.EnumBase.registerConstants(new com.belvovio.watermark.internal.system.EnumBase.ConstantsBuilder(CommentIdentifier.class, Long.class) {
                        {
                            this.addConstant("EMR_COMMENT_EMFSPOOL", 0x00000000L);
                            this.addConstant("EMR_COMMENT_EMFPLUS", 0x2B464D45L);
                            this.addConstant("EMR_COMMENT_PUBLIC", 0x43494447L);
                        }
                    }
            );

        }

        /**
         * Private so that no instances are made; the class is used only for its registered
         * constants.
         */
        private CommentIdentifier() {
        }
    }

}
