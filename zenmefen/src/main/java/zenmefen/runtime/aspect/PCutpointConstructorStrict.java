package zenmefen.runtime.aspect;

/**
 * A regular-expression body written "strict [context]: ..." or "strict: ...", the context
 * being PCutpointConstructorMatchAll in the second form.
 */
public class PCutpointConstructorStrict extends PCutpointConstructorRegular {

    public PCutpointConstructorStrict(PCutpointConstructorApplicationDesignator context) {
        super(context);
    }
}
