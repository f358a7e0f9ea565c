/*
 * Contract that exposes an AuthContext and decides which Callbacks it accepts and how it wraps
 * them.
 */
package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.c.a.s.internal.support.Callback;

public interface Filter {
    AuthContext getTransport();

    Callback wrap(Callback callback);

    boolean accepts(Callback callback);
}
