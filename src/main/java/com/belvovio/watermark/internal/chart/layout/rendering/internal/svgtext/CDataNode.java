package com.belvovio.watermark.internal.chart.layout.rendering.internal.svgtext;

import com.belvovio.watermark.internal.c.a.s.internal.svgtext.SvgRawContent;

/**
 * Character data written as it stands, such as a CDATA section of a style sheet.
 */
public class CDataNode extends SvgRawContent {
    /**
     * The content as it is written, which the callers give as a CDATA section.
     */
    public CDataNode(String content) {
        this.content = content;
    }
}
