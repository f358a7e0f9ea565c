/*
 * Holds one static ServiceHolder, created eagerly in a static initializer, whose constructor makes
 * the logger provider and sink factory once. ErrorLogger reaches its sinks through getInstance.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class ServiceHolder {
    private static ServiceHolder instance;

    public static ServiceHolder getInstance() {
        return instance;
    }

    static {
        instance = new ServiceHolder();
    }

    private SinkProvider loggerFactory;
    private SinkFactory sinkFactory;

    private ServiceHolder() {
        loggerFactory = new LoggerProvider();
        sinkFactory = new DefaultSinkFactory();
    }

    public final SinkProvider getLoggerFactory() {
        return loggerFactory;
    }

    public final SinkFactory getSinkFactory() {
        return sinkFactory;
    }
}
