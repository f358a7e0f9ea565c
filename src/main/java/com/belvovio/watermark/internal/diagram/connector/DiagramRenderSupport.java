/*
 * Reports license status and records stream size as usage: isSupported needs status 0 from both
 * license checks, and applyPageScale adds the stream's megabytes to UsageTracker.
 */
package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.io.DataStream;

class DiagramRenderSupport
{
    public static boolean isSupported()
    {
        return LicenseState.getStatus() == 0 && MeteredLicense.getStatus() == 0;
    }

    public static void applyPageScale(DataStream stream)
            throws Exception
    {
        // Stream length in megabytes
        double mbytes = stream.getLength() / 1048576.0D;
        UsageTracker.getInstance().addConsumption(mbytes);
    }
}
