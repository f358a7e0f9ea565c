/*
 * Maps a class identifier to a moniker implementation through five constant identifiers.
 * isKnownMoniker reports whether an identifier equals any of them, and createMoniker returns a new
 * instance of the matching subclass. loadMoniker builds one and has it read its own data from the
 * reader.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/*
 * Creates and loads moniker objects by their class identifier.
 */
public final class MonikerFactory {

    public static final Guid FILE_MONIKER_ID = new Guid(new byte[]{});
    public static final Guid ANTI_MONIKER_ID = new Guid(new byte[]{});
    public static final Guid COMPOSITE_MONIKER_ID = new Guid(new byte[]{});
    public static final Guid GENERIC_MONIKER_ID = new Guid(new byte[]{});
    public static final Guid POINT_MONIKER_ID = new Guid(new byte[]{});

    public static boolean isKnownMoniker(Guid classId) {
        return Guid.areEqual(classId, FILE_MONIKER_ID) || Guid.areEqual(classId, ANTI_MONIKER_ID) || Guid.areEqual(classId, COMPOSITE_MONIKER_ID) || Guid.areEqual(classId, GENERIC_MONIKER_ID)
                || Guid.areEqual(classId, POINT_MONIKER_ID);
    }

    public static Moniker createMoniker(Guid classId) {
        // Identifiers are compared in this order and the first equal constant decides the type;
        // anything else throws NotImplementedException.
        if (Guid.areEqual(classId, MonikerFactory.ANTI_MONIKER_ID)) {
            return new AntiMoniker();
        } else if (Guid.areEqual(classId, MonikerFactory.COMPOSITE_MONIKER_ID)) {
            return new CompositeMoniker();
        } else if (Guid.areEqual(classId, MonikerFactory.POINT_MONIKER_ID)) {
            return new PointMoniker();
        } else if (Guid.areEqual(classId, MonikerFactory.GENERIC_MONIKER_ID)) {
            return new GenericMoniker();
        } else if (Guid.areEqual(classId, MonikerFactory.FILE_MONIKER_ID)) {
            return new FileMoniker();
        } else {
            throw new NotImplementedException("Unsupported moniker type.");
        }
    }

    public static Moniker loadMoniker(Guid classId, BinaryReader reader) {
        Moniker moniker = createMoniker(classId);
        // The new moniker's own load decides how many bytes are read from the reader.
        moniker.load(reader);
        return moniker;
    }
}
