package com.aspose.email;

public final class FileProperties
{
	private String title;
	private String description;
	private com.belvovio.watermark.internal.system.DateTime creationTime = new com.belvovio.watermark.internal.system.DateTime();
	private com.belvovio.watermark.internal.system.DateTime modificationTime = new com.belvovio.watermark.internal.system.DateTime();
	private com.belvovio.watermark.internal.system.DateTime accessTime = new com.belvovio.watermark.internal.system.DateTime();
	private com.belvovio.watermark.internal.system.DateTime lastWriteTime = new com.belvovio.watermark.internal.system.DateTime();
	private boolean isHidden;
	private String location;
	private String body;

	public void setTitle(String newTitle)
	{
		title = newTitle;
	}

	void copyCreationTime(com.belvovio.watermark.internal.system.DateTime source)
	{
		source.copyTo(creationTime);
	}

	void copyModificationTime(com.belvovio.watermark.internal.system.DateTime source)
	{
		source.copyTo(modificationTime);
	}

	void copyAccessTime(com.belvovio.watermark.internal.system.DateTime source)
	{
		source.copyTo(accessTime);
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	com.belvovio.watermark.internal.system.DateTime getLastWriteTime()
	{
		return lastWriteTime;
	}

	void copyLastWriteTime(com.belvovio.watermark.internal.system.DateTime source)
	{
		source.copyTo(lastWriteTime);
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	void setHidden(boolean isHidden)
	{
		this.isHidden = isHidden;
	}

	void parseBody(byte[] data)
	{
		int count;
		short type;
		String body = com.belvovio.watermark.internal.system.Strings.EMPTY;
		if (data != null)
		{
			com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader reader = new com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader(new com.belvovio.watermark.internal.io.MemoryStream(data));
			try
			{
				type = reader.readInt16();
				count = reader.readInt32();
				switch (type)
				{
					case 258:
						{
							if (count < 0 || count > reader.getBaseStream().getLength() - reader.getBaseStream().getPosition())
							{
								throw new IllegalArgumentException("Property data is truncated.");
							}
							byte[] chunk = new byte[count];
							for (int index = 0; index < count; index++)
							{
								chunk[index] = (byte)reader.readInt32();
								byte[] nameBytes = reader.readBytes(reader.readByte());
								String part = com.belvovio.watermark.internal.encoding.Encoding.getASCII().getString(nameBytes);
								byte[] valueBytes = reader.readBytes(reader.readByte());
								com.belvovio.watermark.internal.encoding.Encoding.getASCII().getString(valueBytes);
								byte b = reader.readByte();
								if (b != 0)
								{
									reader.readBytes(b);
								}
								reader.readBytes(reader.readByte());
								reader.readBytes(29);
								body = com.belvovio.watermark.internal.system.Strings.format(com.belvovio.watermark.internal.system.Strings.areEqual(body, com.belvovio.watermark.internal.system.Strings.EMPTY) ? ie.a(new byte[] {  }) : ie.a(new byte[] {  }), new Object[] { body, part });
							}
						}
						break;

				}
				if (reader.getBaseStream().getPosition() < reader.getBaseStream().getLength())
				{
					body = ie.a(new byte[] {  });
					type = reader.readInt16();
					switch (type)
					{
						case 260:
							for (int index = 0; index < count; index++)
							{
								byte[] nameBytes = reader.readBytes(reader.readByte() * 2);
								String part = com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getString(nameBytes);
								body = com.belvovio.watermark.internal.system.Strings.format(com.belvovio.watermark.internal.system.Strings.areEqual(body, com.belvovio.watermark.internal.system.Strings.EMPTY) ? ie.a(new byte[] {  }) : ie.a(new byte[] {  }), new Object[] { body, part });
								reader.readBytes(reader.readByte() * 2);
							}
							break;

					}
				}
			}
			finally
			{
				if (reader != null)
				{
					reader.dispose();
				}
			}
		}
		this.body = body;
	}

	void parseTimestamps(byte[] data)
	{
		long flags = com.belvovio.watermark.internal.system.BitConverter.toUInt32(data, 4);
		if ((flags & 0x20L) == 32)
		{
			byte[] titleBytes = new byte[512];
			com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data), 12, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(titleBytes), 0, 512);
			title = com.belvovio.watermark.internal.c.a.e.i.b.j.e(com.belvovio.watermark.internal.encoding.Encoding.getUnicode().getString(titleBytes), new char[] { '\u0000' });
		}
		if ((flags & 0x8) == 8)
		{
			int raw = com.belvovio.watermark.internal.system.BitConverter.toInt32(data, 524);
			if (raw == 0x5ae980e0)
			{
				com.belvovio.watermark.internal.system.DateTime.MIN_VALUE.copyTo(creationTime);
			}
			else
			{
				new com.belvovio.watermark.internal.system.DateTime(1601, 1, 1).toUniversalTime().copy().addTicks(raw).toLocalTime().copyTo(creationTime);
			}
		}
		if ((flags & 0x10) == 16)
		{
			int raw = com.belvovio.watermark.internal.system.BitConverter.toInt32(data, 528);
			if (raw == 0x5ae980e0)
			{
				com.belvovio.watermark.internal.system.DateTime.MIN_VALUE.copyTo(modificationTime);
			}
			else
			{
				new com.belvovio.watermark.internal.system.DateTime(1601, 1, 1).toUniversalTime().copy().addTicks(raw).toLocalTime().copyTo(modificationTime);
			}
		}
		if ((flags & 0x40) == 64)
		{
			if (com.belvovio.watermark.internal.system.BitConverter.toInt32(data, 536) == 1)
			{
				if ((flags & 0x80) == 0x80)
				{
					int raw = com.belvovio.watermark.internal.system.BitConverter.toInt32(data, 532);
					if (raw == 0x5ae980e0)
					{
						com.belvovio.watermark.internal.system.DateTime.MIN_VALUE.copyTo(accessTime);
					}
					else
					{
						new com.belvovio.watermark.internal.system.DateTime(1601, 1, 1).toUniversalTime().copy().addTicks(raw).toLocalTime().copyTo(accessTime);
					}
				}
			}
		}
	}
}
