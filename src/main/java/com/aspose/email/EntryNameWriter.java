/*
 * Builds file-name properties for an attachment entry and renders a collection of properties into
 * a new attachment. writeEntries copies each property of the parent collection into a fresh
 * Attachment2 through a writer resolved per property name, then calls addNameEntries, which reads
 * a display name from the embedded object and derives a full name, a short path from buildPath,
 * and an extension entry. The attachment goes to drawBitmap only if it ended up holding any
 * properties.
 */
package com.aspose.email;

class EntryNameWriter extends EntryWriter
{
	public EntryNameWriter()
	{

	}

	/**
	 * Returns without change when there is no embedded object or it has no properties; otherwise
	 * adds the short-name entry and, when a name is found, the full-name and file-path entries.
	 */
	static void addNameEntries(Attachment2 w)
	{
		if (w.getEmbeddedObject() == null || !w.getEmbeddedObject().hasProperties())
		{
			return;
		}
		// The extension string feeds every name entry written below, in both branches.
		String extension = StringDecoder.decode(new byte[]{});
		PropertyValue pdisplayName = com.belvovio.watermark.internal.util.TypeUtils.as(w.getEmbeddedObject().getProperties().getProperty(3604510L), PropertyValue.class);
		// When the first display-name ID is absent, the next ID up is tried, and isPV2 switches
		// the encoding to Unicode and raises each output ID by one, for example 923205662 to
		// 923205663.
		boolean isPV2 = false;
		if (pdisplayName == null)
		{
			pdisplayName = com.belvovio.watermark.internal.util.TypeUtils.as(w.getEmbeddedObject().getProperties().getProperty(3604511L), PropertyValue.class);
			isPV2 = true;
		}
		com.belvovio.watermark.internal.encoding.Encoding namePV = com.belvovio.watermark.internal.encoding.Encoding.getASCII();
		long nameIdFull = 923205662L;
		long nameIdFilePath = 923009054L;
		long nameId83 = 922943518L;
		if (isPV2)
		{
			namePV = com.belvovio.watermark.internal.encoding.Encoding.getUnicode();
			nameIdFull = 923205663L;
			nameIdFilePath = 923009055L;
			nameId83 = 922943519L;
		}
		// With no usable display name, the attachment's own long-file-name property is used
		// instead; propertyOffset shifts its ID from 805371934 to 805371935 so it matches the
		// encoding chosen above.
		if (pdisplayName == null || com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(pdisplayName.getString()))
		{
			int propertyOffset = isPV2 ? 1 : 0;
			// Written before the long name is checked, so the short-name entry exists even when no
			// long name is found.
			w.addProperty(new PropertyValue(nameId83, namePV.getBytes(extension)));
			if (w.getProperties().containsProperty(805371934L + propertyOffset))
			{
				String longFileName = w.getProperties().getProperty(805371934L + propertyOffset).getString();
				String namePVF = com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[]{}), new Object[] { longFileName, extension });
				// buildPath reads the string's length, so it must not receive a null name.
				if (longFileName != null)
				{
					String namePVFP = buildPath(longFileName, extension);
					w.addProperty(new PropertyValue(nameIdFull, namePV.getBytes(namePVF)));
					// The file-path entry is added only if one is not already present, so a value
					// copied from the parent is kept; the full-name entry has no such guard.
					if (!w.getProperties().containsProperty(nameIdFilePath))
					{
						w.addProperty(new PropertyValue(nameIdFilePath, namePV.getBytes(namePVFP)));
					}
				}
			}
		}
		else
		{
			// The embedded object's code page is used only while the attachment's code page is
			// still 0, so a code page set from the store entry in writeEntries takes precedence
			// when decoding the display name.
			if (w.getEmbeddedObject().getProperties().containsProperty(1071513603L) && w.codePage == 0)
			{
				w.codePage = w.getEmbeddedObject().getProperties().getProperty(1071513603L).getIntValue();
			}
			String longFileName = com.belvovio.watermark.internal.system.Strings.trim(pdisplayName.getString(w.codePage));
			longFileName = com.belvovio.watermark.internal.system.Strings.replace(longFileName, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.system.Strings.EMPTY);
			// characters that are not allowed in file names become spaces
			longFileName = com.belvovio.watermark.internal.system.Strings.replace(longFileName, '/', ' ');
			longFileName = com.belvovio.watermark.internal.system.Strings.replace(longFileName, '*', ' ');
			longFileName = com.belvovio.watermark.internal.system.Strings.replace(longFileName, '?', ' ');
			longFileName = com.belvovio.watermark.internal.system.Strings.replace(longFileName, '"', ' ');
			longFileName = com.belvovio.watermark.internal.system.Strings.replace(longFileName, '<', ' ');
			longFileName = com.belvovio.watermark.internal.system.Strings.replace(longFileName, '>', ' ');
			longFileName = com.belvovio.watermark.internal.system.Strings.replace(longFileName, '|', ' ');
			String namePCFInline = com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[]{}), new Object[] { longFileName, extension });
			// The full name keeps the cleaned name as it is, while the file-path entry gets the
			// shortened uppercase form from buildPath.
			String pathAndParts = buildPath(longFileName, extension);
			if (!w.getProperties().containsProperty(nameIdFilePath))
			{
				w.addProperty(new PropertyValue(nameIdFilePath, namePV.getBytes(pathAndParts)));
			}
			w.addProperty(new PropertyValue(nameIdFull, namePV.getBytes(namePCFInline)));
			w.addProperty(new PropertyValue(nameId83, namePV.getBytes(extension)));
		}
	}

	/**
	 * Makes a short uppercase name. Each character above 127 becomes 'X', and both name and
	 * extension are uppercased. The extension is capped at 4 characters and a fixed set of
	 * substrings is stripped from the name. The result is empty if nothing is left, name plus
	 * extension if the name has at most 8 characters, and otherwise the first 6 characters, a
	 * separator and the extension. For example, a 10-character stripped name keeps only characters
	 * 0 through 5.
	 */
	private static String buildPath(String longFileName, String extension) {

        String pathForInvalidFileName = com.belvovio.watermark.internal.system.Strings.EMPTY;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < longFileName.length(); i++) {
            // Keeps every character of the result in the 7-bit range.
            if (longFileName.charAt(i) > 127) {
                sb.append('X');
            } else {
                sb.append(longFileName.charAt(i));
            }
        }
        String extensionHash = com.belvovio.watermark.internal.system.Strings.toUpperInvariant(extension);
        String sb_2 = sb.toString();
        String nameHash = com.belvovio.watermark.internal.system.Strings.toUpperInvariant(sb_2);
        if (extensionHash.length() > 4) {
            extensionHash = com.belvovio.watermark.internal.system.Strings.substring(extensionHash, 0, 4);
        }

        String tempExtHash = nameHash;
        tempExtHash = com.belvovio.watermark.internal.system.Strings.replace(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.system.Strings.EMPTY);
        tempExtHash = com.belvovio.watermark.internal.system.Strings.replace(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.system.Strings.EMPTY);
        tempExtHash = com.belvovio.watermark.internal.system.Strings.replace(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.system.Strings.EMPTY);
        tempExtHash = com.belvovio.watermark.internal.system.Strings.replace(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.system.Strings.EMPTY);
        tempExtHash = com.belvovio.watermark.internal.system.Strings.replace(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.system.Strings.EMPTY);
        tempExtHash = com.belvovio.watermark.internal.system.Strings.replace(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.system.Strings.EMPTY);
        tempExtHash = com.belvovio.watermark.internal.system.Strings.replace(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.system.Strings.EMPTY);
        tempExtHash = com.belvovio.watermark.internal.system.Strings.replace(tempExtHash, StringDecoder.decode(new byte[]{}), com.belvovio.watermark.internal.system.Strings.EMPTY);
        // Unlike the removals above, this last replacement substitutes a string instead of
        // deleting it.
        tempExtHash = com.belvovio.watermark.internal.system.Strings.replace(tempExtHash, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));


        // A name that strips down to nothing yields an empty path, and no extension is appended.
        if (com.belvovio.watermark.internal.system.Strings.areEqual(tempExtHash, pathForInvalidFileName)) {
            return pathForInvalidFileName;
        }
        if (tempExtHash.length() <= 8) {
            return com.belvovio.watermark.internal.system.Strings.concat(new String[] { tempExtHash, extensionHash });
        } else {
            return com.belvovio.watermark.internal.system.Strings.concat(new String[] { com.belvovio.watermark.internal.system.Strings.substring(tempExtHash, 0, 6), StringDecoder.decode(new byte[]{}), extensionHash });
        }
    }

	 /**
	  * Does nothing for a null or empty parent. The render context must be an AbstractStoreEntry,
	  * since its code page is read through a cast.
	  */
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
					if (com.belvovio.watermark.internal.util.TypeUtils.isInstanceOf(writer, EntryWriter.class))
					{
						// Nested writers get this writer's sharedContext so they work on the same
						// shared state.
						com.belvovio.watermark.internal.util.TypeUtils.as(writer, EntryWriter.class).sharedContext = this.sharedContext;
					}
					// render is used only as a fallback when tryWrite reports that it did not
					// write the property.
					if (!EntryWriter.tryWrite(writer, wn, p1, map))
					{
						writer.render(wn, p1, map);
					}
				}
				// Runs after every property has been copied, because addNameEntries checks for
				// properties that the copy may have added.
				addNameEntries(wn);
				if (wn.getProperties().size() > 0)
				{
					w.drawBitmap(wn, PropertyValue.signedMarker, getPriority());
				}
			}
		}
	}

	/**
	 * Returns a fresh writer; sharedContext is not carried over.
	 */
	@Override
	public RenderNode createCopy()
	{
		return new EntryNameWriter();
	}

    /**
     * The priority handed to drawBitmap in writeEntries.
     */
    @Override
    public long getPriority() {
        return 9223372036854774805L;
    }
}
