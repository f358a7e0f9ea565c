/*
 * Builds CMap matchers. Each method makes a PrimaryCMap or SecondaryCMap from a type code, then
 * names and enables it, gives it a registry parent, parses it from a stream, or loads a predefined
 * table. Parsing and loading go through one shared codec.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

public class CMapFactory {
    private static DefaultCMapCodec infoProvider;

    public static CMapCodec getInfoProvider() {
        // The codec is created on first use and reused by every later call.
        if (infoProvider == null) {
            infoProvider = new DefaultCMapCodec();
        }
        return infoProvider;
    }

    public static ByteRangeMatcher createAdobeUscH(byte type) {
        ByteRangeMatcher cMap = newCMap(type);
        applyInfo(cMap, "Adobe-USC-H", true, "Adobe", "USC", 0);
        return cMap;
    }

    public static ByteRangeMatcher createWithInfo(byte type, String name, boolean enabled, String registry, String ordering, int supplement) {
        ByteRangeMatcher cMap = newCMap(type);
        applyInfo(cMap, name, enabled, registry, ordering, supplement);
        return cMap;
    }

    public static ByteRangeMatcher createNamed(byte type, String name, boolean enabled) {
        ByteRangeMatcher cMap = newCMap(type);
        cMap.setName(name);
        cMap.setEnabled(enabled);
        return cMap;
    }

    public static ByteRangeMatcher createFromStream(byte type, com.belvovio.watermark.internal.c.a.s.internal.io.Stream cmap) {
        ByteRangeMatcher cMap = newCMap(type);
        try {
            cMap.setEnabled(true);
            // The map is enabled before parsing, so a failed parse still returns an enabled map.
            getInfoProvider().parse(cMap, cmap);
        } catch (com.belvovio.watermark.internal.exceptions.IoException exc) {
            // Prevent CMap from parse error
        }
        return cMap;
    }

    public static ByteRangeMatcher createPredefined(byte type, String name) {
        ByteRangeMatcher cMap = newCMap(type);
        getInfoProvider().loadPredefined(cMap, name);
        return cMap;
    }

    private static ByteRangeMatcher newCMap(byte type) {
        ByteRangeMatcher cMap;
        // Every factory method passes through here, so each of them refuses type 2; 0 gives a
        // PrimaryCMap and any other value a SecondaryCMap.
        if (type == 2) {
            throw new com.belvovio.watermark.internal.c.a.pd.exceptions.CMapCreationException("Identity type can be created only for predefined cmaps");
        }
        if (type == 0) {
            cMap = new PrimaryCMap();
        } else {
            cMap = new SecondaryCMap();
        }
        return cMap;
    }

    private static void applyInfo(ByteRangeMatcher cmap, String name, boolean enabled, String registry, String ordering, int supplement) {
        cmap.setName(name);
        cmap.setEnabled(enabled);
        // Registry, ordering and supplement are stored together as a RangeOwner parent.
        cmap.setParent(new RangeOwner(registry, ordering, supplement));
    }
}
