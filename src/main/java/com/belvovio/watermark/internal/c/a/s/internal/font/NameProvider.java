/*
 * Provides a name lookup that returns StringHelper.EMPTY for any parser and ignores its argument.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class NameProvider extends AbstractBase {
    public final String getName(ParserBase parser) {
        return StringHelper.EMPTY;
    }
}
