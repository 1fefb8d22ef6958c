package zenmefen.runtime.aspect;

/**
 * The designator "call(m)", m being a method of the hook constructor.
 */
public class PCutpointConstructorCall extends PCutpointConstructorApplicationDesignator {

    private String numbertag;

    public PCutpointConstructorCall(String numbertag) {
        this.numbertag = numbertag;
    }

    /**
     * @return the position of the method in the hook constructor, as a decimal string
     */
    public String getNumberTag() {
        return numbertag;
    }
}
