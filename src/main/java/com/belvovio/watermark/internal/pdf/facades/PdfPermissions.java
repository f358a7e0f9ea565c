package com.belvovio.watermark.internal.pdf.facades;

import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * The permissions to the document.
 */
public final class PdfPermissions implements Comparable {
    /**
     * Access to document flags.
     */
    private int[] flags = new int[12];

    /**
     * Initializes a new instance of the <see cref="PdfPermissions"/> class.
     *
     * @param permissions The permissions as bit flags (0x1-0x800).
     */
    public PdfPermissions(int permissions) {
        // Clearing the sign bit keeps / and % from producing -1 remainders on negative input.
        permissions &= 0x7FFFFFFF;
        int remaining = 0;
        // Only the low 12 bits are kept, and flags[i] is bit i. Example: 0x804 sets flags[2] and
        // flags[11].
        for (int i = 0; i < 12; i++) {
            remaining = permissions / 2;
            this.flags[i] = permissions % 2;
            permissions = remaining;
        }
    }

    /**
     * Gets the permissions value.
     *
     * @return The permissions value.
     */
    public int getValue() {
        // Rebuilds the value from the flags, equal to the input masked with 0xFFF. Example: 0x1804
        // gives 0x804.
        int result = 0;
        int index = 1;
        for (int i = 0; i < 12; i++) {
            result += index * this.flags[i];
            index = 2 * index;
        }

        return result;
    }

    /**
     * Gets a value indicating whether user can modify normal document content or not.
     *
     * @return true if the modification operations are allowed; otherwise, false.
     */
    public boolean isAllowModifyContents() {
        // Bit 3, value 8.
        return this.flags[3] == 1;
    }

    @Override
    public int compareTo(Object o) {
        PdfPermissions permissions = TypeConverter.cast(o, PdfPermissions.class);

        // When the cast yields null, this instance compares as greater.
        if (permissions == null) {
            return 1;
        }

        // The arguments are reversed, so higher values sort first.
        return IntHelper.compare(permissions.getValue(), this.getValue());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
