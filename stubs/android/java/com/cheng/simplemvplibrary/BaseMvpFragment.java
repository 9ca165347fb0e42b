/*
 * Stand-in for the simplemvplibrary MVP base (not served by any registry here): a small working
 * replacement written from this app's callers.
 */
package com.cheng.simplemvplibrary;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** Fragment twin of BaseMvpActivity: the presenter lives from onAttach to onDetach. */
public abstract class BaseMvpFragment<M extends Model, V extends View, P extends BasePresenter>
        extends Fragment {
    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.registerModel(createModel());
            presenter.registerView(createView());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    public abstract M createModel();

    public abstract P createPresenter();

    /** The fragment itself, when it implements its screen's view. */
    @SuppressWarnings("unchecked")
    public V createView() {
        return (V) this;
    }
}
