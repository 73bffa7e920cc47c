/*
 * Downloads an image on a background thread and sets it on the view from the main thread. It tells
 * an optional listener whether decoding produced a bitmap. Every public entry point funnels into
 * the same load, and only the four-argument display passes a listener.
 */
package com.milavia.tv.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FSImageLoader {

    /**
     * Cached pool, so several downloads run side by side and may finish out of order.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void display(Fragment fragment, String url, ImageView view) {
        display(fragment, url, view, null);
    }

    public static void display(Fragment fragment, String url, ImageView view, ImageLoaderListener listener) {
        load(url, view, listener);
    }

    public static void displayPhoto(Context context, String url, ImageView view) {
        load(url, view, null);
    }

    public static void displayPhoto(Fragment fragment, String url, ImageView view) {
        display(fragment, url, view, null);
    }

    public static void displayTopic(Context context, String url, ImageView view) {
        load(url, view, null);
    }

    private static void load(final String url, final ImageView view, final ImageLoaderListener listener) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // There is no cache, so each call downloads the URL again.
                    InputStream in = new URL(url).openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the view keeps whatever image it already had.
                        if (result != null) {
                            view.setImageBitmap(result);
                        }
                        if (listener != null) {
                            if (result != null) {
                                listener.onSuccess();
                            } else {
                                listener.onError();
                            }
                        }
                    }
                });
            }
        });
    }
}
