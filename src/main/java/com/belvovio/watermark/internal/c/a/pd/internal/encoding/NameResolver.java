/*
 * Lets HTML DTD references resolve from bundled resources: resolveType maps the given name to a
 * system id through HtmlDocument.DtdResolver, and createObject returns the matching DTD stream.
 * Names or URIs the resolver does not know fall through to BaseNameResolver.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.encoding;

import com.belvovio.watermark.internal.system.Type;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.BaseNameResolver;

public class NameResolver extends BaseNameResolver {

    @Override
    public Uri resolveType(Uri baseType, String assemblyName) {
        String type = HtmlDocument.DtdResolver.getSystemId(assemblyName);
        if (type != null) {
            return new Uri(type);
        }

        return super.resolveType(baseType, assemblyName);
    }

    @Override
    public Object createObject(Uri assembly, String type, Type reference) {
        Stream dtd = HtmlDocument.DtdResolver.openDtdResource(assembly.toString());
        if (dtd != null) {
            return dtd;
        }

        return super.createObject(assembly, type, reference);
    }
}
