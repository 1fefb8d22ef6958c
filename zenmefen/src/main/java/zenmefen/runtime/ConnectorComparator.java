package zenmefen.runtime;

import zenmefen.runtime.connector.Connector;

import java.util.Comparator;

/**
 * Orders connectors by descending priority, highest first; equal priorities compare as 0, so a
 * stable sort keeps their order.
 */
public class ConnectorComparator implements Comparator {
	public int compare(Object object1, Object object2) {
		int p1 = ((Connector) object1).getPriority();
		int p2 = ((Connector) object2).getPriority();
		if (p1 > p2) return -1;
		if (p1 < p2) return 1;
		return 0;
	}
}
