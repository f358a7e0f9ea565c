/*
 * Base for text chunks that hold a keyword and a text. Both stay null until a subclass's parse
 * sets them, and the getters return them as stored.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pngread;

import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkContext;

public abstract class PngTextChunk extends PngChunkBase {

    protected String keyword;
    protected String text;


    protected PngTextChunk(String id, PngChunkContext context) {
        super(id, context);
    }

    public String getKeyword() {
        return keyword;
    }

    public String getText() {
        return text;
    }

}
