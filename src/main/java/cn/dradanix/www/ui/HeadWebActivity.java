/*
 * Shows a web page in a WebView under a toolbar, with a loading dialog that stays up until the
 * page reports full progress. The title and URL come from the launching intent. When an id extra
 * is present, the matching NotifyMsg row gets status 1. Back and the toolbar up button walk the
 * WebView history before closing. Photos picked through the PictureConfig callback go to the
 * Html5Utils bridge, which hands the path to the page's JavaScript.
 */
package cn.dradanix.www.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import cn.dradanix.www.R;
import cn.dradanix.www.bean.NotifyMsg;
import cn.dradanix.www.dao.NotifyDaoUtils;
import cn.dradanix.www.utils.Html5Utils;
import cn.dradanix.www.utils.Utils;

import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

/**
 * Implements OnSelectResultCallback because the bridge's photo picker casts the WebView's context
 * to that interface; without it, openPhoto ends in a caught cast error.
 */
public class HeadWebActivity extends AppCompatActivity implements PictureConfig.OnSelectResultCallback {

    private Toolbar toolbar;
    private TextView title;
    private WebView mWebView;
    private Html5Utils html5Utils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_head_web);

        toolbar = findViewById(R.id.act_haed_web_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        title = findViewById(R.id.act_haed_web_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mWebView = findViewById(R.id.act_haed_web_webView);
        // This local shadows the title field, so the onReceivedTitle check below tests this extra,
        // not the TextView.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // -1 means no notification is tied to this page, so the status update at the end is
        // skipped; pages opened through the bridge's openNewWindow never set this extra.
        long id = getIntent().getLongExtra("id",-1);
        html5Utils = Utils.initWebView(mWebView, url);
        this.title.setText(title);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载");
        // Cancelling while loading both dismisses the dialog and closes the activity.
        dialog.setButton(DialogInterface.BUTTON1, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                HeadWebActivity.this.finish();
            }
        });
        dialog.show();
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // This fires for every load in this WebView, so isShowing keeps later navigations
                // from dismissing an already closed dialog.
                if (newProgress >= 100) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String titleMessage) {
                super.onReceivedTitle(view, titleMessage);
                // The page's own title is shown only when the intent supplied none.
                if (title == null) {
                    HeadWebActivity.this.title.setText(titleMessage);
                }
            }

        });

        if(id != -1){
            NotifyMsg notifyMsg = NotifyDaoUtils.getInstance().queryBeanById(id);
            if(notifyMsg != null) {
                notifyMsg.setStatus(1);
                NotifyDaoUtils.getInstance().updateBean(notifyMsg);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like back: it steps one page back in web history and closes the
                // activity only at the first page.
                if(mWebView.canGoBack()){
                    mWebView.goBack();
                }else{
                    finish();
                }
                break;
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onSelectSuccess(List<LocalMedia> result) {

    }

    @Override
    public void onSelectSuccess(LocalMedia result) {
        String path = result.getCompressPath();
        if(path != null){
            html5Utils.onSelectSuccess(path);
        }
    }
}
