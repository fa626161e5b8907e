/*
 * One shared instance serves all callers, and each displayImage call starts its own thread. That
 * thread fetches the URL synchronously with OkHttpUtils' client, decodes the body to a Bitmap and
 * posts it to the view's UI thread.
 */
package com.dratavex.parking.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a picture from a URL into an ImageView off the main thread.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(final ImageView view, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the response on success and on failure alike.
                try (Response response = OkHttpUtils.getInstance().getOkHttpClient()
                        .newCall(new Request.Builder().url(url).build()).execute()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    // decodeStream returns null for a body that is not an image, and the view then
                    // keeps its current picture.
                    if (bitmap != null) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure, a bad URL or a network error included, is only logged with the
                    // URL, and the view is left as it was.
                    LogUtil.logError("ImageLoader", url + " " + e);
                }
            }
        }).start();
    }
}
