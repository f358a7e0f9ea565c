/*
 * Carries the outcome of one chunk read: the byte buffer, how many of its bytes are valid, a
 * status code and an error message. copy, clone and Clone all go through copyTo, which copies the
 * four fields into a new object.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

import java.util.Arrays;

public class ReadResult extends ChartComponent {

    public byte[] buffer;
    public int count;
    public int status;
    public String error;

    public void copyTo(ReadResult ReadResult) {
        // Only the array reference is copied, so the copy and the original share one buffer, and a
        // later write into it shows through both.
        ReadResult.buffer = this.buffer;
        ReadResult.count = this.count;
        ReadResult.status = this.status;
        ReadResult.error = this.error;
    }

    public ReadResult copy() {
        ReadResult ReadResult = new ReadResult();
        this.copyTo(ReadResult);
        return ReadResult;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean equalsState(ReadResult ReadResult) {
        return ObjectHelper.equalsNullSafe(ReadResult.buffer, this.buffer) && ReadResult.count == this.count && ReadResult.status == this.status && ObjectHelper.equalsNullSafe(ReadResult.error, this.error);
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument throws AssertionError; otherwise the check
        // below returns false for it.
        assert (obj != null);
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof ReadResult)) {
            return false;
        }
        return this.equalsState(((ReadResult) (obj)));
    }

    @Override
    public int hashCode() {
        // Combines the field hashes with multiplier 31; the buffer adds its content hash through
        // Arrays.hashCode, and a null buffer or error adds 0.
        return 31 * (31 * (31 * (this.buffer != null ? Arrays.hashCode(this.buffer) : 0) + (int) this.count) + (int) this.status) + (this.error != null ? this.error.hashCode() : 0);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
