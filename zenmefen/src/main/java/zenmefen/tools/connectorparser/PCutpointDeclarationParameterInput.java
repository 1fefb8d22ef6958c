/*
 * Records one parameter input: a type, class name, method name, ordered method parameter types, an
 * optional annotation and a subtype-matching flag. generateMethodSignatureBuilder writes these
 * values out as Java source for a MethodSignature.build call, so the setters must run before it
 * does.
 */
package zenmefen.tools.connectorparser;

import java.util.Iterator;
import java.util.Vector;

public class PCutpointDeclarationParameterInput {

    public String type = null;
    public String classname = null;
    public String methodname = null;
    public Vector methodparameters = new Vector();  
    
    /**
     * Null means no annotation, and hasAnnotation tests exactly that.
     */
    private String annotationString = null;
    
    /**
     * A boolean field starts as false, so subtypes are not matched unless matchSubtypes(true) is
     * called.
     */
    private boolean matchSubtypes;
    
    PCutpointDeclarationParameterInput(){}
    
    public void setType(String aType){
        this.type = aType;
    }
    
    public String getType(){
        return this.type;
    }
    
    public boolean hasAnnotation() {
        if (annotationString != null) {
            return true;
        } else {
            return false;
        }
    }
    
    public void setAnnotation(String type) {
        annotationString = type;
    }
    
    public String getAnnotation() {
        return annotationString;
    }
    
    public void setClassName(String aClassName){
        this.classname = aClassName;
    }
    
    public String getClassName(){
        return this.classname;
    }
    
    public void setMethodName(String aMethodName){
        this.methodname = aMethodName;
    }
        
    public String getMethodName(){
        return this.methodname;
    }
    
    public void addMethodParameter(String aMethodParameter){
        this.methodparameters.add(aMethodParameter);
    }
        
    public int getMethodParametersSize(){
        return this.methodparameters.size();
    }
        
    public String getMethodParameter(int aIndex){
        return (String)this.methodparameters.elementAt(aIndex);
    }
        
    public Vector getMethodParameters(){
        return this.methodparameters;
    }
    
    public void matchSubtypes(boolean matchSubtypes) {
        this.matchSubtypes = matchSubtypes;
    }
    
    /**
     * Shares its name with the setter above, and only the parameter list tells them apart.
     */
    public boolean matchSubtypes() {
        return matchSubtypes;
    }
    
    /**
     * This method returns the code for producing a new instance of MethodSignature with
     * the attributes of this instance.
     */
    public String generateMethodSignatureBuilder() {
        // Example: type T, class C, method m, parameters int and String, annotation A and
        // matchSubtypes true give MethodSignature.build("T", "C", "m", new String[]
        // {"int","String"}, new String[] {"A"},true). An unset name prints as "null" inside the
        // quotes.
        String result = "";
        result+="MethodSignature.build(";
        result+="\"" + getType() + "\", ";
        result+="\"" + getClassName() + "\", ";
        result+="\"" + getMethodName() + "\", ";
        result+="new String[] {";
        // Commas go only between entries, so an empty parameter list produces new String[] {}.
        for (Iterator i = methodparameters.iterator();i.hasNext();) {
            String next = (String) i.next();
            result+="\"" + next + "\"";
            if (i.hasNext()) {
                result+=",";
            }
        }
        result+="}, ";
        result+="new String[] {";
        // At most one annotation is written, and without one this array is empty.
        if (hasAnnotation()) {
            result+="\"" + getAnnotation() + "\"";
        }
        result+="},";
        result+= matchSubtypes();
        result+=")";
        return result;
    }
}
