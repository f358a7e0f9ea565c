package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.core.api.system.internal.common.Uri;

/**
 * Every call builds a new HttpConnection; none is reused.
 */
class DefaultFactory implements Factory {
    @Override
    public AuthOptions create(Uri request) {
        return new HttpConnection(request);
    }
}
