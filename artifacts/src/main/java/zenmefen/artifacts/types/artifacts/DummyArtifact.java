package zenmefen.artifacts.types.artifacts;

import zenmefen.artifacts.types.ClassifiersAndAttributes;

/**
 * An artifact type for dummy pieces, placed at the dummy location
 */
public class DummyArtifact extends ZenmefenArtifact {

  public DummyArtifact(String shortName){
    // No classifier is added; only the dummy location sets these apart.
    super(shortName, ClassifiersAndAttributes.DUMMY_LOCATION);
  }
  
}
