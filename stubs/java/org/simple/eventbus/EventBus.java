// Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves: a process-wide bus
// that hands each posted event to the @Subscriber methods whose tag matches and whose parameter
// accepts the event (primitive parameters take their boxed events), on the main thread. Sticky
// events are kept, the last one per tag and type, and given to objects registered with
// registerSticky.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventBus {

	public static final String DEFAULT_TAG = "default_tag";

	private static final EventBus DEFAULT = new EventBus();

	private final List<Object> subscribers = new ArrayList<Object>();

	/** Key: tag and event type; value: {tag, event}. */
	private final Map<String, Object[]> stickyEvents = new LinkedHashMap<String, Object[]>();

	public static EventBus getDefault() {
		return DEFAULT;
	}

	/** An object already registered is not added again, so it gets each event once. */
	public synchronized void register(Object subscriber) {
		for (Object o : subscribers) {
			if (o == subscriber) {
				return;
			}
		}
		subscribers.add(subscriber);
	}

	public void registerSticky(Object subscriber) {
		register(subscriber);
		List<Object[]> events;
		synchronized (this) {
			events = new ArrayList<Object[]>(stickyEvents.values());
		}
		for (Object[] e : events) {
			deliver(subscriber, e[1], (String) e[0]);
		}
	}

	public synchronized void unregister(Object subscriber) {
		for (int i = subscribers.size() - 1; i >= 0; i--) {
			if (subscribers.get(i) == subscriber) {
				subscribers.remove(i);
			}
		}
	}

	public void post(Object event, String tag) {
		List<Object> targets;
		synchronized (this) {
			targets = new ArrayList<Object>(subscribers);
		}
		for (Object subscriber : targets) {
			deliver(subscriber, event, tag);
		}
	}

	public void postSticky(Object event, String tag) {
		synchronized (this) {
			stickyEvents.put(tag + '\u0000' + event.getClass().getName(), new Object[] { tag, event });
		}
		post(event, tag);
	}

	private void deliver(final Object subscriber, final Object event, String tag) {
		Set<String> seen = new HashSet<String>();
		for (Class<?> c = subscriber.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
			for (final Method m : c.getDeclaredMethods()) {
				Subscriber s = m.getAnnotation(Subscriber.class);
				Class<?>[] params = m.getParameterTypes();
				if (s == null || params.length != 1 || !s.tag().equals(tag)
						|| !box(params[0]).isInstance(event)
						|| !seen.add(m.getName() + params[0].getName())) {
					continue;
				}
				m.setAccessible(true);
				if (Looper.myLooper() == Looper.getMainLooper()) {
					invoke(m, subscriber, event);
				} else {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							invoke(m, subscriber, event);
						}
					});
				}
			}
		}
	}

	private static boolean isFramework(Class<?> c) {
		String name = c.getName();
		return name.startsWith("java.") || name.startsWith("android.");
	}

	private static void invoke(Method m, Object subscriber, Object event) {
		try {
			m.invoke(subscriber, event);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Class<?> box(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == int.class) return Integer.class;
		if (type == long.class) return Long.class;
		if (type == boolean.class) return Boolean.class;
		if (type == double.class) return Double.class;
		if (type == float.class) return Float.class;
		if (type == short.class) return Short.class;
		if (type == byte.class) return Byte.class;
		if (type == char.class) return Character.class;
		return Void.class;
	}
}
