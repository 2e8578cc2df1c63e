/*
 * Shows a screen hosting one RecommendFragment for the business "OnlyRecommend", with the
 * fragment's own title hidden. The screen title comes from a JHMenuItem passed in the launching
 * intent, and the back button closes the screen.
 */
package com.pelmedor.newsRecommend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jh.fragment.JHFragmentActivity;
import com.jh.style.ThemeSetting;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.commonlib.R;
import com.pelmedor.newsRecommend.fragment.RecommendFragment;

public class RecommendActivity extends JHFragmentActivity {

    private FragmentManager supportFragmentManager;
    private RecommendFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, so the layout is inflated only after the
        // theme call has run.
        ThemeSetting.setTheme(this);
        setContentView(R.layout.activity_recommend);
        initView();
    }

    private void initView() {
        View view = findViewById(R.id.btnBack);
        view.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTV =  (TextView) findViewById(R.id.defaultpapertitle);
        String intentTitle = getIntentTitle();
        // An empty or absent menu title leaves the title that the layout defines.
        if (!TextUtils.isEmpty(intentTitle)) {
            titleTV.setText(intentTitle);
        }
        
        // A new fragment is built on every creation. When a restored fragment already fills the
        // container, this instance is never added, so the field does not point at the fragment on
        // screen.
        fragment = new RecommendFragment("OnlyRecommend");
        Bundle args = new Bundle();
        args.putBoolean("isHideTitle", true);
        fragment.setArguments(args);
        supportFragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        // A screen made again already holds its fragment.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).show(fragment).commitAllowingStateLoss();
        }
    }
    
    /**
     * Reads the serializable extra keyed by JHMenuItem's simple class name. Returns null when
     * there is no intent, no such extra, or an extra of another type; otherwise returns the item's
     * name.
     */
    private String getIntentTitle() {
        Intent intent = getIntent();
        if (null == intent) {
            return null;
        }
        if (intent.getSerializableExtra(JHMenuItem.class.getSimpleName()) == null
                || !(intent.getSerializableExtra(JHMenuItem.class.getSimpleName()) instanceof JHMenuItem)) {
            return null;
        }
        JHMenuItem menuItem = (JHMenuItem) intent
                .getSerializableExtra(JHMenuItem.class.getSimpleName());
        return null == menuItem ? null : menuItem.getName();
    }
}
