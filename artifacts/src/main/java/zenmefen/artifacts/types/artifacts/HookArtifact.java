package zenmefen.artifacts.types.artifacts;

import zenmefen.artifacts.types.ClassifiersAndAttributes;

/**
 * Representation of a hook in a ZENMEFEN program
 */
public class HookArtifact extends ZenmefenArtifact {
  
  public HookArtifact(String fullName, String loc) {
    super(fullName, loc);
    // Adds the hook classifier to the inherited modifiers.
    setModifiers( getModifiers().add( ClassifiersAndAttributes.HOOK_CLASSIFIER ) );
  }
}
