/*
 * Models an advice-execution pointcut as an artifact tagged with its classifier. It displays as
 * the qualified name plus "()".
 */
package zenmefen.artifacts.types.artifacts;

import zenmefen.artifacts.types.ClassifiersAndAttributes;

/**
 * Representation of an AdviceExecutionPointcut in a ZENMEFEN program
 */
public class AdviceExecutionArtifact extends ZenmefenArtifact {
 public static String DEFAULT = "default";
  
  public AdviceExecutionArtifact( String name, String loc ) {
    super( name, loc );
    setModifiers( getModifiers().add( ClassifiersAndAttributes.ADVICEEXECUTION_CLASSIFIER ) );
  }
  
  public String getDisplayName(){
    return getFullNameInContext() + "()" ;
  }

  /**
   * Returns the simple name, the text after the final '.' of the full name.
   */
  public String getKind(){
    return getSimpleName();
  }
}
