/*
 * Models a piece of advice as an artifact whose modifiers carry the advice classifier. It displays
 * as its qualified name followed by "()".
 */
package zenmefen.artifacts.types.artifacts;

import zenmefen.artifacts.types.ClassifiersAndAttributes;

/**
 * Representation of a piece of advice in a ZENMEFEN program
 */
public class AdviceArtifact extends ZenmefenArtifact {
  public static String REPLACE = "around";
  public static String BEFORE = "before";
  public static String AFTER = "after";
  
  public AdviceArtifact( String fullName, String location ) {
    super( fullName, location );
    setModifiers( getModifiers().add( ClassifiersAndAttributes.ADVICE_CLASSIFIER ) );
  }

  
  public String getDisplayName() {
    return getFullNameInContext() + "()";
  }

  /**
   * The kind is the simple name, the text after the last '.' of the full name.
   */
  public String getKind(){
    return getSimpleName();
  }

}
