package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.chart.layout.PresentationException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;

import java.util.Objects;

/**
 * Holds the top-level records of a presentation and assigns persist identifiers to the records added to it.
*/
public final class PresentationDocument extends ContainerBase
{
	/**
	 * Starts at 2 because getDocumentContainer gives id 1 to the document container. Each
	 * allocation returns the current value and then increments, so no id is handed out twice.
	 */
	private long nextId = 2L;
	private DocumentContainer documentContainer = null;

	// Allowed child record types, each followed by its associated value.
	private static final int[] childTypes = new int[] {
			1000, Integer.MAX_VALUE,
			1016, Integer.MAX_VALUE,
			1006, Integer.MAX_VALUE,
			1008, Integer.MAX_VALUE,
			4113, 0,
			6002, 1,
			4085, 2 };

	private long allocateId()
	{
		return nextId++;
	}

	/**
	 * Gets the offset of the first user edit atom, or -1 when no record precedes it.
	 */
	public int getDocumentOffset()
	{
		// Stays -1 when there are no children or the first child is already type 4085. Otherwise
		// each earlier record adds its body size plus its 8-byte header. For example, bodies of 8
		// and 20 give 16 + 28 = 44. With no 4085 record, the total of all children is returned.
		int curSize = -1;
		for (int i = 0; i < getChildren().size() && (((Node2) getChildren().get_Item(i)).getRecordType() & 0xffff) != 4085; i++)
		{
			if (i == 0)
				curSize = 0;
			curSize += ((Node2) getChildren().get_Item(i)).getRecordSize() + 8;
		}
		return (int) curSize;
	}
	/**
	 * Returns the offset of the PersistDirectoryAtom, or -1 when no record precedes it.
	 */
	public int getPersistDirectoryOffset()
	{
		// Same scheme as getDocumentOffset, stopping at the first type 6002 record.
		int curSize = -1;
		for (int i = 0; i < getChildren().size() && (((Node2) getChildren().get_Item(i)).getRecordType() & 0xffff) != 6002; i++)
		{
			if (i == 0)
				curSize = 0;
			curSize += ((Node2) getChildren().get_Item(i)).getRecordSize() + 8;
		}
		return (int) curSize;
	}

	/**
	 * Calculates the position in bytes of the PersistDirectoryAtom based on the size of its children
	 * @return Returns the PersistPosition value.
	 */
	public long getPersistPosition()
	{
		return getPersistDirectoryAtom().calculatePersistPosition(getChildren());
	}

	/**
	 * Calculates the value of greatest persisted object identifier.
	 * @return Returns the ObjectIdSum value.
	 */
	public long getObjectIdSum()
	{
		// Returns 0 when there is no AddressList child. Ids are compared as unsigned, so a
		// negative long counts as larger than any positive one.
		long maxId = 0;
		for (int i = 0; i < getChildren().size(); i++)
		{
			if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(getChildren().get_Item(i), AddressList.class))
			{
				maxId = MathUtils.maxUnsignedLong(maxId, ((AddressList)(getChildren().get_Item(i))).getPersistId());
			}
		}
		return maxId;
	}

	/**
	 * Finds an record with the specified id.
	 * @param id id of the record
	 * @return Returns the found record
	 */
	public Node2 findObjectRecord(long id)
	{
		for (int i = 0; i < getChildren().size(); i++)
		{
			// Ids are matched by their decimal string forms. The first matching AddressList wins,
			// and null is returned when none matches.
			if (getChildren().get_Item(i) instanceof AddressList && Objects.equals(com.belvovio.watermark.internal.util.TypeUtils.toRadixString(Long.valueOf(((AddressList)(getChildren().get_Item(i))).getPersistId()), 10), com.belvovio.watermark.internal.util.TypeUtils.toRadixString(Long.valueOf(id), 10)))
			{
				return (Node2) getChildren().get_Item(i);
			}
		}
		return null;
	}

	/**
	 * Gets the document container, creating and inserting it first when it is missing and may be added.
	 * @return Returns the documentContainer value.
	 */
	public DocumentContainer getDocumentContainer()
	{
		if (documentContainer != null)
		{
			return documentContainer;
		}

		// A null result is not cached, so a later call searches again.
		documentContainer = (DocumentContainer) findChild(1000);
		if (documentContainer == null)
		{
			if (canAddDocumentContainer())
			{
				documentContainer = new DocumentContainer();
				documentContainer.setFlag(true);
				// Inserted at index 0 so it precedes every other record, and given id 1, the value
				// nextId never produces.
				getChildren().insertItem(0, documentContainer);
				documentContainer.setId(1L);
				documentContainer.initialize();
			}
		}

		return documentContainer;
	}

	/**
	 * Gets a list of slide container records.
	 * @return Returns the slidePersistAtoms value.
	 */
	public ResizableList<SlideContainer> getSlidePersistAtoms()
	{
		ResizableList<SlideContainer> list = new ResizableList<SlideContainer>();
		for (int i = 0; i < getChildren().size(); i++)
		{
			SlideContainer slide = getChildren().get_Item(i) instanceof SlideContainer ? (SlideContainer) getChildren().get_Item(i) : null;
			if (slide != null)
			{
				list.addItem(slide);
			}
		}

		return list;
	}

	/**
	 * Gets a list of master container records.
	 * @return Returns the MasterPersistAtoms value.
	 */
	public ResizableList<MasterContainer> getMasterPersistAtoms()
	{
		ResizableList<MasterContainer> list = new ResizableList<MasterContainer>();
		for (int i = 0; i < getChildren().size(); i++)
		{
			MasterContainer master = getChildren().get_Item(i) instanceof MasterContainer ? (MasterContainer) getChildren().get_Item(i) : null;
			if (master != null)
			{
				list.addItem(master);
			}
		}

		return list;
	}

	/**
	 * Gets the PersistDirectoryAtom; when there are several, the last one is returned.
	 * @return Returns the PersistDirectoryAtom value.
	 * @exception PresentationException
	 * No PersistDirectoryAtom record in the presentation.
	 */
	public TextElement getPersistDirectoryAtom()
	{
		TextElement persistDirectoryAtom = null;

		int countFounded = 0;
		for (int i = 0; i < getChildren().size(); i++)
		{
			// Each match overwrites the previous one, so the last PersistDirectoryAtom wins.
			if ((((Node2) getChildren().get_Item(i)).getRecordType() & 0xffff) == 6002)
			{
				persistDirectoryAtom = (TextElement)(getChildren().get_Item(i));
				countFounded++;
			}
		}
		if (countFounded == 0)
		{
			throw new PresentationException("Can't open presentation. PersistDirectoryAtom record not found.");
		}

		return persistDirectoryAtom;
	}

	/**
	 * Gets the last user edit atom in the container.
	 * @return Returns the UserEditAtom value.
	 */
	public UserEditAtom getUserEditAtom()
	{
		// Scans backwards so the last user edit atom is found first. Returns null when there is
		// none.
		for (int i = getChildren().size() - 1; i >= 0; i--)
		{
			if ((((Node2) getChildren().get_Item(i)).getRecordType() & 0xffff) == 4085)
			{
				return (UserEditAtom)(getChildren().get_Item(i));
			}
		}
		return null;
	}

	/**
	 * Adds a new record to the document.
	 */
	public long addRecord(FontRef record)
	{
		record.setId(allocateId());
		getChildren().addItem(record);
		return record.getId();
	}

	/**
	 * Adds a new atom to the document with its PersistObjectID pointing to the id of new object.
	 */
	public final long addAtom(PersistentAtom atom)
	{
		atom.setId(allocateId());
		getChildren().addItem(atom);
		return atom.getId();
	}

	/**
	 * Adds a new slide to the document and registers it in the document container.
	 */
	public final PersistEntry addSlide(SlideContainer slide, long slideId)
	{
		// The id is assigned and the slide appended before registration. getDocumentContainer may
		// create the container and insert it at index 0 at this point.
		slide.setId(allocateId());
		getChildren().addItem(slide);
		return getDocumentContainer().addSlide(slide, slideId);
	}

	/**
	 * Adds a new master to the document and registers it in the document container.
	 */
	public PersistEntry addMaster(MasterContainer master, long masterId)
	{
		master.setId(allocateId());
		getChildren().addItem(master);
		return getDocumentContainer().addMaster(master, masterId);
	}

	/**
	 * Adds a new master to the document and registers it in the document container.
	 */
	public PersistEntry addMasterWithLayout(MasterContainer master, long masterId)
	{
		master.setId(allocateId());
		getChildren().addItem(master);
		return getDocumentContainer().addMasterWithLayout(master, masterId);
	}

	/**
	 * Adds a new record to the document and registers it in the document container.
	 */
	public PersistEntry addRecordToDocument(FontRef record)
	{
		record.setId(allocateId());
		getChildren().addItem(record);
		return getDocumentContainer().addRecord(record);
	}

	/**
	 * Adds the specified persistable record.
	 */
	public long addPersistRecord(PersistableRecord record)
	{
		record.setId(allocateId());
		// Unlike the other add methods, this goes through addChild instead of appending to the
		// children list directly.
		addChild((Node2) record);
		return record.getId();
	}

	/**
	 * The persist object identifier the next added object gets.
	 */
	public long getNextId()
	{
		return nextId;
	}

	/**
	 * The PersistDirectoryAtom (= getPersistDirectoryAtom).
	 */
	public TextElement getPersistDirectory()
	{
		return getPersistDirectoryAtom();
	}

	/**
	 * Brings the persist directory and the user edit up to date with the records (MS-PPT 2.1.2):
	 * a PersistDirectoryAtom and a UserEditAtom are added at the end when missing; the directory
	 * gets the stream offset of every persist object, in runs of consecutive identifiers (the first
	 * identifier in the low 20 bits of a run's header, the count, at most 4095, in the high 12); the
	 * user edit gets the directory's offset and the persist identifier seed, one more than the
	 * greatest identifier.
	 */
	public void update()
	{
		TextElement directory = null;
		UserEditAtom edit = getUserEditAtom();
		for (int i = 0; i < getChildren().size(); i++)
		{
			if ((((Node2) getChildren().get_Item(i)).getRecordType() & 0xffff) == 6002)
			{
				directory = (TextElement) getChildren().get_Item(i);
			}
		}
		if (directory == null)
		{
			directory = new TextElement();
			if (edit != null)
			{
				getChildren().insertItem(getChildren().indexOf(edit), directory);
			}
			else
			{
				getChildren().addItem(directory);
			}
		}
		if (edit == null)
		{
			edit = new Record4085();
			getChildren().addItem(edit);
		}

		ResizableList<MetafileRecord> objects = new ResizableList<MetafileRecord>();
		long maxId = 0;
		for (int i = 0; i < getChildren().size(); i++)
		{
			MetafileRecord child = getChildren().get_Item(i);
			if (child instanceof AddressList && ((AddressList) child).getPersistId() > 0)
			{
				int at = 0;
				while (at < objects.size() && ((AddressList) objects.get_Item(at)).getPersistId() < ((AddressList) child).getPersistId())
				{
					at++;
				}
				objects.insertItem(at, child);
				maxId = MathUtils.maxUnsignedLong(maxId, ((AddressList) child).getPersistId());
			}
		}

		// The directory's size depends only on the identifiers, so it is sized before the offsets
		// are taken.
		int size = 0;
		for (int i = 0; i < objects.size(); )
		{
			int run = runLength(objects, i);
			size += 4 + 4 * run;
			i += run;
		}
		byte[] body = new byte[size];
		directory.setRawData(body);

		int position = 0;
		for (int i = 0; i < objects.size(); )
		{
			int run = runLength(objects, i);
			long firstId = ((AddressList) objects.get_Item(i)).getPersistId();
			LittleEndian.writeInt32(body, position, (int) ((firstId & 0xFFFFF) | ((long) run << 20)));
			position += 4;
			for (int k = 0; k < run; k++)
			{
				LittleEndian.writeInt32(body, position, (int) streamOffset(objects.get_Item(i + k)));
				position += 4;
			}
			i += run;
		}

		edit.setPersistDirectoryOffset(streamOffset(directory));
		edit.setPersistIdSeed(maxId + 1);
	}

	/** The number of objects from start on whose identifiers follow one another, at most 4095. */
	private static int runLength(ResizableList<MetafileRecord> objects, int start)
	{
		int run = 1;
		while (start + run < objects.size() && run < 4095
				&& ((AddressList) objects.get_Item(start + run)).getPersistId() == ((AddressList) objects.get_Item(start + run - 1)).getPersistId() + 1)
		{
			run++;
		}
		return run;
	}

	/** The offset of the record in the stream: the preceding records with their 8-byte headers. */
	private long streamOffset(MetafileRecord record)
	{
		long offset = 0;
		for (int i = 0; i < getChildren().size() && getChildren().get_Item(i) != record; i++)
		{
			offset += 8 + getChildren().get_Item(i).getSize();
		}
		return offset;
	}

	@Override
	protected int[] getAllowedTypes()
	{
		return childTypes;
	}
}
