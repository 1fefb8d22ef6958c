package zenmefen.tools.aspectparser;

import zenmefen.runtime.aspect.PCutpointConstructorApplicationDesignator;

import java.util.Iterator;
import java.util.Vector;

/**
 * A statement of a regular-expression hook constructor, "name: pointcut > next1 || next2;",
 * or the start statement "start > next;", which has no pointcut. Each statement gets its own ID.
 */
public class PRegularConstructorStatement {

    private static int count = 0;

    private int id;
    private String name;
    private PCutpointConstructorApplicationDesignator pointcut;
    private Vector next;

    public PRegularConstructorStatement(String name, PCutpointConstructorApplicationDesignator pointcut, Vector next) {
        this.id = count++;
        this.name = name;
        this.pointcut = pointcut;
        this.next = next;
    }

    public int getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PCutpointConstructorApplicationDesignator getPointcut() {
        return pointcut;
    }

    /**
     * @return the names of the statements that may follow this one
     */
    public Iterator getNext() {
        return next.iterator();
    }
}
