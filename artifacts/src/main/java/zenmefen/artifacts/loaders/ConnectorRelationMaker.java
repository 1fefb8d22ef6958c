package zenmefen.artifacts.loaders;

import zenmefen.artifacts.DirUtils;
import zenmefen.artifacts.LoaderUtil;
import zenmefen.artifacts.Logger;
import zenmefen.artifacts.types.DirectedBinaryRelationshipImplForAdviceExecution;
import zenmefen.artifacts.types.DirectedRelationImplForConnects;
import zenmefen.artifacts.types.ZenmefenQueryListener;
import zenmefen.artifacts.types.ZenmefenQueryUnit;
import zenmefen.artifacts.types.ZenmefenUnit;
import zenmefen.artifacts.types.MethodArg;
import zenmefen.artifacts.types.artifacts.AdviceArtifact;
import zenmefen.artifacts.types.artifacts.HookConstructorArtifact;
import zenmefen.artifacts.types.artifacts.HookInstanceArtifact;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.cme.conman.CompoundUnit;
import org.eclipse.cme.conman.Concern;
import org.eclipse.cme.conman.ConcernContext;
import org.eclipse.cme.conman.ConcernModelElement;
import org.eclipse.cme.ui.internal.query.QueryScope;
import org.eclipse.cme.ui.query.PumaQueryImpl;

/**
 * Purpose:
 *   constructing all relationships for the parsed connector structure.
 *
 * @todo PROBLEM advice uses hook-interface elements. How do I know what hookinstance is used?
 *
 */
public class ConnectorRelationMaker extends RelationMaker {

	/** it is guaranteed that the advices are in the internal moduleunits */
	private Map _executions = null;
	/** it is possible that the hooks are not in the internal moduleunits, but are found in moduleunits.map,
	 *  therefore we also need a map of <ZenmefenUnit, String>. The String represents the name of the hook class.
	 *  This mapping is therefore read before hooks are found, and after hooks are searched the map is fixed to
	 *  be of the type <ZenmefenUnit, ZenmefenUnit>
	 */
	private Map _hookinstances = null;

	/**
	 * Executions map each advice-execution unit to its hookinstance unit. Hookinstances start out
	 * mapping each hookinstance unit to its hook type name as a String.
	 */
	public ConnectorRelationMaker (ConcernContext projectConcern, Map imports, Map executions, Map hookinstances) {
		super(projectConcern,imports);
		_project   = projectConcern;
		_executions = executions;
		_hookinstances = hookinstances;
	}


	/**
	 * lookupHooks must run before constructHookConnectorQueryRelations. It replaces the String
	 * names with hook units and drops every hook that is still a dummy.
	 */
	public void makeRelations() {
			super.makeRelations();

			constructAdviceExecutesRelationships();

			_hookinstances = lookupHooks(_hookinstances);

			constructHookConnectorQueryRelations();
	}

	/**
	 * Makes one advice-execution relation per entry, from the hookinstance to the advice
	 * execution. An empty map makes none.
	 */
	void constructAdviceExecutesRelationships() {
		Iterator iter = _executions.keySet().iterator();
		while( iter.hasNext() ) {
			CompoundUnit adviceex = (CompoundUnit)iter.next();
			CompoundUnit hookinstance = (CompoundUnit)_executions.get(adviceex);
			makeAdviceExecutesRelationship((ZenmefenUnit)hookinstance, (ZenmefenUnit)adviceex);
		}
	}

	private void makeAdviceExecutesRelationship(ZenmefenUnit hookinstance, ZenmefenUnit adviceex) {
		DirectedBinaryRelationshipImplForAdviceExecution execution = new DirectedBinaryRelationshipImplForAdviceExecution(hookinstance,adviceex);
        	// and add this relationship to the project concern
        	RelationMaker.addRelation(_project, execution);
	}

	/**
	 * lookup the hook in the metadata:
	 *  - if the hook is found, keep the mapping from the hookinstance to the hook unit
	 *  - if the hook is not found, register an AddQRelationToHookStub on the dummy unit, so that
	 *    makeQueryRelationship can be fired when the hook is found
	 *
	 * @return map of hookinstance units to the hook units that were found
	 */
	private Map lookupHooks(Map hookinstances) {
		// Only hooks that already exist go into the returned map. A dummy hook instead gets a
		// stub, so addConnectsRelationToHookStub can make the relation once the hook is found.
		Map hookinstances_filtered_out_dummies = new HashMap();
		Iterator iter = hookinstances.keySet().iterator();
		while( iter.hasNext() ) {
			ZenmefenUnit source = (ZenmefenUnit)iter.next();
			String implementingHookName = (String)hookinstances.get(source);
			ZenmefenUnit dummy = findRealOrCreateDummyUnit(implementingHookName);
			if( dummy.isDummy() ) {
				/** try to add my query relation locally on the dummy: this is a directive for the
				 *  AddQRelationToHookStub objects. If we do not find the hook we cannot as
				 *  yet extract the parameterList (right now the parameterList is stored in the artifact). */
				Object instancesObj = dummy.getAttributeValue("relmakers");
				// The "relmakers" list is shared by every hookinstance waiting on the same hook.
				// It is created by whichever lookup reaches that dummy first.
				List instances;
				if( instancesObj != null ) {// I can add it
					instances = (List)instancesObj;
				} else {// no one has done it before
					instances = new LinkedList();
					dummy.setAttribute("relmakers",instances);
				}
				instances.add( new AddQRelationToHookStub(this,source) );
			} else {
				hookinstances_filtered_out_dummies.put(source,dummy);
			}
		}
		return hookinstances_filtered_out_dummies;
	}

	void constructHookConnectorQueryRelations() {
		// The values here are hook units, because lookupHooks has already replaced the names.
		Iterator iter = _hookinstances.keySet().iterator();
		while( iter.hasNext() ) {
			ZenmefenUnit source = (ZenmefenUnit)iter.next();
			ZenmefenUnit target = (ZenmefenUnit)_hookinstances.get(source);
			makeQueryRelationship(source,target);
		}
	}

	/**
	 * implements 2 relationships:
	 *  - connects relation from the hookinstance to the hook and its query
	 *  - feature element to advice relationship
	 *
	 * @param hook  ZenmefenUnit of type hook
	 */
	public void makeQueryRelationship(ZenmefenUnit hookinstance, ZenmefenUnit hook) {
		Logger.debug("makeQueryRelationship" + hookinstance.getDisplayName() + " and " + hook.getDisplayName());

		// the way to tell the hook of existance in metadata is whether
		//   it has one of its jascounits as children
		if( hook.getElements().size() == 0 ) {
			Logger.error("hook is dummy");
			return;
		}

		// traverse the elements downwards from hook to find jascounit of type hookconstructor
		ZenmefenUnit hookconstructor = getHookConstructor(hook);
		if( hookconstructor == null ) {
			Logger.error("hook has no hook constructor");
			return;
		}

		makeQueryRelationshipAux(hookinstance, hookconstructor, hook);
	}

	/**
	 * Returns the first child unit whose definition is a HookConstructorArtifact, or null if the
	 * hook has none.
	 */
	protected ZenmefenUnit getHookConstructor(ZenmefenUnit hook) {
		Iterator it = hook.getElements().iterator();
		while( it.hasNext() ) {
			Object o = it.next();
			if( o instanceof ZenmefenUnit ) {
				ZenmefenUnit unit = (ZenmefenUnit)o;
				if( unit.getDefinition() instanceof HookConstructorArtifact ) return unit;
			}
		}
		return null;
	}

	/**
	 *
	 * @param hook          - ZenmefenUnit
	 */
	private void makeQueryRelationshipAux(ZenmefenUnit hookInstance, ZenmefenUnit hookConstructor, ZenmefenUnit hook) {
		HookConstructorArtifact hookConstructorArt = (HookConstructorArtifact)hookConstructor.getDefinition();

		HookInstanceArtifact hookInstanceArt = (HookInstanceArtifact)hookInstance.getDefinition();
	 	MethodArg[][]  args = hookInstanceArt.getArguments();

		// The query is built from the hook constructor's body tokens, with the hookinstance's
		// arguments substituted.
		String query = PointCutUtils.toPuma(hookConstructorArt.getBodyTokenList(),args);
		// The concern is named "pointcut=" plus the query text, so hookinstances with identical
		// queries share one concern.
		Concern queryconcern = makeQueryConcern("pointcut="+query,query);
		makeConnectsRelation(hookInstance,hook,queryconcern);
		addRelationshipsToQueryElements(hookInstance,queryconcern,hook);
	}

	private void makeConnectsRelation(ZenmefenUnit hookInstance, ZenmefenUnit hook, Concern queryConcern) {
		// The target order is fixed: the hook comes first, then the query concern.
		ConcernModelElement[] targets = new ConcernModelElement[2];
		targets[0] = hook;	// based on hook
		targets[1] = queryConcern;
		DirectedRelationImplForConnects connects = new DirectedRelationImplForConnects(hookInstance,targets);
		RelationMaker.addRelation(_project, connects);
	}

	/** make concern, add it to puma */
	private Concern makeQueryConcern(String ConcernName, String query) {
		Concern features = LoaderUtil.getFeaturesConcern(_project.getContainingSpace());

		// lookup a queryconcern by the same name
		Concern queryConcern = (Concern)features.getElementWithName(ConcernName);
		// Reusing a concern with the same name means each distinct query is added to PUMA only
		// once.
		if( queryConcern != null )
			return queryConcern;

		queryConcern = new ZenmefenQueryUnit(ConcernName,new ZenmefenQueryListener());
		features.add((ConcernModelElement)queryConcern);
		// let somebody else expand the ZenmefenQuery
		QueryScope workspace_scope = new QueryScope(true);
		// The concern holds a ZenmefenQueryListener, and expanding the query into matching elements
		// is left to PUMA.
		PumaQueryImpl.addQueryToConcern(queryConcern, query, workspace_scope);

		return queryConcern;
	}

	/**
	 * Make feature_element matches_zenmefen relation for each code_element in
	 * each advice in the hook.
	 * @param hook  ZenmefenUnit of type hook
	 */
	private void addRelationshipsToQueryElements(ZenmefenUnit hookInstance, Concern queryConcern, ZenmefenUnit hook) {
		Logger.debug("start addRelationshipsToQueryElements:" + hookInstance.getDisplayName());

		/* I know: hookInstance (before:things:) executes advice1, advice2, advice3
		 *         advice1 executes method1
		 * but how do I know that the hook is using this advice1: I lookup the hookinterface advice1 to advice1 in
		 * the hook to the advice artifact for advice1 and assume this is that one. OF COURSE! this is not true, but
		 *  I can get around this by first entering all features. Then when the user edits the pointcut I override the
		 *  default to advice and the new pointcut-expression now points to the new instances. So I can leave the
		 *  relationships to the advice.
		 */
		ZenmefenUnit[] advices = getSharedAdvices(hookInstance,hook);

		// Every element of the query concern is linked to every shared advice. An empty concern or
		// an empty advice array produces no relations.
		Iterator it = queryConcern.getElements().iterator(); // iterating through "method (x)" elements
		while( it.hasNext() ) {
			ConcernModelElement el = (ConcernModelElement)it.next();
			makeRelationBetweenFeatureElementAndZenmefen(el, advices);
		}
	}

	private void makeRelationBetweenFeatureElementAndZenmefen(ConcernModelElement el, ZenmefenUnit[] advices) {
		for(int advice_index=0; advice_index<advices.length; advice_index++)
			makeRelationBetweenFeatureElementAndZenmefen(el, advices[advice_index]);
	}

	/** Adds an advice-execution relation between a feature element and an advice to the element's concern space. */
	public static void makeRelationBetweenFeatureElementAndZenmefen(ConcernModelElement el, ZenmefenUnit advice) {
		DirectedBinaryRelationshipImplForAdviceExecution execution = new DirectedBinaryRelationshipImplForAdviceExecution(el,advice);
		Logger.debug("adding rel between feature " + el.getDisplayName() + " and " + advice.getDisplayName());
        	// The relation goes into the element's own concern space, not into _project.
        	RelationMaker.addRelation(el.getContainingSpace(), execution);
	}

	/**
	 * Get the advices that the hookinstance executes:
	 *   --> read the advice executions registered for the given hook-instance
	 *   --> find the simple names of all these "advice executions", e.g. this list returned by this first step could be (before):
	 *         Test.MethodExclusion.before
	 *         Test.DataEntryInstrument.MethodThreadSafety.before
	 *         Test.DataEntryInstrument.IntRangeMessage.before
	 *   --> find the advices of the hook that have a simple name equal to one of the items in this list
	 *
	 * @TODO PROBLEM I could be thrown off if there where more than one advice that is the same-story in the same connector!
	 */
	private ZenmefenUnit[] getSharedAdvices(ZenmefenUnit hookInstance, ZenmefenUnit hook) {
		// first get the advice execution
		Iterator advice_iter = _executions.keySet().iterator();
		// Collects the simple names of all executions whose hookinstance equals hookInstance.
		List advice_execution_for_intance = new LinkedList();
		while( advice_iter.hasNext() ) {
			// the entries in the map are of type <CompoundUnit,ZenmefenUnit>
			ZenmefenUnit adviceexecution = (ZenmefenUnit)advice_iter.next();
			ZenmefenUnit instance = (ZenmefenUnit)_executions.get(adviceexecution);
			if( instance.equals(hookInstance) ) {
				advice_execution_for_intance.add( adviceexecution.getSimpleName() );
			}
		}

		// now traverse the modules and find
		List advices = new LinkedList();
		advice_iter = hook.getElements().iterator();
		while( advice_iter.hasNext() ) {
			ZenmefenUnit el = (ZenmefenUnit)advice_iter.next();
			if( el.getDefinition() instanceof AdviceArtifact ) { // if advice found
				Iterator advice_exec_iter = advice_execution_for_intance.iterator();
				while( advice_exec_iter.hasNext() ) {
					// if simple names are equal
					if( isSameAdvice((String)advice_exec_iter.next(), el.getSimpleName())) {
						advices.add(el);
						break;
					}
				}
			}
		}
		ZenmefenUnit[] theadvices = new ZenmefenUnit[advices.size()];
		int advice_index = 0;
		advice_iter = advices.iterator();
		while( advice_iter.hasNext() ) {
			theadvices[advice_index] = (ZenmefenUnit) advice_iter.next();
			advice_index = advice_index + 1;
		}
		return theadvices;

	}

	/** compares two ZenmeFen-classnames and return whether they are equal, e.g.
	 *    aspectLocation.MethodExclusion  is equal to  MethodExclusion  */
	private static boolean isSameAdvice(String name1, String name2) {
		// Only the last dot-separated segment of each name is compared.
		// "Test.MethodExclusion.before" matches "before", and "before" does not match "after". A
		// first name ending in "default" matches any advice, but the reverse is not true.
		name1 = DirUtils.tokenize(name1,'.')[ DirUtils.tokenize(name1,'.').length - 1 ];
		name2 = DirUtils.tokenize(name2,'.')[ DirUtils.tokenize(name2,'.').length - 1 ];
		if( !name1.equals(name2) && !name1.equals("default") )
			return false;
		else
			return true;
	}

	/** we get this thing when the hook is not yet found in the metadata */
	class AddQRelationToHookStub {
		ConnectorRelationMaker _relmaker;
		ZenmefenUnit _hookinstance;

		/**
		 * Remembers a hookinstance waiting for its hook, together with the maker that should
		 * relate them once the hook appears.
		 */
		AddQRelationToHookStub(ConnectorRelationMaker r, ZenmefenUnit hookinstance) {
			_relmaker = r;
			_hookinstance = hookinstance;
		}

		public void makeQueryRelationship (ZenmefenUnit hook) {
			_relmaker.makeQueryRelationship(_hookinstance,hook);
		}

	}

	/**
	 *  If the hook-connector self-link relation has not yet been made, fire it.
	 *
	 * @param hook ZenmefenUnit of type hook
	 */
	public static void addConnectsRelationToHookStub(ZenmefenUnit hook) {
		// getAttrValue() returns a list of AddQRelationToHookStub
		Object instancesObj = hook.getAttributeValue("relmakers");
		// Fires each waiting stub once, then clears the attribute so a later call does not fire
		// them again. A hook without the attribute is left unchanged.
		if( instancesObj != null ) {// I can add it
			List instances = (List)instancesObj;
			Iterator it = instances.iterator();
			while( it.hasNext() ) {
				AddQRelationToHookStub addquery = (AddQRelationToHookStub) it.next();
				addquery.makeQueryRelationship(hook);
			}
			hook.setAttribute("relmakers",null);
		}
	}

}
