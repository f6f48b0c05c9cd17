/*
 * Builds the ordered list of filters that decide whether an ad item is dropped, where each filter
 * returns true to remove the item. The constructor first adds the options' custom filter, if one
 * is set, wrapped so that removals are logged. It then adds a validity filter based on
 * AdvertUtils.isAdItemValid. getFilters exposes the list read-only.
 */
package cn.callalin.android.sdk.advert.ad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;

/**
 * AdItem Filter
 */
class AdItemFilterProviderImpl extends AdOptions.AdItemFilterProvider {
    private List<AdOptions.AdItemFilter> mFilters = new ArrayList<AdOptions.AdItemFilter>();
    final AdOptions mOptions;

    public AdItemFilterProviderImpl(final AdOptions options, Random random) {
        this.mOptions = options;

        if (options.getAdItemFilter() != null) {
            addFilter(new AdOptions.AdItemFilter() {
                @Override
                public boolean doFilter(AdItem item) {
                    // The wrapper reads the options' filter each time it runs rather than
                    // capturing it once.
                    boolean removed = mOptions.getAdItemFilter().doFilter(item);
                    if (removed) {
                        AdLogger.i("A item of ad removed for user custom filter");
                    }
                    return removed;
                }
            });
        }
        addFilter(new AdOptions.AdItemFilter() {
            @Override
            public boolean doFilter(AdItem item) {
                // An item counts as removed when AdvertUtils judges it invalid, and the log then
                // shows its show condition.
                boolean removed = !AdvertUtils.isAdItemValid(item);
                if (removed) {
                    AdLogger.i("A item of ad removed for show condition:" + item.getCondition());
                }
                return removed;
            }
        });
    }

    @Override
    public void addFilter(AdOptions.AdItemFilter filter) {
        if (filter == null) {
            return;
        }
        // A null filter was already rejected; a filter already present by equals is not added a
        // second time.
        if (!mFilters.contains(filter)) {
            mFilters.add(filter);
        }
    }

    @Override
    public List<AdOptions.AdItemFilter> getFilters() {
        // A read-only view of the list, so filters added later still show through it.
        return Collections.unmodifiableList(mFilters);
    }
}
