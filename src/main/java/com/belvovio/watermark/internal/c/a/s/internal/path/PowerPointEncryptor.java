package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.chart.layout.InvalidPasswordException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.PropertySetStream;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.ByteStreamEntry;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.CompoundFile;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.DirectoryEntry;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class PowerPointEncryptor {

	private PowerPointEncryptor() {
	}

	public static CompoundFile encrypt(CompoundFile compoundStorage, FormatType20 header, TextElement persistObjects,
			String password) {
		EncryptionContext cryptoHeader = header.getEncryptionContext();
		EncryptedStream ck = cryptoHeader.openStream(password);
		try {
			writeEncryptedSummary(compoundStorage, ck, cryptoHeader);
			encryptDocumentRecords(compoundStorage, ck, header, persistObjects);
			encryptPictures(compoundStorage, ck);
		} finally {
			if (ck != null) {
				ck.dispose();
			}
		}

		return compoundStorage;
	}

	private static void writeEncryptedSummary(CompoundFile compoundStorage, EncryptedStream ck,
			EncryptionContext cryptoHeader) {
		if (cryptoHeader.info.flags.isEncrypted() == false) {
			ByteStreamEntry summaryStream = (ByteStreamEntry) compoundStorage.getRoot().getEntry("\u0005SummaryInformation");
			ByteStreamEntry docSummaryStream = (ByteStreamEntry) compoundStorage.getRoot().getEntry("\u0005DocumentSummaryInformation");

			SummaryInfo si = new SummaryInfo();
			si.nameRecords = new NameRecord[2];
			si.count = 2;

			NameRecord nr1 = new NameRecord();
			nr1.handle = 8;
			nr1.parentHandle = summaryStream.getBuffer().length;
			nr1.reserved = 0;
			nr1.nameLength = (byte) "\u0005SummaryInformation".length();
			nr1.nameFlags = 1;
			nr1.name = "\u0005SummaryInformation";
			si.nameRecords[0] = nr1;

			byte[] b1 = ck.createStream(0).encryptBytes(summaryStream.getBuffer());

			NameRecord nr2 = new NameRecord();
			nr2.handle = 8 + (summaryStream.getBuffer().length & 0xffffffffl); // Cast to an unsigned long
			nr2.parentHandle = docSummaryStream.getBuffer().length;
			nr2.reserved = 1;
			nr2.nameLength = (byte) "\u0005DocumentSummaryInformation".length();
			nr2.nameFlags = 1;
			nr2.name = "\u0005DocumentSummaryInformation";
			si.nameRecords[1] = nr2;

			byte[] b2 = ck.createStream(1).encryptBytes(docSummaryStream.getBuffer());

			si.data = new byte[b1.length + b2.length];
			System.arraycopy(b1, 0, si.data, 0, b1.length);
			System.arraycopy(b2, 0, si.data, b1.length, b2.length);

			si.dataSize = (si.data.length & 0xffffffffL) + 8; // Cast to an unsigned long
			si.headerSize = 4 + (si.nameRecords[0].size() & 0xffffffffL) + (si.nameRecords[1].size() & 0xffffffffL); // Cast
																														// to
																														// unsigned
																														// longs

			ByteStreamEntry es = new ByteStreamEntry("EncryptedSummary");
			es.append(si.toBytes(ck));
			compoundStorage.getRoot().addEntry(es);

			compoundStorage.getRoot().removeEntry(summaryStream);
			compoundStorage.getRoot().removeEntry(docSummaryStream);

			ByteStreamEntry docSummaryEntryMirror = new ByteStreamEntry("\u0005DocumentSummaryInformation");
			docSummaryEntryMirror
					.append(PropertySetStream.writeEmptyStream(PropertySetStream.FORMAT_ID_SECONDARY.copy()));
			compoundStorage.getRoot().addEntry(docSummaryEntryMirror);
		}
	}
	private static void encryptDocumentRecords(CompoundFile compoundStorage, EncryptedStream ck,
		FormatType20 header, TextElement persistObjects) {
		Stream pds = new ByteArrayStream(((ByteStreamEntry) compoundStorage.getRoot().getEntry("PowerPoint Document")).getBuffer());

		for (int i = 0; i < persistObjects.getEntries().size(); i++) {
			long offset = persistObjects.getEntries().get_Item(i).getOffset();
			if (TypeUtils.toRadixString(header.getTypeId(), 10) != TypeUtils.toRadixString(persistObjects.getEntries().get_Item(i).getId(), 10)) {
				// read the record's header
				pds.seek(offset & 0xFFFFFFFFL, 0);
				byte[] b = LittleEndian.readBytes(pds, 8);

				// encrypt
				final long length = 8 + (LittleEndian.readInt32(b, 4) & 0xFFFFFFFFL);
				if (length > pds.getLength() - (offset & 0xFFFFFFFFL))
					throw new IllegalStateException("Invalid record length.");

				b = new byte[(int) length];
				pds.seek(offset & 0xFFFFFFFFL, 0);
				pds.read(b, 0, (int) length);

				b = ck.createStream(persistObjects.getEntries().get_Item(i).getId()).encryptBytes(b);

				// write (overwrite) the record
				pds.seek(offset & 0xFFFFFFFFL, 0);
				pds.write(b, 0, (int) length);
			}
		}
	}
	
	private static void encryptPictures(CompoundFile compoundStorage, EncryptedStream ck) {
		ByteStreamEntry pictures = (ByteStreamEntry) compoundStorage.getRoot().getEntry("Pictures");
		if (pictures != null) {
			Stream s = new ByteArrayStream(pictures.getBuffer());

			int offset = 0;
			while (s.getLength() >= offset + 8) {
				// read the record's header
				s.setPosition(offset);
				byte[] cb = LittleEndian.readBytes(s, 8);

				// encrypt
				byte[] header = ck.createStream(0).encryptBytes(cb);

				short instance = LittleEndian.readInt16(cb, 0);
				short type = LittleEndian.readInt16(cb, 2);
				int length = LittleEndian.readInt32(cb, 4);
				if ((type & 0xFFFF) != 0xF007 && ((type & 0xFFFF) < 0xF018 || (type & 0xFFFF) > 0xF117))
					return;
				if (length < 0 || s.getLength() < offset + (long) length + 8)
					return;
				if ((type & 0xFFFF) == 0xF007)
					throw new NotImplementedException();

				byte[] b, b1, b2, b3, b4;
				int off;

				switch (TypeUtils.toUInt16(type, 7)) {
				case 0xF01A:
				case 0xF01B:
				case 0xF01C:
					s.setPosition(offset + 8);
					b1 = LittleEndian.readBytes(s, 16);
					b2 = ck.createStream(0).encryptBytes(b1);

					off = 16;
					b3 = new byte[16];
					if ((instance & 0xFFFF) == 0x3D50 || (instance & 0xFFFF) == 0x03D5
							|| (instance & 0xFFFF) == 0x2170 || (instance & 0xFFFF) == 0x0217
							|| (instance & 0xFFFF) == 0x5430 || (instance & 0xFFFF) == 0x0543) {
						s.setPosition(offset + 8 + 16);
						b4 = LittleEndian.readBytes(s, 16);
						b3 = ck.createStream(0).encryptBytes(b4);
						off = 32;
					}

					s.setPosition(offset + 8 + off);
					b4 = LittleEndian.readBytes(s, 34);
					b4 = ck.createStream(0).encryptBytes(b4);

					if (length < off + 34)
						return;
					b = new byte[length - off - 34];
					s.seek(offset + 8 + off + 34, 0);
					s.read(b, 0, length - off - 34);

					b = ck.createStream(0).encryptBytes(b);

					s.seek(offset, 0);
					s.write(header, 0, 8);
					s.seek(offset + 8, 0);
					s.write(b2, 0, 16);
					if (off == 32) {
						s.seek(offset + 8 + 16, 0);
						s.write(b3, 0, 16);
					}

					s.seek(offset + 8 + off, 0);
					s.write(b4, 0, 34);

					s.seek(offset + 8 + off + 34, 0);
					s.write(b, 0, length - off - 34);

					break;
				case 0xF01D:
				case 0xF01E:
				case 0xF01F:
				case 0xF029:
				case 0xF02A:
					s.setPosition(offset + 8);
					b1 = LittleEndian.readBytes(s, 16);
					b2 = ck.createStream(0).encryptBytes(b1);

					off = 16;
					b3 = new byte[16];
					if ((instance & 0xFFFF) == 0x6E10 || (instance & 0xFFFF) == 0x06E1 || (instance & 0xFFFF) == 0x46B0
							|| (instance & 0xFFFF) == 0x046B || (instance & 0xFFFF) == 0x6E30
							|| (instance & 0xFFFF) == 0x06E3
							|| (instance & 0xFFFF) == 0x7A90 || (instance & 0xFFFF) == 0x07A9
							|| (instance & 0xFFFF) == 0x6E50 || (instance & 0xFFFF) == 0x06E5) {
						s.setPosition(offset + 8 + 16);
						b4 = LittleEndian.readBytes(s, 16);
						b3 = ck.createStream(0).encryptBytes(b4);
						off = 32;
					}

					s.setPosition(offset + 8 + off);
					b4 = LittleEndian.readBytes(s, 1);
					b4 = ck.createStream(0).encryptBytes(b4);

					if (length < off + 1)
						return;
					b = new byte[length - off - 1];
					s.seek(offset + 8 + off + 1, 0);
					s.read(b, 0, length - off - 1);

					b = ck.createStream(0).encryptBytes(b);

					s.seek(offset, 0);
					s.write(header, 0, 8);
					s.seek(offset + 8, 0);
					s.write(b2, 0, 16);
					if (off == 32) {
						s.seek(offset + 8 + 16, 0);
						s.write(b3, 0, 16);
					}

					s.seek(offset + 8 + off, 0);
					s.write(b4, 0, 1);

					s.seek(offset + 8 + off + 1, 0);
					s.write(b, 0, length - off - 1);

					break;
				default:
					throw new NotImplementedException();
				}

				offset += 8 + length;
			}
		}
	}
	
	public static CompoundFile decrypt(CompoundFile compoundStorage, PresentationRecord docInfoAtom,
			TextElement persistObjects, String oldPassword, boolean isThrowExceptionOnInvalidPassword,
			boolean[] isPasswordIgnored) {
		String password = oldPassword != null ? oldPassword : "/01Alex Example/01";

		Stream stream = new ByteArrayStream(((ByteStreamEntry) compoundStorage.getRoot().getEntry("PowerPoint Document")).getBuffer());
		stream.seek(getEntryIndex(docInfoAtom.getOffset(), persistObjects), 0);
		FormatType20 header = FormatType20.read(stream);
		EncryptionContext cryptoHeader = header.getEncryptionContext();

		boolean[] acceptPassword = new boolean[] { false };

		EncryptedStream ck = openCryptoHandle(cryptoHeader, header, password, isThrowExceptionOnInvalidPassword,
				isPasswordIgnored, acceptPassword);
		try {
			if (acceptPassword[0] == false) {
				acceptPassword[0] = false;
				EncryptedStream oldCk = openCryptoHandle(cryptoHeader, header,
						oldPassword != null ? "/01Alex Example/01" : password,
						isThrowExceptionOnInvalidPassword, isPasswordIgnored, acceptPassword);
				try {
					if (acceptPassword[0] == false)
						throw new InvalidPasswordException("Invalid password.");

					decryptWith(compoundStorage, cryptoHeader, oldCk, docInfoAtom, persistObjects, stream);
				} finally {
					if (oldCk != null) {
						oldCk.dispose();
					}
				}
			} else
				decryptWith(compoundStorage, cryptoHeader, ck, docInfoAtom, persistObjects, stream);
		}finally {
			if (ck != null) {
				ck.dispose();
			}
		}		
		return compoundStorage;
	}

	private static void decryptWith(CompoundFile compoundStorage, EncryptionContext cryptoHeader, EncryptedStream ck,
			PresentationRecord docInfoAtom, TextElement persistObjects, Stream stream) {
		decryptSummaryInformation(compoundStorage, cryptoHeader, ck);
		decryptDocumentRecords(docInfoAtom, persistObjects, stream, ck);
		decryptPictures(compoundStorage, ck);
	}
	
	private static EncryptedStream openCryptoHandle(EncryptionContext cryptoHeader, FormatType20 header,
			String password, boolean isThrowExceptionOnInvalidPassword, boolean[] isPasswordIgnored,
			boolean[] acceptPassword) {
		EncryptedStream ck = cryptoHeader.openStream(password);
		isPasswordIgnored[0] = header.getEncryptionContext().info.flags.isEncrypted() == false;

		acceptPassword[0] = true;
		if (isThrowExceptionOnInvalidPassword == false) {
			if (cryptoHeader.verifyPassword(ck) == false)
				acceptPassword[0] = false;
		}

		return ck;
	}

	private static void decryptSummaryInformation(CompoundFile compoundStorage, EncryptionContext cryptoHeader, EncryptedStream ck) {
		if (cryptoHeader.info.flags.isEncrypted() == false) {
			DirectoryEntry encryptedSummaryEntry = compoundStorage.getRoot().getEntry("EncryptedSummary");
			SummaryInfo si = SummaryInfo.readFrom(new ByteArrayStream(((ByteStreamEntry) encryptedSummaryEntry).getBuffer()), ck);

			byte[] b1 = si.readSection(ck, (si.count & 0xffffffffL) - 2);
			byte[] b2 = si.readSection(ck, (si.count & 0xffffffffL) - 1);

			compoundStorage.getRoot().removeEntry(encryptedSummaryEntry);

			ByteStreamEntry summaryEntry = new ByteStreamEntry("\u0005SummaryInformation");
			summaryEntry.append(b1);
			compoundStorage.getRoot().addEntry(summaryEntry);

			compoundStorage.getRoot().deleteEntry("\u0005DocumentSummaryInformation");

			ByteStreamEntry docSummaryEntry = new ByteStreamEntry("\u0005DocumentSummaryInformation");
			docSummaryEntry.append(b2);
			compoundStorage.getRoot().addEntry(docSummaryEntry);
		}
	}
	
	private static void decryptDocumentRecords(PresentationRecord docInfoAtom, TextElement persistObjects,
			Stream stream, EncryptedStream ck) {
		// decrypt other document records
		int offsetToEncryptedUser = getEntryIndex(docInfoAtom.getOffset(), persistObjects);
		for (int i = 0; i < persistObjects.getEntries().size(); i++) {
			long offset = persistObjects.getEntries().get_Item(i).getOffset();

			if ((offset & 0xffffffffL) != offsetToEncryptedUser) {
				// read the record's header
				stream.seek(offset & 0xffffffffL, 0);
				byte[] hb = LittleEndian.readBytes(stream, 8);

				// decrypt its header
				hb = ck.createStream(persistObjects.getEntries().get_Item(i).getId()).decryptBytes(hb);
				int recordLength = LittleEndian.readInt32(hb, 4);
				if (recordLength < 0 || (offset & 0xffffffffL) + 8 + (long) recordLength > stream.getLength())
					throw new IllegalStateException("Invalid record length.");
				int len = 8 + recordLength;

				// decrypt the whole record
				byte[] b = new byte[len];
				stream.seek(offset & 0xffffffffL, 0);
				stream.read(b, 0, len);

				b = ck.createStream(persistObjects.getEntries().get_Item(i).getId()).decryptBytes(b);

				// write (overwrite) the record
				stream.seek(offset & 0xffffffffL, 0);
				stream.write(b, 0, len);
			}
		}

		persistObjects.setStartOffset(docInfoAtom.getOffset());
	}
	
	private static void decryptPictures(CompoundFile compoundStorage, EncryptedStream ck) {
		ByteStreamEntry pictures = (ByteStreamEntry) compoundStorage.getRoot().getEntry("Pictures");
		if (pictures != null) {
			Stream s = new ByteArrayStream(pictures.getBuffer());

			int offset = 0;
			while (s.getLength() >= offset + 8) {
				// read the record's header
				s.setPosition(offset);
				byte[] cb = LittleEndian.readBytes(s, 8);

				// decrypt
				byte[] header = ck.createStream(0).decryptBytes(cb);
				short instance = LittleEndian.readInt16(header, 0);
				int type = CoreUtils.shortToUnsignedInt(LittleEndian.readInt16(header, 2));
				int length = LittleEndian.readInt32(header, 4);
				if ((type & 0xFFFF) != 0xF007 && ((type & 0xFFFF) < 0xF018 || (type & 0xFFFF) > 0xF117))
					return;
				if (length < 0 || s.getLength() < offset + (long) length + 8)
					return;
				if ((type & 0xFFFF) == 0xF007)
					throw new NotImplementedException();
				byte[] b, b1, b2, b3, b4;
				int off;
				switch (type & 0xFFFF) {
				case 0xF01A:
				case 0xF01B:
				case 0xF01C:
					s.setPosition(offset + 8);
					b1 = LittleEndian.readBytes(s, 16);

					b2 = ck.createStream(0).decryptBytes(b1);

					off = 16;
					b3 = new byte[16];
					if ((instance & 0xFFFF) == 0x3D50 || (instance & 0xFFFF) == 0x03D5
							|| (instance & 0xFFFF) == 0x2170 || (instance & 0xFFFF) == 0x0217
							|| (instance & 0xFFFF) == 0x5430 || (instance & 0xFFFF) == 0x0543) {

						s.setPosition(offset + 8 + 16);
						b4 = LittleEndian.readBytes(s, 16);

						b3 = ck.createStream(0).decryptBytes(b4);
						off = 32;
					}

					s.setPosition(offset + 8 + off);
					b4 = LittleEndian.readBytes(s, 34);

					b4 = ck.createStream(0).decryptBytes(b4);

					if (length < off + 34)
						return;
					b = new byte[length - off - 34];
					s.seek(offset + 8 + off + 34, 0);
					s.read(b, 0, length - off - 34);

					b = ck.createStream(0).decryptBytes(b);

					s.seek(offset, 0);
					s.write(header, 0, 8);
					s.seek(offset + 8, 0);
					s.write(b2, 0, 16);
					if (off == 32) {
						s.seek(offset + 8 + 16, 0);
						s.write(b3, 0, 16);
					}

					s.seek(offset + 8 + off, 0);
					s.write(b4, 0, 34);

					s.seek(offset + 8 + off + 34, 0);
					s.write(b, 0, length - off - 34);

					break;
				case 0xF01D:
				case 0xF01E:
				case 0xF01F:
				case 0xF029:
				case 0xF02A:
					s.setPosition(offset + 8);
					b1 = LittleEndian.readBytes(s, 16);

					b2 = ck.createStream(0).decryptBytes(b1);

					off = 16;
					b3 = new byte[16];
					if ((instance & 0xFFFF) == 0x6E10 || (instance & 0xFFFF) == 0x06E1 || (instance & 0xFFFF) == 0x46B0
							|| (instance & 0xFFFF) == 0x046B || (instance & 0xFFFF) == 0x6E30
							|| (instance & 0xFFFF) == 0x06E3 || (instance & 0xFFFF) == 0x7A90
							|| (instance & 0xFFFF) == 0x07A9 || (instance & 0xFFFF) == 0x6E50
							|| (instance & 0xFFFF) == 0x06E5) {
						s.setPosition(offset + 8 + 16);
						b4 = LittleEndian.readBytes(s, 16);

						b3 = ck.createStream(0).decryptBytes(b4);
						off = 32;
					}

					s.setPosition(offset + 8 + off);
					b4 = LittleEndian.readBytes(s, 1);

					b4 = ck.createStream(0).decryptBytes(b4);

					if (length < off + 1)
						return;
					b = new byte[length - off - 1];
					s.seek(offset + 8 + off + 1, 0);
					s.read(b, 0, length - off - 1);

					b = ck.createStream(0).decryptBytes(b);

					s.seek(offset, 0);
					s.write(header, 0, 8);
					s.seek(offset + 8, 0);
					s.write(b2, 0, 16);
					if (off == 32) {
						s.seek(offset + 8 + 16, 0);
						s.write(b3, 0, 16);
					}

					s.seek(offset + 8 + off, 0);
					s.write(b4, 0, 1);

					s.seek(offset + 8 + off + 1, 0);
					s.write(b, 0, length - off - 1);

					break;
				default:
					throw new NotImplementedException();
				}

				offset += 8 + length;
			}
		}
	}

	private static int getEntryIndex(long userEditOffset, TextElement persistObjects) {
		if (persistObjects.findEntry(userEditOffset) != null)
			return TypeUtils.toRadixInt(persistObjects.findEntry(userEditOffset).getOffset(), 10);
		else
			return -1;
	}
}
