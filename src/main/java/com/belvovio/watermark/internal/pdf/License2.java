/*
 * Loads an XML license and checks it, and publishes the outcome that getState reports. load parses
 * the document and verifies an RSA SHA1 signature over the Data element before reading any field
 * from it. It then rejects serials found in a signed blacklist resource, which is loaded once and
 * kept in a static field. Next it requires an accepted product name, a subscription that ends no
 * earlier than the release date fixed in the code, and a license that has not expired. Only after
 * every check passes is the state set to Licensed and this object stored as the static instance.
 */
package com.belvovio.watermark.internal.pdf;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.belvovio.watermark.internal.c.a.s.internal.binary.Base64Decoder;

public class License2 {
	private String[] productNames;
	private Edition edition;
	private String serialNumber;
	private Date subscriptionExpiry;
	private Date licenseExpiry;
	/**
	 * Stays Evaluation unless load completes. Any exception leaves it at its previous value.
	 */
	private LicenseState state = LicenseState.Evaluation;
	/**
	 * Set only at the end of a successful load, so a failed load never replaces an instance that
	 * was stored earlier.
	 */
	private static License2 instance = null;
	/**
	 * A null value means the blacklist has not been loaded yet. It is assigned only after the
	 * resource's signature has verified.
	 */
	private static ArrayList<String> blackList = null;

	void load(InputStream stream) throws Exception {
		if (stream == null) {
			throw new NullPointerException("stream");
		}
		// External entities and DTDs are not resolved for license files.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		Document document = factory.newDocumentBuilder().parse(stream);
		// Parsing verifies the signature first, so every field checked below comes from signed
		// data.
		this.parseLicense(document);
		License2.loadBlackList();
		// Serial numbers are compared exactly, with case. A license without a SerialNumber has an
		// empty serial.
		for (String sn : License2.blackList) {
			if (this.serialNumber.equals(sn)) {
				throw new IllegalStateException(
						"This license is disabled, please contact Examplesoft to obtain a new license.");
			}
		}

		// A single matching entry is enough. Every name is compared exactly, so a difference in
		// spacing or case fails.
		boolean productOk = false;
		for (int i = 0; i < this.productNames.length; ++i) {
			if ("Aspose.Total for Java".equals(this.productNames[i])) {
				productOk = true;
				break;
			}
			if ("Aspose.Pdf".equals(this.productNames[i])) {
				productOk = true;
				break;
			}
			if (this.productNames[i].equals("Aspose.Pdf".concat(" for Java"))) {
				productOk = true;
				break;
			}
			if (this.productNames[i].equals("Aspose.Pdf".concat(" Product Family"))
					|| this.productNames[i].equals("Aspose.Total Product Family")) {
				productOk = true;
				break;
			}
		}

		if (!productOk) {
			throw new IllegalStateException(
					"The license is not valid for this product. For free technical support, please post this error and the file in the Aspose.Pdf Forums http://www.vendor.example/community/forums/pdf-product-family/20/showforum.aspx");
		}
		Date buildDate = (new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH)).parse("2017.06.26");
		// The check uses after(), so a subscription ending on the same instant as the release date
		// still passes. A missing date parses to the far-future default and always passes.
		if (buildDate.after(this.subscriptionExpiry)) {
			throw new IllegalStateException("The subscription included in this license allows free upgrades until "
					+ (new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)).format(this.subscriptionExpiry) + ", "
					+ "but this version of the product was released on "
					+ (new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)).format(buildDate) + ". "
					+ "Please renew the subscription or use a previous version of the product.");
		}
		// The clock is read only during load, so a license that expires afterwards stays Licensed
		// in this process.
		if ((new Date()).after(this.licenseExpiry)) {
			throw new IllegalStateException("The license has expired.");
		}
		this.state = LicenseState.Licensed;
		License2.instance = this;
	}

	/**
	 * Applies the license in the stream: the same checks as {@link #load(InputStream)}.
	 */
	void setLicense(InputStream stream) throws Exception {
		this.load(stream);
	}

	/**
	 * Returns Licensed only when a successful load has stored an instance. Otherwise it returns
	 * Evaluation.
	 */
	public static LicenseState getState() {
		// The edition names below are computed but never used.
		Edition buildEdition = Edition.Professional;
		switch (buildEdition) {
			case Professional: {
				String buildEditionName = "Professional";
				break;
			}
			case Enterprise: {
				String buildEditionName = "Enterprise";
				break;
			}
			default:
				throw new IllegalStateException("Invalid edition type.");
		}
		Edition compiledEdition = Edition.Professional;
		String compiledEditionName;
		switch (compiledEdition) {
			case Professional:
				compiledEditionName = "Professional";
				break;
			case Enterprise:
				compiledEditionName = "Enterprise";
				break;
			default:
				throw new IllegalStateException("Invalid edition type.");
		}
		String editionName = compiledEditionName;
		return License2.instance != null && License2.instance.state != LicenseState.Evaluation ? LicenseState.Licensed
				: LicenseState.Evaluation;
	}

	/**
	 * Elements are located by tag name anywhere beneath the root, taking the first match. Each
	 * Product element is expected to have its text as the first child.
	 */
	void parseLicense(Document document) throws Exception {
		Element licenseElement = document.getDocumentElement();
		Element dataElement = License2.findElement(licenseElement, "Data");
		License2.verifySignature(dataElement, License2.findElement(licenseElement, "Signature"));
		Element productsElement = License2.findElement(dataElement, "Products");
		NodeList productElements = productsElement.getElementsByTagName("Product");
		this.productNames = new String[productElements.getLength()];
		for (int i = 0; i < this.productNames.length; ++i) {
			this.productNames[i] = productElements.item(i).getFirstChild().getNodeValue();
		}

		// EditionType must be exactly "Professional" or "Enterprise". A missing element yields an
		// empty string, which throws.
		String editionType = License2.getElementText(dataElement, "EditionType");
		if ("Professional".equals(editionType)) {
			this.edition = Edition.Professional;
		} else {
			if (!"Enterprise".equals(editionType)) {
				throw new IllegalStateException("Invalid edition type.");
			}
			this.edition = Edition.Enterprise;
		}

		this.serialNumber = License2.getElementText(dataElement, "SerialNumber");
		this.subscriptionExpiry = License2.getDateElement(dataElement, "SubscriptionExpiry");
		this.licenseExpiry = License2.getDateElement(dataElement, "LicenseExpiry");
	}

	/**
	 * The signed bytes are the serializeNode output for the Data element, encoded as UTF-16LE.
	 * They must match, byte for byte, what was signed, so any change to serializeNode breaks
	 * verification of every existing license and of the blacklist.
	 */
	private static void verifySignature(Node dataElement, Node signature) throws Exception {
		// The edition names below are computed but never used.
		Edition buildEdition = Edition.Professional;
		switch (buildEdition) {
			case Professional: {
				String buildEditionName = "Professional";
				break;
			}
			case Enterprise: {
				String buildEditionName = "Enterprise";
				break;
			}
			default:
				throw new IllegalStateException("Invalid edition type.");
		}
		Edition compiledEdition = Edition.Professional;
		String compiledEditionName;
		switch (compiledEdition) {
			case Professional:
				compiledEditionName = "Professional";
				break;
			case Enterprise:
				compiledEditionName = "Enterprise";
				break;
			default:
				throw new IllegalStateException("Invalid edition type.");
		}

		String serializedData = dataElement != null ? License2.serializeNode(dataElement) : "";
		byte[] data = serializedData.getBytes("UTF-16LE");
		// The signature element's text is Base64 and its decoded bytes are checked against the
		// embedded public key.
		byte[] signatureBytes = Base64Decoder.decode(signature != null ? signature.getFirstChild().getNodeValue() : "");
		Signature rsa = Signature.getInstance("SHA1withRSA");
		String buildKey = "0nRuwNEdfVlGcVD2jf56A19NL97sN0jFiL0tdz5Uw6SMEJUbdunDSEpmois8MewuguLj92V629Nyx5Mkgo8nHJU0S0WPj3Dlxjk5rvrPC1sKEjNtv2XlIRWaLE7QYTuiATC6ZKdOfrkE1dRBwjuQd7Grzkl2+JNFeiehSD0acW2=";
		String buildExponent = "AQAB";
		PublicKey rsaPublicKey = License2.createPublicKey("0nRuwNEdfVlGcVD2jf56A19NL97sN0jFiL0tdz5Uw6SMEJUbdunDSEpmois8MewuguLj92V629Nyx5Mkgo8nHJU0S0WPj3Dlxjk5rvrPC1sKEjNtv2XlIRWaLE7QYTuiATC6ZKdOfrkE1dRBwjuQd7Grzkl2+JNFeiehSD0acW2=",
				"AQAB");
		rsa.initVerify(rsaPublicKey);
		rsa.update(data);
		if (!rsa.verify(signatureBytes)) {
			throw new Exception("The signature is invalid.");
		}
		String editionName = compiledEditionName;
	}

	/**
	 * This method is synchronized, so concurrent first loads parse the resource only once. If
	 * verification fails, the field stays null and the next call tries again.
	 */
	private static synchronized void loadBlackList() throws Exception {
		if (License2.blackList != null) {
			return;
		}
		InputStream stream = License.class
				.getResourceAsStream("/com/belvovio/watermark/internal/c/a/pd/resources/Aspose.License.BlackList.xml");
		if (stream == null) {
			throw new IllegalStateException(
					"Cannot find black listed licenses resource. " + "Please report this error to Examplesoft.");
		}
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
			Element licenseElement = document.getDocumentElement();
			Element dataElement = License2.findElement(licenseElement, "Data");
			License2.verifySignature(dataElement, License2.findElement(licenseElement, "Signature"));
			License2.blackList = new ArrayList<>();

			// Each SN element beneath Data contributes one serial, taken from its first child's
			// text.
			NodeList items = dataElement.getElementsByTagName("SN");
			for (int i = 0; i < items.getLength(); ++i) {
				License2.blackList.add(items.item(i).getFirstChild().getNodeValue());
			}

		} finally {
			// The resource stream is closed even when parsing or verification throws.
			stream.close();
		}
	}

	/**
	 * Returns the first child's text of the first matching descendant, or an empty string when no
	 * such element exists.
	 */
	private static String getElementText(Element element, String name) {
		Element childElement = License2.findElement(element, name);
		return childElement != null ? childElement.getFirstChild().getNodeValue() : "";
	}

	// A missing date counts as the last millisecond of the year 9999.
	private static Date getDateElement(Element element, String name) throws ParseException {
		String childElementText = License2.getElementText(element, name);
		return !"".equals(childElementText) ? (new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH))
				.parse(childElementText) : new Date(253402300799999L);
	}

	private static Element findElement(Element element, String name) {
		NodeList elements = element.getElementsByTagName(name);
		return elements.getLength() > 0 ? (Element) elements.item(0) : null;
	}

	/**
	 * Produces the canonical text form that signatures cover. Only element nodes produce output,
	 * and attributes are dropped. A text node is emitted only when it is its element's sole child,
	 * so whitespace between elements disappears. Example: <Data>\n  <SN>A&B</SN>\n</Data> has
	 * three children, two whitespace text nodes and one element, so it serializes to
	 * <Data><SN>A&amp;B</SN></Data>.
	 */
	private static String serializeNode(Node node) {
		String result = "";
		if (node.getNodeType() == 1) {
			result += "<" + node.getNodeName() + ">";
			NodeList children = node.getChildNodes();
			if (children.getLength() == 1 && children.item(0).getNodeType() == 3) {
				String text = children.item(0).getNodeValue();
				// The ampersand is escaped first so the entities added for < and > are not escaped
				// a second time.
				text = text.replace("&", "&amp;");
				text = text.replace("<", "&lt;");
				text = text.replace(">", "&gt;");
				// Removes every newline together with the spaces that follow it, which drops
				// indentation inside wrapped text.
				text = text.replaceAll("\\n *", "");
				result += text;
			} else {
				if (children.getLength() == 1 && children.item(0).getNodeType() == 1) {
					for (int i = 0; i < children.getLength(); ++i) {
						result += License2.serializeNode(children.item(i));
					}
				} else {
					for (int i = 0; i < children.getLength(); ++i) {
						result += License2.serializeNode(children.item(i));
					}
				}
			}

			result += "</" + node.getNodeName() + ">";
		}
		return result;
	}

	/**
	 * Builds an RSA public key from Base64 modulus and exponent strings. Leading zero bytes are
	 * stripped before each value becomes an unsigned BigInteger.
	 */
	private static PublicKey createPublicKey(String strModulus, String strExponent) throws Exception {
		byte[] modulus = Base64Decoder.decode(strModulus);
		byte[] exponent = Base64Decoder.decode(strExponent);
		modulus = License2.stripLeadingZeros(modulus);
		exponent = License2.stripLeadingZeros(exponent);
		// Signum 1 treats the bytes as a positive magnitude even when the top bit of the first
		// byte is set.
		BigInteger modul = new BigInteger(1, modulus);
		BigInteger exp = new BigInteger(1, exponent);
		RSAPublicKeySpec rsaPubKey = new RSAPublicKeySpec(modul, exp);
		KeyFactory fact = KeyFactory.getInstance("RSA");
		return fact.generatePublic(rsaPubKey);
	}

	/**
	 * Example: {0,0,5,7} leaves lastZero at 1, the increment makes it 2, and the result is {5,7}.
	 * An array of only zeros yields an empty array. An array with no leading zero is returned as
	 * is.
	 */
	private static byte[] stripLeadingZeros(byte[] b) {
		int lastZero = -1;

		for (int i = 0; i < b.length && b[i] == 0; ++i) {
			lastZero = i;
		}

		++lastZero;
		if (lastZero > 0) {
			byte[] stripped = new byte[b.length - lastZero];
			System.arraycopy(b, lastZero, stripped, 0, stripped.length);
			return stripped;
		} else {
			return b;
		}
	}
}
