/*
 * Holds one method expression of a hook constructor as four separately settable parts: return,
 * class, method and argument expressions. toString joins them back into call form.
 */
package zenmefen.artifacts.types;

/**
 *  A method expression in a hook constructor.
 *       e.g. return_val class.method(arg1, arg2, arg3)
 */
public class MethodArg {
  
    private String returnExp; 
    private String classExp; 
    private String methodExp; 
    private String[] argExpressions; 
  
    public MethodArg(String returnExp, String classExp, 
                     String methodExp, String[] argExpressions) {
        this.returnExp = returnExp; 
        this.classExp = classExp; 
        this.methodExp = methodExp; 
        this.argExpressions = argExpressions; 
    }
  
    public String[] getArgExpressions() {
        return this.argExpressions;
    }   
    public String getClassExp() {
        return this.classExp; 
    }
    public String getMethodExp() {
        return this.methodExp; 
    }
    public String getReturnExp() {
        return this.returnExp; 
    }
    public void setArgExpressions(String[] args) {
        this.argExpressions = args; 
    }
    public void setClassExp(String exp) {
        this.classExp = exp; 
    }
    public void setMethodExp(String exp) {
        this.methodExp = exp; 
    }
    public void setReturnExp(String exp) {
        this.returnExp = exp;
    }

  
    public String toString() {
        String str = returnExp + " " + classExp + "." + methodExp +"(";
        // Every argument except the last gets a trailing ", ", and the last is added alone below.
        // So return "int", class "c", method "m" and args {"a","b"} give "int c.m(a, b)".
        for (int arg_idx = 0; arg_idx < argExpressions.length - 1; arg_idx++) 
            str = str + argExpressions[arg_idx] + ", ";
        // This guard keeps an empty argument array from indexing at -1, which yields "int c.m()".
        if (argExpressions.length != 0) 
            str = str + argExpressions[argExpressions.length-1]; 
        str = str + ")";
       
        return str;
    }
}
