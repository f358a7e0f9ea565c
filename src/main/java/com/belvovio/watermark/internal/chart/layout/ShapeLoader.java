/*
 * Builds one loader per drawing shape record: it attaches the loader to its slide or group shape,
 * looks up a master shape by id, optionally reads and checks an embedded blob package, and then
 * sorts the record into a numeric load kind. The constructor fixes the order of these steps.
 * Parents come first, because the later steps read the slide or group through them. Master lookup
 * and blob logging follow, then classification, then registration on the slide. The load kind
 * later decides which handler getElement creates and caches, while the record-reference kinds
 * build their handler during classification.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.blob.BlobContent;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackageReader;
import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.ByteArrayProperty;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61457;
import com.belvovio.watermark.internal.c.a.s.internal.path.ContainerBase;
import com.belvovio.watermark.internal.c.a.s.internal.records.EmbeddedContainer;
import com.belvovio.watermark.internal.c.a.s.internal.records.LinkedContainer;
import com.belvovio.watermark.internal.c.a.s.internal.records.MasterRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.ModelContext;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61451;
import com.belvovio.watermark.internal.c.a.s.internal.records.PictureReference;
import com.belvovio.watermark.internal.c.a.s.internal.records.ShapeClient;
import com.belvovio.watermark.internal.c.a.s.internal.records.ShapeClientRef;
import com.belvovio.watermark.internal.c.a.s.internal.records.ShapeEntity;
import com.belvovio.watermark.internal.c.a.s.internal.records.ShapeHeaderBlock;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61444;
import com.belvovio.watermark.internal.c.a.s.internal.records.ShapeRecordAtom;
import com.belvovio.watermark.internal.c.a.s.internal.records.ShapeReference;
import com.belvovio.watermark.internal.c.a.s.internal.records.ShapeTree;
import com.belvovio.watermark.internal.c.a.s.internal.records.ShapeType;
import com.belvovio.watermark.internal.c.a.s.internal.records.SlideDocument;
import com.belvovio.watermark.internal.c.a.s.internal.records.SlideEntry;
import com.belvovio.watermark.internal.c.a.s.internal.system.ConvertHelper;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.system.IDisposable;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.LongHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

class ShapeLoader
{
	private Record61444 record;
	private Slide2 slide;
	private GroupShape2 groupShape;
	/**
	 * Stays -1 until determineKind runs, which sets a value from 0 to 15; createElement maps 0, 1
	 * and 4 to 7 to specific handlers, and any other value, including -1, gets a plain
	 * ChartElementBase.
	 */
	private int loadKind = -1;
	/**
	 * Filled from the shape record's id in resolveMasterShape; only its low 32 bits are tested
	 * when registering, so an id whose low 32 bits are zero counts as no id.
	 */
	private long shapeId = 0;
	/**
	 * Created on demand by getElement, or right away in determineKind for kinds 10 to 15, in which
	 * case createElement is never reached.
	 */
	private ChartElementBase element;
	/**
	 * Set only when the model context names a non-zero master id in property 769.
	 */
	private ShapeLoader masterShape = null;
	/**
	 * Both set only when property 937 holds more than one byte and the package reads without a
	 * RuntimeException; blobResult supplies the base64 payloads checked in logText.
	 */
	private PackageReader blobPackage;
	private BlobContent blobResult;
	/**
	 * Result of the decoder's first check; when true, the decoder's messages are not logged.
	 */
	private boolean decodeFailed = false;
	private boolean checksumBValid = false;
	protected boolean enabled = true;
	/**
	 * Created on first access by getChildList.
	 */
	private ResizableList<ShapeLoader> childList;

	
	/**
	 * resolveParents must run first because initialize and determineKind read the slide and group
	 * it sets, and registerWithGroup runs last because it needs the shape id that initialize
	 * loads.
	 */
	ShapeLoader(Record61444 shapeRecord, Object parent)
	{
		this.record = shapeRecord;
		resolveParents(parent);
		initialize();
		determineKind();
		registerWithGroup();
	}

	void initialize()
	{
		// resolveMasterShape runs before logShapeInfo because it sets shapeId, which the log line
		// prints.
		resolveMasterShape();
		logShapeInfo();
		checkLayout();
	}

	final void setShapeId(long value)
	{
		shapeId = value;
	}

	/**
	 * Only shapes with a slide, a non-zero id and a group parent are added to the slide; a shape
	 * placed straight on a slide is never registered here, whatever its id.
	 */
	private void registerWithGroup()
	{
		if (getSlide() == null)
		{
			return;
		}
		// Compares the low 32 bits only, so an id of 0x100000000 is treated as zero and skipped.
		if ((shapeId & 0xFFFFFFFFL) == 0L)
		{
			return;
		}
		if (getGroupShape() == null)
		{
			return;
		}
		getSlide().addShape(this);
	}

	/**
	 * Classifies in three stages: group records (kinds 1, 4, 7), other records by shape type (0,
	 * 2, 3, 5, 6, 8, 9), and, when the record atom has non-zero flags, a lookup by the client
	 * data's object reference that can replace the type-based kind with one from 9 to 15.
	 */
	private void determineKind()
	{
		if (record.getGroupInfo() != null)
		{
			// Group records keep kind 1 unless their container is itself a group container (4) or
			// passes checkSpecialKind (7); each of these paths returns, so group records never
			// reach the flags stage.
			loadKind = 1;
			if (record.getShapeContainer() == null)
			{
				return;
			}
			if (checkContainerKind())
			{
				return;
			}
			if (checkSpecialKind())
			{
				return;
			}
			return;
		}
		ModelContext modelContext = getRecord().getModelContext();
		int type = getRecord().getShapeRecord().getType();
		// A leaf record outside any group is kind 0 and also skips the flags stage.
		if (groupShape == null && getRecord().getShapeRecord().isLeaf())
		{
			loadKind = 0;
			return;
		}
		else
		{
			// Inside a ContainerHandler group, types 1, 3, 202 and 20 return early, so the flags
			// stage cannot override them; e.g. type 20 under a ContainerHandler becomes kind 6 and
			// later gets a PictureHandler, while outside one it becomes 8.
			boolean isChart = ContainerHandler.class.isInstance(getGroupShape());
			switch (type)
			{
				case 0:
					// Type 0 becomes 3 when property 325 is present, otherwise 2.
					if (modelContext != null && modelContext.getProperties().hasProperty(325))
					{
						loadKind = 3;
					}
					else
					{
						loadKind = 2;
					}
					break;
				case 1:
				case 3:
				case 202:
					if (isChart)
					{
						loadKind = 5;
						return;
					}
					loadKind = 3;
					break;
				case 20:
					if (isChart)
					{
						loadKind = 6;
						return;
					}
					loadKind = 8;
					break;
				case 75:
					// Type 75 is kind 9 only when property 261 holds a byte array; any other value
					// or a missing context gives 3.
					if (modelContext != null && ByteArrayProperty.class.isInstance(modelContext.getProperties().getProperty(261)))
					{
						loadKind = 9;
					}
					else
					{
						loadKind = 3;
					}
					break;
				default:
					// Types 32 through 40 inclusive share kind 8 with type 20 outside a container;
					// all other types are 3.
					if (type >= 32 && type <= 40)
					{
						loadKind = 8;
					}
					else
					{
						loadKind = 3;
					}
					break;
			}
		}
		// Non-zero flags start a lookup of the client data's object reference id in the slide
		// document; without client data, an object reference or a slide document, the kind falls
		// through to 9 below.
		if (((ShapeRecordAtom)getRecord()).getFlags() != 0)
		{
			Slide2 slide1 = getSlide();
			SlideDocument doc1 = slide1.getContext().getDocumentInfo().getSlideDocument();
			if (getRecord().getClientData() != null && getRecord().getClientData().getObjectRef() != null && doc1 != null)
			{
				long refId = getRecord().getClientData().getObjectRef().getRefId();
				// The slide entry is tried first: its ref index must resolve to a ShapeEntity in
				// storage, and then the low 16 bits of the entry's flags choose the handler, with
				// any value other than 4044, 4046 or 4078 rejected by an exception.
				SlideEntry slideEntry = doc1.getSlideEntry(refId);
				if (slideEntry != null && slideEntry.getRefInfo() != null)
				{
					long index = slideEntry.getRefInfo().getIndex();
					ShapeEntity shapeEntity = slide1.getContext().getStorage().getEntry(index) instanceof ShapeEntity ? (ShapeEntity)slide1.getContext().getStorage().getEntry(index) : null;
					if (shapeEntity != null)
					{
						ContainerBase entryContainer = (ContainerBase)slideEntry;
						switch (entryContainer.getFlags() & 0xFFFF)
						{
							case 4044:
							case 4046:
								loadKind = 14;
								element = new BlobHandler(this);
								((BlobHandler)element).load(entryContainer, shapeEntity);
								break;
							case 4078:
								loadKind = 15;
								element = new ConnectorHandler(this);
								((ConnectorHandler)element).load(entryContainer, shapeEntity);
								break;
							default:
								throw new ArgumentOutOfRangeException("pptExContainer");
						}
						// A resolved shape entity returns here, so the master, container and
						// reference lookups are skipped.
						return;
					}
				}
				// If no slide entry resolves, the same id is tried as a master record (13), then
				// as a container (10 if linked, 11 if embedded); a container of neither type falls
				// through to 9 without trying the shape and picture references.
				MasterRecord masterRecord = doc1.getMasterRecord(refId);
				if (masterRecord != null)
				{
					loadKind = 13;
					element = new MasterHandler(this);
					((MasterHandler)element).load(masterRecord);
					return;
				}
				ContainerBase container = doc1.getContainer(refId);
				if (container != null)
				{
					LinkedContainer linked = container instanceof LinkedContainer ? (LinkedContainer)container : null;
					EmbeddedContainer embedded = container instanceof EmbeddedContainer ? (EmbeddedContainer)container : null;
					if (linked != null)
					{
						loadKind = 10;
						element = new MasterHandler(this);
						((MasterHandler)element).load(linked);
						return;
					}
					if (embedded != null)
					{
						loadKind = 11;
						element = new MasterHandler(this);
						((MasterHandler)element).load(embedded);
						return;
					}
				}
				else
				{
					// Shape and picture references are checked only when no container exists for
					// the id; shape references share kind 11 with embedded containers.
					ShapeReference shapeRef = doc1.getShapeRef(refId) instanceof ShapeReference ? (ShapeReference)doc1.getShapeRef(refId) : null;
					if (shapeRef != null)
					{
						loadKind = 11;
						element = new MasterHandler(this);
						((MasterHandler)element).load(shapeRef);
						return;
					}
					PictureReference pictureRef = doc1.getPictureRef(refId) instanceof PictureReference ? (PictureReference)doc1.getPictureRef(refId) : null;
					if (pictureRef != null)
					{
						loadKind = 12;
						element = new MasterHandler(this);
						((MasterHandler)element).load(pictureRef);
						return;
					}
				}
			}
			// Reached when no lookup matched; element stays null here, so getElement later builds
			// a plain ChartElementBase.
			loadKind = 9;
		}
	}

	/**
	 * Assumes a non-null shape container, which determineKind checks before calling.
	 */
	private boolean checkContainerKind()
	{
		if (!record.getShapeContainer().isGroupContainer())
		{
			return false;
		}
		loadKind = 4;
		return true;
	}

	/**
	 * Kind 7 needs three things: property 1280 on the container, a Record61451 in property 1284
	 * whose option count has at least 1 in its low 16 bits, and no unsupported children.
	 */
	private boolean checkSpecialKind()
	{
		if (!record.getShapeContainer().getProperties().hasProperty(1280))
		{
			return false;
		}
		Record61451 options = Record61451.class.isInstance(getRecord().getShapeContainer().getProperties().getProperty(1284)) ? (Record61451)getRecord().getShapeContainer().getProperties().getProperty(1284) : null;
		if (options != null && (options.getOptionCount() & 0xFFFF) >= 1 && !isUnsupportedChildren())
		{
			loadKind = 7;
			return true;
		}
		return false;
	}

	/** 
	 Returns true unless every record after the first is a shape whose header type is in the supported list.
	 
	 @return The bool.
	*/
	private boolean isUnsupportedChildren()
	{
		// A record that is not a ShapeTree counts as unsupported, which rules out kind 7.
		ShapeTree tree = record instanceof ShapeTree ? (ShapeTree)record : null;
		if (tree == null)
		{
			return true;
		}
		ResizableList<Integer> supportedTypes = new ResizableList<Integer>();
		supportedTypes.addItem(75);
		supportedTypes.addItem(3);
		supportedTypes.addItem(1);
		supportedTypes.addItem(2);
		supportedTypes.addItem(23);
		supportedTypes.addItem(8);
		supportedTypes.addItem(42);
		supportedTypes.addItem(20);
		supportedTypes.addItem(32);
		supportedTypes.addItem(33);
		supportedTypes.addItem(34);
		// The first record is skipped unconditionally, so a tree with zero or one record reports
		// no unsupported children.
		boolean first = false;
		Iterator iterator = tree.getRecords().getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				MetafileRecord child = (MetafileRecord)iterator.next();
				if (!first)
				{
					first = true;
					continue;
				}
				ShapeRecordAtom atom = ShapeRecordAtom.class.isInstance(child) ? (ShapeRecordAtom)child : null;
				if (atom == null)
				{
					return true;
				}
				if (atom.getHeader() == null)
				{
					return true;
				}
				if (!supportedTypes.containsItem(atom.getHeader().getType()))
				{
					return true;
				}
			}
		}
		finally
		{
			// Runs on the early returns inside the loop as well.
			if (iterator instanceof IDisposable)
			{
				((IDisposable)iterator).dispose();
			}
		}
		return false;
	}

	/**
	 * Called only from getElement when no handler exists yet, so it never replaces a handler built
	 * in determineKind; kinds 2, 3, 8, 9 and the unset -1 all get the base class.
	 */
	private void createElement()
	{
		switch (loadKind)
		{
			case 0:
				element = new DefaultHandler(this);
				break;
			case 1:
				element = new GroupShape2(this);
				break;
			case 4:
				element = new ContainerHandler(this);
				break;
			case 5:
				element = new TextHandler(this);
				break;
			case 6:
				element = new PictureHandler(this);
				break;
			case 7:
				element = new OptionHandler(this);
				break;
			default:
				element = new ChartElementBase(this);
				break;
		}
	}

	private void resolveParents(Object parent)
	{
		// A parent that is neither a Slide2 nor a GroupShape2 leaves both null, which makes
		// registerWithGroup and logShapeInfo return at once.
		slide = parent instanceof Slide2 ? (Slide2)parent : null;
		groupShape = parent instanceof GroupShape2 ? (GroupShape2)parent : null;
		if (groupShape != null)
		{
			// The loader joins the group's children before the rest of construction has run, so at
			// that moment the group holds a child whose kind is still -1.
			slide = groupShape.getSlide();
			groupShape.getChildren().addItem(this);
		}
	}

	private void resolveMasterShape()
	{
		if (record.getShapeRecord() != null)
		{
			// Without a shape record, shapeId keeps its current value, 0 for a new loader.
			shapeId = record.getShapeRecord().getId();
		}
		ModelContext modelContext = record.getModelContext();
		if (modelContext != null)
		{
			AttributeEntry masterRef = (AttributeEntry)modelContext.getProperties().getProperty(769);
			// The master id is tested on its low 32 bits; a non-zero id must already be in the
			// slide context's id map, so the master has to be loaded before any shape that refers
			// to it, or construction throws with both ids in hex.
			if (masterRef != null && (masterRef.getValue() & 0xFFFFFFFFL) != 0L)
			{
				if (!getSlide().getContext().getShapeById().containsKey(masterRef.getValue()))
				{
					throw new ArgumentNullException(StringHelper.concatAll("There is no master shape [0x", LongHelper.toHexString(masterRef.getValue(), "X4"), "] for current shape 0x", LongHelper.toHexString(getShapeId(), "X4"), "!"));
				}
				masterShape = (ShapeLoader) getSlide().getContext().getShapeById().get_Item(masterRef.getValue());
			}
		}
	}

	private void checkLayout()
	{
		Record61457 clientData = getRecord().getClientData();
		if (clientData != null)
		{
			ShapeClient anchor = clientData.getClientAnchor();
			ShapeClientRef clientRef = clientData.getClientRef();
			if (anchor != null && clientRef != null)
			{
				if (getSlide().getLayoutType() == 2)
				{
				}
			}
		}
	}

	/** 
	 Loads the modern blob package of the shape, if any, and logs its state.
	*/
	private void logShapeInfo()
	{
		if (getSlide() == null)
		{
			return;
		}
		ShapeHeaderBlock container = getRecord().getShapeContainer();
		if (!getSlide().isFinished())
		{
			// The nesting depth goes up whenever property 937 holds a byte array, even if the
			// array is too short to be read below.
			boolean modern = container != null && ByteArrayProperty.class.isInstance(container.getProperties().getProperty(937));
			if (modern)
			{
				getSlide().getContext().nestingDepth++;
				// The prefix holds the slide's persist id when a persist atom exists, then the
				// shape id and record type in hex with the type's enum name.
				String text = "[+] ";
				if (getSlide().getPersistAtom() != null)
				{
					text += StringHelper.concatAll("Slide: 0x", LongHelper.toHexString(getSlide().getPersistAtom().getId(), "X6"), " | ");
				}
				text += StringHelper.concatAll("ShapeID: 0x", LongHelper.toHexString(getShapeId(), "X4"), " | ", StringHelper.concatAll("Type: 0x", IntHelper.toHexString(getRecord().getShapeRecord().getType(), "X4"), " [", EnumHelper.getName(ShapeType.class, getRecord().getShapeRecord().getType()), "]"));
				ByteArrayProperty blobProperty = ByteArrayProperty.class.isInstance(container.getProperties().getProperty(937)) ? (ByteArrayProperty)container.getProperties().getProperty(937) : null;
				// Arrays of length 0 or 1 are not parsed, leaving blobPackage and blobResult null.
				if (blobProperty != null && blobProperty.getData().length > 1)
				{
					try
					{
						blobPackage = new PackageReader(new ByteArrayStream(blobProperty.getData()));
						blobResult = new BlobReader(blobPackage.getBlobRoot(), getSlide().getContext().getSlideBuilder()).read();
						// On success only the checks in logText run; the prefix text itself is
						// logged on the failure path below.
						logText(text);
					}
					catch (RuntimeException exp)
					{
						// Catching RuntimeException keeps one unreadable package from stopping the
						// load: the prefix and exception message are logged and finishLoad is
						// skipped.
						modern = false;
						getSlide().getContext().logText(text);
						getSlide().getContext().logText(StringHelper.concatAll("    Exception on loading of ModernBlob package: ", exp.getMessage()));
					}
					if (modern)
					{
						finishLoad();
					}
				}
			}
		}
	}

	/** 
	 Checks the decoded blob payloads and logs the problems found.
	 
	 @param text The text.
	*/
	private void logText(String text)
	{
		// Expects blobResult to be set, which logShapeInfo ensures by calling this only after a
		// successful read.
		if (getRecord() == null)
		{
			return;
		}
		DocumentModel model = getSlide().getContext();
		ShapeDecoder decoder = new ShapeDecoder(this);
		// Both payloads are base64 text, decoded to bytes before the decoder tests them.
		decodeFailed = decoder.isChecksumA(ConvertHelper.fromBase64String(blobResult.getPayload()));
		// Messages are logged only when the first check does not report failure, and lastIndex
		// goes up once for each such shape.
		if (!decodeFailed)
		{
			model.lastIndex++;
			if (decoder.getMessages().size() > 0)
			{
				// A single message gets the "Problem description | " prefix; with several, each is
				// logged on its own line indented by 25 spaces with no prefix.
				if (decoder.getMessages().size() == 1)
				{
					model.logText(StringHelper.concatAll("Problem description | ", (String) decoder.getMessages().get_Item(0)));
				}
				else
				{
					Iterator iterator = decoder.getMessages().getEnumerator();
					try
					{
						while (iterator.hasNext())
						{
							String msg = (String)iterator.next();
							model.logText(StringHelper.concatAll(StringHelper.repeat(' ', 25), msg));
						}
					}
					finally
					{
						if (iterator instanceof IDisposable)
						{
							((IDisposable)iterator).dispose();
						}
					}
				}
			}
		}
		// The second check runs whatever the first returned, so checksumBValid is set for every
		// shape whose blob was read.
		checksumBValid = decoder.isChecksumB(ConvertHelper.fromBase64String(blobResult.getPayloadB()));
	}

	private void finishLoad()
	{
	}

	/** 
	 Gets the record.
	 
	 @return The ShapeRecord.
	*/
	final Record61444 getRecord()
	{
		return record;
	}

	/** 
	 Gets the slide.
	 
	 @return The Slide2.
	*/
	final Slide2 getSlide()
	{
		return slide;
	}

	/** 
	 Gets the element.
	 
	 @return The ChartElementBase.
	*/
	final ChartElementBase getElement()
	{
		// The first call builds the handler from the current loadKind and caches it; handlers
		// created in determineKind are returned unchanged.
		if (element == null)
		{
			createElement();
		}
		return element;
	}

	/** 
	 Gets the group shape.
	 
	 @return The GroupShape2.
	*/
	final GroupShape2 getGroupShape()
	{
		return groupShape;
	}

	/** 
	 Gets the parent layout.
	 
	 @return The ParentLayout.
	*/
	/**
	 * The element (= getElement()), under the names its readers use: the slide loader's
	 * background and header/footer shapes, the table converter's handlers, the media frame
	 * readers' external-object handler, the VML writer's option handler, the series builders'
	 * owner.
	 */
	/**
	 * The load kind (= getLoadKind()), as the element base chooses its format by it and the series
	 * post-processor picks the group (1) and option (7) shapes.
	 */
	final int getType()
	{
		return getLoadKind();
	}

	final int getShapeType()
	{
		return getLoadKind();
	}

	/** The shape id (= getShapeId()), as the slide registers its shapes by it. */
	final long getId()
	{
		return getShapeId();
	}

	final void setId(long value)
	{
		setShapeId(value);
	}

	final ChartElementBase getShape()
	{
		return getElement();
	}

	final ChartElementBase getNode()
	{
		return getElement();
	}

	final ChartElementBase getMasterHandler()
	{
		return getElement();
	}

	final ChartElementBase getOptions()
	{
		return getElement();
	}

	final ChartElementBase getSource()
	{
		return getElement();
	}

	final ChartElementBase getOwner()
	{
		return getElement();
	}

	final ParentLayout getParentLayout()
	{
		// Needs a group parent: the layout comes from the group shape, not from this loader.
		return getGroupShape().getParentLayout();
	}

	/** 
	 Gets the load kind.
	 
	 @return The int.
	*/
	final int getLoadKind()
	{
		return loadKind;
	}

	/** 
	 Gets the shape id.
	 
	 @return The long.
	*/
	final long getShapeId()
	{
		return shapeId;
	}

	/** 
	 Gets the master shape.
	 
	 @return The ShapeLoader.
	*/
	final ShapeLoader getMasterShape()
	{
		return masterShape;
	}

	/** 
	 Gets the child list.
	 
	 @return The ResizableList<ShapeLoader>.
	*/
	final ResizableList<ShapeLoader> getChildList()
	{
		if (childList == null)
		{
			childList = new ResizableList<ShapeLoader>();
		}
		return childList;
	}

	/** 
	 Gets the package.
	 
	 @return The PackageReader.
	*/
	final PackageReader getPackage()
	{
		return blobPackage;
	}

	final boolean isDecodeFailed()
	{
		return decodeFailed;
	}

	final boolean isChecksumBValid()
	{
		return checksumBValid;
	}
}
