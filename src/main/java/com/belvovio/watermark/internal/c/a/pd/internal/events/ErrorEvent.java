package com.belvovio.watermark.internal.c.a.pd.internal.events;

/**
 * An error event (HTML, 8.1.7.2 "The ErrorEvent interface"): an "error" event that carries the
 * message, the script it was raised in with its line and column, and the error.
 */
public class ErrorEvent extends CallbackContext {
    private String message;
    private String filename;
    private long lineno;
    private long colno;
    private Object error;

    public ErrorEvent(String message, Throwable error) {
        this.message = message;
        this.error = error;
        initEvent("error", false, true);
    }

    /**
     * Sets the message, the script's URL, line and column and the error, as an ErrorEventInit
     * gives them.
     */
    public void initEvent(String message, String filename, long lineno, long colno, Object error) {
        this.message = message;
        this.filename = filename;
        this.lineno = lineno;
        this.colno = colno;
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public String getFilename() {
        return filename;
    }

    public long getLineno() {
        return lineno;
    }

    public long getColno() {
        return colno;
    }

    public Object getError() {
        return error;
    }
}
