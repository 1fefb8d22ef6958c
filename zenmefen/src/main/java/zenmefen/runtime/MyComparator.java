package zenmefen.runtime;

/**
 * Orders two objects for VectorSorter: negative, zero or positive as the first comes before,
 * together with or after the second.
 */
public interface MyComparator {
	public int compare(Object object1, Object object2);
}
