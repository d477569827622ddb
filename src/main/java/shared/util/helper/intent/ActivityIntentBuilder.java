/*
 * Builds an explicit Intent for the given Activity class, carrying one string extra under the
 * given key.
 */
package shared.util.helper.intent;

import android.content.Context;
import android.content.Intent;

/**
 * 启动Intent：目标Activity加一个字符串参数
 */
public class ActivityIntentBuilder {

    public static Intent build(Context context, Class<?> cls, String key, String value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        return intent;
    }
}
