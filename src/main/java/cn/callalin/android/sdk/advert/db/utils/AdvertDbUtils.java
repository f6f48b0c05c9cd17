/*
 * Static helpers over the advert database singleton for three tables: cached adverts keyed by
 * space id and default flag, offline statistics entities, and outside offline tracking URLs. Each
 * method fetches AdvertDB.getInstance().getDB() on every call and keeps no state of its own.
 * Advert rows are read, replaced and deleted through the same space_id/default_ad condition, with
 * the flag encoded by getBoolean, so every path matches the same rows.
 */
package cn.callalin.android.sdk.advert.db.utils;

import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.sdk.advert.db.AdvertDB;
import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.db.entity.OfflineStatisticsEntity;
import cn.callalin.android.sdk.advert.db.entity.OutSideOfflineStatistics;

import java.util.List;

public class AdvertDbUtils {
    /**
     * An expired_time of 0 or less never matches, so such rows are kept; a row holding 1000 is
     * removed once the clock passes 1000 ms since the epoch. Returns whatever delete reports.
     */
    public static int deleteExpiredData() {
        return AdvertDB.getInstance().getDB().delete("t_advert", "expired_time>0 AND expired_time<?", new String[]{String.valueOf(System.currentTimeMillis())});
    }

    public static void deleteIllegalTrackDatas() {
        AdvertDB.getInstance().getDB().delete("t_out_side_offline_statistics", "track_url NOT LIKE 'http:%'", null);
    }

    public static AdvertEntity getAdvertEntity(int spaceId, boolean isDefaultAd) {
        return AdvertDB.getInstance().getDB().queryFirst(AdvertEntity.class, getSelectSql(spaceId, isDefaultAd));
    }

    public static int deleteAdverEntity(int spaceId, boolean isDefaultAd) {
        return AdvertDB.getInstance().getDB().deleteEntities(AdvertEntity.class, "space_id=? AND default_ad = ?", new String[]{spaceId + "", getBoolean(isDefaultAd)});
    }

    public static void insertOrUpdateAdvertEntity(AdvertEntity advertEntity) {
        // Copying the stored id makes update overwrite that row instead of adding one, so this
        // path keeps at most one row per space id and default flag pair.
        AdvertEntity advertEntityTemp = getAdvertEntity(advertEntity.getSpaceId(), advertEntity.isDefaultAd());
        if (advertEntityTemp != null) {
            advertEntity.setId(advertEntityTemp.getId());
            AdvertDB.getInstance().getDB().update(advertEntity);
            return;
        }
        AdvertDB.getInstance().getDB().insert(advertEntity);
    }

    public static void inserteOfflineEntity(OfflineStatisticsEntity e) {
        AdvertDB.getInstance().getDB().insert(e);
    }

    public static List<OfflineStatisticsEntity> getOfflineEntityList() {
        return AdvertDB.getInstance().getDB().queryList(OfflineStatisticsEntity.class, SqlQuery.create("SELECT * FROM t_offline_statistics"));
    }

    public static void clearOfflineEntityDatas() {
        AdvertDB.getInstance().getDB().deleteEntities(OfflineStatisticsEntity.class, null, null);
    }

    public static void inserteOutsideOfflineTrackData(String url) {
        OutSideOfflineStatistics e = new OutSideOfflineStatistics();
        e.setTrackUrl(url);
        AdvertDB.getInstance().getDB().insert(e);
    }

    public static List<OutSideOfflineStatistics> getOutsideOfflineTrackDatas() {
        return AdvertDB.getInstance().getDB().queryList(OutSideOfflineStatistics.class, SqlQuery.create("SELECT * FROM t_out_side_offline_statistics"));
    }

    public static void deleteOutsideOfflineTrackDatas(List<Long> ids) {
        if (CheckUtils.isNotEmpty(ids)) {
            StringBuilder sb = new StringBuilder("_id IN (");
            for (Long id : ids) {
                // A null element in ids throws NullPointerException on longValue.
                sb.append(id.longValue()).append(",");
            }
            // Swaps the comma left after the last id for the closing bracket: [3, 7] builds _id IN
            // (3,7, and then _id IN (3,7).
            sb.deleteCharAt(sb.length() - 1).append(")");
            AdvertDB.getInstance().getDB().delete("t_out_side_offline_statistics", sb.toString(), null);
        }
    }

    private static SqlQuery getSelectSql(int spaceId, boolean isDefaultAd) {
        return SqlQuery.create("SELECT * FROM t_advert WHERE space_id=? AND default_ad = ? ", String.valueOf(spaceId), getBoolean(isDefaultAd));
    }

    /**
     * Turns the flag into the 1 or 0 text bound to default_ad; the select and the delete both use
     * it, so they test the same value.
     */
    private static String getBoolean(boolean isDefaultAd) {
        return isDefaultAd ? "1" : "0";
    }
}
