/*
 * Models a hooktest as an artifact tagged with the hooktest classifier.
 */
package zenmefen.artifacts.types.artifacts;

import zenmefen.artifacts.types.ClassifiersAndAttributes;

/**
 * Representation of a hooktest in a ZENMEFEN program
 */
public class HookTestArtifact extends ZenmefenArtifact { 

  public HookTestArtifact(String fullName, String loc) {
    super(fullName, loc);
    setModifiers(getModifiers().add(ClassifiersAndAttributes.HOOKTEST_CLASSIFIER));
  }
  
  /**
   * Unlike the base class, this display name drops the qualifier, so "a.b.T" shows as "T()".
   */
  public String getDisplayName() {
    return getSimpleName() + "()";
  }
}
