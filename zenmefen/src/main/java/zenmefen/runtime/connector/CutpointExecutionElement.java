package zenmefen.runtime.connector;

/**
 * One advice (before, after or replace) of a hook in a connector: whether it executes, and its
 * execution number, which orders it among the advice of that kind at a join point.
 */
public class CutpointExecutionElement {

	private boolean execution = true;
	private int executionNumber = 0;

	CutpointExecutionElement copy() {
		CutpointExecutionElement copy = new CutpointExecutionElement();
		copy.execution = execution;
		copy.executionNumber = executionNumber;
		return copy;
	}

	public boolean getExecution() {
		return execution;
	}

	public void setExecution(boolean execution) {
		this.execution = execution;
	}

	public int getExecutionNumber() {
		return executionNumber;
	}

	public void setExecutionNumber(int executionNumber) {
		this.executionNumber = executionNumber;
	}
}
