/*
 * Wraps a URI string in one of two UriInfo implementations and forwards every accessor, toString,
 * equals and hashCode to it. Strings for which B.m2(uriString, "data:") holds become a DataUri,
 * which keeps the text as given and reports scheme "data". All others, null included, become a
 * HierarchicalUri, which combines the string with an optional base into an a instance and reads
 * its parts from it. getAbsolutePath and getLocalPath reparse toString() with java.net.URI, which
 * throws IllegalArgumentException for text that is not valid URI syntax.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.encoding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System.B;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System.IO.r;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System.a;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System.aQ;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System.l;
import com.belvovio.watermark.internal.util.TypeConverter;

public class Uri  extends DomElement {
        interface UriInfo {
            String getOriginalString();

            String getBase();

            String getScheme();

            String getHost();
        }

        /**
         * Every constructor sets it, and a later initialize call replaces it, which changes the
         * equality and hash code of an existing Uri.
         */
        private UriInfo impl;

    private static class HierarchicalUri implements UriInfo {
        private a uri;

        public HierarchicalUri(String baseUri, String originalString) {
            uri = createUri(baseUri, originalString);
        }

        private a createUri(String baseUri, String originalString) {
            a baseUriFormatted = null;
            if (!B.m2(baseUri)) {
                baseUriFormatted = new a(baseUri);
            }

            return resolveUri(baseUriFormatted, originalString);
        }

        /**
         * Three cases. With no usable base (null, or relative with empty text), the string stands
         * alone. When B.m2(originalString) holds, the base itself is returned. Otherwise a
         * relative base is rebuilt and passed through again, and an absolute base is combined with
         * the string.
         */
        private a resolveUri(a baseUri, String originalString) {
            if (baseUri == null || (!baseUri.isAbsoluteUri() && baseUri.getOriginalString().length() == 0)) {
                a result = new a(originalString, 0);
                // A relative, non-empty result is rebuilt from r.m3(originalString). An aQ thrown
                // there surfaces as a DOM TypeError rather than as the library exception.
                if (!result.isAbsoluteUri() && result.getOriginalString().length() > 0) {
                    try {
                        result = new a(r.m3(originalString));
                    } catch (aQ ex) {
                        throw DomExceptionFactory.getInstance().createException("TypeError");
                    }
                }

                return result;
            }

            if (B.m2(originalString)) {
                return baseUri;
            }
            if (!baseUri.isAbsoluteUri()) {
                // The base is rebuilt from r.m3 of its own text and fed back through the same
                // three cases.
                return resolveUri(new a(r.m3(baseUri.getOriginalString())), originalString);
            }

            return new a(baseUri, originalString);
        }

        @Override
        public String getOriginalString() {
            return uri.getOriginalString();
        }

        @Override
        public String getBase() {
            return B.m1("{0}://{1}", new Object[]{uri.getScheme(), uri.getHost()});
        }

        @Override
        public String getScheme() {
            return uri.getScheme();
        }

        @Override
        public String getHost() {
            return uri.getHost();
        }

        @Override
        public String toString() {
            return uri.toString();
        }

        /**
         * Accepts only a Uri argument, so comparing against a bare UriInfo gives false. Two
         * wrappers are equal when this object is the other's impl or when B.m5 holds for their
         * original strings, whichever variant each one is.
         */
        @Override
        public boolean equals(Object obj) {
            Uri uri = TypeConverter.tryCast(obj, Uri.class);
            if (uri == null) {
                return false;
            }
            Uri.UriInfo otherUri = uri.impl;
            if (l.m2(null, otherUri)) {
                return false;
            }
            if (l.m2(this, otherUri)) {
                return true;
            }
            return B.m5(getOriginalString(), otherUri.getOriginalString());
        }

        @Override
        public int hashCode() {
            // Hashes the same original string that equals compares, giving 0 for null.
            return getOriginalString() != null ? getOriginalString().hashCode() : 0;
        }
    }

    /**
     * Nothing here assigns baseString or host, so getBase and getHost return null, and toString
     * gives the original text unchanged.
     */
    private static class DataUri implements UriInfo {
        private String originalString;
        private String baseString;
        private String host;

        public String getOriginalString() {
            return originalString;
        }

        public void setOriginalString(String originalString) {
            this.originalString = originalString;
        }

        @Override
        public String getBase() {
            return baseString;
        }

        @Override
        public String getScheme() {
            return "data";
        }

        @Override
        public String getHost() {
            return host;
        }

        public DataUri(final String uri) {
            setOriginalString(uri);
        }

        @Override
        public boolean equals(Object obj) {
            Uri uri = TypeConverter.tryCast(obj, Uri.class);
            if (uri == null) {
                return false;
            }
            Uri.UriInfo otherUri = uri.impl;
            if (l.m2(null, otherUri)) {
                return false;
            }
            if (l.m2(this, otherUri)) {
                return true;
            }
            return B.m5(getOriginalString(), otherUri.getOriginalString());
        }

        @Override
        public int hashCode() {
            return getOriginalString() != null ? getOriginalString().hashCode() : 0;
        }

        @Override
        public String toString() {
            return getOriginalString();
        }
    }

    public Uri(String uriString) {
        initialize(null, uriString);
    }

    /**
     * Unlike Uri(String), which passes a null base, this keeps the given base string. It picks the
     * variant by the same test as initialize.
     */
    public Uri(String baseUri, String uriString) {
        if ((uriString != null) && B.m2(uriString, "data:")) {
            impl = new DataUri(uriString);
        } else {
            impl = new HierarchicalUri(baseUri, uriString);
        }
    }

    /**
     * Only the base's original string is carried over, not its parsed parts; a null base behaves
     * like Uri(String).
     */
    public Uri(Uri baseUri, String uriString) {
        String baseUriString = (baseUri != null) ? baseUri.getOriginalString() : null;
        initialize(baseUriString, uriString);
    }

    /**
     * Public, so a caller can rebind an existing Uri to a new string. A null uriString skips the
     * data test and always becomes a HierarchicalUri.
     */
    public void initialize(String baseUri, String uriString) {
        if ((uriString != null) && B.m2(uriString, "data:")) {
            impl = new DataUri(uriString);
        } else {
            impl = new HierarchicalUri(baseUri, uriString);
        }
    }

    public String getOriginalString() {
        return impl.getOriginalString();
    }

    public String getBase() {
        return impl.getBase();
    }

    public String getScheme() {
        return impl.getScheme();
    }

    public String getHost() {
        return impl.getHost();
    }

    @Override
    public String toString() {
        return impl.toString();
    }

    public boolean equals(Object obj) {
        return impl.equals(obj);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    /**
     * The absolute URI as a string (.NET Uri.AbsoluteUri).
     */
    public String getAbsoluteUri() {
        return toString();
    }

    /**
     * The path of the URI, escaped as it stands (.NET Uri.AbsolutePath).
     */
    public String getAbsolutePath() {
        String path = java.net.URI.create(toString()).getRawPath();
        return path == null ? "" : path;
    }

    /**
     * The path with its escapes decoded once; for a file URI, the file's path (.NET Uri.LocalPath).
     */
    public String getLocalPath() {
        java.net.URI uri = java.net.URI.create(toString());
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return new java.io.File(uri.getPath()).getPath();
        }
        return uri.getPath() == null ? "" : uri.getPath();
    }

    /** The URL as resolved, as getOriginalString gives it. */
    public String getResolvedUrl() {
        return getOriginalString();
    }
}
