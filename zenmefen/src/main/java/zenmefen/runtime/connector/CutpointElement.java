package zenmefen.runtime.connector;

import zenmefen.runtime.aspect.Cutpoint;

/**
 * A hook as a connector holds it: the hook with its before, after and replace advice.
 */
public class CutpointElement {

	private Cutpoint cutpoint;
	private CutpointExecutionElement before = new CutpointExecutionElement();
	private CutpointExecutionElement after = new CutpointExecutionElement();
	private CutpointExecutionElement replace = new CutpointExecutionElement();

	public CutpointElement(Cutpoint cutpoint) {
		this.cutpoint = cutpoint;
	}

	/**
	 * @return a copy with the execution flags and numbers this element has now
	 */
	public CutpointElement copy() {
		CutpointElement copy = new CutpointElement(cutpoint);
		copy.before = before.copy();
		copy.after = after.copy();
		copy.replace = replace.copy();
		return copy;
	}

	public Cutpoint getCutpoint() {
		return cutpoint;
	}

	public CutpointExecutionElement getBefore() {
		return before;
	}

	public CutpointExecutionElement getAfter() {
		return after;
	}

	public CutpointExecutionElement getReplace() {
		return replace;
	}
}
