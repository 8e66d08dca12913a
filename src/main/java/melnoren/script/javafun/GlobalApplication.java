/*
 * Application subclass that publishes itself as a static singleton and as ContextHolder's Context
 * when it starts; getInstance returns null until onCreate runs.
 */
package melnoren.script.javafun;

import android.app.Application;

public class GlobalApplication extends Application {
    private static GlobalApplication instance;
    public static GlobalApplication getInstance(){
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.context = this;
    }
}
