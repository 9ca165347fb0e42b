package com.jalnerix.yamoport.view;

/**
 * Told by the chat adapter when an image message has loaded (its row has grown).
 */
public interface ImgListener {
    void onImageLoaded();
}
