package com.belvovio.watermark.internal.c.a.pd.internal.colorconvert;

import com.belvovio.watermark.internal.c.a.pd.internal.reporting.ReportWriter;
import com.belvovio.watermark.internal.pdf.Annotation;

/**
 * A check of a document against a PDF/A level, writing what it finds to a report.
 */
public interface ComplianceChecker {
    /**
     * Checks source at level, pass number pass; with fixable set, problems are only reported.
     */
    boolean check(ReportWriter log, int level, Annotation source, boolean fixable, int pass);
}
