package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.AttachmentList;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.CompoundFile;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.dom.XmlParser;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Facade for reading/writing encrypted Ole stream.
 */
class EncryptedOleFile
{
    static void writeEncrypted(Stream stream, String password, Stream output, SummaryProperties summary)
	{
        AttachmentList result = new AttachmentList();
        StandardCrypto standardCrypto = new StandardCrypto(password, 128);
		result.add("EncryptionInfo", standardCrypto.buildEncryptionInfo());
		result.add("EncryptedPackage", standardCrypto.encrypt(stream));

		if (summary != null)
		{
			result.add("\u0005SummaryInformation", new ByteArrayStream(summary.getSummaryInfoStream().toBytes()));
			result.add("\u0005DocumentSummaryInformation", new ByteArrayStream(summary.getDocumentInfoStream().toBytes()));
		}

		(new CompoundFile(result)).save(output);
	}

    static ByteArrayStream readEncrypted(Stream input, String password)
	{
        ByteArrayStream encryptedPackage;
        ByteArrayStream encryptionInfo;
		try
		{
            CompoundFile oleStorage = new CompoundFile(input);
			if (oleStorage.getEntries().containsKey("EncryptedPackage") == false
					|| oleStorage.getEntries().containsKey("EncryptionInfo") == false)
				throw new PresentationReadException("Unknown file format.");

			encryptionInfo = oleStorage.getEntries().getStream("EncryptionInfo");
			encryptedPackage = oleStorage.getEntries().getStream("EncryptedPackage");
		}
		catch (InvalidOperationException ex)
		{
			throw new FileCorruptedException("This file is not correctly encrypted or malformed");
		}

		return decryptStream(encryptedPackage, encryptionInfo, password);
	}

    private static ByteArrayStream decryptStream(ByteArrayStream encrypted, ByteArrayStream info, String password)
	{
		// Read fields infoVersion, fill in already known info
        byte[] infoBuffer = new byte[(int)info.getLength()];
		info.read(infoBuffer, 0, infoBuffer.length);

		if ((infoBuffer[0] == 4 && infoBuffer[2] == 4))
		{
			XmlDocument encryptionInfo = readEncryptionInfo(infoBuffer);
            XmlElement keyData = (XmlElement) encryptionInfo.getDocumentElement().getChild("keyData");
            String encryptionHashAlgorithm = null;
			if (keyData != null)
				encryptionHashAlgorithm = keyData.getAttributes().getNamedItem("hashAlgorithm").getValue();

			if (("SHA512".equals(encryptionHashAlgorithm)))
			{
                AgileDecryptor decryptor = new AgileDecryptor(encryptionHashAlgorithm, encryptionInfo.getDocumentElement(), Encoding.getUnicode().getBytes(password));
				if (decryptor.verifyKey())
					return decryptor.decryptStream(encrypted);
				else
					throw new InvalidPasswordException("Invalid password.");
			}
			else
			{
                DefaultAgileDecryptor decryptor = new DefaultAgileDecryptor(encryptionInfo, Encoding.getUnicode().getBytes(password));
				if (decryptor.verifyKey())
					return decryptor.decryptStream(encrypted);
				throw new InvalidPasswordException("Invalid password.");
			}

		}

        byte[] headerBuffer = null;

		if (StringHelper.isNullOrEmpty(password))
		{
			password = "VelvetSweatshop";
		}

		// This is non-agile decryption
        StandardCrypto standardCrypto = new StandardCrypto(infoBuffer, password);
		if (standardCrypto.verifyPassword())
			return standardCrypto.decryptStream(encrypted);
		throw new InvalidPasswordException("Invalid password.");
	}

    private static XmlDocument readEncryptionInfo(byte[] infoBuffer)
	{
        XmlParser parser = new XmlParser();
        ByteArrayStream stream = new ByteArrayStream(infoBuffer);
		stream.setPosition(8);

        parser.parse(stream);
		return parser.getDocument();
	}
}
