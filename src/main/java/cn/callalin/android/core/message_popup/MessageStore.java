/*
 * Every operation loads the whole stored array, works on that copy and, when it changes something,
 * writes the whole array back. All methods are static synchronized on the class, so reads and
 * rewrites do not interleave within the process. Nested calls, such as listMessageIds calling
 * listMessages, re-enter the same lock.
 */
package cn.callalin.android.core.message_popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.callalin.android.core.config.AppContext;

/**
 * 本地消息盒子：消息以 JSON 数组保存在 SharedPreferences（message_store / messages），
 * 每条消息至少有 nid，已读的带 "read":true。
 */
final class MessageStore {
    static final String SP_NAME = "message_store";
    static final String KEY_MESSAGES = "messages";

    private MessageStore() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static JSONArray load() {
        try {
            // Stored text that is not a JSON array reads as an empty list, so the next save
            // replaces it.
            return new JSONArray(prefs().getString(KEY_MESSAGES, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static void save(JSONArray messages) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next load already sees the change.
        prefs().edit().putString(KEY_MESSAGES, messages.toString()).apply();
    }

    /** 第 pageIndex 页（从1开始）的消息 */
    static synchronized JSONArray listMessages(int pageIndex, int pageSize) {
        JSONArray messages = load();
        JSONArray page = new JSONArray();
        // Pages are 1-based, and a pageIndex of 0 or below reads as page 1. Example: page 2 with
        // size 10 covers indices 10 to 19, and a start past the end gives an empty page.
        int start = Math.max(pageIndex - 1, 0) * pageSize;
        for (int i = start; i < messages.length() && i < start + pageSize; i++) {
            page.put(messages.optJSONObject(i));
        }
        return page;
    }

    static synchronized JSONObject listMessageIds(int pageIndex, int pageSize) {
        JSONArray ids = new JSONArray();
        JSONArray page = listMessages(pageIndex, pageSize);
        for (int i = 0; i < page.length(); i++) {
            ids.put(page.optJSONObject(i).optString("nid"));
        }
        JSONObject result = new JSONObject();
        try {
            result.put("pageindex", pageIndex);
            result.put("list", ids);
            // total counts all stored messages, not only the ones on this page.
            result.put("total", load().length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    static synchronized JSONObject getMessage(String nid) {
        JSONArray messages = load();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message.optString("nid").equals(nid)) {
                // Returns the first match, parsed fresh from storage, so edits to the returned
                // object are not saved.
                return message;
            }
        }
        return null;
    }

    static synchronized void deleteMessage(String nid) {
        JSONArray messages = load();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (!message.optString("nid").equals(nid)) {
                kept.put(message);
            }
        }
        // Removes every message with that nid and rewrites the store even when none matched.
        save(kept);
    }

    static synchronized void markRead(String nid) {
        JSONArray messages = load();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message.optString("nid").equals(nid)) {
                try {
                    message.put("read", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Saves whether or not a match was found; every message with that nid is marked as read.
        save(messages);
    }

    /** 上报给弹窗服务器的表单：nids=本地全部消息&amp;read=已读消息（逗号分隔） */
    static synchronized String buildPostData() {
        StringBuilder nids = new StringBuilder();
        StringBuilder read = new StringBuilder();
        JSONArray messages = load();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            String nid = message.optString("nid");
            nids.append(nids.length() > 0 ? "," : "").append(nid);
            if (message.optBoolean("read")) {
                read.append(read.length() > 0 ? "," : "").append(nid);
            }
        }
        // Example: messages a (read) and b give nids=a%2Cb&read=a, since Uri.encode escapes the
        // commas; an empty store gives nids=&read=.
        return "nids=" + Uri.encode(nids.toString()) + "&read=" + Uri.encode(read.toString());
    }
}
