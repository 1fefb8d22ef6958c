package zenmefen.runtime;

/**
 * Is told of changes to the ConnectorRegistry.
 */
public interface ConnectorRegistryListener {
	/**
	 * A connector or strategy was added or removed, or the connectors were reordered.
	 */
	public void registryChanged(CRChangeEvent event);

	/**
	 * A pass of loading connectors from the Connector folders ended.
	 */
	public void registryUpdated();
}
