/*
 * Models an aspect as a plain artifact that adds only the aspect classifier to its modifiers at
 * construction.
 */
package zenmefen.artifacts.types.artifacts;

import zenmefen.artifacts.types.ClassifiersAndAttributes;

/**
 * Representation of an aspect in ZENMEFEN program
 */
public class AspectArtifact extends ZenmefenArtifact {
  
  public AspectArtifact(String fullName, String loc) {
    super(fullName, loc);
    setModifiers(getModifiers().add(ClassifiersAndAttributes.ASPECT_CLASSIFIER));
  }

}
