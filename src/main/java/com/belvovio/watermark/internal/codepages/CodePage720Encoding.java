package com.belvovio.watermark.internal.codepages;

import com.belvovio.watermark.internal.c.a.ms.core.charset.Cp720Encoding;

/** Code page 720 (DOS Arabic): the JDK has no charset for it, so the tree's table serves it. */
public class CodePage720Encoding extends Cp720Encoding {
    public CodePage720Encoding() {
        super();
    }
}
