/*
 * Gives the inherited styled element the tag name g and adds no attributes or members of its own.
 */
package com.belvovio.watermark.internal.c.a.s.internal.svgstructure;

import com.belvovio.watermark.internal.c.a.s.internal.svgdom.SvgStyledElement;

/**
 * An SVG group (SVG 1.1, 5.2.2 g).
 */
public class SvgGroup extends SvgStyledElement {
    public SvgGroup() {
        this.tagName = "g";
    }
}
