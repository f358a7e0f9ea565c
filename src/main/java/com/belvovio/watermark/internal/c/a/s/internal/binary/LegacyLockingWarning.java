/*
 * Defines a fixed warning about the legacy locking behavior of presentation blobs.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.chart.layout.LockingWarningMarker;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public final class LegacyLockingWarning extends SignatureWarningBase implements LockingWarningMarker {
    /**
     * Built once as a static constant, so every instance passes the same message text to the base
     * constructor.
     */
    private static final String LEGACY_LOCKING_MESSAGE = StringHelper.concatAll("The locking behavior of " +
                    "BlobManagementOptions.PresentationLockingBehavior is ",
            "set to LoadAndRelease_Legacy_TemporaryDefault, which will be removed in version 17.10, ",
            "and the default locking behavior will changed. Please consider KeepSourceLocked or ",
            "LoadAndRelease options to choose the behavior most suitable for you."
    );

    public LegacyLockingWarning() {
        super(LEGACY_LOCKING_MESSAGE);
    }
}
