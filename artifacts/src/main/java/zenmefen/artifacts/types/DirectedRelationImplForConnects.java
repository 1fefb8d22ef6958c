/*
 * A directed relationship from one element to an array of others, named "connects"; the
 * no-argument constructor uses a null source and an empty target array.
 */
package zenmefen.artifacts.types;

import org.eclipse.cme.conman.ConcernModelElement;
import org.eclipse.cme.conman.impl.MinimalDirectedRelationshipImpl;

public class DirectedRelationImplForConnects extends MinimalDirectedRelationshipImpl{
    public DirectedRelationImplForConnects(ConcernModelElement thisCME, ConcernModelElement[] other) { super(thisCME,other); }
    public DirectedRelationImplForConnects() { super(null,new ConcernModelElement[0]); }

    public String getSimpleName(){ return "connects"; }
}
