package com.garrotor.advert.mediation;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/**
 * Host listeners that print and keep every event an adapter forwards, as "method" or
 * "method argument" for an error code; and the ad SDK's last log line.
 */
public class Events {

    public final List<String> calls = new ArrayList<>();
    public Object lastView;

    public <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Only the first argument is inspected. An enum joins the call text; anything else is
            // kept as lastView.
            String call = method.getName() + (args != null && args[0] instanceof Enum ? " " + args[0] : "");
            if(args != null && !(args[0] instanceof Enum)) {
                lastView = args[0];
            }
            System.out.println(type.getSimpleName() + "." + call);
            calls.add(call);
            return null;
        }));
    }

    public static String lastAdLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdLogger");
        // Throws when nothing has been logged under AdLogger yet.
        return logs.get(logs.size() - 1).msg;
    }
}
