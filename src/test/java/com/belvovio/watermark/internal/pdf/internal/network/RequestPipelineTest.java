package com.belvovio.watermark.internal.pdf.internal.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlOptions;
import org.junit.jupiter.api.Test;

class RequestPipelineTest {

    @Test
    void requestNoHandlerAnswersGivesNotImplemented() {
        // No handler of the default chain takes a urn: URL; the pipeline answers 501 (with no
        // body) and reports the network error.
        DocumentContext context = new DocumentContext(new HtmlOptions());
        HttpResponse response = new RequestPipeline(context).send(new StreamRequest("urn:isbn:0451450523"));
        assertEquals(501, response.getStatusCode());
        assertFalse(response.isSuccess());
    }
}
