package zenmefen.runtime;

import java.util.Vector;

/**
 * Sorts a Vector in place. The sort is stable: elements that compare as 0 keep their order.
 */
public class VectorSorter {

	public static void sort(Vector v, MyComparator comparator) {
		// insertion sort: the vectors are the few hooks of one join point
		for (int i = 1; i < v.size(); i++) {
			Object o = v.elementAt(i);
			int j = i;
			while (j > 0 && comparator.compare(v.elementAt(j - 1), o) > 0) {
				v.setElementAt(v.elementAt(j - 1), j);
				j--;
			}
			v.setElementAt(o, j);
		}
	}
}
