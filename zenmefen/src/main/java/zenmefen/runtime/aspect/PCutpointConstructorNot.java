package zenmefen.runtime.aspect;

/**
 * The designator "!d": the join points d does not designate.
 */
public class PCutpointConstructorNot extends PCutpointConstructorApplicationDesignator {

    private PCutpointConstructorApplicationDesignator designator;

    public PCutpointConstructorNot(PCutpointConstructorApplicationDesignator designator) {
        this.designator = designator;
    }

    public PCutpointConstructorApplicationDesignator getDesignator() {
        return designator;
    }
}
