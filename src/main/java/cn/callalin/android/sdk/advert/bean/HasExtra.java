/*
 * Lets subclasses carry arbitrary key-value extras. The map is created on the first putExtra, and
 * getExtra returns null before that or for an unknown key.
 */
package cn.callalin.android.sdk.advert.bean;

import java.util.HashMap;

public abstract class HasExtra {
    private HashMap<String,Object> extraMap;
    public void putExtra(String key,Object value){
        if(extraMap == null){
            extraMap = new HashMap<String,Object>();
        }
        extraMap.put(key,value);
    }

    public Object getExtra(String key){
        return extraMap == null ? null : extraMap.get(key);
    }
}
