/*
 * Splash screen that routes by a stored first-launch flag. If the "one" key has never been stored,
 * it stores "true" and goes straight to PageActivity. Otherwise it plays the act_alpha animation
 * on the background and opens HomeActivity once the animation ends. Either way it finishes itself
 * so it is not left on the back stack.
 */
package cn.dradanix.www.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.dradanix.www.Application.BoxApplication;
import cn.dradanix.www.R;
import cn.dradanix.www.ui.home.activity.HomeActivity;
import cn.dradanix.www.ui.pageActivity.PageActivity;

public class InitActivity extends AppCompatActivity {
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_init);
        // Any non-null stored value counts as seen, so only the first launch shows PageActivity.
        if (BoxApplication.getData("one") == null) {
            BoxApplication.putData("one", "true");
            startActivity(new Intent(this,PageActivity.class));
            finish();
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.act_alpha);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    startActivity(new Intent(InitActivity.this,HomeActivity.class));
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            findViewById(R.id.act_init_background).startAnimation(animation);
        }
    }

    /**
     * Back is swallowed so the splash cannot be left before it routes onward.
     */
    @Override
    public void onBackPressed() {

    }
}
