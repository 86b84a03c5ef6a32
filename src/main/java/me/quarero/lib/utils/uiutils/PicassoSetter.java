package me.quarero.lib.utils.uiutils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads an image url into an ImageView with Picasso; the placeholder shows while loading, on
 * error and when there is no url.
 */
public class PicassoSetter {

    /**
     * A blank url shows the placeholder and starts no load.
     */
    public static void set(Context context, String url, int placeholderRes, ImageView imageView) {
        RequestCreator request = request(context, url, placeholderRes, imageView);
        if (request != null) {
            request.into(imageView);
        }
    }

    /**
     * Loads the url again, skipping the cached copy (used after the image at that url changed).
     */
    public static void reset(Context context, String url, int placeholderRes, ImageView imageView) {
        RequestCreator request = request(context, url, placeholderRes, imageView);
        if (request != null) {
            // Skips both the memory cache (no read, no store) and the HTTP cache, so the changed
            // image is fetched.
            request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imageView);
        }
    }

    private static RequestCreator request(Context context, String url, int placeholderRes, ImageView imageView) {
        // Blank urls never reach Picasso, which rejects an empty path. The placeholder is set
        // directly instead.
        if (url == null || url.trim().isEmpty()) {
            imageView.setImageResource(placeholderRes);
            return null;
        }
        return Picasso.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes);
    }
}
