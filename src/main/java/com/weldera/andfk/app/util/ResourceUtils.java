/*
 * Reads values through the current theme and through typed arrays: a drawable reached via a theme
 * attribute, and the list of resource ids held in an array resource. Each TypedArray is recycled
 * after reading, so values are copied out before that.
 */
package com.weldera.andfk.app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;

/**
 * Function:
 * Resources工具类
 */
public class ResourceUtils {

    /**
     * 获取主题内的Attr对应的值
     */
    public static Drawable getAttrDrawable(Context context, @AttrRes int themeValueId, int drawableIndex){
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, resourceId holds the resource the attribute finally points to;
        // that id is then used as the style from which the same attribute is read.
        context.getTheme().resolveAttribute(themeValueId, typedValue,true);
        //获取attr的值
        int[] attribute = new int[]{themeValueId};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
        // The attribute array holds one entry, so index 0 addresses it.
        Drawable drawable = typedArray.getDrawable(drawableIndex);
        //释放资源
        typedArray.recycle();
        return drawable;
    }
    public static int[] getDrawableArray(Context context, @ArrayRes int arrayResId){
        TypedArray typedArray = context.getResources().obtainTypedArray(arrayResId);
        int length = typedArray.length();
        int[] resIdArray = new int[length];
        for (int i = 0; i < length; i++) {
            // Entries that are not resource references yield 0; an array of three drawables gives
            // their three ids in order.
            resIdArray[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        return resIdArray;
    }
}
