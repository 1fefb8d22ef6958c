package zenmefen.runtime.aspect;

/**
 * A designator of a hook constructor body: the join points a hook applies to, as AspectParser
 * builds them. The method designators refer to a constructor method by its number tag, its
 * position in the hook constructor.
 */
public abstract class PCutpointConstructorApplicationDesignator {
}
