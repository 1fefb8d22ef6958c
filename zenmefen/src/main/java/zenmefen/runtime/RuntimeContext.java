package zenmefen.runtime;

/**
 * The join point a lookup of hooks is made for, as handed to the connectors and the combination
 * strategies.
 */
public class RuntimeContext {

	private String joinedMethod;
	private ZenmefenMethod method;
	private boolean execution;

	/**
	 * @param joinedMethod the class.method joined pair of the join point
	 * @param method the join point
	 * @param execution whether it is an execution join point
	 */
	public RuntimeContext(String joinedMethod, ZenmefenMethod method, boolean execution) {
		this.joinedMethod = joinedMethod;
		this.method = method;
		this.execution = execution;
	}

	public String getJoinedMethod() {
		return joinedMethod;
	}

	public ZenmefenMethod getZenmefenMethod() {
		return method;
	}

	public boolean isExecution() {
		return execution;
	}
}
