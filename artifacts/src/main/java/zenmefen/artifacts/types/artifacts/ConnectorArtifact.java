package zenmefen.artifacts.types.artifacts;

import zenmefen.artifacts.types.ClassifiersAndAttributes;

/**
 * Representation of a Connector in a ZENMEFEN program
 */
public class ConnectorArtifact extends ZenmefenArtifact {
  
  public ConnectorArtifact( String name, String loc ) {
    super( name, loc );
    // Adds the connector classifier so connectors can be told apart.
    setModifiers( getModifiers().add( ClassifiersAndAttributes.CONNECTOR_CLASSIFIER ) );
  }
}
