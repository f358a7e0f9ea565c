/*
 * Extends ScheduleBase with three integers: a level that two getters return, a start offset whose
 * setter checks its range, and a start position that is set without checks.
 */
package com.aspose.email;

public class Level2 extends ScheduleBase {
    private int level3;
    private int startOffset;
    private int startPosition;

    public Level2() {
        this.startPosition = -1;
        this.level3 = -1;
        // The offset starts at 0, which the setter rejects. A reading of 0 therefore shows that no
        // setStartOffset call has succeeded on this instance.
        this.startOffset = 0;
    }

    int getLevelRaw() {
        return this.level3;
    }

    public int getLevel2() {
        return this.level3;
    }

    public void setLevel2(int level) {
        this.level3 = level;
    }

    public int getStartOffset() {
        return this.startOffset;
    }

    // Accepts only offsets in the range 1..31.
    public void setStartOffset(int value) {
        // Values 1 and 31 are accepted. A value of 0 or 32 throws ArgumentException and leaves the
        // previous offset unchanged.
        if (value > 31 || value < 1) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
        }
        this.startOffset = value;
    }

    public int getStartPositionValue() {
        return this.startPosition;
    }

    public void setStartPosition(int value) {
        this.startPosition = value;
    }
}
