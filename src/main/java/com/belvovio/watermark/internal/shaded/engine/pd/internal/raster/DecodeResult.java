package com.belvovio.watermark.internal.shaded.engine.pd.internal.raster;

import com.belvovio.watermark.internal.system.Struct;

/**
 * A piece of decoded image data: status 0 with its bytes (the first length of data), or a
 * status other than 0 with the message of what failed.
 */
public class DecodeResult extends Struct<DecodeResult> {
    public int status;
    public byte[] data;
    public int length;
    public String message;

    public DecodeResult() {
    }

    public DecodeResult(int status, byte[] data, int length, String message) {
        this.status = status;
        this.data = data;
        this.length = length;
        this.message = message;
    }

    public void copyTo(DecodeResult target) {
        target.status = this.status;
        target.data = this.data;
        target.length = this.length;
        target.message = this.message;
    }

    @Override
    public Object Clone() {
        return new DecodeResult(this.status, this.data, this.length, this.message);
    }
}
