/*
 * A node of the designator tree that holds two operands; each operand can be any designator,
 * including a nested And or Or.
 */
package zenmefen.runtime.aspect;

/**
 * The designator "left && right": the join points both of them designate.
 */
public class PCutpointConstructorAnd extends PCutpointConstructorApplicationDesignator {

    private PCutpointConstructorApplicationDesignator left;
    private PCutpointConstructorApplicationDesignator right;

    /**
     * Operands are stored as given, null included, and no setter changes them afterward.
     */
    public PCutpointConstructorAnd(PCutpointConstructorApplicationDesignator left, PCutpointConstructorApplicationDesignator right) {
        this.left = left;
        this.right = right;
    }

    public PCutpointConstructorApplicationDesignator getLeft() {
        return left;
    }

    public PCutpointConstructorApplicationDesignator getRight() {
        return right;
    }
}
