/*
 * Sends one StreamRequest through the handler chain taken from the service context and returns the
 * response the handlers left on the exchange. If no response was left, a 501 response is set. A
 * non-2xx response is also reported: its body is read and turned into text, an error named
 * NetworkError is built from it, and a ResponseEvent is dispatched when an event sink service
 * exists. The response is returned in both cases.
 */
package com.belvovio.watermark.internal.pdf.internal.network;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ErrorInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.EventSink;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ResponseEvent;
import com.belvovio.watermark.internal.pdf.internal.errors.ExceptionUtility;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChainProvider;
import com.belvovio.watermark.internal.pdf.internal.utils.FloatComparer;

public class RequestPipeline implements Stage {

    private ElementContext services;

    public RequestPipeline(ElementContext services) {
        this.services = services;
    }

    public HttpResponse send(StreamRequest request) {
        Exchange exchange = new ExchangeImpl();
        exchange.setRequest(request);
        ((ChainProvider)services.getService(ChainProvider.class)).getChain().run(exchange);
        // No handler produced a response
        if (exchange.getResponse() == null) {
            exchange.setResponse(new HttpResponse(501));
        }

        if (!exchange.getResponse().isSuccess()) {
            EventSink eventSink = (EventSink)services.getService(EventSink.class);
            // A missing body gives an empty byte array instead of a read on null; the 501 response
            // set above, for example, has no stream.
            byte[] buffer = exchange.getResponse().getStream() == null ? new byte[0] : FloatComparer.readBytes(exchange.getResponse().getStream());
            String message = com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument.defaultHandler.convert(buffer);
            ErrorInfo error = ExceptionUtility.getExceptionFactory().createError("NetworkError", message);
            // Without an event sink, the error is built but not dispatched.
            if (eventSink != null) {
                eventSink.dispatch(new ResponseEvent((byte)0, message, error.getCode(), error, null, null));
            }
        }

        return exchange.getResponse();
    }

    public void dispose() {
        services = null;
    }
}
