/*
 * Declares network-failure status values on the shared Enum base by registering each name with a
 * number, rather than by using Java enum constants. The static block runs once, when the class is
 * initialized. It hands register a SimpleEnumInfo for this class that declares Integer as the
 * value type.
 */
package com.belvovio.watermark.internal.c.a.i.t.Exceptions.Net;

public final class WebExceptionStatus extends com.belvovio.watermark.internal.system.Enum {

    // Registers the named status values of this enumeration
    static {
        register(new com.belvovio.watermark.internal.system.Enum.SimpleEnumInfo(WebExceptionStatus.class, Integer.class) {
            {
                // Values run from 0 to 20 with no gaps. Each is passed as a long, even though the
                // declared value type is Integer.
                addConstant("Success", 0L);
                addConstant("NameResolutionFailure", 1L);
                addConstant("ConnectFailure", 2L);
                addConstant("ReceiveFailure", 3L);
                addConstant("SendFailure", 4L);
                addConstant("PipelineFailure", 5L);
                addConstant("RequestCanceled", 6L);
                addConstant("ProtocolError", 7L);
                addConstant("ConnectionClosed", 8L);
                addConstant("TrustFailure", 9L);
                addConstant("SecureChannelFailure", 10L);
                addConstant("ServerProtocolViolation", 11L);
                addConstant("KeepAliveFailure", 12L);
                addConstant("Pending", 13L);
                addConstant("Timeout", 14L);
                addConstant("ProxyNameResolutionFailure", 15L);
                addConstant("UnknownError", 16L);
                addConstant("MessageLengthLimitExceeded", 17L);
                addConstant("CacheEntryNotFound", 18L);
                addConstant("RequestProhibitedByCachePolicy", 19L);
                addConstant("RequestProhibitedByProxy", 20L);
            }
        });
    }

    /**
     * Private, so no code outside this class can create an instance.
     */
    private WebExceptionStatus() {
        super();
    }
}
