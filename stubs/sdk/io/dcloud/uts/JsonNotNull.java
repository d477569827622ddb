/*
 * Stand-in for the uni-app runtime's io.dcloud.uts.JsonNotNull, which can't be had: marks an
 * option field that a page must give.
 */
package io.dcloud.uts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonNotNull {
}
