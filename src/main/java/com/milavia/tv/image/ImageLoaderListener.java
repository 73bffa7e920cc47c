/*
 * Told on the main thread whether an image load produced a bitmap.
 */
package com.milavia.tv.image;

public interface ImageLoaderListener {

    void onSuccess();

    void onError();
}
