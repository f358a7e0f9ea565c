package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.resources.ResourceRequest;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.resources.ResourceResponse;

/** Loads what an SVG document links to: style sheets, images and, as a font loader, web fonts. */
public interface ResourceLoader extends FontLoader {
    ResourceResponse load(Object sender, ResourceRequest request);
}
