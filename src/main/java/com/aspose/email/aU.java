/*
 * Holds a message made of eight separately stored parts, plus an optional WS part, and writes it
 * out in one of three forms. The no-argument constructor gives every part a fresh default. The
 * MsgMessage constructor instead rebuilds each part from an existing message and keeps that
 * message's attachments that have data. The options overload does the writing: save format 0
 * passes the contact list built by gd to hL, format 1 copies the stream that jC produces, and
 * format 2 saves the MsgMessage that gc assembles from the property store, the parts and the
 * attachments.
 */
package com.aspose.email;

import java.util.Arrays;

public final class aU extends MapiMessageBase
{
	static final String a = ie.a(new byte[] { });

	/**
	 * Set only through c, which the MsgMessage constructor calls with the string of property
	 * 1728512030 when the source message has that property.
	 */
	private String e;
	private PersonName WL;
	private bh WM;
	private bg WN;
	private RecipientSet WO;
	private bf WP;
	private MessageTimes WQ;
	private bb notesData;
	/**
	 * No setter exists for this part, and the no-argument constructor leaves it null, so gc and gd
	 * check it before use. Its data also decides which attachments gc leaves out.
	 */
	private bc WS;
	private ba WT;
	
	public aU()

	{
		super();

		// Each part goes through its setter, so all eight start as default instances, while WS
		// stays null.
		a(new ba());
		a(new PersonName());
		a(new bf());
		a(new bb());
		a(new bg());
		a(new MessageTimes());
		a(new bh());
		a(new RecipientSet());

		a(PropertyValue.f(873267203L, 265849L));
		e(a, com.belvovio.watermark.internal.system.Strings.EMPTY, com.belvovio.watermark.internal.system.Strings.EMPTY);

		I(8L);
	}

	aU(MsgMessage msg)
	{
		// The base is built from msg.hO() before the prefix check, so a rejected message still
		// throws after this call.
		super(msg.hO());

		// Only messages whose hB() string starts with a fixed prefix are accepted; any other
		// message ends in InvalidOperationException.
		if (com.belvovio.watermark.internal.system.Strings.startsWith(msg.hB(), ie.a(new byte[] { })))
		{
			a(msg.hv());

			// Parts are assigned directly rather than through the setters; each is created with
			// new, so none of the eight is null.
			WT = new ba(msg);
			WL = new PersonName(msg);
			notesData = new bb(msg);
			WN = new bg(msg);
			WM = new bh(msg);
			WO = new RecipientSet(msg);
			WP = new bf(msg);
			WQ = new MessageTimes(msg);

			WS = bc.f(msg);

			if (msg.hO().L(1728512030L))
				c(msg.hO().K(1728512030L).getString());

			// Collect the attachments that carry data
			for (Attachment2 attachment : msg.hr())
			{
				// Null data and zero-length data are both excluded, so an empty attachment does
				// not carry over into this object.
				if (attachment.getBinaryData() != null && attachment.getBinaryData().length > 0)
					attachments.add(attachment.fh(), attachment.getBinaryData());
			}
		}
		else
			throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(ie.a(new byte[] { }));
	}

	// #region Properties

	void c(String value)
	{
		e = value;
	}

	public PersonName fU()
	{
		return WL;
	}

	/**
	 * Like the seven setters after it, a null argument is replaced by a fresh default instance.
	 * Because of this, and because both constructors fill all eight parts, the eight getters never
	 * return null.
	 */
	public void a(PersonName value)
	{
		PersonName tempVar = value;
		if (tempVar == null)
			tempVar = new PersonName();
		WL = tempVar;
	}

	public bb fV()
	{
		return notesData;
	}

	public void a(bb value)
	{
		bb tempVar = value;
		if (tempVar == null)
			tempVar = new bb();
		notesData = tempVar;
	}

	public bg fW()
	{
		return WN;
	}

	public void a(bg value)
	{
		bg tempVar = value;
		if (tempVar == null)
			tempVar = new bg();
		WN = tempVar;
	}

	public bh fX()
	{
		return WM;
	}

	public void a(bh value)
	{
		bh tempVar = value;
		if (tempVar == null)
			tempVar = new bh();
		WM = tempVar;
	}

	public RecipientSet fY()
	{
		return WO;
	}

	public void a(RecipientSet value)
	{
		RecipientSet tempVar = value;
		if (tempVar == null)
			tempVar = new RecipientSet();
		WO = tempVar;
	}

	public bf fZ()
	{
		return WP;
	}

	public void a(bf value)
	{
		bf tempVar = value;
		if (tempVar == null)
			tempVar = new bf();
		WP = tempVar;
	}

	public MessageTimes ga()
	{
		return WQ;
	}

	public void a(MessageTimes value)
	{
		MessageTimes tempVar = value;
		if (tempVar == null)
			tempVar = new MessageTimes();
		WQ = tempVar;
	}

	public ba gb()
	{
		return WT;
	}

	public void a(ba value)
	{
		ba tempVar = value;
		if (tempVar == null)
			tempVar = new ba();
		WT = tempVar;
	}

	// #endregion

	// #region Writing

	void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, int format)
	{
		// Formats 0 and 1 are routed through the options overload with cw.jZ() and cz.ka(); format
		// 2 saves gc()'s result directly, and any other value throws NotSupportedException.
		switch (format)
		{
			case 0:
				a(stream, cw.jZ());
				break;
			case 1:
				a(stream, cz.ka());
				break;
			case 2:
				gc().v(stream);
				break;
			default:
				throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(ie.a(new byte[] { }));
		}
	}

	void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, z options)
	{
		// All three checks run before the format switch, so a null argument or a read-only stream
		// fails before any byte is written.
		if (stream == null)
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[] { }));

		if (options == null)
			throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(ie.a(new byte[] { }));

		if (!stream.canWrite())
			throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(ie.a(new byte[] { }));

		switch (options.getSaveFormat())
		{
			case 0:
			{
				// Format 0 needs options that really are a cw, because TypeUtils.as yields null
				// for any other type, and its version must also pass the check against cy.
				cw saveOptions = com.belvovio.watermark.internal.util.TypeUtils.as(options, cw.class);

				if (saveOptions == null)
					throw new com.belvovio.watermark.internal.exceptions.ArgumentException(ie.a(new byte[] { }));

				if (!com.belvovio.watermark.internal.c.a.e.s.i.a(com.belvovio.watermark.internal.util.TypeUtils.typeOf(cy.class), saveOptions.getVersion()))
					throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(ie.a(new byte[] { }));

				hL.a(stream, gd(), saveOptions);
				break;
			}
			case 1:
			{
				// The result of qG() is cast to MemoryStream, and its whole contents are copied to
				// the target in one write.
				byte[] data = com.belvovio.watermark.internal.util.TypeUtils.as(new jC(this).qG(), com.belvovio.watermark.internal.io.MemoryStream.class).toArray();
				stream.write(data, 0, data.length);
				break;
			}
			case 2:
				gc().v(stream);
				break;
			default:
				throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(ie.a(new byte[] { }));
		}
	}

	// #endregion

	MsgMessage gc()
	{
		// The copied property store goes in first, and the notes, subject, mileage and parts are
		// then applied to the same message.
		MsgMessage msg = MsgMessage.a(hO(), false);

		msg.a(propertyStore);

		if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(fV().getNotes()))
		{
			// Modes 0, 1 and 2 pass the same number to g; for any other mode, for example 3, the
			// notes are silently not written.
			switch (fV().a())
			{
				case 0:
					msg.g(fV().getNotes(), 0);
					break;
				case 1:
					msg.g(fV().getNotes(), 1);
					break;
				case 2:
					msg.g(fV().getNotes(), 2);
					break;
			}
		}

		String str = getSubject();
		// Only null falls back: a subject of "" is kept as it is, while a null subject uses WL's
		// display name, and if that is null too, the empty string.
		if (str == null)
			str = WL.getDisplayName();

		if (str == null)
			str = com.belvovio.watermark.internal.system.Strings.EMPTY;

		msg.setSubject(str);
		msg.setMileage(getMileage());
		msg.aA(hz());

		// The property id is 1703966, or 1703967 when msg.hX() is true.
		msg.a(PropertyValue.a(1703966L + (msg.hX() ? 1 : 0), msg.hA().c(hB())));

		// All eight parts write into msg in this fixed order, and WS writes last, only when it is
		// present.
		gb().b(msg);
		fU().b(msg);
		notesData.b(msg);
		fW().b(msg);
		WM.b(msg);
		WO.b(msg);
		WP.b(msg);
		WQ.b(msg);

		if (WS != null)
			WS.g(msg);

		// Write the attachments that carry data, skipping the one that duplicates WS
		for (Attachment2 attachment : attachments)
		{
			// Matching is by byte contents through b, so every attachment whose bytes equal WS's
			// data is skipped, not only the first one.
			if (attachment.getBinaryData() != null && attachment.getBinaryData().length > 0 && !b(attachment))
				msg.hr().add(attachment.fh(), attachment.getBinaryData());
		}

		return msg;
	}

	private boolean b(Attachment2 attachment)
	{
		// Returns false whenever WS is null; otherwise it compares the arrays element by element.
		return WS != null && Arrays.equals(WS.getData(), attachment.getBinaryData());
	}

	private ContactList gd()
	{
		// Each non-null part is handed the list in turn. After that come an entry for the body,
		// one for the subject, and at most one for a certificate found in property 980422914.
		ContactList myList = new ContactList();

		if (WL != null)
			WL.a(myList);

		if (notesData != null)
			notesData.a(myList);

		if (WN != null)
			WN.a(myList);

		if (WM != null)
			WM.a(myList);

		if (WO != null)
			WO.a(myList);

		if (WP != null)
			WP.a(myList);

		if (WQ != null)
			WQ.a(myList);

		if (WT != null)
			WT.a(myList);

		if (WS != null)
			WS.a(myList);

		if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(getBody()))
		{
			ContactEntry entry = new ContactEntry();

			entry.a(ie.a(new byte[] { }));
			entry.a(0);
			// Trailing characters are trimmed from the body before it is turned into bytes with
			// the code page's kw.aw result. The first c() bytes of eW's buffer are then read back
			// as ASCII to form the entry value.
			byte[] bytes = kw.aw(getCodePage()).c(com.belvovio.watermark.internal.system.Strings.trimEnd(getBody(), (new char[] {})));
			eW tempVar = new eW();
			tempVar.b(bytes, 0, bytes.length);
			entry.c(com.belvovio.watermark.internal.encoding.Encoding.getASCII().getString(tempVar.mU().a(), 0, tempVar.mU().c()));
			myList.a(ie.a(new byte[] { }), entry);
		}

		if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(getSubject()))
		{
			ContactEntry entry = new ContactEntry();

			entry.a(ie.a(new byte[] { }));
			entry.c(getSubject());
			myList.a(ie.a(new byte[] { }), entry);
		}

		if (hO() != null && hO().L(980422914L))
		{
			PropertyValue value = hO().K(980422914L);

			// Each byte array in the value is scanned in order until one yields a certificate.
			if (value.hT().size() > 0)
			{
				for (byte[] data : (Iterable<byte[]>) value.hT())
				{
					byte[] certificate = null;

					// Walk the id/size records and copy out the payload of the record with id 3
					for (int i = 0; i < data.length - 4; i += (com.belvovio.watermark.internal.system.BitConverter.toUInt16(data, i + 2) & 65535))
					{
						// Each record begins with a 16-bit id and a 16-bit size, and the size
						// counts these 4 header bytes. The loop steps by the size, and the masks
						// keep both values in 0..65535.
						int id = com.belvovio.watermark.internal.system.BitConverter.toUInt16(data, i);

						int size = com.belvovio.watermark.internal.system.BitConverter.toUInt16(data, i + 2);

						// A size below 4 could not hold its own header, and a size of 0 would
						// never move i forward. A record that runs past the end of the array is
						// also rejected.
						if ((size & 65535) < 4 || i + (size & 65535) > data.length)
							break;

						if ((id & 65535) == 3)
						{
							// For a 12-byte array holding {id 1, size 6} at 0 and {id 3, size 6}
							// at 6, the check 6+6 ≤ 12 passes, and bytes 10 and 11 become a 2-byte
							// certificate.
							certificate = new byte[(size & 65535) - 4];
							com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data), i + 4, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(certificate), 0, (size & 65535) - 4);
							break;
						}
					}

					if (certificate != null)
					{
						ContactEntry entry = new ContactEntry();

						entry.a(ie.a(new byte[] { }));
						entry.a(new String[] { ie.a(new byte[] { }) });
						entry.a(1);
						entry.a(com.belvovio.watermark.internal.encoding.Encoding.getASCII());
						entry.b(com.belvovio.watermark.internal.system.Strings.concat(new String[] { ie.a(new byte[] { }), com.belvovio.watermark.internal.c.a.e.i.b.z.a(certificate, 1), ie.a(new byte[] { }) }));
						myList.a(ie.a(new byte[] { }), entry);
						// Only the first certificate found is added, so any later byte arrays are
						// ignored.
						break;
					}
				}
			}
		}
		return myList;
	}
}
