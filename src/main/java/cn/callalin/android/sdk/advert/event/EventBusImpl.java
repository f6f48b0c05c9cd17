/*
 * Process-wide event bus that maps each event class to weak references of its listeners and
 * delivers events later through an Android Handler. fireEvent looks up the list for the event's
 * exact runtime class and posts a Runnable; that Runnable copies the list under the bus lock and,
 * for each listener still alive, finds callbacks by reflection with parseCallBack and invokes
 * them. registerEvent runs the same parseCallBack first, so a listener without a matching callback
 * is reported at registration time. Errors of every kind are routed through Excep.throwOrFire
 * rather than thrown directly.
 */
package cn.callalin.android.sdk.advert.event;

import android.os.Handler;

import cn.callalin.android.sdk.advert.event.target.Event;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.Excep;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class EventBusImpl extends EventBus {
    /**
     * Created lazily on the first getInstance call.
     */
    private static EventBusImpl bus;
    /**
     * Keyed by exact event class, because fireEvent looks up event.getClass(); a listener
     * registered for a parent class is not found when a subclass event fires. Null until the first
     * registration and again after release.
     */
    private Map<Class<? extends Event>, List<WeakReference<Object>>> eventMap;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the bus, so callbacks
     * run on that thread after fireEvent returns, not on the caller's thread.
     */
    private Handler handler = new Handler();

    private EventBusImpl() {
    }

    public static EventBusImpl getInstance() {
        if (bus == null) {
            bus = new EventBusImpl();
        }
        return bus;
    }

    public synchronized void fireEvent(final Event event) {
        if (event == null) {
            Excep.throwOrFire(null, new NullPointerException("Event cannot be null!"));
        } else if (this.eventMap != null) {
            // The list object itself is captured, so listeners added to it before the Runnable
            // runs also receive this event.
            final List<WeakReference<Object>> list = this.eventMap.get(event.getClass());
            if (list != null) {
                this.handler.post(new Runnable() {
                    public void run() {
                        // The copy is taken under the lock that registering and unregistering hold.
                        List<WeakReference<Object>> listeners;
                        synchronized (EventBusImpl.this) {
                            listeners = new ArrayList<>(list);
                        }
                        for (WeakReference<Object> weak : listeners) {
                            // Listeners already collected by the garbage collector are logged and
                            // skipped; their entries stay in the list.
                            if (weak.get() == null) {
                                AdLogger.v(event.getClass().getSimpleName() + " 有被回收的对象！");
                            } else {
                                Object listener = weak.get();
                                // Callbacks are looked up again on every delivery; a listener with
                                // two matching methods gets both, in the order getDeclaredMethods
                                // returns, which Java does not specify.
                                for (Method method : EventBusImpl.this.parseCallBack(listener, event.getClass())) {
                                    try {
                                        // Lets private callback methods be invoked.
                                        method.setAccessible(true);
                                        Class<?> cls = method.getParameterTypes()[0];
                                        Object result;
                                        if (cls == Event.class) {
                                            result = method.invoke(listener, new Object[]{event});
                                        } else {
                                            result = method.invoke(listener, new Object[]{event});
                                        }
                                        // invoke returns null for void callbacks, so delivery
                                        // moves on; a false or non-Boolean result also continues.
                                        if (result == null) {
                                            continue;
                                        } else if ((result instanceof Boolean) && ((Boolean) result).booleanValue()) {
                                            // a callback returning true consumes the event
                                            return;
                                        }
                                    } catch (Exception e) {
                                        // InvocationTargetException from the callback lands here
                                        // too and is wrapped with the event, method and class
                                        // names; the loop then carries on with the next method.
                                        Excep.throwOrFire(null, new RuntimeException("Error occurs when handle event " + event.getClass().getSimpleName() + " in method " + method.getName() + " of class " + listener.getClass().getSimpleName(), e));
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Collects only methods declared on the listener's own class, not inherited ones, that take
     * exactly one parameter whose type is an Event subtype and a supertype of target, and that
     * lack NotCallback. A method taking Event matches every target. An empty result is reported
     * with this bus as source, and the list is returned either way.
     */
    final List<Method> parseCallBack(Object listener, Class<? extends Event> target) {
        List<Method> list = new ArrayList<>();
        if (listener == null) {
            Excep.throwOrFire(null, new NullPointerException());
        } else {
            List<Method> listMethod = new ArrayList<>();
            Method[] methods = listener.getClass().getDeclaredMethods();
            for (int i = 0; methods != null && i < methods.length; i++) {
                listMethod.add(methods[i]);
            }
            for (Method method : listMethod) {
                Class<?>[] clsParams = method.getParameterTypes();
                // These three tests together require exactly one parameter.
                if (clsParams != null && clsParams.length != 0 && clsParams.length == 1) {
                    Annotation[] annos = method.getAnnotations();
                    boolean isCallBackMethod = true;
                    if (annos != null) {
                        for (int j = 0; j < annos.length; j++) {
                            if (annos[j].annotationType() == NotCallback.class) {
                                isCallBackMethod = false;
                                break;
                            }
                        }
                    }
                    if (Event.class.isAssignableFrom(clsParams[0]) && clsParams[0].isAssignableFrom(target) && isCallBackMethod) {
                        list.add(method);
                    }
                }
            }
            // Built on every call but reported only when no callback matched.
            IllegalArgumentException e = new IllegalArgumentException(target.getSimpleName() + " callback not found in class " + listener.getClass().getName());
            if (list == null || list.size() == 0) {
                Excep.throwOrFire(this, e);
            }
        }
        return list;
    }

    /**
     * Null arguments are reported and give null. The parseCallBack result is discarded; the call
     * only checks that a callback exists. A listener already present for this target, compared by
     * identity, yields null instead of a second handler.
     */
    public synchronized ListenerHandler registerEvent(Class<? extends Event> target, Object listener) {
        if (target == null || listener == null) {
            Excep.throwOrFire(null, new NullPointerException("Target or listener cannot be null!"));
            return null;
        }
        if (this.eventMap == null) {
            this.eventMap = new HashMap<>();
        }
        parseCallBack(listener, target);
        List<WeakReference<Object>> list = this.eventMap.get(target);
        if (list == null) {
            list = new ArrayList<>();
            this.eventMap.put(target, list);
        }
        boolean isExist = false;
        // Identity (==) rather than equals, so two equal but distinct listeners are both kept.
        for (WeakReference<Object> weakReference : list) {
            if (weakReference.get() == listener) {
                isExist = true;
                break;
            }
        }
        if (isExist) {
            return null;
        }
        list.add(new WeakReference<>(listener));
        AdLogger.v("registerEvent suc(" + list.size() + ")" + target.getSimpleName());
        // The handler's unregister removes this same target and listener pair.
        return new ListenerHandler(target, listener) {
            public void unregister() {
                EventBusImpl.this.unregisterEvent(target, listener);
            }
        };
    }

    /**
     * Removes the first weak reference whose referent is this exact listener. The eventMap lock is
     * taken inside the bus lock that this synchronized method already holds.
     */
    public synchronized void unregisterEvent(Class<? extends Event> target, Object listener) {
        if (target == null || listener == null) {
            Excep.throwOrFire(null, new NullPointerException("Target or listener cannot be null!"));
        } else if (this.eventMap != null) {
            synchronized (this.eventMap) {
                List<WeakReference<Object>> list = this.eventMap.get(target);
                if (list == null) {
                    return;
                }
                WeakReference<Object> weak = null;
                for (WeakReference<Object> weakReference : list) {
                    if (weakReference.get() == listener) {
                        weak = weakReference;
                        break;
                    }
                }
                list.remove(weak);
                AdLogger.v("unregisterEvent suc(left " + list.size() + ")" + target.getSimpleName());
                // An emptied list is dropped from the map, so a later registration creates a fresh
                // list; a Runnable posted earlier still holds the old one.
                if (list.size() == 0) {
                    this.eventMap.remove(target);
                    AdLogger.v("unregisterEvent remove " + target.getSimpleName() + " list");
                }
            }
        }
    }

    /**
     * Later fireEvent calls do nothing until a registration recreates the map. Runnables already
     * posted keep their captured lists, which clearing the map does not empty, so they still
     * deliver.
     */
    public synchronized void release() {
        if (this.eventMap == null) {
            return;
        }
        synchronized (this.eventMap) {
            this.eventMap.clear();
            this.eventMap = null;
        }
    }
}
