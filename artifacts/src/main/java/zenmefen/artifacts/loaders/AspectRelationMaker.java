package zenmefen.artifacts.loaders;

import zenmefen.artifacts.types.ZenmefenUnit;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.cme.conman.CompoundUnit;
import org.eclipse.cme.conman.ConcernContext;
import org.eclipse.cme.conman.Relationship;
import org.eclipse.cme.conman.Unit;

public class AspectRelationMaker extends RelationMaker {
	Map _aspectExtends; // HashMap Unit -> aspectname which is extended
	Map _hookExtends; 	// HashMap Unit -> hookname which is extended
	
	List _hooks;
	
	/**
	 * constructor
	 * @param project 		- the package where all units will be placed
	 * @param imports 		- map containing all imports
	 * @param aspectExtends - map containing all aspects that are extended and the corresponding aspects
	 * @param hookExtends	- map of all hooks that extend another hook
	 * @param hooks			- list of all hooks
	 */
	public AspectRelationMaker(
							ConcernContext project, 
							Map imports, 
							Map aspectExtends, 
							Map hookExtends,
							List hooks) {
		super(project, imports);
		_aspectExtends=aspectExtends;
		_hookExtends=hookExtends;
		_hooks = hooks;
	}
	
	/**
	 * Base relations come first, then aspect extends, hook extends, and finally connects-to
	 * relations for every hook.
	 */
	public void makeRelations() {
		super.makeRelations();
		constructExtendsRelationships(_aspectExtends);
		constructExtendsRelationships(_hookExtends);
		constructConnectsToHookInstanceRelationships();
	}
	
	/**
	 * Keys are the extending units and values the extended names. A name with no real unit gets a
	 * dummy target, so the relation is still recorded.
	 */
	private void constructExtendsRelationships(Map unitToName) {
		Iterator iter= unitToName.keySet().iterator();
		while(iter.hasNext()) {
			CompoundUnit source 		= (CompoundUnit)iter.next();
			String extendingEntityName	= (String)unitToName.get(source);
			Unit target 				= findRealOrCreateDummyUnit(extendingEntityName);
			
			Relationship rel 			= RelationMaker.makeElementExtendsElementRel(source,target);
			RelationMaker.addRelation(_project, rel);
		}
	}
	
	private void constructConnectsToHookInstanceRelationships() {
		Iterator it=_hooks.iterator();
		while(it.hasNext()) {
			// Every element of _hooks must be a ZenmefenUnit, or this cast fails.
			ConnectorRelationMaker.addConnectsRelationToHookStub((ZenmefenUnit)it.next());
		}
	}

}
