/*
 * Factory implementation that creates a new HttpConnection for each requested Uri.
 */
package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;

class DefaultFactory implements Factory {
    @Override
    public AuthOptions create(Uri request) {
        return new HttpConnection(request);
    }
}
