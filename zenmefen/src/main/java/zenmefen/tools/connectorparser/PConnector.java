/*
 * Holds the parsed parts of one connector: its names, package, imports, cutpoint declarations and
 * executions, priority, annotations, combination strategies and Java code blocks. Collections are
 * filled through add methods and read back through getters, in insertion order, with no
 * validation. Setters can run in any order, and the package-private constructor means only code in
 * this package creates connectors.
 */
package zenmefen.tools.connectorparser;

import zenmefen.runtime.connector.CombinationStrategy;
import zenmefen.tools.jascoparser.PImport;
import zenmefen.tools.jascoparser.PImports;
import zenmefen.tools.jascoparser.PJavaCode;
import zenmefen.tools.jascoparser.PJavaCodes;

import java.util.Iterator;
import java.util.Vector;

public class PConnector {                  

    /**
     * The name fields stay null until their setters run, so their getters can return null.
     */
    private String connectorname = null;
    private String extendingconnectorname = null;
    private String packagename = null;          
    private PImports imports = new PImports();
    private PCutpointDeclarations cutpointdeclarations = new PCutpointDeclarations();
    
    /**
     * Stays 0 unless setPriority is called.
     */
    private int priority = 0;
    private Vector annotations = new Vector();
    
    private PCutpointExecutions cutpointexecutions = new PCutpointExecutions();
    private PJavaCode globaljavacode = new PJavaCode();
    /**
     * Starts true, so a connector is static unless setStaticConnector(false) is called.
     */
    private boolean staticConnector = true;
    
    
    private Vector cutpointmethodexecutions = new Vector();
    private Vector combStrats = new Vector();
    
    private PJavaCodes javacode = new PJavaCodes();
    
    PConnector(){}
    
    public void setPriority(int i) {
        priority = i;
    }
    
    public int getPriority() {
        return priority;
    }
    
    public void addAnnotation(String a) {
        annotations.add(a);
    }
    
    /**
     * Vector iterators are fail-fast: adding an annotation while iterating makes the next call to
     * next throw ConcurrentModificationException.
     */
    public Iterator getAnnotations() {
        return annotations.iterator();
    }
    
    public void addCombinationStrategy(CombinationStrategy s) {
        combStrats.add(s);
    }
    
    /**
     * Yields the strategies in the order addCombinationStrategy received them.
     */
    public Iterator getCombinationStrategys() {
        return combStrats.iterator();
    }
    
    public void addCutpointMethodExecution(String aExecution){
        this.cutpointmethodexecutions.add(aExecution);
    }
    
    /**
     * Returns the live Vector, not a copy, so a caller's changes to it alter this connector's
     * list.
     */
    public Vector getCutpointMethodExecutions(){
        return this.cutpointmethodexecutions;
    }
    
    public void setConnectorName(String aConnectorName){
        this.connectorname = aConnectorName;
    }
    
    public void setStaticConnector(boolean bol) {
        staticConnector = bol;
    }

    public boolean isStaticConnector() {
        return staticConnector;
    }
    
    public String getConnectorName(){
        return this.connectorname;
    }
    
    public void setExtendingConnectorName(String aConnectorName){
        this.extendingconnectorname = aConnectorName;
    }
    
    public String getExtendingConnectorName(){
        return this.extendingconnectorname;
    }
    
    public void setPackageName(String aPackageName){
        this.packagename = aPackageName;
    }
    
    public String getPackageName(){
        return this.packagename;
    }
    
    public void addImport(PImport aImport){
        this.imports.addImport(aImport);
    }
    
    public PImports getImports(){
        return this.imports;
    }    
    
    /**
     * Replaces the whole import set, so imports added through addImport before this call are no
     * longer returned by getImports.
     */
    public void setImports(PImports p) {
        this.imports = p;
    }
    
    public void addCutpointDeclaration(PCutpointDeclaration aCutpointDeclaration){
        this.cutpointdeclarations.addCutpointDeclaration(aCutpointDeclaration);
    }
    
    public PCutpointDeclarations getCutpointDeclarations(){
        return this.cutpointdeclarations;
    }
    
    public void addCutpointExecution(PCutpointExecution aCutpointExecution){
        this.cutpointexecutions.addCutpointExecution(aCutpointExecution);
    }
    
    public PCutpointExecutions getCutpointExecutions(){
        return this.cutpointexecutions;
    }   
    public void outprint(){
        
    }
         
    public void addJavaCode(PJavaCode aJavaCode) {
        this.javacode.addJavaCode(aJavaCode);
    }
    
    /**
     * Returns the collection that addJavaCode appends to.
     */
    public PJavaCodes getAspectJavaCode() {
        return this.javacode;
    }

}
