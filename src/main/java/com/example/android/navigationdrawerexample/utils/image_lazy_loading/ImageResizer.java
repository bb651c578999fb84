package com.example.android.navigationdrawerexample.utils.image_lazy_loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.example.android.navigationdrawerexample.ReadRSS.TaskLoadData;

/**
 * Loads images from their URLs into ImageViews, decoded scaled down to about the size given to the
 * constructor.
 */
public class ImageResizer {
    private int mImageWidth;
    private int mImageHeight;

    public ImageResizer(Context context, int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    /**
     * Downloads and decodes off the main thread, then sets the image on the view, unless the view
     * was given another url meanwhile. A null or empty url loads nothing.
     */
    public void loadImage(final String url, final ImageView imageView) {
        imageView.setTag(url);
        if (url == null || url.equals("")) {
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                byte[] data = new TaskLoadData().download(url);
                return data == null ? null : decodeSampledBitmap(data, mImageWidth, mImageHeight);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least as large as
     * the requested ones.
     */
    private static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
