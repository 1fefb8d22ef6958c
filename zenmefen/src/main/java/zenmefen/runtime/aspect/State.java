package zenmefen.runtime.aspect;

/**
 * A state of the state machine of a regular-expression hook constructor, labelled with the name
 * of its statement, or START.
 */
public class State {

    private String label;

    public State(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
