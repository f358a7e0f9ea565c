package com.belvovio.watermark.internal.net.ntlm;

/**
 * The session that a {@link Connection} belongs to.
 */
interface Session
{
}
