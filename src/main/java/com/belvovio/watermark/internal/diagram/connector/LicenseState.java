package com.belvovio.watermark.internal.diagram.connector;

/**
 * The licence status of the diagram engine: 0 once a licence is verified, otherwise the
 * evaluation status. No licence is verified here, so the engine runs in evaluation mode.
 */
final class LicenseState
{
    static final int LICENSED = 0;
    static final int EVALUATION = 1;

    private LicenseState()
    {
    }

    static int getStatus()
    {
        return EVALUATION;
    }
}
