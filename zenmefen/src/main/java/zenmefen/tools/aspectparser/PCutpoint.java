package zenmefen.tools.aspectparser;

import zenmefen.tools.jascoparser.IJAsCoParseElement;
import zenmefen.tools.jascoparser.IJavaCodeHolder;
import zenmefen.tools.jascoparser.PJavaCode;
import zenmefen.tools.jascoparser.PJavaCodes;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * A hook of an aspect: its constructor, isApplicable tests, adaptations and Java members.
 * The extended hook name is "" until one is set.
 */
public class PCutpoint implements IJAsCoParseElement, IJavaCodeHolder {

    private String cutpointname = null;
    private String extendingcutpointname = "";
    private int line = -1;
    private PCutpointConstructor constructor = null;
    private Vector tests = new Vector();
    private PJavaCodes javacode = new PJavaCodes();

    /**
     * Throwing and returning adaptations are listed with the after or replace adaptations, and
     * also kept by the type of their argument.
     */
    private Vector before = new Vector();
    private Vector after = new Vector();
    private Vector replace = new Vector();
    private Hashtable afterthrowing = new Hashtable();
    private Hashtable afterreturning = new Hashtable();
    private Hashtable aroundthrowing = new Hashtable();
    private Hashtable aroundreturning = new Hashtable();

    public void setCutpointName(String aName) {
        this.cutpointname = aName;
    }

    public String getCutpointName() {
        return cutpointname;
    }

    public void setExtendingCutpointName(String aName) {
        this.extendingcutpointname = aName;
    }

    public String getExtendingCutpointName() {
        return extendingcutpointname;
    }

    public void setLine(int aLine) {
        this.line = aLine;
    }

    public int getLine() {
        return line;
    }

    public void setCutpointConstructor(PCutpointConstructor aConstructor) {
        this.constructor = aConstructor;
    }

    public PCutpointConstructor getCutpointConstructor() {
        return constructor;
    }

    public void addTest(PCutpointTest aTest) {
        tests.add(aTest);
    }

    /**
     * @return the isApplicable tests, as PCutpointTests
     */
    public Iterator getTest() {
        return tests.iterator();
    }

    public void addJavaCode(PJavaCode aJavaCode) {
        javacode.addJavaCode(aJavaCode);
    }

    public PJavaCodes getJavaCode() {
        return javacode;
    }

    public void addBeforeCutpointAdaptation(PCutpointAdaptation adap) {
        adap.setType("before");
        before.add(adap);
    }

    public void addAfterCutpointAdaptation(PCutpointAdaptation adap) {
        adap.setType("after");
        after.add(adap);
    }

    public void addReplaceCutpointAdaptation(PCutpointAdaptation adap) {
        adap.setType("around");
        replace.add(adap);
    }

    public void addAfterThrowingCutpointAdaptation(String type, PCutpointAdaptation adap) {
        adap.setType("after_throwing");
        after.add(adap);
        afterthrowing.put(type, adap);
    }

    public void addAfterReturningCutpointAdaptation(String type, PCutpointAdaptation adap) {
        adap.setType("after_returning");
        after.add(adap);
        afterreturning.put(type, adap);
    }

    public void addAroundThrowingCutpointAdaptation(String type, PCutpointAdaptation adap) {
        adap.setType("around_throwing");
        replace.add(adap);
        aroundthrowing.put(type, adap);
    }

    public void addAroundReturningCutpointAdaptation(String type, PCutpointAdaptation adap) {
        adap.setType("around_returning");
        replace.add(adap);
        aroundreturning.put(type, adap);
    }

    public Iterator getBeforeCutpointAdaptation() {
        return before.iterator();
    }

    /**
     * @return the after adaptations, after_throwing and after_returning included
     */
    public Iterator getAfterCutpointAdaptation() {
        return after.iterator();
    }

    /**
     * @return the around adaptations, around_throwing and around_returning included
     */
    public Iterator getReplaceCutpointAdaptation() {
        return replace.iterator();
    }

    /** @return the after_throwing adaptations by the type of their argument */
    public Hashtable getAfterThrowingCutpointAdaptations() {
        return afterthrowing;
    }

    /** @return the after_returning adaptations by the type of their argument */
    public Hashtable getAfterReturningCutpointAdaptations() {
        return afterreturning;
    }

    /** @return the around_throwing adaptations by the type of their argument */
    public Hashtable getAroundThrowingCutpointAdaptations() {
        return aroundthrowing;
    }

    /** @return the around_returning adaptations by the type of their argument */
    public Hashtable getAroundReturningCutpointAdaptations() {
        return aroundreturning;
    }
}
