// Small replacement of the xUtils3 library (not served by any registry), written from this app's calls: only the members the app uses.
package org.xutils;

import android.app.Activity;
import android.view.View;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

/**
 * Fills the @ViewInject fields of a handler with the views of their ids and sets the @Event methods as
 * listeners of theirs. The handler's class and its superclasses are walked up to the first android/java class.
 * Ids that are not found in the view are skipped.
 */
public class ViewInjector {

	ViewInjector() {
	}

	public void inject(Activity activity) {
		// Unlike xUtils3, a @ContentView on the activity is not applied here, so its layout must
		// already be set.
		inject(activity, activity.getWindow().getDecorView());
	}

	/** For fragments and adapter view holders: the handler's views are looked up in view. */
	public void inject(Object handler, View view) {
		for (Class<?> cls = handler.getClass(); cls != null && !isFrameworkClass(cls); cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				View found = view.findViewById(viewInject.value());
				if (found == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(handler, found);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("cannot inject " + field, e);
				}
			}
			for (Method method : cls.getDeclaredMethods()) {
				Event event = method.getAnnotation(Event.class);
				if (event == null) {
					continue;
				}
				method.setAccessible(true);
				Object listener = newListener(event.type(), handler, method);
				for (int id : event.value()) {
					View found = view.findViewById(id);
					if (found == null) {
						continue;
					}
					try {
						Method setter = found.getClass().getMethod("set" + event.type().getSimpleName(), event.type());
						setter.invoke(found, listener);
					} catch (NoSuchMethodException e) {
						throw new IllegalStateException("no setter for " + event.type().getName() + " on " + found, e);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException("cannot set listener on " + found, e);
					} catch (InvocationTargetException e) {
						throw new IllegalStateException("cannot set listener on " + found, e.getCause());
					}
				}
			}
		}
	}

	private static boolean isFrameworkClass(Class<?> cls) {
		String name = cls.getName();
		return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
	}

	/** A listener of the given interface whose abstract method calls target on handler with the same arguments. */
	private static Object newListener(final Class<?> listenerType, final Object handler, final Method target) {
		return Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[] {listenerType},
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getDeclaringClass() == Object.class) {
							if ("equals".equals(method.getName())) {
								return proxy == args[0];
							}
							if ("hashCode".equals(method.getName())) {
								return System.identityHashCode(proxy);
							}
							return listenerType.getSimpleName() + " -> " + target;
						}
						if (!Modifier.isAbstract(method.getModifiers())) {
							return null;
						}
						Object result;
						try {
							// Every event reaches target. xUtils3 drops an onClick or onItemClick
							// that comes within 300 ms of the last one.
							result = target.invoke(handler, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
						if (result == null && method.getReturnType() == boolean.class) {
							return false;
						}
						return result;
					}
				});
	}
}
