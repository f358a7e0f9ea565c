/*
 * Caches the objects built from a presentation's package parts so that each part is converted only
 * once. Images, audio, video and text parts each have a map keyed by PackagePart. On the first
 * request a getter builds the object through the presentation's collections, stores it and marks
 * the part loaded; later requests return the stored object. The other maps and the pending shape
 * list are only handed out through accessors, except the author map, which populateObjectCache
 * fills. Image load errors go through logError to the presentation's warning callback, if one is
 * set.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CodedException;
import com.belvovio.watermark.internal.c.a.s.internal.loading.ImageLoadException;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ResourceCache3 extends ResourceCacheBase
{
	private Presentation context;
	/**
	 * Only held and handed back through getLevel and setLevel; nothing in this class reads it.
	 */
	private int level = 0;
	private final GenericDictionary<PackagePart, ImageContainer> imageCache;
	private final GenericDictionary<PackagePart, CachedItem> streamCache;
	private final GenericDictionary<PackagePart, IVideo> drawingCache;
	private final GenericDictionary<PackagePart, FontData> fontCache;
	private final GenericDictionary<PackagePart, TextPart> textCache;
	private final GenericDictionary<String, ResizableList<Visitor>> symbolCache;
	private final GenericDictionary<Integer, ResizableList<Visitor>> indexedCache;
	private final GenericDictionary<Long, ICommentAuthor> objectCache;
	private final GenericDictionary<String, ColorContext> stringCache;
	private final ResizableList<Shape3> pendingList = new ResizableList<Shape3>();
	private final SortedList<String, SortedList<String, PackagePart>> nestedCache;

	public ResourceCache3(Document2 settings)
	{
		// The settings object must be a Presentation, or the cast throws ClassCastException; every
		// getter below reaches the presentation through this field.
		context = (Presentation)settings;

		imageCache = new GenericDictionary<PackagePart, ImageContainer>();
		streamCache = new GenericDictionary<PackagePart, CachedItem>();
		drawingCache = new GenericDictionary<PackagePart, IVideo>();
		fontCache = new GenericDictionary<PackagePart, FontData>();
		textCache = new GenericDictionary<PackagePart, TextPart>();
		symbolCache = new GenericDictionary<String, ResizableList<Visitor>>();
		indexedCache = new GenericDictionary<Integer, ResizableList<Visitor>>();
		objectCache = new GenericDictionary<Long, ICommentAuthor>();
		stringCache = new GenericDictionary<String, ColorContext>();
		nestedCache = new  SortedList<String, SortedList<String, PackagePart>>();
	}

	void populateObjectCache()
	{
		// Each comment author of the presentation is cast to CommentAuthor and stored under its
		// id, widened to long.
		for (ICommentAuthor item : (Iterable<ICommentAuthor>) getContext().getCommentAuthors())
		{
			getObjectCache().addItem((long)((CommentAuthor)item).getId(), item);
		}
	}

	public ImageContainer getImage(PackagePart item)
	{
		// A null part gives null and nothing is cached for it.
		if (item == null) return null;

		// PDF and PICT images are not loaded
		if (StringHelper.endsWith(StringHelper.toLower(item.getPath()),".pdf") ||
			StringHelper.endsWith(StringHelper.toLower((item.getPath())),".pict")
		)
		{
			return null;
		}

		// Only parts that pass the PDF and PICT check reach the cache. For example,
		// "media/image1.PDF" is lowercased to "media/image1.pdf" and returns null without being
		// cached or marked loaded.
		if (!imageCache.containsKey(item)) return loadImage(item);
		else return imageCache.get_Item(item);
	}

	private ImageContainer loadImage(PackagePart item)
	{
		try
		{
			// The bytes are read before choosing a path, and only the bytes path uses them once a
			// source is present.
			byte[] buffer = item.getBytes();
			ImageContainer data;

		    // When the part has a source, the buffer length is compared with the source length to
		    // choose between the byte path and the stream path.
		    if (item.getSource() != null) {
		        try {
		            // use the buffer when it holds the complete source data
		            data = buffer.length == item.getSource().getLength() ? getContext().getImages().addImage(buffer)
		                        : ((ImageCollection) getContext().getImages()).addImageFromStream(item.openStream());
		        }
		        catch (ArgumentException e) {
		            // On an ArgumentException the error is logged with severity 1 and the part is
		            // marked loaded. Nothing goes into imageCache, so a later getImage call tries
		            // to load the part again.
		            logError(StringHelper.format("JDK error occured loading image: {0}", item.getPath()), 1);
		            item.setLoaded(true);
		            return null;
		        }
		    }
		    else data = ((ImageCollection) getContext().getImages()).addImageFromStream(item.openStream());
		    
			// Storing the image before marking the part loaded means the next getImage for this
			// part takes the cached branch.
			imageCache.addItem(item, data);
			item.setLoaded(true);

			return data;
		}
		catch (ImageLoadException ex)
		{
			// Here the part is neither cached nor marked loaded, and the caller gets null.
			logError(StringHelper.format("Error occured loading image: {0}", ex.getMessage()), 1);
			return null;
		}
	}

	GenericDictionary<PackagePart, ImageContainer> getImageCache()
	{
		return imageCache;
	}

	public CachedItem getStream(PackagePart item)
	{
		if (!streamCache.containsKey(item))
		{
			// Audio is added to the presentation's audio collection, which is cast to
			// ResourceCache2. Raw bytes are used when the part has no source, otherwise the source
			// itself.
			ResourceCache2 cache = (ResourceCache2)getContext().getAudios();
			AudioContent e = item.getSource() == null ? (AudioContent)cache.addImage(item.getBytes())
					: (AudioContent)cache.addElement(item.getSource());

			e.setContentType(item.getContentType().getValue());

			// the media category is the file extension without the dot
			int z = StringHelper.lastIndexOfChar(item.getPath(), '.');
			// For example, "/ppt/media/media1.wav" has its last dot at index 16, so the category
			// is "wav". A path with no dot gives z = -1 and a null category.
			e.setMediaCategory(z >= 0 ? StringHelper.substring(item.getPath(),z + 1) : null);
			streamCache.addItem(item, e);
			item.setLoaded(true);
			return e;
		}
		else return streamCache.get_Item(item);
	}

	GenericDictionary<PackagePart, CachedItem> getStreamCache()
	{
		return streamCache;
	}

	public final IVideo getDrawing(PackagePart item)
	{
		if (!drawingCache.containsKey(item))
		{
			// Video follows the audio pattern: the bytes go to getOrAddVideo when there is no
			// source, otherwise the source goes to addVideoFromSource, both with two null
			// arguments.
			VideoData d = item.getSource() == null ? ((VideoCollection)getContext().getVideos())
					.getOrAddVideo(item.getBytes(), null, null) : ((VideoCollection)getContext().getVideos())
					.addVideoFromSource(item.getSource(), null, null);

			drawingCache.addItem(item, d);
			item.setLoaded(true);
			return d;
		}
		else return drawingCache.get_Item(item);
	}

	GenericDictionary<PackagePart, IVideo> getDrawingCache()
	{
		return drawingCache;
	}

	public final TextPart getText(PackagePart item)
	{
		if (!textCache.containsKey(item))
		{
			// Each new text part gets a freshly generated Guid value as its identifier, so the
			// same bytes in two different parts give two distinct objects.
			TextPartData ch = new TextPartData(getContext(), item.getBytes(), Guid.newGuid().getValue(), null);
			textCache.addItem(item, ch);
			item.setLoaded(true);
			return ch;
		}
		else return textCache.get_Item(item);
	}

	final GenericDictionary<PackagePart, TextPart> getTextCache()
	{
		return textCache;
	}

	public int getLevel()
	{
		return level;
	}

	void setLevel(int value)
	{
		level = value;
	}

	public GenericDictionary<String, ResizableList<Visitor>> getSymbolCache()
	{
		return symbolCache;
	}

	final GenericDictionary<Integer, ResizableList<Visitor>> getIndexedCache()
	{
		return indexedCache;
	}

	GenericDictionary<Long, ICommentAuthor> getObjectCache()
	{
		return objectCache;
	}

	public GenericDictionary<String, ColorContext> getStringCache()
	{
		return stringCache;
	}

	/** The slides, masters and layouts read so far, by their part name (= getStringCache). */
	GenericDictionary<String, ColorContext> getObjectsByPartName()
	{
		return stringCache;
	}

	public ResizableList<Shape3> getPendingList()
	{
		return pendingList;
	}

	public SortedList<String, SortedList<String, PackagePart>> getNestedCache()
	{
		return nestedCache;
	}

	/** The layout parts of each master part, by the master part's name (= getNestedCache). */
	public SortedList<String, SortedList<String, PackagePart>> getLayoutPartsByMaster()
	{
		return nestedCache;
	}

	GenericDictionary<PackagePart, FontData> getFontCache()
	{
		return fontCache;
	}

	Presentation getContext()
	{
		return context;
	}

	void logError(String message, int level)
	{
		// The message is only reported when the presentation has options with a warning callback;
		// otherwise it is dropped without effect.
		if (getContext().getOptions() != null && getContext().getOptions().getWarningCallback() != null)
		{
			// The level argument becomes the exception's severity code, and validate passes the
			// exception to the callback.
			CodedException ex = new CodedException(message, level);
			ex.validate(getContext().getOptions().getWarningCallback());
		}
	}
}
