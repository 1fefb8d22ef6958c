package zenmefen.artifacts.types;

import java.util.Iterator;

import org.eclipse.cme.conman.ConcernModelElement;

/**
 * Called by ZenmefenQueryUnit after each evaluate. It iterates the query's elements and does nothing
 * else.
 */
public class ZenmefenQueryListener {
    public void changeInQuery(ZenmefenQueryUnit query, Object something){
	for (Iterator it = query.getElements().iterator(); it.hasNext(); ){
	    ConcernModelElement element = (ConcernModelElement)it.next();
	}
    }
}
