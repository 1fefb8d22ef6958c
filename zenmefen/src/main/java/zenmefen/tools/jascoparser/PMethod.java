package zenmefen.tools.jascoparser;

/**
 * A method of a connector that a hook provides or requires (see
 * zenmefen.tools.connectorparser.PAbstractImplementation).
 */
public class PMethod {
}
