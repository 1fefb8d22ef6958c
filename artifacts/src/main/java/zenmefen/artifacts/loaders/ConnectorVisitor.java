package zenmefen.artifacts.loaders;

import zenmefen.artifacts.Logger;
import zenmefen.artifacts.types.ZenmefenUnit;
import zenmefen.artifacts.types.MethodArg;
import zenmefen.artifacts.types.artifacts.HookInstanceArtifact;
import zenmefen.tools.connectorparser.PConnector;
import zenmefen.tools.connectorparser.PCutpointDeclaration;
import zenmefen.tools.connectorparser.PCutpointDeclarationParameter;
import zenmefen.tools.connectorparser.PCutpointDeclarationParameterInput;
import zenmefen.tools.connectorparser.PCutpointDeclarationParameters;
import zenmefen.tools.connectorparser.PCutpointDeclarations;
import zenmefen.tools.connectorparser.PCutpointExecution;
import zenmefen.tools.connectorparser.PCutpointExecutions;
import zenmefen.tools.jascoparser.PImport;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.eclipse.cme.conman.Artifact;

/**
 *  Class extracts ZenmefenUnit model from connector source file.
 *
 * @todo reuse many things that are in AspectVisitor.java
 * @todo In ConnectorFactory.makeArtifact I should get as el not only PConnectorTree and PCutpointExecution but also on some PTree's (scoretree).
 *
 */
 class ConnectorVisitor {
    private String _filename = null;

    /** @param filename connector source filename  */
    ConnectorVisitor (String filename) {
        _filename = filename;
    }

    /**
     * starting point for traversing tree
     * @return ZenmefenUnit - .con unit
     */
    public ZenmefenUnit traverse (PConnector connector) {

        // The namespace stays null, because ConnectorFactory names a connector by its own name and
        // ignores the namespace.
        String connector_namespace = null;
        // create a ZenmefenUnit of a .con file.
        ZenmefenUnit connectorUnit = ConnectorFactory.makeUnit(_filename, connector_namespace , connector); 
	        
        /* retrieve all the hookdeclarations from the tree */
        PCutpointDeclarations hookdeclarations = connector.getCutpointDeclarations();
        // Declarations must be traversed before executions. makeConnectorExecutionRelations finds
        // an execution's hookinstance among the units already added to the connector unit.
        for(int i=0; i < hookdeclarations.getCutpointDeclarationsSize(); i++) {
            PCutpointDeclaration hookdeclaration = hookdeclarations.getCutpointDeclarations(i);
            this.traverse(hookdeclaration, connectorUnit);
        }
        /* retrieve all the executions from the tree */
        PCutpointExecutions hookexecutions = connector.getCutpointExecutions();
        for(int i=0; i < hookexecutions.getCutpointExecutionsSize(); i++) {
            PCutpointExecution execution = hookexecutions.getCutpointExecution(i);
            this.traverse(execution, connectorUnit);
        }
        //end traversing child nodes

        hookexecutions.getCutpointExecutionsSize();

	// Records the connector's imports for the relation maker.
	makeConnectorRelations(connector,connectorUnit);
	
        return connectorUnit;
    }

    protected void traverse(PCutpointDeclaration hookdeclaration, ZenmefenUnit parentConnector) {
	// The hookinstance's full name becomes the connector unit's display name, a dot, and the
	// declaration name.
	String namespace = parentConnector.getDisplayName();
	ZenmefenUnit hookdeclarationUnit = ConnectorFactory.makeUnit(_filename, namespace, hookdeclaration);
        parentConnector.add(hookdeclarationUnit);

	 // record the hooktype of this hookinstance
        makeConnectorDeclarationRelations(hookdeclaration,hookdeclarationUnit);

        // add hookDeclaration details
        addDetailsHookInstance(hookdeclaration.getCutpointDeclarationParameters(),hookdeclarationUnit);			
    }


    /**
     *  it is assumed that the parameters is an OR list of PCutpointDeclarationInputs
     */
    protected void addDetailsHookInstance(PCutpointDeclarationParameters parameters, ZenmefenUnit hookDeclaration) {
  	// There is one row per parameter. The empty rows are placeholders that are always replaced
  	// below by that parameter's OR alternatives. For example, two parameters with 3 and 1 inputs
  	// give rows of length 3 and 1.
  	MethodArg[][] parametersADT = new MethodArg[parameters.getCutpointDeclarationParametersSize()][0];

        for(int i=0; i < parameters.getCutpointDeclarationParametersSize(); i++) {
            PCutpointDeclarationParameter parameter = parameters.getCutpointDeclarationParameter(i);
            
            // assume OR parameter list
      	    MethodArg[] orMatches = new MethodArg[parameter.getCutpointDeclarationParameterInputSize()];

	    for(int j=0; j < parameter.getCutpointDeclarationParameterInputSize(); j++) {
		PCutpointDeclarationParameterInput input = parameter.getCutpointDeclarationParameterInput(j);
		String[] methodargs = new String[input.getMethodParametersSize()];
		for(int k=0; k< input.getMethodParametersSize(); k++)
			methodargs[k] = input.getMethodParameter(k);
      	    	orMatches[j] = new MethodArg(input.getType(),input.getClassName(),input.getMethodName(),methodargs);
	    }
            parametersADT[i] = orMatches;
        }
	// This cast holds because ConnectorFactory always builds a HookInstanceArtifact for a
	// PCutpointDeclaration.
	HookInstanceArtifact artifact = (HookInstanceArtifact)hookDeclaration.getDefinition();
	artifact.setArguments(parametersADT);
    }


    protected void traverse(PCutpointExecution execution, ZenmefenUnit parentConnector) {
	String namespace = parentConnector.getDisplayName();
	ZenmefenUnit hookexecUnit = ConnectorFactory.makeUnit(_filename, namespace, execution);
        parentConnector.add(hookexecUnit);

	// link the execution to its hookinstance
        makeConnectorExecutionRelations(execution,hookexecUnit,parentConnector);		

    }

	/* additional vars needed to construct relationships */
        private HashMap _hookImports = new HashMap();
        /**
         * Maps each hookinstance unit to "aspecttype.cutpointtype", which the relation maker later
         * resolves to a hook unit.
         */
        private HashMap _hookDeclarations = new HashMap();
        /**
         * Maps each advice-execution unit to the hookinstance unit it names.
         */
        private HashMap _hookExecutions = new HashMap();

    /**
     * read the imports of the connector and register them for the connector unit
     */
    protected void makeConnectorRelations(PConnector connector, ZenmefenUnit connectorUnit) { 

		Iterator it = connector.getImports().getImports();
		while( it.hasNext() ) {
			PImport im = (PImport)it.next();
			String imName = im.getImportName();
			// Wildcard imports are reported as not implemented and are skipped.
			if(imName.endsWith("*")) {
				Logger.notimpl("imports ending with *");
			} else {
				addImport(connectorUnit,im.getImportName());
			}
		}

    }

    /**
     *  Records the hooktype (aspecttype.cutpointtype) for this hookinstance unit.
     */
    protected void makeConnectorDeclarationRelations(PCutpointDeclaration hookdeclaration, ZenmefenUnit hookdeclarationUnit) { 
	String hooktype = hookdeclaration.getAspectType() + "." + hookdeclaration.getCutpointType();
	_hookDeclarations.put(hookdeclarationUnit,hooktype);
    }


    /**
     *  Maps the advice execution unit to the hookinstance unit it refers to.
     */
    protected void makeConnectorExecutionRelations(PCutpointExecution execution, ZenmefenUnit hookexecUnit, ZenmefenUnit parentConnector) { 
    	// Looks for a hookinstance whose simple name equals the execution name. If none matches,
    	// no entry is made. If several match, the last one overwrites the earlier ones.
    	Iterator it = parentConnector.getElements().iterator();
    	while (it.hasNext()) {
		Object el = it.next();
		if (!(el instanceof ZenmefenUnit)) continue;

		Artifact def = ((ZenmefenUnit)el).getDefinition();
		if (!(def instanceof HookInstanceArtifact)) continue;

        	HookInstanceArtifact field = (HookInstanceArtifact)def;

        	String fieldname  = execution.getCutpointExecutionName();
	       	// if the reference (to the value0interface variableinstance) is the same
	        // as the name of the this field
	       	if( field.getSimpleName().equals(fieldname)) {
			_hookExecutions.put(hookexecUnit,el);
	       	}
	}
    }




	/**     Map.put( ZenmefenUnit related_unit, List of import names)           */
    private void addImport(ZenmefenUnit aspect, String importClassName) {
                // The first import for a unit creates its list, and later ones are appended.
                // Duplicate names are kept.
                Object oldvalue = _hookImports.get(aspect);
                if( oldvalue instanceof Collection ) {
                        Collection oldvalues = (Collection)oldvalue;
                        oldvalues.add(importClassName);
                } else {
                        LinkedList lst = new LinkedList();
                        lst.add(importClassName);
                        _hookImports.put(aspect, lst);
                }
    }

    /**
     *  @return Map hookDeclarationZenmefenUnit=>String(Taspect,Tcrosscut) of this project
     */
    public Map getHookDeclarations() {
        // This returns the visitor's own map rather than a copy, so changes made by callers are
        // visible to later calls.
        return _hookDeclarations;
    }
    
    /**
     *  @return Map(ZenmefenUnit,<importClassName>) of this project
     */
    public Map getImports() {
        return _hookImports;
    }
    
    /**
     *  @return Map(ZenmefenUnit,ZenmefenUnit) with as source the advice execution and as target the hookinstance
     */
    public Map getExecutions() {
        return _hookExecutions;
    }
}
