/*
 * Applies a license read from a stream to License2 and then to two further license holders. The
 * stream is read into memory once. The same bytes go to License2 first, and the copy is rewound
 * before each of ComponentLicense and ModuleLicense. A failure in License2 reaches the caller,
 * while failures in the other two are logged at INFO and ignored.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.components.ComponentLicense;
import com.belvovio.watermark.internal.c.a.pd.internal.modules.ModuleLicense;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An object of this class represents information about license used by the product.
 */

public class License {
    private static final Logger LOGGER = Logger.getLogger(License.class.getName());

    static {
        LOGGER.setUseParentHandlers(false);
    }

    /**
     * Applies license to a component using a stream.
     *
     * @param stream Stream that contains license data.
     */

    public void setLicense(InputStream stream) throws Exception {
        String actied;
        // Both switches test the constant Professional, so each takes its first branch and neither
        // throw is reached.
        switch (EditionType.Professional) {
            case Professional:
                actied = "Professional";
                break;
            case Enterprise:
                actied = "Enterprise";
                break;
            default:
                throw new IllegalStateException("Invalid edition type.");
        }
        String edition;
        switch (EditionType.Professional) {
            case Professional:
                edition = "Professional";
                break;
            case Enterprise:
                edition = "Enterprise";
                break;
            default:
                throw new IllegalStateException("Invalid edition type.");
        }

        // A null stream fails with a NullPointerException naming the parameter.
        if (stream == null) {
            throw new NullPointerException("stream");
        }

        // A single read of available() bytes is taken, so the stream must report its full length
        // that way for the whole license to be copied.
        byte[] bytes = new byte[stream.available()];
        stream.read(bytes);
        InputStream licenseStream = new ByteArrayInputStream(bytes);
        License2 lic = new License2();

        lic.setLicense(licenseStream);
        try {
            // reset returns the in-memory copy to its start, since the previous consumer may have
            // read it.
            licenseStream.reset();
            (new ComponentLicense()).setLicense(licenseStream);
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception occur", e);
        }
        try {
            licenseStream.reset();
            (new ModuleLicense()).setLicense(licenseStream);
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception occur", e);
        }
        edition = actied;
    }
}
