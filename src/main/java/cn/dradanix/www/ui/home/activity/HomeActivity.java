/*
 * Hosts three fragments in a ViewPager with three bottom buttons. Button taps and page swipes both
 * go through switchPage, which keeps the highlighted button and the pager in step through the
 * shared position field. On API 23 and up it asks for storage read and write permission at start.
 * Photo picks arriving through the PictureConfig callback are sent to the MeDetilFragment on the
 * third page.
 */
package cn.dradanix.www.ui.home.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.dradanix.www.R;
import cn.dradanix.www.ui.home.adapter.FragmentAdapter;
import cn.dradanix.www.ui.home.fragment.CreditFragment;
import cn.dradanix.www.ui.home.fragment.HomeFragment;
import cn.dradanix.www.ui.home.fragment.MeDetilFragment;

import com.luck.picture.lib.model.PictureConfig;
import com.tencent.bugly.Bugly;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener,PictureConfig.OnSelectResultCallback {

    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ViewPager mViewPager;
    private Fragment[] fs;
    /**
     * Indexed like the buttons and fragments: index 0, 1 and 2 must line up across no_press,
     * press, button and fs.
     */
    private int[] no_press = {R.drawable.btn_shouye, R.drawable.btn_xinyongka, R.drawable.btn_gerenzhongxin};
    private int[] press = {R.drawable.btn_shouye_press, R.drawable.btn_xinyongka_press, R.drawable.btn_gerenzhongxin_press};
    private View[] button = null;
    /**
     * Index of the currently highlighted page; starts at 0, matching the pager's initial item.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_home);
        mViewPager = findViewById(R.id.act_home_viewpager);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        button = new View[]{findViewById(R.id.act_home_homeBut), findViewById(R.id.act_home_homeCredit), findViewById(R.id.act_home_homeMeDetil)};
        for (int i = 0; i < 3; i++) {
            // The tag is the page index that onClick reads back and passes to switchPage.
            button[i].setTag(i);
            button[i].setOnClickListener(this);
        }
        fs = new Fragment[]{new HomeFragment(), new CreditFragment(), new MeDetilFragment()};
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fs, ""));
        // A limit of 3 means no page is destroyed when the user swipes away from it.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switchPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isPermission(PERMISSIONS_STORAGE)) {
            // Request code 0; if either permission is missing, both are requested.
            requestPermissions(PERMISSIONS_STORAGE, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_home_homeBut:
            case R.id.act_home_homeCredit:
            case R.id.act_home_homeMeDetil:
                switchPage(Integer.valueOf(v.getTag().toString()));
                break;
            default:
                break;
        }
    }

    /**
     * Returns false at the first permission not granted; an empty list returns true.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isPermission(String... permission) {
        for (String p : permission) {
            if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void switchPage(int position) {
        // The guard also stops a loop. Tapping the credit button on page 0 highlights button 1,
        // restores button 0, sets position to 1 and moves the pager without animation. The pager
        // then reports page 1 selected, and switchPage(1) returns at once because position already
        // equals 1.
        if (position != this.position) {
            button[position].setBackgroundResource(press[position]);
            button[this.position].setBackgroundResource(no_press[this.position]);
            this.position = position;
            mViewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onSelectSuccess(List<LocalMedia> result) {

    }

    @Override
    public void onSelectSuccess(LocalMedia result) {
        String path = result.getCompressPath();
        if(path != null){
            // Relies on the photo-handling page being third in fs.
            MeDetilFragment f = (MeDetilFragment) this.fs[2];
            f.onSelectSuccess(path);
        }
    }
}
