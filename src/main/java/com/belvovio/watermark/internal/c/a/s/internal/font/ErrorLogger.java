/*
 * Writes error text to a text sink obtained from ServiceHolder's sink factory, formatting the
 * message and the exception's toString with CRLF breaks. Each method writes only when the sink
 * reports itself empty.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class ErrorLogger implements DiagnosticSink {
    private TextSink getSink() {
        // Asks the factory on every call, so the isEmpty check and the write each go through a
        // separate createSink call.
        return ServiceHolder.getInstance().getSinkFactory().createSink();
    }

    public ErrorLogger() {
    }

    @Override
    public final void logMessage(String message) {
        if (getSink().isEmpty()) {
            // logMessage uses write where the other two methods use append.
            getSink().write(
                    StringHelper.format(
                            "\r\nError has occured: \r\n{0}", message
                    )
            );
        }
    }

    @Override
    public final void logError(String message, RuntimeException exception) {
        if (getSink().isEmpty()) {
            // A null exception throws NullPointerException from toString here.
            getSink().append(
                    StringHelper.format(
                            "\r\nError has occured: \r\n{0};\r\nException:\r\n{1}",
                            message,
                            exception.toString()
                    )
            );
        }
    }

    @Override
    public final void logException(RuntimeException exception) {
        if (getSink().isEmpty()) {
            getSink().append(
                    StringHelper.format(
                            "\r\nError has occured: \r\nException:\r\n{0}",
                            exception.toString()
                    )
            );
        }
    }
}
