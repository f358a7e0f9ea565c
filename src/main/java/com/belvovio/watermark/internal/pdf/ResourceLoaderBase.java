package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.io.FileStream;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.CredentialCache;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.ICredentials;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.pdf.internal.resources.ResourceLoader;

import java.util.logging.Logger;

public abstract class ResourceLoaderBase {

    /**
     * Default implementation of the resource loader.
     */
    public static class DefaultResourceLoader extends ResourceLoader {
        private int index;
        private ICredentials loader;
        private ResourceLoading.Strategy strategy;

        /**
         * Default constructor. Creates a resource loader that uses
         * CredentialCache.getDefaultCredentials().
         */
        public DefaultResourceLoader() {
            this(CredentialCache.getDefaultCredentials());
        }

        /**
         * Constructor with only one parameter: credentials.
         *
         * @param credentials To authenticate
         */
        DefaultResourceLoader(ICredentials credentials) {
            strategy = null;
            index = -1;
            setLoader(credentials);
        }

        /**
         * Sets the credentials.
         *
         * @param credentials To authenticate
         */
        void setLoader(ICredentials credentials) {
            loader = credentials;
        }

        /**
         * Gets the current loading strategy.
         *
         * @return the strategy, or null if none is set
         */
        ResourceLoading.Strategy getStrategy() {
            return strategy;
        }

        /**
         * Loads a resource by absolute URI.
         *
         * @param uri          URI
         * @param outMIMEType  receives the MIME type when it is known
         * @return resource data
         */
        @Override
        protected byte[] loadResource(Uri uri, String[] outMIMEType) {
            if (getStrategy() != null) {
                ResourceLoading.Result loadResult = getStrategy().load(uri.getAbsolutePath());
                if (loadResult.exception != null) {
                    throw loadResult.exception;
                }

                if (loadResult.getData() == null) {
                    throw new InvalidOperationException(
                            "Custom resource loading strategy may not return null in result's 'Data' field. Please return empty array if no data was load.");
                } else if (!loadResult.LoadingCancelled) {
                    outMIMEType[0] = loadResult.MIMETypeIfKnown;
                    return loadResult.getData();
                }
            }
            Object file = null;
            // escaped spaces in the local path are turned back into spaces
            FileStream stream = new FileStream(Strings.replace(Strings.replace(uri.getLocalPath(), "%2520", " "), "%20", " "), 3, 1, 1);
            try {
                byte[] res = new byte[(int) stream.getLength()];
                stream.read(res, 0, (int) stream.getLength());
                return res;
            } finally {
                if (stream != null)  stream.dispose();
            }
        }

}
    private static final Logger LOGGER = Logger.getLogger(ResourceLoaderBase.class.getName());

    static {
        LOGGER.setUseParentHandlers(false);
    }
    private static Object syncRoot = new Object();

}
