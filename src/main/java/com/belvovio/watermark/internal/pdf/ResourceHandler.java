/*
 * Serves resource requests and lets an optional custom loading strategy supply resource bytes
 * before the default handling runs. handle skips the "about:stream" address entirely. For other
 * addresses it asks the strategy to load the absolute URI and then either rethrows the strategy's
 * error, rejects a null data field, or wraps the bytes in a 200 response that is loaded into the
 * exchange. With no strategy, no result, or a cancelled load, the request falls through to
 * handleDefault.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.network.Exchange;
import com.belvovio.watermark.internal.pdf.internal.network.HttpResponse;
import com.belvovio.watermark.internal.pdf.internal.network.UriHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.MediaType;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.PathHelper;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.CredentialsFactory;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Net.NetworkCredentials;

class ResourceHandler extends UriHandler {
    private NetworkCredentials credentials;
    /**
     * Null means there is no custom strategy, so each request goes straight to handleDefault.
     */
    private ResourceLoading.ResourceLoadingStrategy loadingStrategy = null;

    ResourceHandler() {
        // Default credentials come from CredentialsFactory; PageLoader replaces them through
        // setCredentials.
        this(CredentialsFactory.getDefaultCredentials());
    }

    ResourceHandler(NetworkCredentials credentials) {
        setCredentials(credentials);
    }

    void setCredentials(NetworkCredentials credentials) {
        this.credentials = credentials;
    }

    ResourceLoading.ResourceLoadingStrategy getLoadingStrategy() {
        return loadingStrategy;
    }

    void setLoadingStrategy(ResourceLoading.ResourceLoadingStrategy value) {
        loadingStrategy = value;
    }

    @Override
    public void handle(Exchange exchange) {
        // This address returns before any handling, so neither the strategy nor handleDefault runs
        // for it.
        if ("about:stream".equals(exchange.getRequest().getUri().getAbsoluteUri())) {
            return;
        }

        if (getLoadingStrategy() != null) {
            ResourceLoading.ResourceLoadResult loadResult =
                    getLoadingStrategy().load(exchange.getRequest().getUri().getAbsoluteUri());

            if (loadResult != null) {
                if (loadResult.error != null) {
                    // An error reported by the strategy takes precedence over any data and is
                    // thrown to the caller.
                    throw loadResult.error;
                } else {
                    if (loadResult.getData() != null) {
                        // A cancelled load that still carries data is ignored and falls through to
                        // the default handling below.
                        if (!loadResult.LoadingCancelled) {
                            HttpResponse knownResult = new HttpResponse(200);
                            // The content type is derived from the URI's extension only when the
                            // strategy gave no MIME type; a known MIME type is not applied to the
                            // response here.
                            if (loadResult.MIMETypeIfKnown == null) {
                                knownResult.setContentType(MediaType.fromExtension(
                                        PathHelper.getExtension(exchange.getRequest().getUri().getAbsoluteUri())));
                            }

                            knownResult.setStream(new MemoryStream(loadResult.getData()));
                            exchange.loadFromResponse(knownResult);
                            // handleDefault still runs after the response is loaded, and the early
                            // return keeps it from running a second time.
                            handleDefault(exchange);
                            return;
                        }
                    } else {
                        // Null data is rejected; an empty byte array is the accepted way to report
                        // that nothing was loaded.
                        throw new InvalidOperationException(
                                "Custom resource loading strategy may not return null in result's 'Data' field. " +
                                        "Please return empty array if no data was load.");

                    }
                }
            }
        }

        handleDefault(exchange);
    }
}
