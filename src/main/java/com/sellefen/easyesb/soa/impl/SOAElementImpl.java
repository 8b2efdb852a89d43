/*
 * Base class for bus elements: it holds an element's QName, its parent, a list of behaviour
 * objects and a fixed pool of threads. Elements are made reflectively by create or newInstance and
 * registered in the registry of the node reached through their parents. Exchanges handed to
 * receive run on the pool, where accept passes them to the first ExchangeBehaviour among the
 * behaviours; stopThreads ends the pool.
 */
package com.sellefen.easyesb.soa.impl;

import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.ExchangeBehaviour;
import com.sellefen.easyesb.soa.api.SOAElement;
import com.sellefen.easyesb.soa.api.node.Node;
import com.sellefen.easyesb.soa.impl.node.NodeImpl;
import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.xml.namespace.QName;

/**
 * A QName, a parent (none for the node), behaviours, and the context's number of threads (one
 * without context) to serve the exchanges it receives.
 */
public abstract class SOAElementImpl implements SOAElement {

	private final QName qname;

	private final SOAElement parent;

	/**
	 * Copy-on-write so behaviours can be added while pool threads read the list; the order of
	 * addition decides which behaviour findBehaviour returns.
	 */
	private final List<Object> behaviours = new CopyOnWriteArrayList<Object>();

	private final ExecutorService pool;

	protected SOAElementImpl(final QName qname, final SOAElement parent, final EndpointInitialContext context) {
		this.qname = qname;
		this.parent = parent;
		// A context asking for zero or fewer threads makes newFixedThreadPool throw
		// IllegalArgumentException. With one thread, exchanges are served one at a time in
		// submission order.
		this.pool = Executors.newFixedThreadPool(context == null ? 1 : context.getNumberOfThreads());
	}

	/** Creates an element of the class, registered in its node's registry. */
	public static <T extends SOAElement> T create(final Class<T> type, final Class<?> elementClass, final QName name,
			final SOAElement parent, final EndpointInitialContext context) throws ESBException {
		// The cast comes before registering, so a class not implementing the type throws
		// ClassCastException and is never registered. The parent must be non-null and lie under a
		// NodeImpl whose registry already exists; an already registered QName is replaced.
		final T element = type.cast(newInstance(elementClass, name, parent, context));
		((NodeImpl) parent.getNode()).getRegistry().register(element);
		return element;
	}

	/** @return a new object of the class, made by its public constructor for these arguments */
	public static Object newInstance(final Class<?> cls, final Object... args) throws ESBException {
		try {
			// Takes the first public constructor, in reflection order, whose parameter count
			// matches and whose every parameter accepts its argument; a null argument fits any
			// non-primitive parameter. For example, (name, this, null) fits a (QName, SOAElement,
			// EndpointInitialContext) constructor.
			for (final Constructor<?> constructor : cls.getConstructors()) {
				final Class<?>[] types = constructor.getParameterTypes();
				boolean fits = types.length == args.length;
				for (int i = 0; fits && i < args.length; i++) {
					fits = args[i] == null ? !types[i].isPrimitive() : types[i].isInstance(args[i]);
				}
				if (fits) {
					return constructor.newInstance(args);
				}
			}
		} catch (final InvocationTargetException e) {
			// Unwrapped so the constructor's own exception becomes the cause; this catch must come
			// before the broader reflective one.
			throw new ESBException("cannot create " + cls.getName(), e.getCause());
		} catch (final ReflectiveOperationException e) {
			throw new ESBException("cannot create " + cls.getName(), e);
		}
		throw new ESBException(cls.getName() + " has no constructor for " + args.length + " such arguments");
	}

	@Override
	public QName getQName() {
		return qname;
	}

	protected SOAElement getParent() {
		return parent;
	}

	@Override
	public Node getNode() {
		// Climbs the parents until one has none, which is taken as the node; a non-Node element
		// built without a parent fails this cast.
		return parent == null ? (Node) this : parent.getNode();
	}

	@Override
	public void addBehaviourClass(final Class<?> behaviourClass) throws ESBException {
		addBehaviour(newInstance(behaviourClass, this));
	}

	public void addBehaviour(final Object behaviour) {
		behaviours.add(behaviour);
	}

	@Override
	public <B> B findBehaviour(final Class<B> type) {
		for (final Object behaviour : behaviours) {
			if (type.isInstance(behaviour)) {
				return type.cast(behaviour);
			}
		}
		return null;
	}

	public Future<Exchange> receive(final Exchange exchange) {
		// Returns at once. The future completes with the same exchange after accept, or fails with
		// an ExecutionException wrapping accept's exception; after stopThreads, submit throws
		// RejectedExecutionException.
		return pool.submit(() -> {
			accept(exchange);
			return exchange;
		});
	}

	protected void accept(final Exchange exchange) throws ESBException {
		final ExchangeBehaviour behaviour = findBehaviour(ExchangeBehaviour.class);
		if (behaviour == null) {
			throw new ESBException(qname + " serves no exchange");
		}
		behaviour.accept(exchange);
	}

	public void stopThreads() {
		// Interrupts running exchanges and drops queued ones, whose futures then never complete.
		pool.shutdownNow();
	}
}
