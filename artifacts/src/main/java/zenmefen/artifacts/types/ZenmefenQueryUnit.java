/*
 * A CME concern that notifies registered ZenmefenQueryListener objects each time it is evaluated.
 * The constructors forward to ConcernImpl; only the listener-taking one also registers a listener,
 * and further listeners are added with addListener. evaluate runs the inherited evaluation first
 * and then calls each listener's changeInQuery with this unit and a null argument.
 */
package zenmefen.artifacts.types;

import zenmefen.artifacts.Logger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.cme.cnari.Rationale;
import org.eclipse.cme.conman.Concern;
import org.eclipse.cme.conman.IntensionalOrExtensionalGroup$GroupKind;
import org.eclipse.cme.conman.factories.GroupRepresentationFactory;
import org.eclipse.cme.conman.impl.ConcernImpl;

public class ZenmefenQueryUnit extends ConcernImpl {
    public ZenmefenQueryUnit(String name) { super(name); }
    public ZenmefenQueryUnit(String name, Concern containerIfAny) { super(name,containerIfAny); }
    public ZenmefenQueryUnit(String name, IntensionalOrExtensionalGroup$GroupKind kind) { super(name,kind); }
    public ZenmefenQueryUnit(String name, IntensionalOrExtensionalGroup$GroupKind kind, Concern containerIfAny) { super(name,kind, containerIfAny); }
    public ZenmefenQueryUnit(String name, GroupRepresentationFactory optionalGroupFactory) { super(name,optionalGroupFactory); }
    public ZenmefenQueryUnit(String name, GroupRepresentationFactory optionalGroupFactory, Concern containerIfAny) { super(name,optionalGroupFactory, containerIfAny); }
    public ZenmefenQueryUnit(String name, IntensionalOrExtensionalGroup$GroupKind kind, GroupRepresentationFactory optionalGroupFactory) { super(name,kind,optionalGroupFactory); }
    public ZenmefenQueryUnit(String name, IntensionalOrExtensionalGroup$GroupKind kind, GroupRepresentationFactory optionalGroupFactory, Concern containerIfAny) { super(name,kind,optionalGroupFactory, containerIfAny); }


    /**
     * Kept in registration order; the list allows duplicates, so a listener added twice is
     * notified twice.
     */
    List _listeners = new LinkedList();

    public ZenmefenQueryUnit(String name, ZenmefenQueryListener listener) {	
	super(name);
	// Field initializers have run by now, right after super(name) returned, so the list already
	// exists.
	_listeners.add(listener);
    }

    public void addListener(ZenmefenQueryListener listener){
	_listeners.add(listener);
    }

    public void notifyListeners(Object args){
	Logger.debug("notifyListeners called");
	for (Iterator listener = _listeners.iterator(); listener.hasNext(); )
	    ((ZenmefenQueryListener)listener.next()).changeInQuery(this, args);

    }

    public void evaluate(Rationale r){
	// Listeners run after the inherited evaluation, so they observe the state it leaves behind.
	super.evaluate(r);
	notifyListeners(null);
    }





}
