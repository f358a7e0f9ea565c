package com.belvovio.watermark.internal.pdf;

/**
 * A loading strategy a caller can give for the external resources of a document: it is asked
 * for each resource by its absolute URI, before the resource is loaded the usual way.
 */
public final class ResourceLoading {
    private ResourceLoading() {
    }

    /**
     * Loads a resource by its absolute URI.
     */
    public interface Strategy {
        Result load(String uri);
    }

    /**
     * What a Strategy gives back: the data, or an exception to throw, or the loading cancelled.
     */
    public static class Result {
        public RuntimeException exception;
        public boolean LoadingCancelled;
        public String MIMETypeIfKnown;
        private final byte[] data;

        public Result(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }

    /**
     * Loads a resource by its absolute URI, for a request the resource handler answers.
     */
    public interface ResourceLoadingStrategy {
        ResourceLoadResult load(String uri);
    }

    /**
     * What a ResourceLoadingStrategy gives back: the data, or an error to throw, or the loading
     * cancelled.
     */
    public static class ResourceLoadResult {
        public RuntimeException error;
        public boolean LoadingCancelled;
        public String MIMETypeIfKnown;
        private final byte[] data;

        public ResourceLoadResult(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }
}
