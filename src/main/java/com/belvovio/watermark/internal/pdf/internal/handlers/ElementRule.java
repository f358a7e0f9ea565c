package com.belvovio.watermark.internal.pdf.internal.handlers;

import com.belvovio.watermark.internal.pdf.internal.network.UriHandler;

/**
 * A request handler of the document context's chain.
 */
public class ElementRule extends UriHandler {
}
