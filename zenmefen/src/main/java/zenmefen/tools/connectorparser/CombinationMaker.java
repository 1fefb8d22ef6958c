package zenmefen.tools.connectorparser;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class builds combinations of objects round by round: every object added
 * in a round extends each combination of the previous round, so every resulting
 * combination holds one object of each round.
 */
public class CombinationMaker { 
    
    /**
     * Combinations of the last finished round. It starts as one empty combination, so each object
     * added in the first round becomes a one-element combination.
     */
    private Vector combinationVector;    
    private Vector tmpCombinations;
    
    public CombinationMaker() {        
        combinationVector = new Vector();
        tmpCombinations = new Vector();
        
        // add the first empty Vector (combination)
        combinationVector.add(new Vector());
    }
    
    
    
    /**
     * returns the combinations, each one a Vector
     */
    public Iterator getCombinations() {
        return combinationVector.iterator();
    }
    
    /**
     * add object "o" to a copy of every combination of the previous round
     * @param o
     */
    public void addObjectToCombine(Object o) {
        // Objects added in the same round are never combined with each other. Each one separately
        // extends every combination of the previous round. Example: round one adds a and b, round
        // two adds c, giving [a,c] and [b,c].
        for (Iterator i = combinationVector.iterator();i.hasNext();) {
            Vector v = (Vector) i.next();            
            
            // add a copy that contains this one and the object "o"
            Vector cp = (Vector) v.clone();
            cp.add(o);
            // New combinations wait here and stay invisible to getCombinations until nextRound is
            // called.
            tmpCombinations.add(cp);
        }
    }
    
    /**
     * If nothing was added since the last round, every combination is dropped and later rounds
     * stay empty.
     */
    public void nextRound() {
        combinationVector = tmpCombinations;
        tmpCombinations = new Vector();
    }
}
