package com.belvovio.watermark.internal.c.a.pd.internal.dom;

/**
 * An error reported while a document or a resource is loaded: its severity, message, the kind of
 * error, the exception, and the source and position it was found at (null where none).
 */
public class ResponseEvent {
    private final byte severity;
    private final String message;
    private final String code;
    private final Throwable error;
    private final Object source;
    private final Object position;

    public ResponseEvent(byte severity, String message, String code, Throwable error, Object source, Object position) {
        this.severity = severity;
        this.message = message;
        this.code = code;
        this.error = error;
        this.source = source;
        this.position = position;
    }

    public byte getSeverity() {
        return severity;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public Throwable getError() {
        return error;
    }

    public Object getSource() {
        return source;
    }

    public Object getPosition() {
        return position;
    }
}
