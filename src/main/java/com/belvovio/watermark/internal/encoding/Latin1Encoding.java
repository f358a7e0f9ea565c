/*
 * A DataEncoding subclass that only passes code page 28591 to its base constructor.
 */
package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.codepages.DataEncoding;

/** ISO-8859-1 (code page 28591). */
public class Latin1Encoding extends DataEncoding {
    public Latin1Encoding() {
        super(28591);
    }
}
