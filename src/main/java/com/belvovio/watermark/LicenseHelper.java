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

    /**
     * The licence check before an edit of a document's objects. It refuses nothing: an unlicensed
     * run edits as an evaluation run, and the evaluation notice marks the documents it
     * watermarks.
     */
    static void checkLicense()
    {
        // Licensed or not, the edit goes on; what an unlicensed run changes is marked by
        // applyEvaluationRestrictions.
    }
}
