package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;

/**
 * Pairs an AuthContext with a test and a rewrite for callback URIs.
 */
public interface Filter {
    AuthContext getTransport();

    Uri wrap(Uri callback);

    boolean accepts(Uri callback);
}
