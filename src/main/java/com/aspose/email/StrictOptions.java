/*
 * Option object holding three booleans, all false at construction, on top of StatefulBase. The
 * constructor accepts only two specific PropertyFlags values and records the chosen one through
 * setState.
 */
package com.aspose.email;

public class StrictOptions extends StatefulBase {
    private boolean strict;
    private boolean reversed;
    private boolean hidden;

    public StrictOptions(PropertyFlags property) {
        this.strict = false;
        this.reversed = false;
        this.hidden = false;
        // Matches by reference against the two instances returned by getThird() and getFourth().
        // Any other value, null included, reaches the throw below, so no object is created with an
        // unchecked state.
        if (property == PropertyFlags.getThird() || property == PropertyFlags.getFourth()) {
            this.setState(property);
            return;
        }
        throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}));
    }

    public boolean isStrict() {
        return this.strict;
    }

    public void setStrict(boolean value) {
        this.strict = value;
    }

    public boolean isReversed() {
        return this.reversed;
    }

    public void setReversed(boolean value) {
        this.reversed = value;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setHidden(boolean value) {
        this.hidden = value;
    }
}
