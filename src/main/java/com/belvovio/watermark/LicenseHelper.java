package com.belvovio.watermark;

/**
 * The licence checks of the document classes.
 */
final class LicenseHelper
{
    private LicenseHelper()
    {
    }

    static boolean isLicensed()
    {
        return License.isLicensed();
    }

    /**
     * In an unlicensed run the document gets the evaluation notice, once.
     */
    static void applyEvaluationRestrictions( Document document, Watermark watermark )
    {
        if ( !isLicensed() )
        {
            document.applyEvaluationNoticeOnce();
        }
    }
}
