package cn.callalin.android.sdk.advert.event;

/**
 * Hands out the one event bus. The bus posts its callbacks through a Handler of the thread that
 * first asks for it, so ask first on the UI thread (AdManager and AdView do).
 */
public final class EventBusFactory {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final EventBusFactory INSTANCE = new EventBusFactory();

    private EventBusFactory() {
    }

    public static EventBusFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A static shortcut that gives the same bus as getInstance().getEventBus().
     */
    public static EventBus getBus() {
        return INSTANCE.getEventBus();
    }

    public EventBus getEventBus() {
        return EventBusImpl.getInstance();
    }
}
