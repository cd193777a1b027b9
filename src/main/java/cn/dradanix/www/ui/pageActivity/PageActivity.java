/*
 * The guide screen reached on first launch. It shows a two-page ViewPager of guide images and an
 * enter button that opens HomeActivity.
 */
package cn.dradanix.www.ui.pageActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dradanix.www.R;
import cn.dradanix.www.ui.home.activity.HomeActivity;

public class PageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_page);
        ((ViewPager) findViewById(R.id.act_page_viewpager)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is fixed at two because instantiateItem maps 0 to guide_1 and
                // every other position to guide_2; raising it alone would repeat guide_2.
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PageActivity.this);
                imageView.setImageResource(position == 0 ? R.drawable.guide_1 : R.drawable.guide_2);
                // The page must be added to the container here, since the pager only receives the
                // returned key.
                container.addView(imageView);
                return imageView;
            }
        });
        findViewById(R.id.act_page_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PageActivity.this, HomeActivity.class));
                // Finishing takes the guide off the back stack, so pressing back in HomeActivity
                // does not return here.
                finish();
            }
        });
    }
}
