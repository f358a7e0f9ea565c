/*
 * Registers named address-family constants with EnumBase when the class is first initialized; the
 * values are declared as Long literals but registered against the Integer type. The class holds no
 * instances and serves only as this set of named values.
 */
package com.belvovio.watermark.internal.c.a.s.internal.interop;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Specifies the addressing scheme that an instance of the NetSocket class can use.
 */
public final class AddressFamily extends EnumBase {
    static {
        // Register values.
        EnumBase.register(new EnumBase.ConstantsBuilder(AddressFamily.class,
                Integer.class) {
            {
                addConstant("Unknown", -1L);
                addConstant("Unspecified", 0L);
                addConstant("Unix", 1L);
                // NetSocket.detectProtocolSupport passes this value, 2, directly when probing for
                // IPv4 support.
                addConstant("InterNetwork", 2L);
                addConstant("ImpLink", 3L);
                addConstant("Pup", 4L);
                addConstant("Chaos", 5L);
                addConstant("Ipx", 6L);
                // NS reuses value 6 from Ipx, so two names map to one number.
                addConstant("NS", 6L);
                addConstant("Iso", 7L);
                // Osi reuses value 7 from Iso.
                addConstant("Osi", 7L);
                addConstant("Ecma", 8L);
                addConstant("DataKit", 9L);
                addConstant("Ccitt", 10L);
                addConstant("Sna", 11L);
                addConstant("DecNet", 12L);
                addConstant("DataLink", 13L);
                addConstant("Lat", 14L);
                addConstant("HyperChannel", 15L);
                addConstant("AppleTalk", 16L);
                addConstant("NetBios", 17L);
                addConstant("VoiceView", 18L);
                addConstant("FireFox", 19L);
                // No constant is registered for value 20.
                addConstant("Banyan", 21L);
                addConstant("Atm", 22L);
                // NetSocket probes IPv6 support with this value, 23.
                addConstant("InterNetworkV6", 23L);
                addConstant("Cluster", 24L);
                addConstant("Ieee12844", 25L);
                addConstant("Irda", 26L);
                // No constant is registered for value 27.
                addConstant("NetworkDesigners", 28L);
                addConstant("Max", 29L);
            }
        });
    }

    /**
     * The private constructor keeps callers from creating instances.
     */
    private AddressFamily() {
    }
}
