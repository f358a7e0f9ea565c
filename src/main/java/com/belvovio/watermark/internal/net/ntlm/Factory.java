/*
 * Contract that turns a request Uri into an AuthOptions instance.
 */
package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;

public interface Factory {
    AuthOptions create(Uri request);
}
