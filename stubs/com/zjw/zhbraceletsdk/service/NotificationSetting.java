/* Stand-in for the ZH bracelet SDK's per-app notification switches, kept in the app's shared preferences. */
package com.zjw.zhbraceletsdk.service;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationSetting {
    private final SharedPreferences prefs;

    public NotificationSetting(Context context) {
        prefs = context.getSharedPreferences("zh_notification_setting", Context.MODE_PRIVATE);
    }

    private boolean get(String k) { return prefs.getBoolean(k, false); }
    private void set(String k, boolean v) { prefs.edit().putBoolean(k, v).apply(); }

    public boolean get_call() { return get("call"); }
    public void set_call(boolean v) { set("call", v); }
    public boolean get_sms() { return get("sms"); }
    public void set_sms(boolean v) { set("sms", v); }
    public boolean get_qq() { return get("qq"); }
    public void set_qq(boolean v) { set("qq", v); }
    public boolean get_wx() { return get("wx"); }
    public void set_wx(boolean v) { set("wx", v); }
    public boolean get_skype() { return get("skype"); }
    public void set_skype(boolean v) { set("skype", v); }
    public boolean get_whatsapp() { return get("whatsapp"); }
    public void set_whatsapp(boolean v) { set("whatsapp", v); }
    public boolean get_facebook() { return get("facebook"); }
    public void set_facebook(boolean v) { set("facebook", v); }
    public boolean get_linkedin() { return get("linkedin"); }
    public void set_linkedin(boolean v) { set("linkedin", v); }
    public boolean get_twitter() { return get("twitter"); }
    public void set_twitter(boolean v) { set("twitter", v); }
    public boolean get_viber() { return get("viber"); }
    public void set_viber(boolean v) { set("viber", v); }
    public boolean get_line() { return get("line"); }
    public void set_line(boolean v) { set("line", v); }
}
