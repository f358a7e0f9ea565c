/*
 * Represents a signature form field. The package-private constructor reads the field's V
 * dictionary. It chooses a signature class from the SubFilter name and then copies the optional
 * Name, Reason, ContactInfo, Location and M entries, the references with lock information, and the
 * byte range. The public constructor creates a field on a page without a signature. applyDefaults
 * runs the base defaults first and then sets the FT and F entries.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.dates.PdfDateParser;
import com.belvovio.watermark.internal.pdf.internal.ms.System.SignatureException;
import com.belvovio.watermark.internal.pdf.internal.signatures.LockInfo;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;

import java.util.logging.Level;
import java.util.logging.Logger;
import com.belvovio.watermark.internal.pdf.Rectangle2;

/**
 * Represents the signature form field
 */

public final class SignatureField extends FormField
{

	/**
	 * The logger
	 */

	private final static Logger logger = Logger.getLogger(SignatureField.class.getName());

	// Log records are not passed on to parent handlers.
	static
	{
		logger.setUseParentHandlers(false);
	}

	private SignatureBase signature;

	/**
	 * Initializes new instance of the SignatureField class
	 */

	SignatureField(AnnotationSource a, Annotation ann)
	{
		super(a, ann);
		PdfDictionary fieldDictionary = a.getDictionary();
		// Without a V entry, or when V is not a dictionary, signature stays null.
		if (fieldDictionary.hasKey("V"))
		{
			PdfDictionary d = a.getDictionary().get("V").getDictionary();
			if (d != null)
			{
				String subFilter = d.get("SubFilter").asName().getValue();
				// adbe.x509.rsa_sha1 selects RsaSha1Signature, adbe.pkcs7.sha1 and ETSI.RFC3161
				// both select Pkcs7Sha1Signature, and adbe.pkcs7.detached selects
				// Pkcs7DetachedSignature.
				if ("adbe.x509.rsa_sha1".equals(subFilter))
				{
					this.signature = new RsaSha1Signature(d, this.document.getPdfCore());
				}
				else if ("adbe.pkcs7.sha1".equals(subFilter) || "ETSI.RFC3161".equals(subFilter))
				{
					this.signature = new Pkcs7Sha1Signature(d, this.document.getPdfCore());
				}
				else if ("adbe.pkcs7.detached".equals(subFilter))
				{

					// If parsing the detached signature throws, the exception is logged at INFO
					// and an empty instance replaces it, so the field is still created.
					try
					{
						this.signature = new Pkcs7DetachedSignature(d, this.document.getPdfCore());
					}
					catch (SignatureException exc)
					{

						logger.log(Level.INFO, "Exception occur", exc);
						this.signature = new Pkcs7DetachedSignature();
					}
				}
				else
				{
					// Any other SubFilter gets an empty detached signature, so the code below
					// always has an object to fill.
					this.signature = new Pkcs7DetachedSignature();
				}

				// Each of these entries is optional; a missing key leaves the signature's value
				// unset.
				if (d.hasKey("Name"))
				{
					this.signature.setAuthority(d.get("Name").asString().getValue());
				}
				if (d.hasKey("Reason"))
				{
					this.signature.setReason(d.get("Reason").asString().getValue());
				}
				if (d.hasKey("ContactInfo"))
				{
					this.signature.setContactInfo(d.get("ContactInfo").asString().getValue());
				}
				if (d.hasKey("Location"))
				{
					this.signature.setLocation(d.get("Location").asString().getValue());
				}
				if (d.hasKey("M"))
				{
					this.signature.writeSignatureData(new PdfDateParser(d.get("M").asString()).parse().setNow());
				}

				// Initialize signature references list
				if (d.hasKey("Reference"))
				{
					this.signature.setReferences(d.get("Reference").asArray());
					// Lock information is read from the field dictionary, not from V, and only
					// when V has a Reference entry.
					if (fieldDictionary.hasKey("Lock"))
					{
						this.signature.setLockInfo(LockInfo.create(fieldDictionary.get("Lock").getDictionary()));
					}
				}
				// The array is sized from the ByteRange entry count and filled in order below, so
				// [0 100 200 50] gives {0, 100, 200, 50}.
				this.signature.byteRange = new int[d.get("ByteRange").asArray().size()];
				int i = 0;
				for (PdfNameValue num : (Iterable<PdfNameValue>) (Iterable<?>) d.get("ByteRange").asArray())
				{
					this.signature.byteRange[i++] = num.getIntValue();
				}
				this.signature.partialName = this.getPartialName();
			}
		}
	}

	/**
	 * Applies default layout for the field
	 *
	 * @param doc The PDF document.
	 */

	@Override
	void applyDefaults(PdfDocument doc)
	{
		// The base defaults run first, so FT and F set here override any values it wrote.
		super.applyDefaults(doc);
		this.getFieldDictionary().set("FT", new PdfBoolean("Sig"));
		this.getFieldDictionary().set("F", new PdfNameValue(4.0));
	}

	/**
	 * Initializes a new instance of the SignatureField class
	 *
	 * @param page Page for the form field
	 * @param rect Field rectangle
	 */
	public SignatureField(Page page, Rectangle2 rect)
	{
		super(page, rect);
	}
}
