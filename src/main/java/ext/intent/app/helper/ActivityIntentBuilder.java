/*
 * Builds an explicit Intent for cls carrying one string extra under key.
 */
package ext.intent.app.helper;

import android.content.Context;
import android.content.Intent;

/**
 * 构造启动Activity的Intent，带一个字符串参数
 */
public class ActivityIntentBuilder {

    public static Intent newIntent(Context context, Class<?> cls, String key, String value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        return intent;
    }
}
