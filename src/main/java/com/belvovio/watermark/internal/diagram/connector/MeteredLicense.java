package com.belvovio.watermark.internal.diagram.connector;

/**
 * The metered licence status of the diagram engine: 0 once a metered key pair is authenticated,
 * otherwise the evaluation status. No key pair is authenticated here (the metered-licence server
 * is not reached), so the status stays evaluation.
 */
final class MeteredLicense
{
    private MeteredLicense()
    {
    }

    static int getStatus()
    {
        return LicenseState.EVALUATION;
    }
}
