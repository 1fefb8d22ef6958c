// Stands in for CME (the Concern Manipulation Environment): a concern.
package org.eclipse.cme.conman.impl;

import org.eclipse.cme.cnari.Rationale;
import org.eclipse.cme.conman.Concern;
import org.eclipse.cme.conman.IntensionalOrExtensionalGroup$GroupKind;
import org.eclipse.cme.conman.factories.GroupRepresentationFactory;
import org.eclipse.cme.ui.query.PumaQueryImpl;

/**
 * A concern; one given a container is added to it. A concern filled by a query
 * (PumaQueryImpl.addQueryToConcern) computes its elements again on evaluate.
 */
public class ConcernImpl extends ConcernModelElementImpl implements Concern {

	public ConcernImpl(String name) {
		this(name, (GroupRepresentationFactory) null, null);
	}

	public ConcernImpl(String name, Concern containerIfAny) {
		this(name, (GroupRepresentationFactory) null, containerIfAny);
	}

	public ConcernImpl(String name, IntensionalOrExtensionalGroup$GroupKind kind) {
		this(name, (GroupRepresentationFactory) null, null);
	}

	public ConcernImpl(String name, IntensionalOrExtensionalGroup$GroupKind kind, Concern containerIfAny) {
		this(name, (GroupRepresentationFactory) null, containerIfAny);
	}

	public ConcernImpl(String name, GroupRepresentationFactory optionalGroupFactory) {
		this(name, optionalGroupFactory, null);
	}

	public ConcernImpl(String name, GroupRepresentationFactory optionalGroupFactory, Concern containerIfAny) {
		super(name, optionalGroupFactory);
		if (containerIfAny != null)
			containerIfAny.add(this);
	}

	public ConcernImpl(String name, IntensionalOrExtensionalGroup$GroupKind kind, GroupRepresentationFactory optionalGroupFactory) {
		this(name, optionalGroupFactory, null);
	}

	public ConcernImpl(String name, IntensionalOrExtensionalGroup$GroupKind kind, GroupRepresentationFactory optionalGroupFactory, Concern containerIfAny) {
		this(name, optionalGroupFactory, containerIfAny);
	}

	public void evaluate(Rationale r) {
		String query = (String) getAttributeValue(PumaQueryImpl.QUERY_ATTRIBUTE);
		if (query != null)
			PumaQueryImpl.evaluateQuery(this, query);
	}
}
