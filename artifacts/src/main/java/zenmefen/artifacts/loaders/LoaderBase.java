/*
 * Implements the CME Loader contract for files ending in .con or .asp, recording the file name and
 * target concern context on load so that later package lookups can search that context.
 * findPackage scans the context's direct elements for a unit whose definition is a
 * PackageArtifact, and findOrCreatePackage falls back to AspectFactory.makePackage when nothing
 * matches. setupLabelProvider registers one shared static label provider for every artifact class,
 * and the loader's name lives in a static field shared by all instances. The Unit-based overloads
 * throw UnimplementedError.
 */
package zenmefen.artifacts.loaders;

import zenmefen.artifacts.Logger;
import zenmefen.artifacts.types.ClassifiersAndAttributes;
import zenmefen.artifacts.types.ZenmefenUnit;
import zenmefen.artifacts.types.artifacts.ZenmefenArtifact;
import zenmefen.artifacts.types.artifacts.PackageArtifact;

import java.util.Iterator;

import org.eclipse.cme.conman.ConcernContext;
import org.eclipse.cme.conman.ConcernModelElement;
import org.eclipse.cme.conman.Loader;
import org.eclipse.cme.conman.Unit;
import org.eclipse.cme.puma.searchable.QueryableRead;
import org.eclipse.cme.util.UnimplementedError;
import org.eclipse.cme.util.labelProvider.CMEDefaultLabelProviderRegistry;
import org.eclipse.cme.util.labelProvider.LabelProvider;

public class LoaderBase implements Loader {


    protected ConcernContext _project;
    protected String  _filename;

    /**
     * Accepts only names with a .con or .asp suffix; the check is case-sensitive, so "x.CON" is
     * rejected.
     */
    public boolean isApplicableTo(String elementDescription){
	if (!(elementDescription.endsWith(".con") || elementDescription.endsWith(".asp")))
	    return false;
       
        
	return true;
    }



    public org.eclipse.cme.puma.searchable.QueryableRead load(String elementDescription, ConcernContext intoConcern){
	Logger.debug(new StringBuffer("load ").append(elementDescription).toString());
	// Only stores the description and context and returns null; findPackage relies on _project,
	// which stays null until this has run.
	_filename = elementDescription;
	_project = intoConcern;
	return null;
    }

    public ZenmefenUnit findPackage(String name ){
	// Searches only the context's direct elements, not nested ones, and the first package unit
	// whose simple name equals the argument wins.
	for (Iterator it = _project.getElements().iterator(); it.hasNext(); ){
	    ConcernModelElement cme = (ConcernModelElement) it.next();
	    if (cme instanceof ZenmefenUnit){
		ZenmefenUnit unit = (ZenmefenUnit)cme;
		ZenmefenArtifact artifact = (ZenmefenArtifact)unit.getDefinition();
		if ((artifact instanceof PackageArtifact) &&
		    unit.getSimpleName().equals(name))
		    return unit;
	    }
	}
	return null;
    }

    public ZenmefenUnit findOrCreatePackage(String name) {
	ZenmefenUnit pack = findPackage(name);
	if (pack == null)
	    pack = AspectFactory.makePackage(name);
	return pack;
    }

    private static LabelProvider provider = new ZenmefenLabelProvider();


    protected static void setupLabelProvider(){
	for (int i = 0; i < ClassifiersAndAttributes.artifact_classes.length; i++)
	    CMEDefaultLabelProviderRegistry.instance().register(provider, ClassifiersAndAttributes.artifact_classes[i]);

    }
   


     private static String name = "CME Loader for ZenmeFen  artifacts";


    /**
     * Writes the static field, so the new name applies to every LoaderBase instance, not only this
     * one.
     */
    public void setSimpleName(String name){
	LoaderBase.name = name;
    }


    public String getSimpleName(){
	return name;
    }

    public  String getDisplayName(){
	return getSimpleName();
    }



    public  boolean isAnonymous(){
	return false;
    }

    public  String getSelfIdentifyingName(){
	return null;
    }



     //
     //unimplemented methods
     //
     public  boolean isApplicableTo(Unit unit){
	 throw new UnimplementedError("ZenmeFenLoader.isApplicableTo(Unit): not implemented");
    }

    public  org.eclipse.cme.puma.searchable.QueryableRead load(Unit unit, ConcernContext intoConcern){
       throw new UnimplementedError("ZenmeFenLoader.load(Unit unit, ConcernContext intoConcern): not implemented");
    }

}// LoaderBase
