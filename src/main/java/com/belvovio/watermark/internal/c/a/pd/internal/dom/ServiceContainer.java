/*
 * Gives each instance its own service registry, filled when it is built with a fixed set of
 * default implementations keyed by service class. Callers can then look services up, register more
 * and dispose the registry. The constructor creates the registry before calling registerServices,
 * so an override of registerServices can already use getServices and addService. getService,
 * addService and dispose all pass the work to the registry.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dom;

public abstract class ServiceContainer implements com.belvovio.watermark.internal.vendor.library.pd.internal.services.IServiceAware, com.belvovio.watermark.internal.vendor.library.pd.internal.services.IServiceHost
{
	public com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceRegistry getServices()
	{
		return services;
	}

	private void setServices(com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceRegistry value)
	{
		this.services = value;
	}

	private com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceRegistry services;

	/**
	 * registerServices is called from this constructor, so in a subclass its override runs before
	 * the subclass's own field initializers and constructor body.
	 */
	protected ServiceContainer()
	{
		this.setServices((new com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceRegistry()));
		this.registerServices();
	}

	protected void registerServices()
	{
		// Each register call pairs an implementation with the class used later as its lookup key;
		// the key class, not the implementation's own type, decides which service the
		// implementation answers for.
		this.getServices().register(new com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices.RenderSettings(), com.belvovio.watermark.internal.vendor.library.pd.internal.services.ReaderService.class);
		this.getServices().register(new com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices.WriterImpl(), com.belvovio.watermark.internal.vendor.library.pd.internal.services.WriterService.class);
		this.getServices().register(new com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices.LayoutSettings(), com.belvovio.watermark.internal.vendor.library.pd.internal.services.PageProperties.class);
		this.getServices().register(null, EventSink.class);
		this.getServices().register(new com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices.ElementImpl(), com.belvovio.watermark.internal.vendor.library.pd.internal.services.ElementService.class);
		this.getServices().register(new com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices.EntityImpl(), com.belvovio.watermark.internal.vendor.library.pd.internal.services.EntityService.class);
		this.getServices().register(new com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices.ScriptingServiceProvider(), com.belvovio.watermark.internal.vendor.library.pd.internal.services.AttributeService.class);
		this.getServices().register(new com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices.TextImpl(), com.belvovio.watermark.internal.vendor.library.pd.internal.services.TextService.class);
		this.getServices().register(new com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices.CommentImpl(), com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChangeDispatcher.class);
		this.getServices().register(new com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices.RenderingFactory(), com.belvovio.watermark.internal.vendor.library.pd.internal.services.CdataService.class);
		this.getServices().register(new com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices.DocTypeImpl(), com.belvovio.watermark.internal.vendor.library.pd.internal.services.DocTypeService.class);
		this.getServices().register(new com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices.ValidatorImpl(), com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChainProvider.class);

		// The ChainProvider is looked up again after it is registered, so the handlers below go
		// into the instance the registry holds; this lookup must come after the register call
		// above.
		com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChainProvider chainProvider = this.getServices().getService(com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChainProvider.class);
		// Handlers are appended in this order: the data, file, FTP and HTTP URI handlers, then the
		// element and document rules.
		chainProvider.getHandlers().addItem(new com.belvovio.watermark.internal.pdf.internal.handlers.DataUriHandler());
		chainProvider.getHandlers().addItem(new com.belvovio.watermark.internal.pdf.internal.handlers.FileUriHandler());
		chainProvider.getHandlers().addItem(new com.belvovio.watermark.internal.pdf.internal.handlers.FtpUriHandler());
		chainProvider.getHandlers().addItem(new com.belvovio.watermark.internal.pdf.internal.handlers.HttpUriHandler());
		chainProvider.getHandlers().addItem(new com.belvovio.watermark.internal.pdf.internal.handlers.ElementRule());
		chainProvider.getHandlers().addItem(new com.belvovio.watermark.internal.pdf.internal.handlers.DocumentRule());
		// One ResourceService instance is registered under two keys, so the namespace and error
		// services resolve to the same object and share its state.
		com.belvovio.watermark.internal.html.events.ResourceService resourceService = new com.belvovio.watermark.internal.html.events.ResourceService();
		this.addService(resourceService, com.belvovio.watermark.internal.vendor.library.pd.internal.services.NamespaceService.class);
		this.addService(resourceService, com.belvovio.watermark.internal.vendor.library.pd.internal.services.ErrorService.class);
	}
	
	private int kind;

	public int getKind()
	{
		return this.kind;
	}
	/**
	 * 
	 * Returns an instance of the specified service.
	 * 
	 * @return The desired service instance.
	 * 
	 */
    public <TService extends com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService> TService getService(Class<?> schemaType) {
		// The return type is inferred at the call site while only the key class selects the
		// service, so assigning it to the wrong type fails with a cast error where the value is
		// used.
		return getServices().getService(schemaType);
    }

	/**
	 * 
	 * Adds a service.
	 * 
	 */
    public <TService extends com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService> void addService(TService impl, Class<?> schemaType) {
		getServices().register(impl, schemaType);
    }

	public void dispose()
	{
		getServices().dispose();
	}

}
