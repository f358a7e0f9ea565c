/*
 * Holds a GIF application extension: an 8-byte identifier, a 3-byte authentication code and
 * variable-length data, and writes them out with writeBlock. The setters fit input into the fixed
 * arrays. Each call to the identifier or code setter calls setSkipped(true), and the data setter
 * does so only when it receives a different array. The full constructor runs all three setters and
 * then resets that flag to false.
 */
package com.belvovio.watermark.internal.c.a.s.internal.blocks;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.gif.AbstractBlock;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifIoUtils;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class ApplicationExtension extends AbstractBlock {
    /**
     * Both arrays are final and only overwritten in place, so writeBlock emits 3 + 8 bytes
     * whatever was passed to the setters.
     */
    private final byte[] authenticationCode = new byte[3];
    private final byte[] applicationIdentifier = new byte[8];
    private byte[] applicationData;

    //constructors
    public ApplicationExtension() {
    }

    /**
     * setSkipped(false) must come after the setters, because each of them sets the flag to true.
     */
    public ApplicationExtension(String applicationIdentifier, byte[] authenticationCode, byte[] applicationData) {
        setApplicationIdentifier(applicationIdentifier);
        setAuthenticationCode(authenticationCode);
        setApplicationData(applicationData);
        setSkipped(false);
    }

    /**
     * Copies at most 3 bytes and clears the positions the input does not reach, so {1, 2} gives
     * {1, 2, 0} and {1, 2, 3, 4} gives {1, 2, 3}. Null clears all three.
     */
    public void setAuthenticationCode(byte[] authenticationCode) {
        if (authenticationCode == null)
            ArrayUtil.clear(ArrayUtil.asArray(this.authenticationCode), 0, ApplicationExtension.this.authenticationCode.length);
        else {
            ArrayUtil.copy(ArrayUtil.asArray(authenticationCode), 0, ArrayUtil.asArray(this.authenticationCode), 0, MathUtils.minInt(authenticationCode.length, ApplicationExtension.this.authenticationCode.length));
            if (authenticationCode.length < (ApplicationExtension.this.authenticationCode.length))
                ArrayUtil.clear(ArrayUtil.asArray(this.authenticationCode), authenticationCode.length, ApplicationExtension.this.authenticationCode.length - authenticationCode.length);
        }

        setSkipped(true);
    }

    /**
     * The string is converted to ASCII bytes and then truncated or padded to 8, so an 11-character
     * identifier keeps only its first 8 characters. Null clears the whole identifier.
     */
    public void setApplicationIdentifier(String applicationIdentifier) {
        if (applicationIdentifier == null)
            ArrayUtil.clear(ArrayUtil.asArray(this.applicationIdentifier), 0, ApplicationExtension.this.applicationIdentifier.length);
        else {
            final byte[] bytes = Encoding.getASCII().getBytes(applicationIdentifier);
            ArrayUtil.copy(ArrayUtil.asArray(bytes), 0, ArrayUtil.asArray(this.applicationIdentifier), 0, MathUtils.minInt(bytes.length, ApplicationExtension.this.applicationIdentifier.length));
            if (bytes.length < (ApplicationExtension.this.applicationIdentifier.length))
                ArrayUtil.clear(ArrayUtil.asArray(this.applicationIdentifier), bytes.length, ApplicationExtension.this.applicationIdentifier.length - bytes.length);
        }
        setSkipped(true);
    }

    /**
     * Compares references only, so changing the current array in place and passing it again leaves
     * the skipped flag untouched.
     */
    public void setApplicationData(byte[] applicationData) {
        if (this.applicationData != applicationData) {
            this.applicationData = applicationData;
            setSkipped(true);
        }
    }

    @Override
    public void writeBlock(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // 0x21 is the extension introducer and 0xFF the application label. 11 is the fixed block
        // size, the 8 identifier bytes plus the 3 code bytes.
        stream.writeByte((byte) 33);
        stream.writeByte((byte) 255);
        stream.writeByte((byte) 11);
        stream.write(applicationIdentifier, 0, applicationIdentifier.length);
        stream.write(authenticationCode, 0, authenticationCode.length);
        GifIoUtils.writeSubBlocks(applicationData, stream);
    }
}
