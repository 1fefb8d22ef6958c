/*
 * Holds the parsed parts of an aspect as mutable state: setters replace a part, while addImport,
 * addCutpoint and addJavaCode append to collections created with the object, so they work before
 * any setter is called. setImports replaces the import collection itself, so imports added earlier
 * through addImport are kept only if p already holds them.
 */
package zenmefen.tools.aspectparser;

import zenmefen.tools.jascoparser.IJAsCoParseElement;
import zenmefen.tools.jascoparser.IJavaCodeHolder;
import zenmefen.tools.jascoparser.PImport;
import zenmefen.tools.jascoparser.PImports;
import zenmefen.tools.jascoparser.PJavaCode;
import zenmefen.tools.jascoparser.PJavaCodes;

/**
 * The parsed parts of an aspect. An aspect without a package declaration is in the package "",
 * and its extended aspect name is "" until one is set.
 */
public class PAspect implements IJAsCoParseElement, IJavaCodeHolder {

    private PPackage aspectpackage = new PPackage("", -1);
    private PImports imports = new PImports();
    /**
     * Stays null until setAspectName is called, unlike the other string fields, which start as "".
     */
    private String aspectname = null;
    private String extendingaspectname = "";
    /** java.lang.reflect.Modifier bits */
    private int modifiers = 0;
    private String annotations = "";
    /**
     * -1 until setLine is called.
     */
    private int line = -1;
    private PCutpoints cutpoints = new PCutpoints();
    private PJavaCodes javacode = new PJavaCodes();

    public void setPackage(PPackage aPackage) {
        this.aspectpackage = aPackage;
    }

    public PPackage getPackage() {
        return aspectpackage;
    }

    public void setImports(PImports p) {
        this.imports = p;
    }

    /**
     * Appends to whatever collection imports holds at the time, so after setImports it adds to the
     * one given there.
     */
    public void addImport(PImport aImport) {
        imports.addImport(aImport);
    }

    public PImports getImports() {
        return imports;
    }

    public void setAspectName(String aName) {
        this.aspectname = aName;
    }

    public String getAspectName() {
        return aspectname;
    }

    public void setExtendingAspectName(String aName) {
        this.extendingaspectname = aName;
    }

    public String getExtendingAspectName() {
        return extendingaspectname;
    }

    public void setModifiers(int aModifiers) {
        this.modifiers = aModifiers;
    }

    public int getModifiers() {
        return modifiers;
    }

    public void setAnnotations(String aAnnotations) {
        this.annotations = aAnnotations;
    }

    public String getAnnotations() {
        return annotations;
    }

    public void setLine(int aLine) {
        this.line = aLine;
    }

    public int getLine() {
        return line;
    }

    /**
     * Hooks are kept in the order added, and PCutpoints gives them back by that index.
     */
    public void addCutpoint(PCutpoint aCutpoint) {
        cutpoints.addCutpoint(aCutpoint);
    }

    public PCutpoints getCutpoints() {
        return cutpoints;
    }

    public void addJavaCode(PJavaCode aJavaCode) {
        javacode.addJavaCode(aJavaCode);
    }

    /**
     * @return the Java members of the aspect, one PJavaCode each
     */
    public PJavaCodes getJavaCode() {
        // The field itself is returned, so members added through it also become part of this
        // aspect.
        return javacode;
    }
}
