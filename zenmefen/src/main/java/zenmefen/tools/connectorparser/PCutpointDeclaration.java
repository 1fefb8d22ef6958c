/*
 * Describes one cutpoint declaration: its name, cutpoint type, aspect type and package,
 * parameters, a per-object flag and its abstract implementations. Class names are built on demand
 * by joining the aspect type and the cutpoint type with an underscore, and getFullClassName also
 * adds the package in front when one is set.
 */
package zenmefen.tools.connectorparser;

import zenmefen.tools.jascoparser.PJavaCode;

import java.util.Iterator;
import java.util.Vector;

public class PCutpointDeclaration {

    private String cutpointtype = null;
    private String aspecttype = null;
    /**
     * Defaults to the empty string, which getFullClassName treats as having no package.
     */
    private String aspectPackage = "";
    private String cutpointdeclarationname = null;    
    private PCutpointDeclarationParameters cutpointdeclarationparameters = new PCutpointDeclarationParameters();    
    private PJavaCode localjavacode = new PJavaCode();        
    /**
     * False unless setPerObjectModifier(true) is called.
     */
    private boolean perobject = false;
    
    private Vector abstractimplementations = new Vector();
    
    PCutpointDeclaration(){}
    
    public void addAbstractImplementation(PAbstractImplementation aAbstractImplementation) {
        abstractimplementations.add(aAbstractImplementation);
    }
    
    public Iterator getAbstractImplementations() {
        return abstractimplementations.iterator();
    }
    
    public void setPerObjectModifier(boolean b) {
        perobject = b;
    }
    
    public boolean getPerObjectModifier() {
        return perobject;
    }
    
    /**
     * Example: aspect type Logger, cutpoint type Trace and package app give app.Logger_Trace,
     * while the default package gives Logger_Trace, the same as getClassName. An unset type prints
     * as null, as in null_Trace, and setting the package to null makes this method throw
     * NullPointerException at the equals call.
     */
    public String getFullClassName() {
        String res = aspecttype + '_' + cutpointtype;
        if (!getAspectPackage().equals("")) {
            res = getAspectPackage() + "." + res; 
        }
        return res;
    }
    
    public String getClassName() {
        return aspecttype + '_' + cutpointtype;
    }
    
    public void setAspectPackage(String aspectPackage) {
        this.aspectPackage = aspectPackage;
    }
    
    public String getAspectPackage() {
        return this.aspectPackage;
    }
    
    public void setCutpointType(String aCutpointType){
        this.cutpointtype = aCutpointType;
    }
    
    public String getCutpointType(){
        return this.cutpointtype;
    }
    
    public void setAspectType(String aAspectType){
        this.aspecttype = aAspectType;
    }
    
    public String getAspectType(){
        return this.aspecttype;
    }
    
    /**
     * Returns the same field as getAspectType.
     */
    public String getAspectClasssName() {
        return this.aspecttype;
    }
    
    public void setCutpointDeclarationName(String aCutpointDeclarationName){
        this.cutpointdeclarationname = aCutpointDeclarationName;
    }
    
    public String getCutpointDeclarationName(){
        return this.cutpointdeclarationname;
    }    
    
    public void addCutpointDeclarationParameter(PCutpointDeclarationParameter aCutpointDeclarationParameter){
        this.cutpointdeclarationparameters.addCutpointDeclarationParameter(aCutpointDeclarationParameter);
    }
    
    public PCutpointDeclarationParameters getCutpointDeclarationParameters(){
        return this.cutpointdeclarationparameters;
    }
}
