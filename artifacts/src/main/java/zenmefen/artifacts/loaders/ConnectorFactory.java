/*
 * Turns one parsed connector-tree node (a connector, a cutpoint declaration or a cutpoint
 * execution) into the matching artifact. It names the artifact, records the source filename as its
 * location and attaches the node as its AST. makeUnit wraps that artifact in a ZenmefenUnit.
 * Declaration and execution names are qualified by the namespace passed in, while a connector
 * keeps its own name.
 */
package zenmefen.artifacts.loaders;

import zenmefen.artifacts.Logger;
import zenmefen.artifacts.types.ZenmefenUnit;
import zenmefen.artifacts.types.artifacts.AdviceExecutionArtifact;
import zenmefen.artifacts.types.artifacts.ConnectorArtifact;
import zenmefen.artifacts.types.artifacts.HookInstanceArtifact;
import zenmefen.artifacts.types.artifacts.ZenmefenArtifact;
import zenmefen.tools.connectorparser.PConnector;
import zenmefen.tools.connectorparser.PCutpointDeclaration;
import zenmefen.tools.connectorparser.PCutpointExecution;

/**
 * @todo refactor to split this factory class up
 *
 */
public class ConnectorFactory {
    
    /**
     * Wraps the artifact for one parsed node in a ZenmefenUnit. If the node type is unknown,
     * makeArtifact does not return normally.
     */
    public static ZenmefenUnit makeUnit (String filename, String namespace, Object el ) {
    	ZenmefenArtifact artifact = makeArtifact(filename, namespace, el);
    	return new ZenmefenUnit(artifact);
    }
  
    /**
     * Location is always the filename, and namespace is ignored for a PConnector. With namespace
     * "C", a declaration named "h" gives "C.h", and an execution of "h" with BEFORE gives
     * "C.h.before".
     */
    public static ZenmefenArtifact makeArtifact(String filename, String namespace, Object el) {
 	String location = filename;
	String fullname = "anonymous";
	ZenmefenArtifact artifact;
	if( el instanceof PConnector ) {//  connector
		PConnector connector = (PConnector)el;
		fullname = connector.getConnectorName();
		artifact = new ConnectorArtifact(fullname,location);
	}
	else if( el instanceof PCutpointDeclaration ) {// hookinstance
		PCutpointDeclaration hookinstance = (PCutpointDeclaration)el;
		fullname = namespace + "." +  hookinstance.getCutpointDeclarationName();
		artifact = new HookInstanceArtifact(fullname,location);
		// The hooktype joins the aspect type and the cutpoint type with a dot and is stored only
		// on hookinstance artifacts.
		String hooktype = hookinstance.getAspectType() + "." + hookinstance.getCutpointType();
		((HookInstanceArtifact)artifact).setHooktype(hooktype);
	} else if( el instanceof PCutpointExecution ) {// hookexecution
		PCutpointExecution hookexecution = (PCutpointExecution)el;
		fullname = namespace + "." + hookexecution.getCutpointExecutionName()
				 + "." + cutpointExecutionTypeToString(hookexecution.getCutpointAdaptationType());
		artifact = new AdviceExecutionArtifact(fullname,location);
	} else {
		artifact = null;
		Logger.error("ConnectorFactory.makeArtifact: type of object wrong");
	}
	// The parsed node stays attached, so later steps can read its details from the artifact.
	artifact.setZenmefenAST(el);
	return artifact;
    }


	/**
	 * Maps the parser's adaptation constants to the suffix used in execution names; REPLACE
	 * becomes "around", not "replace". An unrecognised value is logged and yields null.
	 */
	private static String cutpointExecutionTypeToString(int type) {
		String typeString;
		switch( type ) {
		    case PCutpointExecution.BEFORE :
			typeString = "before";
			break;
		    case PCutpointExecution.AFTER :
			typeString = "after";
			break;
		    case PCutpointExecution.REPLACE :
			typeString = "around";
			break;
		    case PCutpointExecution.DEFAULT :
			typeString = "default";
			break;
		default:
			Logger.error("cutpoint execution wrong type");
			typeString = null;
		}
		return typeString;
	}
}
