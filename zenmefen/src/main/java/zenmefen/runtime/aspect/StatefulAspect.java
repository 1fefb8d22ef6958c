package zenmefen.runtime.aspect;

/**
 * Marks a hook whose advice depends on its state, so that with combination strategies its
 * connector is not cached.
 */
public interface StatefulAspect {
}
