/*
 * Click handler for one related-car row's price button that builds the price-inquiry address from
 * this row's serial id, opens it through the render task's activity and logs an analytics event.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.utils.EventUtils;
import cn.callalin.android.qichetoutiao.lib.model.CarSerials;

/**
 * Opens the car price inquiry page.
 */
class CarPriceClickListener implements View.OnClickListener {

    final CarSerialsRenderTask renderTask;
    final CarSerials carSerials;

    CarPriceClickListener(CarSerialsRenderTask renderTask, CarSerials carSerials) {
        this.renderTask = renderTask;
        this.carSerials = carSerials;
    }

    @Override
    public void onClick(View view) {
        // The serial id is appended as the serialId query value, so id 123 ends the address with
        // serialId=123.
        String priceUrl = "http://carprice.example/html/query-price-min/?serialId=" + carSerials.getId();
        NewsDetailsActivity.openWebPage(renderTask.activity, priceUrl);
        EventUtils.onEvent("详情页面-相关车型-询底价");
    }
}
