package zenmefen.artifacts.loaders;

import zenmefen.artifacts.LoaderUtil;
import zenmefen.artifacts.Logger;
import zenmefen.artifacts.types.ZenmefenUnit;
import zenmefen.artifacts.types.artifacts.ZenmefenArtifact;
import zenmefen.artifacts.types.artifacts.PackageArtifact;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.eclipse.cme.conman.CompoundUnit;
import org.eclipse.cme.conman.Concern;
import org.eclipse.cme.conman.ConcernContext;
import org.eclipse.cme.conman.ConcernModelElement;
import org.eclipse.cme.conman.Relationship;
import org.eclipse.cme.conman.Unit;
import org.eclipse.cme.conman.impl.DirectedBinaryRelationshipImplForExtends;
import org.eclipse.cme.conman.impl.RefersToRelationship;

/**
 * Turns per-unit import lists into refers-to relationships.
 */
public abstract class RelationMaker {

    //project corresponding to file that is loaded
    protected ConcernContext _project;

    //imports per compound unit
    //signature, Map(CompoundUnit -> List(className))
    private Map _imports;

    /**
     * Each value in imports must be a LinkedList of qualified class names, because it is cast to
     * one when read.
     */
    public RelationMaker(ConcernContext project, Map imports) {
	_project = project;
	_imports= imports;
    }
	

    //make all the relations
    public void makeRelations() {
	constructDependsOnRelationships();
    }

    /**
     * For example, "java.util.List" yields a relation from the unit to a found or created Java
     * unit, while "java.util.*" yields none.
     */
    public void constructDependsOnRelationships() {
		//for every compound Unit
	for (Iterator iter = _imports.keySet().iterator(); iter.hasNext(); ) {
	    CompoundUnit source = (CompoundUnit) iter.next();
		    
		    //list of qualified imported names
	    LinkedList targets = (LinkedList) _imports.get(source);
	    for (Iterator iter2 = targets.iterator(); iter2.hasNext(); ) {
		String classname = (String) iter2.next();
				//if it ends with *, skip, its an import on package level
		if (!classname.endsWith("*")) { // can't handle *, as we don't know which packages are imported.
		    Unit target = LoaderUtil.findOrCreateJavaElement(source.getContainingSpace(), classname);
						//create a refers to relationship between 
						//the compoundUnit and the java Unit
		    Relationship rel = makeElementRefersToElementRel(source,target);

						//add the relation to the index
		    addRelation(_project, rel);

                } // if (!classname.endsWith("*"))
            }// for iter2
            
	}// for iter
    }



    /**
     * Both the relationship and its indices are stored in the concern's containing space, not in
     * the concern itself.
     */
    public static void addRelation(Concern intoConcern, Relationship rel){
     intoConcern.getContainingSpace().addRelationship(rel);
     LoaderUtil.addRelationshipToIndices(rel, intoConcern.getContainingSpace());
    }


    public static Relationship makeElementExtendsElementRel(Unit source, Unit target){
		return new DirectedBinaryRelationshipImplForExtends(source, target);
	}

	public static Relationship makeElementRefersToElementRel(Unit source, Unit target) {
		return new RefersToRelationship(source, target);
    }




    //find a non-package unit whose simple name ends with name,
    //otherwise create a dummy unit in the unloaded concern

    public ZenmefenUnit findRealOrCreateDummyUnit(String name){
	Logger.debug(new StringBuffer("findRealOrCreateDummyUnit").append(name).toString());
	ZenmefenUnit unit;

	// Real units are preferred. A dummy is only made when no match exists.
	unit = findNonQualifiedZenmefenUnit(name);
	if (unit != null)
	    return unit;

	unit = AspectFactory.makeOrFindDummy(name, LoaderUtil.getUnloadedConcern(_project.getContainingSpace()));

	 LoaderUtil.getUnloadedConcern(_project.getContainingSpace()).add(unit);

	return unit;
    }





    /**
     * Searches the whole workspace transitively and matches by suffix. "List" matches
     * "java.util.List" and also "ArrayList", and the first in iteration order wins. Package units
     * are skipped.
     */
    private ZenmefenUnit findNonQualifiedZenmefenUnit(String name){
	Concern workspace = LoaderUtil.getWorkspace(_project.getContainingSpace());
	for (Iterator iterator =  workspace.getElementsTransitive().iterator(); iterator.hasNext(); ){
	    ConcernModelElement cme = (ConcernModelElement)iterator.next();
	    if (cme instanceof ZenmefenUnit){
		ZenmefenUnit unit = (ZenmefenUnit)cme;
		ZenmefenArtifact artifact = (ZenmefenArtifact)unit.getDefinition(); 
		if (!(artifact instanceof PackageArtifact) &&
		    unit.getSimpleName().endsWith(name))
		    return unit;
	    }
	}
	return null;
    }


}
