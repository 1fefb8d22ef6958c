/*
 * Loads one .con connector file into the concern model. It parses the file, builds a unit tree
 * with ConnectorVisitor, files the connector unit under a package named "connector" in the
 * project, and then builds relations from the maps the visitor collected. The visitor must
 * traverse before ConnectorRelationMaker is constructed, because that maker receives the visitor's
 * import, execution and declaration maps. Any exception escaping these steps is logged and load
 * returns null.
 */
package zenmefen.artifacts.loaders;

import zenmefen.artifacts.DirUtils;
import zenmefen.artifacts.LoaderUtil;
import zenmefen.artifacts.Logger;
import zenmefen.artifacts.types.ZenmefenUnit;
import zenmefen.artifacts.types.artifacts.ZenmefenArtifact;
import zenmefen.options.Options;
import zenmefen.tools.connectorparser.ConnectorParser;
import zenmefen.tools.connectorparser.PConnector;
import zenmefen.tools.jascoparser.ZenmefenParserTokenManager;
import zenmefen.tools.jascoparser.JavaCharStream;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.eclipse.cme.conman.ConcernContext;
import org.eclipse.cme.puma.searchable.impl.SingletonQueryableReadImpl;

/**
 *  CME Loader for ZenmeFen connectors (.con).
 */
public class ConnectorLoader extends LoaderBase {

        public ConnectorLoader () {
		LoaderBase.setupLabelProvider();
  	}

	/**
	 *  @see org.eclipse.cme.conman.Loader#isApplicableTo(String)
	 */
	public boolean isApplicableTo (String elementDescription) {
		// The suffix match is case-sensitive, so "a.CON" is not accepted.
		if( elementDescription.endsWith(".con"))
			return true;
		else return false;
	}

	/**
	 *  @see org.eclipse.cme.conman.Loader#load(String, ConcernContext)
	 */
	public org.eclipse.cme.puma.searchable.QueryableRead load (String artifactFilename , ConcernContext project)  {
        	try {
			super.load(artifactFilename, project);
			ConnectorParser parser = initParser(_filename);
			// register this directory as another path for the classloader
			Options.addSinglePathToClassPath( DirUtils.getProjectDir(_filename));

			// A parse exception is logged and flagged instead of aborting, so whatever tree the
			// parser built is still visited and the connector is marked afterwards.
			boolean parse_error = false;
			try {
				parser.start();
			} catch ( Exception e ) { parse_error=true; Logger.exception(e);}
			PConnector connector = parser.getParsedConnector();
			ConnectorVisitor visitor = new ConnectorVisitor(_filename);
        		// Indices are prepared on the containing space before traversal creates the units.
        		LoaderUtil.setupIndicesForConcernSpace(project.getContainingSpace());
			ZenmefenUnit connectorUnit = visitor.traverse(connector);  // visit
			
			if( parse_error ) {
				// mark the connector artifact as having a parse error
				ZenmefenArtifact aspectArt = (ZenmefenArtifact)connectorUnit.getDefinition();
				// The flag is stored as a "parse_error" attribute on the connector's definition,
				// so users of the model can tell a partial result from a complete one.
				aspectArt.setAttributeValue("parse_error", new Boolean(true));
			}

			String package_name = "connector";
			// All connectors go into one package found or created under the name "connector".
			ZenmefenUnit pack = findOrCreatePackage(package_name);
        		pack.add(connectorUnit);
        		project.add(pack);
			// in case of connector: project == connector-package

        		// make relations
        		ConnectorRelationMaker relmaker = new ConnectorRelationMaker(_project,visitor.getImports(),visitor.getExecutions(),visitor.getHookDeclarations());
    	    		relmaker.makeRelations();
	
        		// The returned read view exposes just the connector unit, not the package that
        		// holds it.
        		return new SingletonQueryableReadImpl(connectorUnit);

		}
		catch (Exception e) {
			Logger.exception(e);
				return null;
		}
	}

	/** initializes the JAsCoparser */
	private ConnectorParser initParser(String filename) {
		FileInputStream file;
		try {
			file = new FileInputStream(filename);
		}
		catch (FileNotFoundException e) {Logger.error(e.getMessage()); return null;}
		JavaCharStream stream = new JavaCharStream(file);
		ZenmefenParserTokenManager tokenmanager = new ZenmefenParserTokenManager(stream);
		ConnectorParser parser = new ConnectorParser( tokenmanager, filename );
		// The parser has read all tokens, so the file can be closed.
		try { file.close(); } catch (Exception e) { Logger.exception(e); }
		// These Options setters are static calls, so they change settings shared beyond this
		// parser.
		Options.setSystemExitAllowed(false);
		Options.setSystemExitException(true);
    		parser.setIsCheckingClasses(false);
		return parser;
	}

   	/**
   	 * This name is returned as both the simple name and the display name.
   	 */
   	private static String name = "CME Loader for ZenmeFen connector artifacts (*.con)";


    	public String getSimpleName () {
        	return name;
    	}

    	public String getDisplayName () { 
        	return getSimpleName();
    }

}
