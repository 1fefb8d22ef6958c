package zenmefen.runtime.aspect;

/**
 * A regular-expression body written "strict complement [context]: ..." or "strict complement: ...", the context
 * being PCutpointConstructorMatchAll in the second form.
 */
public class PCutpointConstructorStrictComplement extends PCutpointConstructorRegular {

    public PCutpointConstructorStrictComplement(PCutpointConstructorApplicationDesignator context) {
        super(context);
    }
}
