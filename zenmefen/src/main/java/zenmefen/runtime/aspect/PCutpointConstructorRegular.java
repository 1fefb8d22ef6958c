package zenmefen.runtime.aspect;

import java.util.TreeMap;
import java.util.Vector;

/**
 * A regular-expression hook constructor body, "a: execution(m) > b; b: call(n);", as a state
 * machine: a start state, a state per statement and a transition into a state for each way to
 * reach it, carrying the statement's ID and pointcut. The statement map holds the parsed
 * statements by name.
 */
public class PCutpointConstructorRegular extends PCutpointConstructorApplicationDesignator {

    private State start = null;
    private Vector states = new Vector();
    private Vector transitions = new Vector();
    private TreeMap statements = null;
    /** the context of a strict or complement body; null for a plain one */
    private PCutpointConstructorApplicationDesignator context = null;

    public PCutpointConstructorRegular() {
    }

    protected PCutpointConstructorRegular(PCutpointConstructorApplicationDesignator context) {
        this.context = context;
    }

    public PCutpointConstructorApplicationDesignator getContext() {
        return context;
    }

    public void setStartState(State aState) {
        this.start = aState;
    }

    public State getStartState() {
        return start;
    }

    public void addState(State aState) {
        states.add(aState);
    }

    /** @return the states, START excluded, in the order they were reached */
    public Vector getStates() {
        return states;
    }

    public void addTransition(State from, int id, PCutpointConstructorApplicationDesignator pointcut, State to) {
        transitions.add(new Transition(from, id, pointcut, to));
    }

    /** @return the Transitions, in the order they were added */
    public Vector getTransitions() {
        return transitions;
    }

    public void setStatementMap(TreeMap aMap) {
        this.statements = aMap;
    }

    public TreeMap getStatementMap() {
        return statements;
    }

    /**
     * A move from one state to another, taken at a join point its pointcut designates.
     */
    public static class Transition {

        private State from;
        private int id;
        private PCutpointConstructorApplicationDesignator pointcut;
        private State to;

        Transition(State from, int id, PCutpointConstructorApplicationDesignator pointcut, State to) {
            this.from = from;
            this.id = id;
            this.pointcut = pointcut;
            this.to = to;
        }

        public State getFrom() {
            return from;
        }

        public int getID() {
            return id;
        }

        public PCutpointConstructorApplicationDesignator getPointcut() {
            return pointcut;
        }

        public State getTo() {
            return to;
        }
    }
}
