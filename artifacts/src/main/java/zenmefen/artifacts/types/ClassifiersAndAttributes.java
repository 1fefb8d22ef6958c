/*
 * Central constants for ZenmeFen artifacts: attribute keys, CME classifier names, icon file names
 * and the icon URL for each artifact class. The class-to-URL map is built once in the static
 * initializer by pairing artifact_classes with images index by index, each file name resolved
 * through DirUtils.getIconPath and prefixed with "file:"; getArtifactIcon then serves lookups made
 * by the label provider.
 */
package zenmefen.artifacts.types;

import zenmefen.artifacts.DirUtils;
import zenmefen.artifacts.types.artifacts.AdviceArtifact;
import zenmefen.artifacts.types.artifacts.AdviceExecutionArtifact;
import zenmefen.artifacts.types.artifacts.AspectArtifact;
import zenmefen.artifacts.types.artifacts.ConnectorArtifact;
import zenmefen.artifacts.types.artifacts.HookArtifact;
import zenmefen.artifacts.types.artifacts.HookConstructorArtifact;
import zenmefen.artifacts.types.artifacts.HookInstanceArtifact;
import zenmefen.artifacts.types.artifacts.HookTestArtifact;
import zenmefen.artifacts.types.artifacts.ZenmefenArtifact;
import zenmefen.artifacts.types.artifacts.PackageArtifact;

import java.util.HashMap;

import org.eclipse.cme.framework.SimpleClassifier;

public class ClassifiersAndAttributes {

    public static final String DUMMY_LOCATION = null;

    /**
     * Attribute key whose presence on an artifact makes the label provider show the error icon.
     */
    public static final String PARSE_ERROR_ATTRIBUTE = "parse_error";
    public static final String HOOKINSTANCE_RELATION_MAKERS_ATTRIBUTE = "relmakers";


    //
    //classifier definitions
    //
    public static String ASPECT_CLASSIFIER = SimpleClassifier.ASPECT.getName();
    /**
     * Several artifact kinds share one CME classifier, e.g. hook constructors and advice
     * executions both use METHOID, so a classifier name alone does not identify the artifact kind.
     */
    public static String ADVICE_CLASSIFIER = SimpleClassifier.ADVICE.getName();
    public static String HOOK_CLASSIFIER = SimpleClassifier.POINTCUT.getName();
    public static String HOOKCONSTRUCTOR_CLASSIFIER = SimpleClassifier.METHOID.getName();
    public static String PACKAGE_CLASSIFIER = SimpleClassifier.PACKAGE.getName();
    public static String HOOKINSTANCE_CLASSIFIER = SimpleClassifier.UNIT.getName();
    public static String HOOKTEST_CLASSIFIER = SimpleClassifier.METHOD.getName();
    public static String ADVICEEXECUTION_CLASSIFIER = SimpleClassifier.METHOID.getName();
    public static String CONNECTOR_CLASSIFIER = SimpleClassifier.CONCERN.getName();


	//Icons
    public static final String ADVICEAFTER_IMAGENAME = "advice_after.gif";
    public static final String ADVICEAROUND_IMAGENAME = "advice_around.gif";
    public static final String ADVICEBEFORE_IMAGENAME = "advice_before.gif";
    public static final String ADVICEEXECUTION_AFTER_IMAGENAME = "advice_after_red.gif";
    public static final String ADVICEEXECUTION_AROUND_IMAGENAME = "advice_around_red.gif";
    public static final String ADVICEEXECUTION_BEFORE_IMAGENAME = "advice_before_red.gif";
    public static final String ASPECT_IMAGENAME = "aspect.gif";
    public static final String CONNECTOR_IMAGENAME = "connector.gif";
    public static final String ERROR_IMAGENAME = "error.gif";
    public static final String HOOK_IMAGENAME = "hook.gif";
    public static final String HOOKCONSTRUCTOR_IMAGENAME = "method_constructor.gif";
    public static final String METHOD_IMAGENAME = "method.gif";
    public static final String PACKAGE_IMAGENAME = "package.gif";
    public static final String HOOKINSTANCE_IMAGENAME = "instance.gif";
	
    /**
     * Order matters: images holds the icon for each class at the same index and the static block
     * pairs them by position, so adding a class here needs an image at the same position there.
     */
    public static final Class[] artifact_classes =
	{ ZenmefenArtifact.class, AspectArtifact.class, HookArtifact.class,
	  HookConstructorArtifact.class, HookTestArtifact.class, AdviceArtifact.class,
	  ConnectorArtifact.class, HookInstanceArtifact.class, AdviceExecutionArtifact.class,
	  PackageArtifact.class 
	};

	
    /**
     * Advice and advice execution default to the around icon; the label provider picks per-kind
     * icons itself. ZenmefenArtifact and HookTestArtifact share the method icon.
     */
    static final String[] images = 
	{METHOD_IMAGENAME, ASPECT_IMAGENAME, HOOK_IMAGENAME,
	 HOOKCONSTRUCTOR_IMAGENAME, METHOD_IMAGENAME, ADVICEAROUND_IMAGENAME,
	 CONNECTOR_IMAGENAME, HOOKINSTANCE_IMAGENAME, ADVICEEXECUTION_AROUND_IMAGENAME,
	 PACKAGE_IMAGENAME 
	};
		
    /**
     * Maps each Class in artifact_classes to its "file:"-prefixed icon URL; filled once when this
     * class initializes.
     */
    static HashMap _classToFilename;
    

    
    static {
	_classToFilename = new HashMap();
	// Iterates by the length of artifact_classes, so images must be at least as long or class
	// initialization fails with an index error.
	for (int i = 0; i != artifact_classes.length; i++)
	    _classToFilename.put(artifact_classes[i], 
				 new StringBuffer("file:").append(DirUtils.getIconPath(images[i])).toString());
    }
    
    /**
     * Returns null for any class not listed, including subclasses of listed classes, since the
     * HashMap key is the Class object itself.
     */
    public static String getArtifactIcon(Class artifactClass){
	return (String)_classToFilename.get(artifactClass);
    }



}//ClassifiersAndAttributes
