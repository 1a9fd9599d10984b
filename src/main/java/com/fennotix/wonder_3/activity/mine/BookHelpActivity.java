/*
 * Offers two help buttons that both open UseHelpActivity and differ only in the boolean extra
 * under key "UseHelpActivity": false for iv_shouhu and true for iv_menhu. onCreate binds the
 * buttons and registers this activity as their listener before they are scaled.
 */
package com.fennotix.wonder_3.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.util.ScreenAdapter;

public class BookHelpActivity extends BaseTitleActivity {
    private ImageView normalHelpButton;
    private ImageView advancedHelpButton;

    private void bindViews() {
        this.normalHelpButton = (ImageView) findViewById(R.id.iv_shouhu);
        this.advancedHelpButton = (ImageView) findViewById(R.id.iv_menhu);
        this.normalHelpButton.setOnClickListener(this);
        this.advancedHelpButton.setOnClickListener(this);
    }

    /**
     * Both buttons get identical values, 258 for the first two and zero for the rest.
     */
    private void applyAnimations() {
        ScreenAdapter layoutAnimator = new ScreenAdapter(this);
        layoutAnimator.adaptRelativeLayout(this.normalHelpButton, 258.0f, 258.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.advancedHelpButton, 258.0f, 258.0f, 0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_shouhu:
                Intent intent = new Intent(this, UseHelpActivity.class);
                intent.putExtra("UseHelpActivity", false);
                startActivity(intent);
                return;
            case R.id.iv_menhu:
                intent = new Intent(this, UseHelpActivity.class);
                intent.putExtra("UseHelpActivity", true);
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.book_help);
        setTitle("书架使用帮助");
        showBackwardView(true);
        bindViews();
        applyAnimations();
    }
}
