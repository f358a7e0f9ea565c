package com.belvovio.watermark.internal.net.ntlm;

/**
 * A connection bound to one session that can be closed and queried for being closed.
 */
interface Connection {
    Session getSession();

    /**
     * Gets a value indicating whether connection is "closed"
     */
    boolean isClosed();

    /**
     * Closes this instance.
     */
    void close();
}
