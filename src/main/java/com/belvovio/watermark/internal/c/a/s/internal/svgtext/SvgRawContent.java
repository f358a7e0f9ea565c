package com.belvovio.watermark.internal.c.a.s.internal.svgtext;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgNode;

/**
 * A node of the SVG tree that holds markup written out as it stands.
 */
public class SvgRawContent extends SvgNode {
    public String content;
}
