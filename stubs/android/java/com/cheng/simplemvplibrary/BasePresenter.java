/*
 * Stand-in for the simplemvplibrary MVP base (not served by any registry here): a small working
 * replacement written from this app's callers.
 */
package com.cheng.simplemvplibrary;

/** Holds a screen's model and, until the screen is destroyed, its view. */
public abstract class BasePresenter<M extends Model, V extends View> {
    protected M model;
    private V view;

    public void registerModel(M model) {
        this.model = model;
    }

    public void registerView(V view) {
        this.view = view;
    }

    /** The screen, or null once it has been destroyed. */
    public V getView() {
        return view;
    }

    public void destroy() {
        view = null;
        onViewDestroy();
    }

    protected abstract void onViewDestroy();
}
