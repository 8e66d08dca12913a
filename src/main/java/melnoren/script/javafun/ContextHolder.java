/*
 * Static slot for a Context, filled when GlobalApplication starts.
 */
package melnoren.script.javafun;

import android.content.Context;

public class ContextHolder {
    public static Context context;
}
