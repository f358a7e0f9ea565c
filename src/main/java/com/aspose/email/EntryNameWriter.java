package com.aspose.email;

class EntryNameWriter extends EntryWriter
{
	public EntryNameWriter()
	{

	}

	static void addNameEntries(Attachment2 w)
	{
		if (w.getEmbeddedObject() == null || !w.getEmbeddedObject().hasProperties())
		{
			return;
		}
		String extension = StringDecoder.decode(new byte[]{});
		PropertyValue pdisplayName = com.belvovio.watermark.internal.c.a.e.i.eh.b.a(w.getEmbeddedObject().getProperties().getProperty(3604510L), PropertyValue.class);
		boolean isPV2 = false;
		if (pdisplayName == null)
		{
			pdisplayName = com.belvovio.watermark.internal.c.a.e.i.eh.b.a(w.getEmbeddedObject().getProperties().getProperty(3604511L), PropertyValue.class);
			isPV2 = true;
		}
		com.belvovio.watermark.internal.c.a.e.i.ac.l namePV = com.belvovio.watermark.internal.c.a.e.i.ac.l.kE();
		long nameIdFull = 923205662L;
		long nameIdFilePath = 923009054L;
		long nameId83 = 922943518L;
		if (isPV2)
		{
			namePV = com.belvovio.watermark.internal.c.a.e.i.ac.l.aKN();
			nameIdFull = 923205663L;
			nameIdFilePath = 923009055L;
			nameId83 = 922943519L;
		}
		if (pdisplayName == null || com.belvovio.watermark.internal.c.a.e.i.b.j.a(pdisplayName.getString()))
		{
			int propertyOffset = isPV2 ? 1 : 0;
			w.addProperty(new PropertyValue(nameId83, namePV.c(extension)));
			if (w.getProperties().containsProperty(805371934L + propertyOffset))
			{
				String longFileName = w.getProperties().getProperty(805371934L + propertyOffset).getString();
				String namePVF = com.belvovio.watermark.internal.c.a.e.i.b.j.a(StringDecoder.decode(new byte[]{}), new Object[] { longFileName, extension });
				if (longFileName != null)
				{
					String namePVFP = buildPath(longFileName, extension);
					w.addProperty(new PropertyValue(nameIdFull, namePV.c(namePVF)));
					if (!w.getProperties().containsProperty(nameIdFilePath))
					{
						w.addProperty(new PropertyValue(nameIdFilePath, namePV.c(namePVFP)));
					}
				}
			}
		}
		else
		{
			if (w.getEmbeddedObject().getProperties().containsProperty(1071513603L) && w.codePage == 0)
			{
				w.codePage = w.getEmbeddedObject().getProperties().getProperty(1071513603L).getIntValue();
			}
			String longFileName = com.belvovio.watermark.internal.c.a.e.i.b.j.b(pdisplayName.getString(w.codePage));
			longFileName = com.belvovio.watermark.internal.c.a.e.i.b.j.a(longFileName, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.c.a.e.i.b.j.a);
			// characters that are not allowed in file names become spaces
			longFileName = com.belvovio.watermark.internal.c.a.e.i.b.j.a(longFileName, '/', ' ');
			longFileName = com.belvovio.watermark.internal.c.a.e.i.b.j.a(longFileName, '*', ' ');
			longFileName = com.belvovio.watermark.internal.c.a.e.i.b.j.a(longFileName, '?', ' ');
			longFileName = com.belvovio.watermark.internal.c.a.e.i.b.j.a(longFileName, '"', ' ');
			longFileName = com.belvovio.watermark.internal.c.a.e.i.b.j.a(longFileName, '<', ' ');
			longFileName = com.belvovio.watermark.internal.c.a.e.i.b.j.a(longFileName, '>', ' ');
			longFileName = com.belvovio.watermark.internal.c.a.e.i.b.j.a(longFileName, '|', ' ');
			String namePCFInline = com.belvovio.watermark.internal.c.a.e.i.b.j.a(StringDecoder.decode(new byte[]{}), new Object[] { longFileName, extension });
			String pathAndParts = buildPath(longFileName, extension);
			if (!w.getProperties().containsProperty(nameIdFilePath))
			{
				w.addProperty(new PropertyValue(nameIdFilePath, namePV.c(pathAndParts)));
			}
			w.addProperty(new PropertyValue(nameIdFull, namePV.c(namePCFInline)));
			w.addProperty(new PropertyValue(nameId83, namePV.c(extension)));
		}
	}

	private static String buildPath(String longFileName, String extension) {

        String pathForInvalidFileName = com.belvovio.watermark.internal.c.a.e.i.b.j.a;
        com.belvovio.watermark.internal.c.a.e.i.ac.t sb = new com.belvovio.watermark.internal.c.a.e.i.ac.t();
        for (int i = 0; i < longFileName.length(); i++) {
            if (longFileName.charAt(i) > 127) {
                sb.ae('X');
            } else {
                sb.ae(longFileName.charAt(i));
            }
        }
        String extensionHash = com.belvovio.watermark.internal.c.a.e.i.b.j.h(extension);
        String sb_2 = sb.toString();
        String nameHash = com.belvovio.watermark.internal.c.a.e.i.b.j.h(sb_2);
        if (extensionHash.length() > 4) {
            extensionHash = com.belvovio.watermark.internal.c.a.e.i.b.j.b(extensionHash, 0, 4);
        }

        String tempExtHash = nameHash;
        tempExtHash = com.belvovio.watermark.internal.c.a.e.i.b.j.a(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.c.a.e.i.b.j.a);
        tempExtHash = com.belvovio.watermark.internal.c.a.e.i.b.j.a(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.c.a.e.i.b.j.a);
        tempExtHash = com.belvovio.watermark.internal.c.a.e.i.b.j.a(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.c.a.e.i.b.j.a);
        tempExtHash = com.belvovio.watermark.internal.c.a.e.i.b.j.a(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.c.a.e.i.b.j.a);
        tempExtHash = com.belvovio.watermark.internal.c.a.e.i.b.j.a(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.c.a.e.i.b.j.a);
        tempExtHash = com.belvovio.watermark.internal.c.a.e.i.b.j.a(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.c.a.e.i.b.j.a);
        tempExtHash = com.belvovio.watermark.internal.c.a.e.i.b.j.a(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.c.a.e.i.b.j.a);
        tempExtHash = com.belvovio.watermark.internal.c.a.e.i.b.j.a(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.c.a.e.i.b.j.a);
        tempExtHash = com.belvovio.watermark.internal.c.a.e.i.b.j.a(tempExtHash, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));


        if (com.belvovio.watermark.internal.c.a.e.i.b.j.e(tempExtHash, pathForInvalidFileName)) {
            return pathForInvalidFileName;
        }
        if (tempExtHash.length() <= 8) {
            return com.belvovio.watermark.internal.c.a.e.i.b.j.a(new String[] { tempExtHash, extensionHash });
        } else {
            return com.belvovio.watermark.internal.c.a.e.i.b.j.a(new String[] { com.belvovio.watermark.internal.c.a.e.i.b.j.b(tempExtHash, 0, 6), StringDecoder.decode(new byte[]{}), extensionHash });
        }
    }

	 @Override
	 protected void writeEntries(RenderContext w, ItemProperty p, PropertyCollection parent, PropertyDictionary map)
	 {
		 if (parent != null)
		 {
			if (parent.size() > 0)
			{
				Attachment2 wn = new Attachment2();
				wn.codePage = ((AbstractStoreEntry) w).getCodePage();
				for (ItemProperty p1 : (Iterable<ItemProperty>) parent)
				{
					RenderNode writer = wn.resolve(p1.getName());
					if (com.belvovio.watermark.internal.c.a.e.i.eh.b.b(writer, EntryWriter.class))
					{
						com.belvovio.watermark.internal.c.a.e.i.eh.b.a(writer, EntryWriter.class).sharedContext = this.sharedContext;
					}
					if (!EntryWriter.tryWrite(writer, wn, p1, map))
					{
						writer.render(wn, p1, map);
					}
				}
				addNameEntries(wn);
				if (wn.getProperties().size() > 0)
				{
					w.drawBitmap(wn, PropertyValue.signedMarker, getPriority());
				}
			}
		}
	}

	@Override
	public RenderNode createCopy()
	{
		return new EntryNameWriter();
	}

    @Override
    public long getPriority() {
        return 9223372036854774805L;
    }
}
