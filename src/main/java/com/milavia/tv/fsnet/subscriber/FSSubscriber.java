/*
 * Receives either the decoded result or the failure of one server call.
 */
package com.milavia.tv.fsnet.subscriber;

public abstract class FSSubscriber<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailed(Throwable throwable);
}
