/*
 * Holds the metadata of one electronic signature: signer name, reason, location, contact details,
 * a signing time, parsed references, lock information, byte range and the field's partial name.
 * Public setters and package-private methods and fields are filled in by the code that parses a
 * signature dictionary. The dictionary constructor derives signatureCertificate from that
 * dictionary through the certificate factory. The no-argument constructor leaves both certificate
 * fields null.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.signatures.DateTimeHelper;
import com.belvovio.watermark.internal.pdf.internal.certificates.SignatureCertificate;
import com.belvovio.watermark.internal.pdf.internal.certificateparsing.CertificateFactory;
import com.belvovio.watermark.internal.pdf.internal.signatures.LockInfo;
import com.belvovio.watermark.internal.pdf.internal.signatures.SignatureReference;
import com.belvovio.watermark.internal.pdf.internal.signing.SignerCertificate;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * The base abstract class for electronic signatures.
 */
public abstract class SignatureBase
{

	/** The logger */
	private final static Logger logger = Logger.getLogger(SignatureBase.class.getName());

	// Log records are not passed on to parent handlers.
	static
	{
		logger.setUseParentHandlers(false);
	}

	/**
	 * Sets the name of the signer.
	 */
	public void setAuthority(String value)
	{
		this.authority = value;
	}

	void writeSignatureData(DateTimeHelper wst)
	{
		// The stored time is appended to the given helper; signatureData itself is not replaced.
		wst.append(this.signatureData);
	}

	/**
	 * Sets the signing location.
	 */
	public void setLocation(String value)
	{
		this.location = value;
	}

	/**
	 * Sets the signing reason.
	 */
	public void setReason(String value)
	{
		this.reason = value;
	}

	/**
	 * Sets the signer's contact information.
	 */
	public void setContactInfo(String value)
	{
		this.contactInfo = value;
	}

	/**
	 * A null array clears the parsed list. A non-null array adds to any list already present, so
	 * repeated calls accumulate. Entries that have no dictionary, or for which create returns
	 * null, are skipped. The raw array is kept in every case.
	 */
	void setReferences(PdfArray map)
	{
		if (map != null)
		{
			if (this.references == null)
			{
				this.references = new ArrayList<SignatureReference>();
			}
			for (PdfEntry ent : (Iterable<PdfEntry>) map)
			{
				PdfDictionary dic = ent.getDictionary();
				if (dic != null)
				{
					SignatureReference reference = SignatureReference.create(dic);
					if (reference != null)
					{
						this.references.add(reference);
					}
				}
			}
		}
		else
		{
			this.references = null;
		}
		this.referenceDictionary = map;
	}

	void setLockInfo(LockInfo lockInfo)
	{
		this.lockInfo = lockInfo;
	}

	SignatureCertificate signatureCertificate;
	private String authority;
	/**
	 * Starts as the construction time.
	 */
	private DateTimeHelper signatureData = new DateTimeHelper().setNow();
	private String location;
	private String reason;
	private String contactInfo;
	private boolean isInvalid = false;
	private boolean isVerifiable = true;
	SignerCertificate signerCertificate;
	/**
	 * Copied from the owning form field after parsing.
	 */
	String partialName;
	/**
	 * One element per entry of the dictionary's ByteRange array, in order.
	 */
	int[] byteRange;
	private PdfArray referenceDictionary;
	private List<SignatureReference> references;
	private LockInfo lockInfo;

	SignatureBase(PdfDictionary dictionary, SignerCertificate signerCertificate)
	{
		super();
		this.signerCertificate = signerCertificate;
		// Any certificate data comes from the signature dictionary, not from the signer
		// certificate argument.
		this.signatureCertificate = CertificateFactory.fromDictionary(dictionary);
	}

    public SignatureBase() {
    }
}
