/*
 * Resolves server image paths and hands them to Glide. There are overloads bound to a Context or a
 * Fragment and one that takes RequestOptions, and each runs the path through fullUrl first.
 */
package com.jalnerix.yamoport.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a server image: a relative path gets Config.BASE_URL_IMG in front, a whole URL is loaded
 * as given.
 */
public class GlideUtil {

    private static String fullUrl(String url) {
        // Null, empty and anything starting with "http" (so https too) pass through unchanged; for
        // example, "upload/a.jpg" becomes BASE_URL_IMG + "upload/a.jpg".
        if (url == null || url.equals("") || url.startsWith("http")) {
            return url;
        }
        return Config.BASE_URL_IMG + url;
    }

    public static void loadUrlImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(fullUrl(url)).into(imageView);
    }

    public static void loadUrlImg(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(fullUrl(url)).into(imageView);
    }

    public static void loadUrlImg(Context context, String url, RequestOptions options, ImageView imageView) {
        Glide.with(context).load(fullUrl(url)).apply(options).into(imageView);
    }
}
