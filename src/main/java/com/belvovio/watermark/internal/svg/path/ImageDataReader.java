/*
 * Resolves a reference string into raw bytes for image references, linked resource requests and
 * web-font requests, all through one shared reader. The reader chooses between inline base64 data,
 * a network fetch and a file read. Network responses are buffered fully in memory in 4096-byte
 * chunks before being returned. Nothing here caches results or catches errors, so each call
 * repeats the read and any failure reaches the caller.
 */
package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.FileHelper;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.imaging.ImageData;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.imaging.ImageReference;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.Uri;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.net.RequestOptions;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.net.WebRequest;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.net.WebResponse;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.MemoryStream;

// Reads image bytes from a base64 data URI, a remote URI or a local file
public class ImageDataReader implements ImageResolver, ResourceLoader {

    private static byte[] readDataBytes(Uri src) {
        // The data: test runs on the text trimmed of spaces and tabs. The pattern's third group is
        // the payload after "base64," and is decoded. When the pattern fails, the string falls
        // through to the URI and file paths below.
        if (StringUtil.startsWith(StringUtil.trimChars(src.getOriginalString(), ' ', '\t'), "data:")) {
            Match m = new Regex("data:(.*);\\s*(.*);*\\s*base64\\s*,\\s*(.*)", 66).match(src.getOriginalString());
            boolean isMatch = m.isSuccess();
            if (isMatch) {
                return Convert.fromBase64String(m.getGroups().getGroup(3).getValue());
            }
        }
        // Absolute non-file URIs are fetched over the network; anything else is read from disk,
        // using the local path for absolute file URIs and the raw text for relative ones.
        if (!src.isFile() && src.isAbsoluteUri()) {
            return readStreamBytes(src).toArray();
        }
        return FileHelper.readAllBytes(src.isAbsoluteUri() ? src.getLocalPath() : src.getOriginalString());
    }

    private static MemoryStream readStreamBytes(Uri src) {
        // The response is disposed in the finally block even when copying its stream throws.
        WebRequest image = WebRequest.create(src);
        image.setOptions(RequestOptions.getDefault());
        WebResponse rasterImage = (WebResponse) image.getResponse();
        try {
            ImageStream imgStream = rasterImage.getResponseStream();
            return new MemoryStream(copyStreamToArray(imgStream));
        }
        finally {
            if(rasterImage != null) {
                rasterImage.dispose();
            }
        }
    }

    /**
     * Reads the stream in 4096-byte chunks until a read returns 0 or less, then returns the
     * gathered bytes. The buffer stream is disposed only after toArray has produced the result.
     */
    public static byte[] copyStreamToArray(ImageStream stream) {
        byte[] buffer = new byte[4096];
        MemoryStream memoryStream = new MemoryStream();
        try {
            int read;
            while ((read = stream.read(buffer, (int) 0, (int) buffer.length)) > 0) {
                memoryStream.write(buffer, (int) 0, (int) read);
            }
            return memoryStream.toArray();
        }
        finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
    }

    @Override
    public ImageData resolve(Object context, ImageReference attributes) {
        ImageData bitmapData;
        // A null or empty href yields ImageData with null bytes and no read is attempted; a
        // failure while reading is not caught.
        if ((attributes.getHref() != null) && (attributes.getHref().length()!= 0)) {
            bitmapData = new ImageData(readDataBytes(new Uri(attributes.getHref())));
        }
        else {
            bitmapData = new ImageData(null);
        }
        return bitmapData;
    }

    /** Loads a linked resource (a style sheet) from its data URI, remote URI or file. */
    @Override
    public com.belvovio.watermark.internal.vendor.imaging.engine.drawing.resources.ResourceResponse load(Object sender, com.belvovio.watermark.internal.vendor.imaging.engine.drawing.resources.ResourceRequest request) {
        return new com.belvovio.watermark.internal.vendor.imaging.engine.drawing.resources.ResourceResponse(readDataBytes(new Uri(request.getUrl())));
    }

    /** Loads a web font from its data URI, remote URI or file. */
    @Override
    public com.belvovio.watermark.internal.core.api.impl.engine.css.ResourceData load(Object sender, com.belvovio.watermark.internal.core.api.impl.engine.css.ResourceRequest request) {
        return new com.belvovio.watermark.internal.core.api.impl.engine.css.ResourceData(readDataBytes(new Uri(request.getUrl())));
    }

}
