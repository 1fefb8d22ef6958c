package zenmefen.tools.connectorparser;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

public class ConnectorParameterInputCombinationMaker extends CombinationMaker {
    
    public ConnectorParameterInputCombinationMaker() {
    }
        
    /**
     * 
     * @param key the type of the parameter
     * @param value the value of the parameter
     */
    public void putMapping(String key, String value) {
        // A mapping is stored as a two-element Vector with the key at index 0 and the value at
        // index 1; getResultingMappings reads it back in that layout.
        Vector v = new Vector();
        v.add(key);
        v.add(value);
        addObjectToCombine(v);
    }

    /**
     * returns the resulting combinations, more specifically the resulting connector parameter
     * mappings as TreeMaps.
     */
    public Iterator getResultingMappings() {
        Iterator i = getCombinations();
        Vector res = new Vector();
        while(i.hasNext()) {
            TreeMap tmp = new TreeMap();
            Vector v = (Vector) i.next();
            for (Iterator j = v.iterator();j.hasNext();) {
                Vector next = (Vector) j.next();
                // If two mappings in one combination share a key, the later one overwrites the
                // earlier. The TreeMap keeps keys in sorted order.
                tmp.put(next.elementAt(0), next.elementAt(1));
            }
            res.add(tmp);
        }
        return res.iterator();
    }

}
