/*
 * Ties the parser tree to a StreamBuffer, whose data becomes the content every pass scans. The
 * constructor throws a ParserException when that data is null. parse rethrows any RuntimeException
 * as a ParserException whose message includes the parser's simple class name, with the original as
 * the cause.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

abstract class ParserBase extends AbstractParser {
    private StreamBuffer source;

    public final StreamBuffer getSource() {
        return this.source;
    }

    protected ParserBase(StreamBuffer source, ParserBase parent) {
        super(parent, source.getData());
        this.source = source;
        // The check runs after super has stored the content, so a null buffer fails here by name
        // instead of later during scanning.
        if (source.getData() == null) {
            throw new ParserException(StringHelper.format("The parser {0} could not start because parsing content is empty", ObjectHelper.typeOf(this).getSimpleName()));
        }
    }

    @Override
    public void parse(int position, int[] endPosition) {
        try {
            super.parse(position, endPosition);
        } catch (RuntimeException ex) {
            throw new ParserException(StringHelper.format("Error happened during parsing {0}", StringHelper.concat(ObjectHelper.typeOf(this).getSimpleName(), new NameProvider().getName(this))), ex);
        }
    }

}
