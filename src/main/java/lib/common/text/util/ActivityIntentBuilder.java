package lib.common.text.util;

/**
 * 排序子句构造器：由起始文本依次拼接各段（如 "date desc " + " limit 0,1"）
 */
public class ActivityIntentBuilder {
    public StringBuilder builder;

    public ActivityIntentBuilder(String start) {
        builder = new StringBuilder(start);
    }

    public static ActivityIntentBuilder of(String start) {
        return new ActivityIntentBuilder(start);
    }

    public ActivityIntentBuilder append(String part) {
        builder.append(part);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
