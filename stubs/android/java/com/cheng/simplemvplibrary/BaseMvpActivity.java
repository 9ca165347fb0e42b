/*
 * Stand-in for the simplemvplibrary MVP base (not served by any registry here): a small working
 * replacement written from this app's callers.
 */
package com.cheng.simplemvplibrary;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Creates the presenter and joins it to the model and view before the subclass's onCreate work. */
public abstract class BaseMvpActivity<M extends Model, V extends View, P extends BasePresenter>
        extends AppCompatActivity implements View {
    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.registerModel(createModel());
            presenter.registerView(createView());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    public abstract M createModel();

    public abstract V createView();

    public abstract P createPresenter();

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showerro() {
    }
}
