/*
 * A node of the designator tree that holds two operand designators; each one can be a nested Or,
 * an And or any other designator.
 */
package zenmefen.runtime.aspect;

/**
 * The designator "left || right": the join points either of them designates.
 */
public class PCutpointConstructorOr extends PCutpointConstructorApplicationDesignator {

    private PCutpointConstructorApplicationDesignator left;
    private PCutpointConstructorApplicationDesignator right;

    /**
     * Both operands are kept exactly as passed, null included, and are never replaced later.
     */
    public PCutpointConstructorOr(PCutpointConstructorApplicationDesignator left, PCutpointConstructorApplicationDesignator right) {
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
