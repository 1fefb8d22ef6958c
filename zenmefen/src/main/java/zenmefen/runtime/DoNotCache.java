package zenmefen.runtime;

/**
 * Marks a hook, hook element or combination strategy whose outcome may change from call to call,
 * so the Jutta cache is not used for its connector.
 */
public interface DoNotCache {
}
