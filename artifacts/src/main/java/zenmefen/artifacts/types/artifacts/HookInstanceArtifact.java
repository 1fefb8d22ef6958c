/*
 * Models a hook instance as an artifact with the hook-instance classifier that holds a hook type
 * and a two-level array of method expressions. It renders them as "name=type(args)", which
 * requires setArguments to have been called first.
 */
package zenmefen.artifacts.types.artifacts;

import zenmefen.artifacts.types.ClassifiersAndAttributes;
import zenmefen.artifacts.types.MethodArg;

/**
 * Representation of a hook instance in a ZENMEFEN program
 */
public class HookInstanceArtifact extends ZenmefenArtifact{

  MethodArg[][] arguments;  
  String hooktype;
  
  public HookInstanceArtifact(String name, String loc){
    super(name, loc);
    setModifiers( getModifiers().add( ClassifiersAndAttributes.HOOKINSTANCE_CLASSIFIER ) );
  }

  public MethodArg[][] getArguments(){
    return this.arguments;
  }
  public void setArguments(MethodArg[][] args){
    this.arguments = args;
  }

  public String getDisplayName(){
    return getFullNameInContext() + "=" + getHooktype()+ "(" + getSignature()+ ")";
  }

  public String getHooktype(){
    return hooktype;
  }

  /**
   * Each outer entry is one argument. An entry with exactly one MethodArg prints bare, and any
   * other count prints comma-joined in braces, so [[m1],[m2,m3]] gives "m1, {m2,m3}".
   */
  public String getSignature(){
    StringBuffer buf = new StringBuffer();
    for(int arg_idx = 0; arg_idx < arguments.length; arg_idx++){
      MethodArg[] args = arguments[arg_idx];
      if (args.length != 1){
	buf.append("{");
	for(int method_arg_idx = 0; method_arg_idx < args.length ; method_arg_idx++)
	  buf.append(args[method_arg_idx].toString()).append(",");
	// Drops the ',' after the last item in the group before the brace closes.
	buf.deleteCharAt( buf.length() - 1 );
       	buf.append("}, ");
      } else {
	buf.append(args[0].toString()).append(", ");
      }
    }
    // These two deletions strip the ", " left after the final entry.
    buf.deleteCharAt( buf.length() - 1 );
    buf.deleteCharAt( buf.length() - 1 );
    return buf.toString();
  }
  
  public void setHooktype(String type){
    this.hooktype = type;
  }
}
