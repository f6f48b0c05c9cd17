/*
 * Fills the related-car section of the article page from a serial-id string. The ids are parsed
 * into car serials. When the list has items, the header, two separators and the content layout are
 * made visible, any old rows are removed, and up to three rows are inflated and styled. Each row
 * shows a logo, a name and a price range, and gets a price-button listener that holds this task,
 * so the listener reaches the activity through it. When parsing yields no items, no view is
 * touched.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.qichetoutiao.lib.ResourceIds;
import cn.callalin.android.qichetoutiao.lib.utils.EventUtils;
import cn.callalin.android.qichetoutiao.lib.utils.SettingsStore;
import cn.callalin.android.qichetoutiao.lib.model.CarSerials;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Renders related car serials recommendations on the article detail page.
 */
class CarSerialsRenderTask implements Runnable {

    /**
     * CarPriceClickListener reads this field to open the price page.
     */
    final NewsDetailsActivity activity;
    /**
     * Raw id string given to EventUtils.parseCarSerials; its accepted format is whatever that
     * parser handles.
     */
    final String serialIds;

    CarSerialsRenderTask(NewsDetailsActivity activity, String serialIds) {
        this.activity = activity;
        this.serialIds = serialIds;
    }

    @Override
    public void run() {
        List<CarSerials> carSerialsList = EventUtils.parseCarSerials(serialIds);
        // A null or empty list leaves every view as it was, including any rows from an earlier
        // run.
        if (CheckUtils.hasItems(carSerialsList)) {
            activity.findViewById(ResourceIds.IdRes.news_details_text_car_serials).setVisibility(View.VISIBLE);
            activity.findViewById(ResourceIds.IdRes.news_details_split0).setVisibility(View.VISIBLE);
            activity.findViewById(ResourceIds.IdRes.news_details_split1).setVisibility(View.VISIBLE);

            LinearLayout carContentLayout = (LinearLayout) activity.findViewById(ResourceIds.IdRes.news_details_article_car_content);
            // Rows from an earlier run are cleared first, so running again does not stack
            // duplicate rows.
            if (carContentLayout.getChildCount() > 0) {
                carContentLayout.removeAllViews();
            }
            carContentLayout.setVisibility(View.VISIBLE);

            // Caps the rows at three: five serials give 3 rows, and two serials give 2.
            int displayCount = carSerialsList.size() > 3 ? 3 : carSerialsList.size();
            // Read once, so every row built in this run uses the same theme even if the setting
            // changes midway.
            boolean isNightMode = SettingsStore.isNightMode();

            for (int index = 0; index < displayCount; index++) {
                CarSerials carSerial = carSerialsList.get(index);
                View carView = View.inflate(activity, ResourceIds.LayoutRes.toutiao__item_related_car, null);

                ImageView logoImage = (ImageView) carView.findViewById(ResourceIds.IdRes.related_car_logo);
                TextView carName = (TextView) carView.findViewById(ResourceIds.IdRes.related_car_name);
                TextView carPrice = (TextView) carView.findViewById(ResourceIds.IdRes.related_car_price);
                Button priceButton = (Button) carView.findViewById(ResourceIds.IdRes.xundijia);

                ImageLoader.getInstance().displayImage(carSerial.getImgUrl(), logoImage);
                // Prices are divided by 10000 as floats and shown in 万 units, so a min of 125000
                // and a max of 198000 give "12.5-19.8万", and 100000 shows as "10.0".
                carPrice.setText(carSerial.getMinPrice() / 10000.0F + "-" + carSerial.getMaxPrice() / 10000.0F + "万");
                carName.setText(carSerial.getName());

                // The listener holds this task and this row's serial, so each button opens the
                // price page for its own car.
                priceButton.setOnClickListener(new CarPriceClickListener(this, carSerial));

                // Both branches set the same seven attributes; a newly styled element needs a
                // matching change in each branch.
                if (isNightMode) {
                    carView.setBackgroundResource(ResourceIds.ColorRes.toutiao__color_common_line_night);
                    carView.findViewById(ResourceIds.IdRes.split).setBackgroundResource(ResourceIds.DrawableRes.toutiao__split_view_night);
                    carView.findViewById(ResourceIds.IdRes.car_root).setBackgroundResource(ResourceIds.ColorRes.toutiao__background_main_night);
                    carName.setTextColor(activity.getResources().getColor(ResourceIds.ColorRes.toutiao__text_color_night_707070));
                    carPrice.setTextColor(activity.getResources().getColor(ResourceIds.ColorRes.toutiao__color_main_red_night));
                    priceButton.setBackgroundResource(ResourceIds.DrawableRes.toutiao__btn_red_night_default);
                    priceButton.setTextColor(activity.getResources().getColor(ResourceIds.ColorRes.toutiao__color_common_line_night));
                } else {
                    carView.setBackgroundResource(ResourceIds.ColorRes.toutiao__color_common_line_day);
                    carView.findViewById(ResourceIds.IdRes.split).setBackgroundResource(ResourceIds.DrawableRes.toutiao__split_view_day);
                    carView.findViewById(ResourceIds.IdRes.car_root).setBackgroundResource(ResourceIds.ColorRes.toutiao__background_main_day);
                    carName.setTextColor(activity.getResources().getColor(ResourceIds.ColorRes.toutiao__text_color_day_252525));
                    carPrice.setTextColor(activity.getResources().getColor(ResourceIds.ColorRes.toutiao__color_main_red_day));
                    priceButton.setBackgroundResource(ResourceIds.DrawableRes.toutiao__btn_red_day_default);
                    priceButton.setTextColor(activity.getResources().getColor(ResourceIds.ColorRes.background));
                }

                carContentLayout.addView(carView);
            }
        }
    }
}
