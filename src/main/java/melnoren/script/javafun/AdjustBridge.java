/*
 * Forwards app events to the Adjust SDK through static methods and links the SDK's session
 * tracking to the activity lifecycle. init builds a production config with WARN logging from the
 * shared ContextHolder context and starts the SDK. It then registers callbacks on the
 * GlobalApplication instance so that each activity resume and pause reaches Adjust.
 */
package melnoren.script.javafun;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

public class AdjustBridge {
    //替换成对应的 appToken，可以在 Adjust 后台 或者 通过咨询相关开发 找到
    private static String appToken = "YOUR_ADJUST_APP_TOKEN";
    public static void trackCustomEvent(String key,String callbackId){
        Log.i("CustomEvent ", "key:"+key);
        AdjustEvent adjustEvent = new AdjustEvent(key);
        // The callback id travels with the event, so the event can be matched later by that id.
        adjustEvent.setCallbackId(callbackId);
        Adjust.trackEvent(adjustEvent);
    }
    public static void trackAdRevenue(String key,int revenue,String currency){
        Log.i("Ad_Revenue ", "key:"+key+", num: "+revenue+", cy: "+currency);
        AdjustEvent adjustEvent = new AdjustEvent(key);
        // revenue is an int, so it can only be whole units; any fraction is lost before it
        // reaches this method.
        adjustEvent.setRevenue(revenue, currency);
        Adjust.trackEvent(adjustEvent);
    }
    public static void trackEvent(String key){
        // Sends a bare event with no revenue or callback id.
        Adjust.trackEvent(new AdjustEvent(key));
    }
    public static void init(){
        Log.i("AdjustMrg ", "Adjust_AppToken："+appToken);
        // ContextHolder.context is read here, so it has to be set before init is called.
        AdjustConfig config = new AdjustConfig(ContextHolder.context, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.WARN);
        Adjust.onCreate(config);
        // Each call to init registers another callbacks object, so a second call would forward
        // every resume and pause twice.
        GlobalApplication.getInstance().registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }
    /**
     * Only resumed and paused forward to Adjust; all the other hooks do nothing.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        }
        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }
        @Override
        public void onActivityResumed(Activity activity) {
            Log.i("AdjustMrg ", "onActivityResumed");
            Adjust.onResume();
        }
        @Override
        public void onActivityPaused(Activity activity) {
            Log.i("AdjustMrg ", "onActivityPaused");
            Adjust.onPause();
        }
        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }
        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        }
        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
