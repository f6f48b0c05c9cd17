/*
 * Declares the event bus contract: registering a listener for an event class yields a
 * ListenerHandler that remembers that pair and can undo the registration, fireEvent delivers an
 * event to registered listeners, and release drops every registration.
 */
package cn.callalin.android.sdk.advert.event;

import cn.callalin.android.sdk.advert.event.target.Event;

public abstract class EventBus {
    public abstract static class ListenerHandler {
        private final Class<? extends Event> target;
        private final Object listener;

        /**
         * Package-private, so only code in this package can create handlers.
         */
        ListenerHandler(Class<? extends Event> cls, Object listener) {
            this.target = cls;
            this.listener = listener;
        }

        public Object getListener() {
            return this.listener;
        }

        public Class<? extends Event> getTarget() {
            return this.target;
        }

        public abstract void unregister();
    }

    public abstract void fireEvent(Event event);

    public abstract ListenerHandler registerEvent(Class<? extends Event> cls, Object listener);

    public abstract void release();

    public abstract void unregisterEvent(Class<? extends Event> cls, Object listener);
}
