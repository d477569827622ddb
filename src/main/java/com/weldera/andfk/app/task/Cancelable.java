/*
 * Single-method contract for stopping work in progress; SimpleTask implements it by cancelling
 * with interruption.
 */
package com.weldera.andfk.app.task;

public interface Cancelable {

    void cancel();
}
