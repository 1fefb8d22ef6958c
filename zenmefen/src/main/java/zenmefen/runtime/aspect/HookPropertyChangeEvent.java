package zenmefen.runtime.aspect;

/**
 * An event a connector sends its hooks; type 4 tells that the connector was unregistered.
 */
public class HookPropertyChangeEvent {

	private int type;

	public HookPropertyChangeEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
