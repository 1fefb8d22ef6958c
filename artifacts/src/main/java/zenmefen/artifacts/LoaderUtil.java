/*
 * Finds or creates the standard containers of a concern space (the "Unloaded" context and the
 * features group) and looks up or creates Java units by name. Units that are not found are created
 * as class stubs with an empty location and parked in the Unloaded concern, where later lookups by
 * name find them. setupIndicesForConcernSpace gives a space the five index attributes it lacks,
 * and addRelationshipToIndices records a relationship in the source and target indices through
 * IndexUtilities.
 */
package zenmefen.artifacts;

import java.util.Iterator;

import org.eclipse.cme.conman.Concern;
import org.eclipse.cme.conman.ConcernGroup;
import org.eclipse.cme.conman.ConcernModelElement;
import org.eclipse.cme.conman.ConcernSpace;
import org.eclipse.cme.conman.DirectedRelationship;
import org.eclipse.cme.conman.Relationship;
import org.eclipse.cme.conman.Unit;
import org.eclipse.cme.conman.impl.CompoundUnitImplWithTwoPhaseLoading;
import org.eclipse.cme.conman.impl.ConcernContextImpl;
import org.eclipse.cme.conman.impl.ConcernGroupImpl;
import org.eclipse.cme.conman.loaders.ShrikeClassStubImpl;
import org.eclipse.cme.conman.util.IndexUtilities;
import org.eclipse.cme.puma.searchable.javaAdapters.MapMultisetAdapterImpl;
import org.eclipse.cme.ui.internal.builder.ConmanBuilder;
import org.eclipse.cme.util.collections.MultivaluedHashMap;

public class LoaderUtil {
	
	public static Concern getUnloadedConcern(ConcernSpace root) {
		// If an element named "Unloaded" exists but is not a Concern, this cast throws; otherwise
		// the context is created once and added to root, so later calls return that same element.
		Concern unloadedConcern= (Concern) root.getElementWithName("Unloaded");
		if (unloadedConcern == null) {
			unloadedConcern= new ConcernContextImpl("Unloaded");
			unloadedConcern.setAttribute("kind", "Unloaded");
			root.add((ConcernModelElement) unloadedConcern);
		}
		return unloadedConcern;
	}
	
	public static Concern getFeaturesConcern(ConcernSpace root) {
		ConcernGroup featuresConcern= (ConcernGroup) root.getElementWithName(ConmanBuilder.FEATURES_GROUP);
		if (featuresConcern == null) {
			featuresConcern= new ConcernGroupImpl(ConmanBuilder.FEATURES_GROUP, root);
		}
		// The "kind" attribute is reset to null on every call, whether the group was found or just
		// created; unlike the Unloaded context, the group is not added to root here but only given
		// root in its constructor.
		featuresConcern.setAttribute("kind", null);
		return featuresConcern;
	}

	public static Concern getWorkspace(ConcernSpace root) {
		return (Concern) root.getElementWithName("Workspace");
	}

	private static Unit findUnitByName(ConcernSpace space, String name) {
		Unit unit= null;
		// The transitive search can return several elements; the loop does not stop early, so the
		// last Unit in iteration order wins, and null comes back if none is a Unit.
		Iterator iterator= space.getElementsWithNameTransitive(name).iterator();
		while (iterator.hasNext()) {
			ConcernModelElement cme= (ConcernModelElement) iterator.next();
			if(cme instanceof Unit) {
				unit= (Unit) cme;
			}
		}

		return unit;
	}
	public static Unit findOrCreateJavaElement(ConcernSpace space, String name) {
		Logger.debug("findOrCreateJavaElement" + name);
		Unit unit= findUnitByName(space, name);
		if(unit == null){
			// A new unit gets a stub definition with an empty location and is parked under
			// Unloaded, so a later call with the same name finds this unit instead of creating
			// another.
			unit= new CompoundUnitImplWithTwoPhaseLoading(name);
			ShrikeClassStubImpl artifact= new ShrikeClassStubImpl(name);
			artifact.setUnit(unit);
			artifact.setLocation("");
			unit.setDefinition(artifact);
			getUnloadedConcern(space).add(unit);
		}
		
		return unit;
	}
	
	public static void setupIndicesForConcernSpace(ConcernSpace intoConcernSpace){
		// Each index is created only when missing, so repeated calls keep any entries already
		// indexed.
		if (!intoConcernSpace.hasAttribute("fully qualified class name")){
			intoConcernSpace.setAttribute("fully qualified class name",
                                          new MapMultisetAdapterImpl(new MultivaluedHashMap()));
		}
		if (!intoConcernSpace.hasAttribute("package name")){
			intoConcernSpace.setAttribute("package name",
                                          new MapMultisetAdapterImpl(new MultivaluedHashMap()));
		}
		if (!intoConcernSpace.hasAttribute("unqualified class name")){
			intoConcernSpace.setAttribute("unqualified class name",
                                          new MapMultisetAdapterImpl(new MultivaluedHashMap()));
		}
		if (!intoConcernSpace.hasAttribute("relationship sources")){
			intoConcernSpace.setAttribute("relationship sources",
                                          new MapMultisetAdapterImpl(new MultivaluedHashMap()));
		}
		if (!intoConcernSpace.hasAttribute("relationship targets")){
			intoConcernSpace.setAttribute("relationship targets",
                                          new MapMultisetAdapterImpl(new MultivaluedHashMap()));
		}
	}
	public static void addRelationshipToIndices(Relationship relationship, ConcernSpace inConcernSpace){
		// The cast assumes a DirectedRelationship; a java.lang.Object source only prints a console
		// note and is still indexed below.
		if (((DirectedRelationship) relationship).getSource().getSimpleName().equals("java.lang.Object")){
			System.out.println("java.lang.Object is a source of a relationship");
		}
		IndexUtilities.updateRelationshipSourceIndex(relationship, inConcernSpace, true);
		IndexUtilities.updateRelationshipTargetIndex(relationship, inConcernSpace, true);
	}
}
