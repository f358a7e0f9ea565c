package com.belvovio.watermark.internal.pdf.internal.network;

import com.belvovio.watermark.internal.system.Disposable;

/**
 * The stage that a document context's requests pass through to get their responses.
 */
public interface Stage extends Disposable {
    HttpResponse send(StreamRequest request);

    default HttpResponse process(StreamRequest request) {
        return send(request);
    }

    default HttpResponse fetch(StreamRequest request) {
        return send(request);
    }
}
