package com.belvovio.watermark.internal.pdf.internal.functions;

import com.belvovio.watermark.internal.pdf.internal.document.PdfDocumentBase;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;

/**
 * An exponential interpolation function (ISO 32000-1 7.10.3, FunctionType 2): from C0 at the
 * start of its domain to C1 at its end, as x to the power N; an indirect object of the document.
 */
public class PdfFunction {
    private final PdfEntry entry;

    public PdfFunction(PdfDocumentBase document, double[] domain, double exponent, double[] c0, double[] c1,
            double[] range) {
        PdfStructure registrar = document.getObjectManager().getRegistrar();
        PdfDictionary dictionary = new PdfDictionary(registrar);
        dictionary.put("FunctionType", new PdfNameValue(2));
        dictionary.put("Domain", array(registrar, domain));
        if (c0 != null) {
            dictionary.put("C0", array(registrar, c0));
        }
        if (c1 != null) {
            dictionary.put("C1", array(registrar, c1));
        }
        dictionary.put("N", new PdfNameValue(exponent));
        if (range != null) {
            dictionary.put("Range", array(registrar, range));
        }
        this.entry = registrar.register(dictionary);
    }

    /** The function's indirect object. */
    public PdfEntry getReference() {
        return entry;
    }

    static PdfArrayImpl array(PdfStructure owner, double[] values) {
        PdfArrayImpl array = new PdfArrayImpl(owner);
        for (double value : values) {
            array.add(new PdfNameValue(value));
        }
        return array;
    }
}
