package com.belvovio.watermark.internal.c.a.pd.internal.modules;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The licence of the engine's optional modules, read from the same licence document as the
 * product's. A licence applies to them only once its signed Data verifies against the modules'
 * own public key; this build holds no such key, so every licence is refused and the modules stay
 * in evaluation mode.
 */
public class ModuleLicense {
    public void setLicense(InputStream stream) throws Exception {
        if (stream == null) {
            throw new NullPointerException("stream");
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document document = factory.newDocumentBuilder().parse(stream);
        Element licenseElement = document.getDocumentElement();
        if (licenseElement.getElementsByTagName("Data").getLength() == 0
                || licenseElement.getElementsByTagName("Signature").getLength() == 0) {
            throw new IllegalStateException("The license has no signed data.");
        }
        throw new IllegalStateException("The license cannot be verified for the engine's modules.");
    }
}
