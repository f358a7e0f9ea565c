package com.belvovio.watermark.internal.c.a.pd.internal.xml;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.IOException2;
import com.belvovio.watermark.internal.exceptions.XmlException;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.system.Type;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Resolves the external resources of an XML document by URI (.NET XmlUrlResolver): a reference
 * against its base URI (RFC 3986, 5.2), and the resource at an absolute URI as a stream.
 */
public class BaseNameResolver {

    /**
     * The URI of relativeUri resolved against baseUri; a null base leaves it as it stands.
     */
    public Uri resolveType(Uri baseUri, String relativeUri) {
        return new Uri(baseUri, relativeUri);
    }

    /**
     * The resource at absoluteUri, read whole into a stream. Only a stream (or an object of any
     * type) can be returned.
     *
     * @throws XmlException for any other type asked for.
     */
    public Object createObject(Uri absoluteUri, String role, Type ofObjectToReturn) {
        if (absoluteUri == null) {
            throw new ArgumentNullException("absoluteUri");
        }
        if (ofObjectToReturn != null && ofObjectToReturn.getJavaClass() != Object.class
                && !Stream.class.isAssignableFrom(ofObjectToReturn.getJavaClass())) {
            throw new XmlException("Object type is not supported.");
        }
        try {
            InputStream input = new URL(absoluteUri.getAbsoluteUri()).openStream();
            try {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = input.read(buffer)) > 0) {
                    data.write(buffer, 0, count);
                }
                return new MemoryStream(data.toByteArray());
            } finally {
                input.close();
            }
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }
}
