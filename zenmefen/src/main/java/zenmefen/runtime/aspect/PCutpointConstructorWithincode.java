package zenmefen.runtime.aspect;

/**
 * The designator "withincode(m)", m being a method of the hook constructor.
 */
public class PCutpointConstructorWithincode extends PCutpointConstructorApplicationDesignator {

    private String numbertag;

    public PCutpointConstructorWithincode(String numbertag) {
        this.numbertag = numbertag;
    }

    /**
     * @return the position of the method in the hook constructor, as a decimal string
     */
    public String getNumberTag() {
        return numbertag;
    }
}
