package zenmefen.artifacts.types.artifacts;

import zenmefen.artifacts.DirUtils;
import zenmefen.artifacts.types.ClassifiersAndAttributes;
import zenmefen.tools.aspectparser.HookConstructorTokenizer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Representation of a hook constructor in a ZENMEFEN program
 */
public class HookConstructorArtifact extends ZenmefenArtifact {
  
  List _methodnames = new LinkedList();
  List _signatures = new LinkedList();
  String _body;
  /**
   * Stays null until setBodyAndTokenize runs.
   */
  List _tokens = null;
  
  public HookConstructorArtifact(String fullName, String location) {
    super(fullName, location);
    setModifiers( getModifiers().add( ClassifiersAndAttributes.HOOKCONSTRUCTOR_CLASSIFIER ) );
  }

  public String getDisplayName(){
    StringBuffer buf = new StringBuffer();
    buf.append( getFullNameInContext()+"(" );
    for (Iterator it = _signatures.iterator(); it.hasNext();){
      buf.append( (String)it.next() ).append(", ");
    }
    // Removes the trailing ", " the loop left, e.g. "a.H(int x, int y)". With no signatures the
    // result is just "a.H()".
    if (_signatures.size() > 0 ){
      buf.deleteCharAt( buf.length() - 1 );
      buf.deleteCharAt( buf.length() - 1 );
    }
    buf.append( ")" );
    return buf.toString();
  }
  
  /** 
   * adds a qualified method_name to the hook constructors
   * method name list i.e. Counter.incCount
   */
  public void addMethodName( String name ){
    _methodnames.add( name );
  }
  /**
   * adds a signature to the hook constructor artifact
   */
  public void addSignature( String signt ){
    _signatures.add( signt );
  }
  /**
   * sets the body text for this hook constructor artifact and
   * tokenizes it using the method names
   */
  public void setBodyAndTokenize( String body ){
    // The body is stored first because tokenize reads it through getBody(). Method names must
    // already be added, since tokens are computed only here and later addMethodName calls do not
    // redo them.
    _body = body;
    _tokens = 
      HookConstructorTokenizer.tokenize(getBody(),getMethodNames());
  }

  public String[] getMethodNames(){
    return DirUtils.toArray( _methodnames );
  }
  /**
   * returns the body of the hook constructor
   */
  public String getBody(){
    return _body;
  }
  /**
   * returns the signature list
   */
  public String[] getSignatures(){
    return DirUtils.toArray( _signatures );
  }
  /**
   * returns the tokenized body as a list
   */
  public List getBodyTokenList() {
    return _tokens;
  }
}
