/*
 * Reuses CurveSetTag parsing for tags signed 'mAB ' instead of 'mBA ', and clears normalized when
 * constructed.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

class ProfileSequenceTag extends CurveSetTag {
    public ProfileSequenceTag() {
        super();

        this.normalized = false;
    }

    @Override
    protected void validateSignature() {
        // 'mAB '
        if (this.typeSignature != 0x6D414220) {
            throw new IccException();
        }
    }
}
