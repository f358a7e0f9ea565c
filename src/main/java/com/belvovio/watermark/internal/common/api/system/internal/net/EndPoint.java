package com.belvovio.watermark.internal.common.api.system.internal.net;

import com.belvovio.watermark.internal.net.ntlm.LengthPrefixedBuffer;

/**
 * A network address (.NET System.Net.EndPoint): it writes itself into a socket address buffer and
 * makes an end point of its own kind from one.
 */
public abstract class EndPoint {
    /**
     * The end point as a socket address buffer (.NET Serialize).
     */
    public abstract LengthPrefixedBuffer getBuffer();

    /**
     * A new end point of this kind read from the socket address buffer (.NET Create).
     */
    public abstract EndPoint withBuffer(LengthPrefixedBuffer buffer);
}
