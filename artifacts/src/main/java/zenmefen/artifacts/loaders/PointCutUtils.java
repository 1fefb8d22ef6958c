package zenmefen.artifacts.loaders;

import zenmefen.artifacts.Logger;
import zenmefen.artifacts.types.MethodArg;
import zenmefen.tools.aspectparser.HookConstructorToken;
import zenmefen.tools.aspectparser.HookMethodToken;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PointCutUtils {


    //translate a method argument to a Puma method pattern string
    static String argumentToPuma(MethodArg argument){
	// Example: return "int", class "Foo", method "bar", args {"*", "String"} gives "*
	// Foo.bar(..,String)".
	StringBuffer result = new StringBuffer();
	//return value
	if (argument.getReturnExp().equals("onevent"))
	    Logger.notimpl("zenmefen queries for events not supported");
	// An "onevent" return is only logged, and translation carries on.
	result.append(new StringBuffer(String.valueOf(fixbug2(argument.getReturnExp()))).append(" ").toString()).append(argument.getClassExp());
	result.append(".").append(new StringBuffer(String.valueOf(argument.getMethodExp())).append("(").toString());
	String[] args = argument.getArgExpressions();
	
	// An empty argument array yields "()".
	for (int i = 0; i != args.length; i++){
	    String arg = args[i];
	    //a single * argument is written as .. for Puma
	    if (arg.equals("*"))
		arg = "..";
	    result.append(arg);
	    if (i != args.length -1)
		result.append(",");	
	}
	result.append(")");
	return result.toString();
    }//argumentToPuma

    
    //tokens is a List of HookContructorToken, args a Array of array of method Arg
    //returns the puma pointcut as a string
    static String toPuma(List tokens, MethodArg[][] args){
	// Tokens are copied so that keyword renaming and replacement leave the caller's list
	// untouched.
	Vector tmpTokens = new Vector();
	for (Iterator it = tokens.iterator(); it.hasNext(); )
	    tmpTokens.add(((HookConstructorToken)it.next()).copy());

	// args[i] holds the method arguments for tokens whose method index is i.
	for (int argindex = 0; argindex != args.length; argindex++){
		      //collect the arguments along with the index named "argIndex"
	    MethodArg[] argumentsAtIndex = args[argindex];

		      //translate the arguments to puma Strings
	    String[]  pumaArgsAtIndex = new String[argumentsAtIndex.length];
	    for (int i = 0  ; i != pumaArgsAtIndex.length; i++)
		pumaArgsAtIndex[i] = argumentToPuma(argumentsAtIndex[i]);
		      
		      //loop over the tokens, find methods with their methodindex == argIndex and
		      //replace their argument

	    for (int tokenindex = 0; tokenindex < tmpTokens.size(); tokenindex++) {
		HookConstructorToken t = (HookConstructorToken)tmpTokens.get(tokenindex);
		if (t instanceof HookMethodToken){
		    HookMethodToken m = (HookMethodToken)t;
		    if (m.getType() == HookConstructorToken.METHOD &&
			m.getMethodIndex() == argindex){
				  //replace execute by execution
			if ("execute".equals(m.getKeywordName()))
			    m.setKeywordName("execution");
		    
			// The first returned token replaces the current one and the rest are inserted after
			// it. The index then skips past them so they are not matched again. An empty result
			// throws NoSuchElementException.
			List newtokens = m.replaceAndDoOr(pumaArgsAtIndex);

				      //set the token at Index i at the first item
			tmpTokens.setElementAt(newtokens.iterator().next(), tokenindex);
				      //add the rest at position i+1
			tmpTokens.addAll(tokenindex+1, newtokens.subList(1, newtokens.size()));

				      //increase the tokenidex with the size of the newly created tokens
			tokenindex += newtokens.size() -1;
		    }
		}
	    }
	}
		    


		//dump arraylist to string
	StringBuffer str = new StringBuffer();
	for (Iterator it = tmpTokens.iterator(); it.hasNext(); )
	    str.append(it.next().toString());
	
	return str.toString();
    }



    //the return types int, boolean, void and char are changed to *
    public static String fixbug2(String returnExp){
	// Other primitives such as long or double are returned unchanged.
	if (returnExp.equals("int")     ||
	    returnExp.equals("boolean") ||
 	    returnExp.equals("void")    ||
 	    returnExp.equals("char"))
	    return "*";
	else
	    return returnExp;
    }
}//PointCutUtils
