// Stand-in for HtmlTextView 3.x (org.sufficientlysecure.htmltextview.HtmlHttpImageGetter).
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image getter for Html.fromHtml that loads each image over HTTP (its source resolved against
 * baseUrl) off the main thread. It returns an empty drawable at once, and when the image arrives it
 * fills it in and sets the text again so the view lays out with the image. With matchParentWidth
 * the image is scaled to the view's width.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final WeakReference<TextView> containerReference;
    private final String baseUrl;
    private final boolean matchParentWidth;

    public HtmlHttpImageGetter(TextView textView, String baseUrl) {
        this(textView, baseUrl, false);
    }

    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.containerReference = new WeakReference<>(textView);
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        final URI uri;
        try {
            uri = baseUrl == null || baseUrl.isEmpty() ? URI.create(source) : URI.create(baseUrl).resolve(source);
        } catch (IllegalArgumentException e) {
            return urlDrawable;
        }
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = fetch(uri);
            if (bitmap == null) {
                return;
            }
            MAIN.post(() -> show(urlDrawable, bitmap));
        });
        return urlDrawable;
    }

    private static Bitmap fetch(URI uri) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) uri.toURL().openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void show(UrlDrawable urlDrawable, Bitmap bitmap) {
        TextView container = containerReference.get();
        if (container == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(container.getResources(), bitmap);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int available = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        if (matchParentWidth && available > 0 && width > 0) {
            height = Math.round(height * (available / (float) width));
            width = available;
        }
        drawable.setBounds(0, 0, width, height);
        urlDrawable.setBounds(0, 0, width, height);
        urlDrawable.drawable = drawable;
        // Setting the text again makes the layout take the new bounds.
        container.setText(container.getText());
    }

    /** Stands in for an image until it has loaded. */
    static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
