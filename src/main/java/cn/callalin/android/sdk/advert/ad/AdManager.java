package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.handler.EventInterceptorHandler;
import cn.callalin.android.sdk.advert.event.target.EventAdItemClick;
import cn.callalin.android.sdk.advert.event.target.EventAdItemView;
import cn.callalin.android.sdk.advert.utils.TaskManager;

/**
 * Entry of the ad SDK. Get it first on the UI thread: that binds the event bus to the main looper
 * and registers the handler that tracks views and clicks.
 */
public class AdManager {
    /**
     * Made lazily under the class lock, so the handler below is registered on the bus only once.
     */
    private static AdManager instance;

    /**
     * The bus keeps its listeners only weakly; this field keeps the tracking handler alive.
     */
    private final EventInterceptorHandler interceptorHandler = new EventInterceptorHandler();

    private AdManager() {
        // Both event types go to the one handler, and the field keeps that handler reachable while
        // the singleton lives.
        EventBus bus = EventBusFactory.getBus();
        bus.registerEvent(EventAdItemClick.class, interceptorHandler);
        bus.registerEvent(EventAdItemView.class, interceptorHandler);
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Loads the ad of the options into the view. While the network is there, the tracking stored
     * offline is sent too.
     */
    public void loadAd(AdView adView, final AdOptions options, AdLoadListener listener) {
        // Stored tracking is uploaded on a worker thread only when a network is available. The ad
        // load below starts either way.
        if (CheckUtils.isNetworkAvailable()) {
            TaskManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    EventInterceptorHandler.uploadOffline(options);
                }
            });
        }
        adView.loadAd(options, listener);
    }
}
