/*
 * Stand-in for the uni-app runtime's io.dcloud.uts.UTSCallback, which can't be had: a page's
 * function handed to a plug-in; the plug-in calls invoke.
 */
package io.dcloud.uts;

public interface UTSCallback {

    Object invoke(Object... args);
}
