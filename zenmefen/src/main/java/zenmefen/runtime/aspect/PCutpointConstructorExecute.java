package zenmefen.runtime.aspect;

/**
 * The designator "execution(m)", m being a method of the hook constructor.
 */
public class PCutpointConstructorExecute extends PCutpointConstructorApplicationDesignator {

    private String numbertag;

    /** a fixed execution, marked with "+" */
    private boolean fix;

    public PCutpointConstructorExecute(String numbertag, boolean fix) {
        this.numbertag = numbertag;
        this.fix = fix;
    }

    /**
     * @return the position of the method in the hook constructor, as a decimal string
     */
    public String getNumberTag() {
        return numbertag;
    }

    public boolean isFix() {
        return fix;
    }
}
