package zenmefen.runtime;

/**
 * Tells a ConnectorRegistryListener how the registry changed: 0 registered, 1 unregistered,
 * 2 persistence loaded, 3 strategy added, 4 strategy removed, 5 reordered. The source is the
 * connector or strategy concerned, or null.
 */
public class CRChangeEvent {

	private int type;
	private Object source;

	public CRChangeEvent(int type) {
		this(type, null);
	}

	public CRChangeEvent(int type, Object source) {
		this.type = type;
		this.source = source;
	}

	public int getType() {
		return type;
	}

	public Object getSource() {
		return source;
	}
}
