/*
 * Shows a web page under a titled header. start() packs an H5Type and a URL into the intent, and
 * onCreate reads both back to set the title and load the page.
 */
package anda.travel.passenger.common;

import anda.travel.passenger.R;
import anda.travel.passenger.constant.H5Type;
import anda.travel.passenger.widget.HeadView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * 网页说明页：标题随 H5Type，内容为传入的地址；地址为空时不打开
 */
public class H5Activity extends BaseActivity {

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_URL = "url";

    public static void start(Context context, H5Type type, String url) {
        // Null or empty URLs return silently, so no screen opens and the caller gets no feedback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // type must be non-null: onCreate casts the extra back to H5Type and reads its title.
        context.startActivity(new Intent(context, H5Activity.class)
                .putExtra(EXTRA_TYPE, type).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain head_view and web_view, which the following lines look up and
        // cast.
        setContentView(R.layout.activity_h5);
        ((HeadView) findViewById(R.id.head_view)).setTitle(((H5Type) getIntent().getSerializableExtra(EXTRA_TYPE)).title);
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
