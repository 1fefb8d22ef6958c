/*
 * A directed binary relationship between two concern-model elements whose simple name is fixed to
 * "adviceexecution"; the no-argument constructor creates one with null source and target.
 */
package zenmefen.artifacts.types;

import org.eclipse.cme.conman.ConcernModelElement;
import org.eclipse.cme.conman.impl.MinimalDirectedBinaryRelationshipImpl;

public class DirectedBinaryRelationshipImplForAdviceExecution extends MinimalDirectedBinaryRelationshipImpl{
    public DirectedBinaryRelationshipImplForAdviceExecution() {
	this(null,null);
    }

    public DirectedBinaryRelationshipImplForAdviceExecution(ConcernModelElement source, ConcernModelElement target) {
	super(source,target);
    }
    public String getSimpleName(){ return "adviceexecution"; }
}
