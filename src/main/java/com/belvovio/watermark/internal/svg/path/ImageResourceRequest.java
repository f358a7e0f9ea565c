package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.resources.ResourceRequest;

/** A request for the image an SVG image element links to through xlink:href. */
class ImageResourceRequest extends ResourceRequest {
    ImageResourceRequest(String url) {
        super(url);
    }
}
