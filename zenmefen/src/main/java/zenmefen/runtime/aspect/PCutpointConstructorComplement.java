package zenmefen.runtime.aspect;

/**
 * A regular-expression body written "complement [context]: ..." or "complement: ...", the context
 * being PCutpointConstructorMatchAll in the second form.
 */
public class PCutpointConstructorComplement extends PCutpointConstructorRegular {

    public PCutpointConstructorComplement(PCutpointConstructorApplicationDesignator context) {
        super(context);
    }
}
