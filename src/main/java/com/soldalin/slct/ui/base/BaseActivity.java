package com.soldalin.slct.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soldalin.slct.ui.toolbar.ToolbarBuilder;

import io.reactivex.Observable;

/**
 * A screen made of the title bar and, below it, the subclass's content view.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ToolbarBuilder toolbarBuilder = new ToolbarBuilder(this);
        initToolbar(toolbarBuilder);
        root.addView(toolbarBuilder.build());
        View content = createContentView(root, getLayoutInflater());
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        initData(savedInstanceState);
        initView(getIntent().getExtras(), content);
        initListener();
    }

    protected abstract void initToolbar(ToolbarBuilder toolbarBuilder);

    protected abstract View createContentView(ViewGroup parent, LayoutInflater inflater);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(Bundle bundle, View root);

    protected abstract void initListener();

    /**
     * Emits the clicked view on each click of the view with this id.
     */
    protected Observable<Object> clicks(int id) {
        View view = findViewById(id);
        return Observable.create(emitter -> {
            view.setOnClickListener(emitter::onNext);
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
