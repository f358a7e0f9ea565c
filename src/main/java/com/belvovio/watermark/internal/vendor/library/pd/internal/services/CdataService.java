package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.input.DocumentInput;
import com.belvovio.watermark.internal.c.a.pd.internal.input.FeatureSet;
import com.belvovio.watermark.internal.c.a.pd.internal.query.XmlQuery;
import com.belvovio.watermark.internal.c.a.pd.internal.query.XmlQueryFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.serialization.TextCollector;

/**
 * Makes the working objects of a document context: the input a document is read from, the
 * features its parser runs with, the collector of its text and the queries over its nodes.
 */
public interface CdataService extends IService {
    default DocumentInput createInput() {
        return new DocumentInput();
    }

    default FeatureSet createFeatureSet(ElementContext context, int kind, String mediaType) {
        return new FeatureSet(kind, mediaType);
    }

    default TextCollector createTextCollector(ElementContext context) {
        return new TextCollector();
    }

    default XmlQuery createQuery() {
        return new XmlQuery();
    }

    default XmlQueryFactory createEvaluator(DocumentContext context, int kind, Object scope) {
        return new XmlQueryFactory(context, kind, scope);
    }
}
