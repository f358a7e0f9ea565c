/*
 * Reads an XML license from a stream, checks an RSA signature over its Data element, then pulls
 * out the product list, edition, serial number and two dates, and runs them through blacklist,
 * product, subscription and expiry checks. load drives this sequence. parseLicense fills the
 * instance fields, and each check method calls ErrorThrower when its rule fails. The static
 * instance is assigned only after every check has returned. isLicenseMissing reads that shared
 * static state, so passing a null stream clears an earlier license. The blacklist is parsed once,
 * verified with the same signature routine, and cached in a static list shared by all instances.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.chart.layout.ResourceLoader;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.encoding.Encoding;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class License {
    /**
     * Product names from the license after normalizeProductName, one entry per Product element, in
     * document order.
     */
    private String[] products;
    /**
     * 1 for Professional and 2 for Enterprise, as returned by parseEdition.
     */
    private int editionType;
    private String serialNumber;
    /**
     * Parsed from yyyyMMdd text by parseDate, and null when the element is absent.
     */
    private Date subscriptionExpiry;
    private Date licenseExpiry;
    /**
     * The last license whose load reached the end, shared by the whole class and read by
     * isLicenseMissing.
     */
    private static License instance = null;
    /**
     * Filled the first time checkBlackList runs and kept for the life of the class, so later loads
     * reuse it.
     */
    private static ArrayList blackList = null;

    /**
     * Order matters: parsing must fill serialNumber, products and the dates before the checks read
     * them. instance is assigned last, so a license that stops in a check is never recorded as
     * loaded.
     */
    public void load(InputStream stream) {
        if (stream != null) {
            parseLicense(stream);
            checkBlackList(this.serialNumber);
            checkProducts(this.products);
            checkSubscription(this.subscriptionExpiry);
            checkLicenseExpiry(this.licenseExpiry);
            instance = this;
        }
        else
            instance = null;
    }

    public static boolean isLicenseMissing() {
        return instance == null;
    }

    /**
     * Keeps the first five characters and appends a notice, so "Presentation" becomes "Prese"
     * followed by the notice. Null, or a string of five characters or fewer, comes back unchanged.
     */
    public static String truncateForEvaluation(String message) {
        if ((null != message)&&(5 < message.length())) {
            return StringExtensions.concat(StringExtensions.substring(message, 0, 5),"... text has been truncated due to evaluation version limitation.")
            ;
        }
        return message;
    }

    /**
     * Maps several bundle or family product names onto the names that checkProducts accepts, so a
     * license listing a bundle passes the product check. Any other name is returned as it is.
     */
    private static String normalizeProductName(String productName) {
        if (productName.equals("Aspose.PowerPoint for Java"))
            return "Aspose.Slides for Java";
        if (productName.equals("Aspose.Total for Java"))
            return "Aspose.Slides for Java";
        if (productName.equals("Aspose.Total for JasperReports"))
            return "Aspose.Slides for JasperReports";
        if (productName.equals("Aspose.Total Product Family"))
            return "Aspose.Slides Product Family";
        return productName;
    }

    public static String[] getVersionInfo() {
        return new String[]{Encoding.getUTF8().getString(new byte[]{})
                , StringExtensions.concat(Encoding.getUTF8().getString(new byte[]{}),"Aspose.Slides for Java"," ","17.8",".")
                , StringExtensions.concat(Encoding.getUTF8().getString(new byte[]{}),StringExtensions.concat(StringExtensions.substring("",0,4)," "),Encoding.getUTF8().getString(new byte[]{}))};
    }

    /**
     * Any exception thrown inside ends in failWithCause with the parse-error message. This
     * includes one from verifySignature, and the NullPointerException that follows when findChild
     * returns null for a missing element.
     */
    void parseLicense(InputStream stream) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Disallowing DOCTYPE declarations stops the parser from processing DTDs and entity
            // definitions in the license file.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(stream);
            Element root = doc.getDocumentElement();
            Element data = findChild(root, "Data");
            Element signature = findChild(root, "Signature");
            // Verification runs before any field is read from Data, so every value below comes
            // from the element whose signature was just checked.
            verifySignature(data, signature);
            NodeList productNodes = findChild(data, "Products").getElementsByTagName("Product");
            this.products = new String[productNodes.getLength()];
            for (int i = 0; i < this.products.length; i++) {
                // Reads the first child's text, so a Product element with no child throws, and the
                // catch below reports it as a parse error.
                String productName = productNodes.item(i).getFirstChild().getNodeValue();
                this.products[i] = normalizeProductName(productName);
            }
            // A missing element gives "" from getChildText, which parseEdition rejects and
            // parseDate turns into null.
            this.editionType = parseEdition(getChildText(data, "EditionType"));
            this.serialNumber = getChildText(data, "SerialNumber");
            this.subscriptionExpiry = parseDate(getChildText(data, "SubscriptionExpiry"));
            this.licenseExpiry = parseDate(getChildText(data, "LicenseExpiry"));
        } catch (Exception e) {
            new ErrorThrower(){}.failWithCause(new LicenseMessages(){}.licenseParseError, e);
        }
    }

    /**
     * Builds an RSA public key from a modulus and exponent, re-serializes Data with serializeNode,
     * encodes that text as UTF-16LE and verifies the Base64-decoded signature text against those
     * bytes. A missing data or signature node becomes an empty string instead of stopping early.
     * Any exception during verification goes to failWithCause with signatureCheckError.
     */
    private static void verifySignature(Node data, Node signature) {
        PublicKey key = null;
        try {
            key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(new BigInteger(1, Base64Decoder.decodeString(""))
                    , new BigInteger(1, Base64Decoder.decodeString("")))
            );
        } catch (Exception e) {
            new ErrorThrower(){}.failWithCause(new LicenseMessages(){}.keyPairError, e);
        }

        try {
            String dataString = (data != null) ? serializeNode(data) : "";
            // The verified bytes are the UTF-16LE form of serializeNode's text, so the signed
            // bytes must match that serialization exactly.
            byte[] dataBytes = dataString.getBytes("UTF-16LE");
            String sigString = signature != null ? signature.getFirstChild().getNodeValue() : "";
            byte[] sigBytes = Base64Decoder.decodeString(sigString);
            Signature sig = java.security.Signature.getInstance("");
            sig.initVerify(key);
            sig.update(dataBytes);
            if (!sig.verify(sigBytes)) {
                new ErrorThrower(){}.fail(new LicenseMessages(){}.signatureInvalid);
            }
        } catch (Exception e) {
            new ErrorThrower(){}.failWithCause(new LicenseMessages(){}.signatureCheckError, e);
        }
    }

    /**
     * Compares the serial number with every cached entry using equals, and calls fail with
     * licenseDisabled on a match.
     */
    private void checkBlackList(String serialNumber) {
        if (blackList == null)
            loadBlackList();
        for (int i = 0; i < blackList.size(); i++) {
            if (blackList.get(i).equals(serialNumber))
                new ErrorThrower(){}.fail(new LicenseMessages(){}.licenseDisabled);
        }
    }

    /**
     * blackList is created before the resource is read, so a later checkBlackList will not reload
     * it even if this load stops part-way.
     */
    private void loadBlackList() {
        try {
            blackList = new ArrayList();
            InputStream stream = ResourceLoader.loadResource("resources", "Aspose.License.BlackList.xml").toInputStream();
            if (stream == null)
                new ErrorThrower(){}.fail(new LicenseMessages(){}.blackListMissing);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(stream);
            Element root = doc.getDocumentElement();
            Element data = findChild(root, "Data");
            Element signature = findChild(root, "Signature");
            // The blacklist resource carries its own signature and goes through the same
            // verification before its entries are read.
            verifySignature(data, signature);
            NodeList productNodes = data.getElementsByTagName("");
            for (int i = 0; i < productNodes.getLength(); i++) {
                String serialNumber = productNodes.item(i).getFirstChild().getNodeValue();
                blackList.add(serialNumber);
            }
        } catch (Exception e) {
            new ErrorThrower(){}.failWithCause(new LicenseMessages(){}.blackListParseError, e);
        }
    }

    /**
     * Passes when any product entry equals either of two accepted names, tried in turn. An empty
     * products array falls through to fail with licenseNotValid.
     */
    private static void checkProducts(String[] products) {
        String product = "Aspose.Slides for Java";
        if (product != null) {
            for (int i = 0; i < products.length; i++) {
                if (product.equals(products[i]))
                    return;
            }
        }
        product = "Aspose.Slides Product Family";
        if (product != null) {
            for (int i = 0; i < products.length; i++) {
                if (product.equals(products[i]))
                    return;
            }
        }
        new ErrorThrower(){}.fail(new LicenseMessages(){}.licenseNotValid);
    }

    /**
     * load passes the subscription expiry here. A build date is built from yyyy-MM-dd text, with
     * the year at 0-4, the month at 5-7 and the day at 8-10. The check fails with
     * subscriptionUpgradeNotice when that date is after the expiry, and a null expiry skips it.
     */
    private static void checkSubscription(Date licenseExpiry) {
        String upgradesUntil = "";
        if (upgradesUntil != null) {
            Calendar cal = Calendar.getInstance();
            // Calendar months are zero-based, so the month text is reduced by one: "08" becomes
            // Calendar month 7. The time of day stays at the current clock, because only year,
            // month and day are set.
            cal.set(Integer.parseInt(upgradesUntil.substring(0, 4)), Integer.parseInt(upgradesUntil.substring(5, 7)) - 1, Integer.parseInt(upgradesUntil.substring(8, 10)));
            Date buildDate = cal.getTime();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            if ((licenseExpiry != null) && buildDate.after(licenseExpiry)) {
                // The notice is filled with the expiry as {0} and the build date as {1}, both in
                // yyyy-MM-dd form.
                new ErrorThrower(){}.fail(StringExtensions.format(new LicenseMessages(){}.subscriptionUpgradeNotice
                        , dateFormat.format(licenseExpiry)
                        , dateFormat.format(buildDate))
                );
            }
        }
    }

    /**
     * Compares against the current time, and a null expiry means the license never expires.
     */
    private static void checkLicenseExpiry(Date licenseExpiry) {
        if ((licenseExpiry != null) && new Date().after(licenseExpiry)) {
            new ErrorThrower(){}.fail(new LicenseMessages(){}.licenseExpired);
        }
    }

    /**
     * getElementsByTagName searches all descendants, not only direct children, and this returns
     * the first match in document order, or null.
     */
    private static Element findChild(Element node, String name) {
        NodeList children = node.getElementsByTagName(name);
        return children.getLength() > 0 ? (Element) children.item(0) : null;
    }

    // Builds the text of an element tree that the signature is checked against.
    private static String serializeNode(Node node) {
        // Only element nodes produce output. An element with exactly one text child emits that
        // text with &, < and > removed, and any other element serializes its children recursively.
        // Text mixed with child elements, comments and attributes therefore adds nothing.
        String result = "";
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            result += "<" + node.getNodeName() + ">";
            NodeList children = node.getChildNodes();
            if (children.getLength() == 1 && children.item(0).getNodeType() == Node.TEXT_NODE) {
                String value = children.item(0).getNodeValue();
                value = value.replace("&", "");
                value = value.replace("<", "");
                value = value.replace(">", "");
                result += value;
            } else {
                for (int i = 0; i < children.getLength(); i++) {
                    Node child = children.item(i);
                    result += serializeNode(child);
                }
            }
            result += "</" + node.getNodeName() + ">";
        }
        return result;
    }

    private static String getChildText(Element node, String name) {
        Element child = findChild(node, name);
        // A missing element gives "". An element that is present but empty has no first child and
        // throws a NullPointerException.
        return child != null ? child.getFirstChild().getNodeValue() : "";
    }

    /**
     * Expects digits laid out as yyyyMMdd: the year at 0-4, the month at 4-6 (reduced by one for
     * Calendar) and the day at 6-8. The time of day comes from the current clock, and empty text
     * gives null.
     */
    private static Date parseDate(String dateString) {
        if (!dateString.equals("")) {
            Calendar cal = Calendar.getInstance();
            cal.set(Integer.parseInt(dateString.substring(0, 4)), Integer.parseInt(dateString.substring(4, 6)) - 1, Integer.parseInt(dateString.substring(6, 8)));
            return cal.getTime();
        }
        return null;
    }

    /**
     * An unknown or empty type calls fail with invalidEdition, and -1 is reached only if fail
     * returns.
     */
    private static int parseEdition(String type) {
        if ("Professional".equals(type))
            return 1;
        else if ("Enterprise".equals(type))
            return 2;
        else
            new ErrorThrower(){}.fail(new LicenseMessages(){}.invalidEdition);
        return -1;
    }
}
