package zenmefen.runtime.aspect;

/**
 * The designator that designates every join point: the context of "strict:" or "complement:"
 * when no bracketed context is given.
 */
public class PCutpointConstructorMatchAll extends PCutpointConstructorApplicationDesignator {
}
