/*
 * Models a package as an artifact tagged with the package classifier and placed at the dummy
 * location.
 */
package zenmefen.artifacts.types.artifacts;

import zenmefen.artifacts.types.ClassifiersAndAttributes;

/**
 * Representation of a package in ZENMEFEN program.
 */
public class PackageArtifact extends ZenmefenArtifact {
  
  public PackageArtifact(String fullName) {
    super(fullName, ClassifiersAndAttributes.DUMMY_LOCATION);
    setModifiers(getModifiers().add(ClassifiersAndAttributes.PACKAGE_CLASSIFIER));
  }

  /**
   * Shows the full dotted name, so package "a.b" displays as "a.b" with no "()" suffix.
   */
  public String getDisplayName() {
    return getFullNameInContext();
  }

}
