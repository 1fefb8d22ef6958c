package zenmefen.artifacts.loaders;

import zenmefen.artifacts.types.ZenmefenUnit;
import zenmefen.artifacts.types.artifacts.HookConstructorArtifact;
import zenmefen.tools.aspectparser.PAspect;
import zenmefen.tools.aspectparser.PCutpoint;
import zenmefen.tools.aspectparser.PCutpointAdaptation;
import zenmefen.tools.aspectparser.PCutpointConstructor;
import zenmefen.tools.aspectparser.PCutpointConstructorMethod;
import zenmefen.tools.aspectparser.PCutpoints;
import zenmefen.tools.jascoparser.IJAsCoParseElement;
import zenmefen.tools.jascoparser.PImport;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.cme.conman.Concern;

/**
 * This class is created by the user if he has the parsed AspectSource and wants to traverse this 
 * parsed source. For each element there is a specific method which must be called explicitly.
 * The call of theses methods is done by the visitpattern.
 */
class AspectVisitor {

	private String _filename = null;

	/**
	 * Constructor.
	 */
	AspectVisitor(String filename) {
		_filename = filename;
	}

	/***
	 * The main traverse-method which starts the visiting of the parsedTree
	 * @param aspect the parsed AspectTree from the PAspectParser
	 * @param unloadedConcern the concern holding the dummy units that may be replaced
	 */
	public ZenmefenUnit traverse(PAspect aspect, Concern unloadedConcern) throws Exception {
		// The namespace builds the full name, while the bare aspect name is the key used to find a
		// dummy in the Unloaded concern.
		String namespace= aspect.getPackage().getPackageName();
		String dummyName	= aspect.getAspectName();

		ZenmefenUnit aspectUnit= AspectFactory.makeOrReplaceDummyUnit(_filename, namespace, aspect, dummyName, unloadedConcern);
		//create all imports to the created aspect
		makeAspectRelations(aspect, aspectUnit);
		//create all the hooks for the created aspect
		PCutpoints hooks = aspect.getCutpoints();
		for(int i=0;i<hooks.getCutpointsSize();i++) {
			PCutpoint hook = hooks.getCutpoint(i);
			traverse(hook, aspectUnit, unloadedConcern);
		}
		return aspectUnit;
	}

	/**
	 * Visitor of a hook model element. Creates the hook unit, adds it to its aspect and
	 * records its relations, then creates the units of its constructor, tests and advices.
	 */
	protected void traverse(PCutpoint hook, ZenmefenUnit parentAspect, Concern unloadedConcern) throws Exception {
		String namespace	= parentAspect.getDisplayName();
		String aspectName = parentAspect.getDefinition().getSimpleName();
		// Hook dummies are named "Aspect.hook": aspect "A" with hook "h" gives "A.h".
		String dummyName=aspectName + "." + hook.getCutpointName();

		ZenmefenUnit hookUnit= AspectFactory.makeOrReplaceDummyUnit(_filename, namespace, hook, dummyName, unloadedConcern);
		parentAspect.add(hookUnit);
		
		makeHookRelations(hook, hookUnit, parentAspect);

		PCutpointConstructor constructor = hook.getCutpointConstructor();
		// A hook that extends another may have no constructor of its own.
		if (constructor != null)
			traverse(constructor, hookUnit);

		Iterator it = hook.getTest();
		while(it.hasNext()) {
			// Tests and advices take the hook's self-identifying name as namespace, while the
			// constructor takes its display name.
			ZenmefenUnit testUnit= AspectFactory.makeUnit(_filename, hookUnit.getSelfIdentifyingName(), (IJAsCoParseElement)it.next());
			hookUnit.add(testUnit);
		}
		// Advices are added in a fixed order: all after, then all before, then all replace.
		LinkedList advices=getAllCutpointAdaptations(hook);
		it=advices.listIterator();
		while(it.hasNext()) {
			ZenmefenUnit adviceUnit=AspectFactory.makeUnit(_filename,hookUnit.getSelfIdentifyingName(),(IJAsCoParseElement)it.next());
			hookUnit.add(adviceUnit);
		}
	}
	
	/**
	 * Visitor of a hook-constructor; a hook can contain only one hook-constructor.
	 * Adds the constructor unit to the hook and fills in its method names, signatures and body.
	 */
	protected void traverse(PCutpointConstructor constructor, ZenmefenUnit parentHook) throws Exception {
		ZenmefenUnit constructorUnit = AspectFactory.makeUnit(_filename, parentHook.getDisplayName(), constructor);
		parentHook.add(constructorUnit);
		
		// This cast holds because makeArtifact builds a HookConstructorArtifact for a
		// PCutpointConstructor.
		HookConstructorArtifact artifact= (HookConstructorArtifact) constructorUnit.getDefinition();
		Iterator it=constructor.getCutpointConstructorMethods();
		while(it.hasNext()) {
			PCutpointConstructorMethod constructorMethod=(PCutpointConstructorMethod)it.next();
			artifact.addMethodName(constructorMethod.getCutpointConstructorMethodName());
			for(int i=0;i<constructorMethod.getArgumentsSize();i++) {
				String type=constructorMethod.getArgumentType(i);
				String arg=constructorMethod.getArgumentName(i);
				String mname=constructorMethod.getCutpointConstructorMethodName();
				// One signature is added per argument, not per method. Method "call" with type
				// "multipleelements" and argument "args" gives "call(.. args)".
				if(type.equals("multipleelements"))
					type="..";
				String signature=mname+"("+type+" "+arg+")";
				artifact.addSignature(signature);
			}
		}
		artifact.setBodyAndTokenize(constructor.getConstructorBody());
	}
	
	/**
	 * Private method used by the traverse-method to assemble all cutpointadaptations in order to traverse them
	 * @param hook	- the hooks in order to get the cutpointadaptations
	 * @return LinkedList<PCutpointAdaptation> - returns all PCutpointAdaptation in a list
	 */
	private LinkedList getAllCutpointAdaptations(PCutpoint hook) {
		LinkedList advices		= new LinkedList();
		Iterator it				= hook.getAfterCutpointAdaptation();
		while(it.hasNext()) {
			advices.add((PCutpointAdaptation)it.next());
		}
		it=hook.getBeforeCutpointAdaptation();
		while(it.hasNext()) {
			advices.add((PCutpointAdaptation)it.next());
		}
		it=hook.getReplaceCutpointAdaptation();
		while(it.hasNext()) {
			advices.add((PCutpointAdaptation)it.next());
		}
		return advices;
	}

	private HashMap _aspectImports	= new HashMap();
	private HashMap _aspectExtends	= new HashMap();
	private HashMap _hookExtends	= new HashMap(); 

	//contains all hooks
	private List _hooks				= new LinkedList(); 

	/**
	 * Records the imports of the aspect and, if it extends another aspect,
	 * the name of the extended aspect.
	 */
	protected void makeAspectRelations(PAspect aspect, ZenmefenUnit aspectUnit) {
		Iterator it=aspect.getImports().getImports();
		while(it.hasNext()) {
			PImport im=(PImport)it.next();
			im.getImportName();
			addImport(aspectUnit,im.getImportName());
		}
		// Only an aspect that names an extended aspect gets an entry.
		if(aspect.getExtendingAspectName() != "") {
			_aspectExtends.put(aspectUnit,aspect.getExtendingAspectName());
		}
	}
	
	/**
	 * See makeAspectRelations
	 */
	protected void makeHookRelations(PCutpoint hook, ZenmefenUnit hookUnit, ZenmefenUnit aspectUnit) {
		// A hook extends entry is recorded only when its aspect has one too. The target is
		// "ExtendedAspect.extendedHook", e.g. "B.g".
		Object extendingAspect=_aspectExtends.get(aspectUnit);
		String extendingHook=hook.getExtendingCutpointName();
		if(extendingAspect!=null && extendingHook!="")
		_hookExtends.put(hookUnit,((String)extendingAspect)+"."+hook.getExtendingCutpointName());
		
		//add all hooks in the list of hooks
		_hooks.add(hookUnit);
	}
	
	/**
	 * Stores an imported class name for the given aspect in the internal import map
	 * @param aspect the aspect unit that has the import
	 * @param importClassName the imported class name
	 */
	private void addImport(ZenmefenUnit aspect, String importClassName) {
		// Each aspect maps to a list of import names. The first import creates the list, later
		// ones append to it, and duplicates are kept.
		Object oldvalue = _aspectImports.get(aspect);
		if (oldvalue instanceof Collection) {
			Collection oldvalues = (Collection) oldvalue;
			oldvalues.add(importClassName);
		} else {
			LinkedList lst = new LinkedList();
			lst.add(importClassName);
			_aspectImports.put(aspect, lst);
		}
	}

	/**
	 * 
	 * @return returns all imports in the current internal structure
	 */
	public Map getImports() {
		return _aspectImports;
	}
	
	/**
	 * 
	 * @return returnes all extended aspects in the currently traversed aspect
	 */
	public Map getAspectExtends() {
		return _aspectExtends;
	}
	
	/**
	 * 
	 * @return returnes all extended hooks in the current traversed aspect
	 */
	public Map getHookExtends() {
		return _hookExtends;
	}
	
	/**
	 * 
	 * @return the list of hooks in the current traversed aspect
	 */
	public List getHooks() {
		return _hooks;
	}
}
