package zenmefen.artifacts.loaders;

import zenmefen.artifacts.DirUtils;
import zenmefen.artifacts.LoaderUtil;
import zenmefen.artifacts.Logger;
import zenmefen.artifacts.types.ZenmefenUnit;
import zenmefen.artifacts.types.artifacts.ZenmefenArtifact;
import zenmefen.options.Options;
import zenmefen.tools.aspectparser.AspectParser;
import zenmefen.tools.aspectparser.PAspect;
import zenmefen.tools.jascoparser.ZenmefenParserTokenManager;
import zenmefen.tools.jascoparser.JavaCharStream;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.eclipse.cme.conman.ConcernContext;
import org.eclipse.cme.puma.searchable.QueryableRead;
import org.eclipse.cme.puma.searchable.impl.SingletonQueryableReadImpl;

public class AspectLoader extends LoaderBase {

	/**
	 * The label provider is set up again each time an instance is created.
	 */
	public AspectLoader() {
		super();
		LoaderBase.setupLabelProvider();
	}
	
	/**
	 * Checks if the loader is appropriate for a particular model element by
	 * checking if {@code elementDescription} file ends with .asp, for aspect file.
	 * 
	 * @param elementDescription description of CME-model element
	 * @return true if un-/loader can be used for this file-type, otherwise false
	 */
	public boolean isApplicableTo(String elementDescription) {
		// The check is case-sensitive, so a name ending in ".ASP" is not accepted.
		if(elementDescription.endsWith(".asp")) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Loads the aspect file with the given name into the project.
	 * @param artifactFilename name of the aspect file
	 * @param project where the loading takes place
	 * @return a QueryableRead having the loadable units as elements, or null on failure
	 */
	public QueryableRead load(String artifactFilename, ConcernContext project) {
		try {
			// This must run first: _filename and _project, used below, come from the base class.
			super.load(artifactFilename, project);

			AspectParser parser= initParser(_filename);

			// Add the project directory to the class path.
			Options.addSinglePathToClassPath(DirUtils.getProjectDir(_filename));

			// Parse the aspect, logging any exception and remembering that
			// parsing failed.
			boolean parse_error= false;
			// A parse failure does not stop the load. Whatever the parser produced is still
			// visited, and the resulting unit is flagged below.
			try {
				parser.start();
			} catch (Exception e) {
				parse_error= true;
				Logger.exception(e);
			}

			PAspect aspect= parser.getParsedAspect();
			AspectVisitor visitor= new AspectVisitor(_filename);

			// We'll be adding lots of concerns under project. Ensure project
			// is properly indexed along the way by setting the various
			// attributes necessary for indexing here.
			LoaderUtil.setupIndicesForConcernSpace(project.getContainingSpace());

			// Visit the aspect producing the resulting elements of the
			// aspect-package-unit structure.
			ZenmefenUnit aspectUnit= null;
			try {
				// Dummies in the Unloaded concern whose names match the parsed elements are
				// replaced by the real units here.
				aspectUnit= visitor.traverse(aspect, LoaderUtil.getUnloadedConcern(project.getContainingSpace()));
			} catch (Exception e) {
				Logger.exception(e);
			}

			ZenmefenArtifact aspectArt= null;

			// If there was a parse error, then remember that fact by setting
			// a flag in the artifact.
			if (parse_error) {
				aspectArt= (ZenmefenArtifact) aspectUnit.getDefinition();
				aspectArt.setAttributeValue("parse_error", new Boolean(true));
			}
			
			// The aspect is placed in its package unit, and the package in the project, before any
			// relations are made.
			String package_name			= aspect.getPackage().getPackageName();
			ZenmefenUnit pack		= findOrCreatePackage(package_name);
			
			pack.add(aspectUnit);
			project.add(pack);
			
			AspectRelationMaker relMaker= new AspectRelationMaker(
							_project, 
							visitor.getImports(), 
							visitor.getAspectExtends(), 
							visitor.getHookExtends(), 
							visitor.getHooks());
			relMaker.makeRelations();
			
			// Any exception raised above is logged by the outer catch, and null is returned.
			return new SingletonQueryableReadImpl(aspectUnit);
		} catch (Exception e) {
			Logger.exception(e);
		}
		return null;
	}
	
	private AspectParser initParser(String filename) {
		FileInputStream file;
		try {
			file= new FileInputStream(filename);
		} catch (FileNotFoundException e) {
			Logger.error(e.getMessage());
			return null;
		}

		JavaCharStream stream= new JavaCharStream(file);
		ZenmefenParserTokenManager tokenmanager= new ZenmefenParserTokenManager(stream);
		AspectParser parser= new AspectParser(tokenmanager, filename);

		// Have parser errors raise an exception instead of calling System.exit().
		Options.setSystemExitAllowed(false);
		Options.setSystemExitException(true);

		try {
			file.close();
		} catch (Exception e) {
			Logger.exception(e);
		}

		return parser;
	}

	/**
	 * Simple name for this loader.
	 */
	private static String name= "CME Loader for zenmefen aspect artifacts (*.asp)";
	
	/**
	 * Sets this loader's simple name.
	 * @param name the name to use for this loader
	 */
	public void setSimpleName(String name) {
		// name is static, so setting it changes the name for every AspectLoader instance.
		AspectLoader.name = name;
	}

	/**
	 * Returns the simple name of this loader.
	 */
	public String getSimpleName() {
		return name;
	}

	/**
	 * Returns the display name of this loader, which is its simple name.
	 */
	public String getDisplayName() {
		return this.getSimpleName();
	}
	
}
