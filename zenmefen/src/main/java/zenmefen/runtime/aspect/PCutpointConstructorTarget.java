package zenmefen.runtime.aspect;

/**
 * The designator "target(Type)": join points whose called object is of that type.
 */
public class PCutpointConstructorTarget extends PCutpointConstructorApplicationDesignator {

    private String type;

    public PCutpointConstructorTarget(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
