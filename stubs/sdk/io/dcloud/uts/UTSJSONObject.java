/*
 * Stand-in for the uni-app runtime's io.dcloud.uts.UTSJSONObject, which can't be had: the object
 * a UTS plug-in takes from and hands back to a page; it holds its values like UTSObject.
 */
package io.dcloud.uts;

public class UTSJSONObject extends UTSObject {
}
