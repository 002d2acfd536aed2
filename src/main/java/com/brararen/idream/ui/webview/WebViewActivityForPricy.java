/*
 * Shows a bundled HTML asset, named by the url extra, as styled text in a TextView instead of a
 * WebView, with links that open in an external app. onCreate reads the intent extras, binds the
 * views, sets the header text and share button, and then converts the asset with an HtmlSpanner
 * whose handler for a tags is LinkTagHandler. applyLinkSpans is a separate static helper that
 * rebuilds a TextView's text so its URL ranges carry spans that only show a toast.
 */
package com.brararen.idream.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.brararen.idream.R;
import com.brararen.idream.ui.challenge.BaseChallengeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.htmlcleaner.TagNode;

public class WebViewActivityForPricy extends BaseChallengeActivity {

    ImageView backButton;
    ImageView shareButton;
    TextView dateView;
    String shareTitle;
    String shareContent;
    String operType = "";
    String event = "";
    String dreamId;
    private int shareMode;
    private String description;
    String source;
    long startTime;
    TextView contentView;
    boolean closeOnBack = false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_for_pricy);
        //region get Data from Intent
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        shareMode = intent.getIntExtra("isShare", 1);
        shareTitle = intent.getStringExtra("shareTatil");
        shareContent = intent.getStringExtra("shareContent");
        event = intent.getStringExtra("event");
        dreamId = intent.getStringExtra("dreamId");
        description = intent.getStringExtra("Discription");
        source = intent.getStringExtra("source");
        closeOnBack = intent.getBooleanExtra("back", false);
        if (intent.getIntExtra("oper_type", 0) == 1) operType = "Peacock";
        else if (intent.getIntExtra("oper_type", 0) == 2) operType = "Sash";
        else if (intent.getIntExtra("oper_type", 0) == 3) {
            operType = "LOGO";
        }
        startTime = System.currentTimeMillis();
        //endregion

        backButton = (ImageView) findViewById(R.id.sleep_tatil_back);
        contentView = (TextView) findViewById(R.id.tv_content);
        shareButton = (ImageView) findViewById(R.id.sleep_tatil_share);
        dateView = (TextView) findViewById(R.id.sleep_report_analysis_date);
        // Only null is checked here, so an empty description is also shown as empty text.
        if (description != null) {
            dateView.setText(description);
        } else {
            dateView.setText("");
        }

        updateShareButton();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the page directly, since a TextView keeps no page history.
                closePage();
            }
        });


        // With LinkTagHandler registered for a tags, each link gets both a URLSpan and a
        // ClickableSpan that launches ACTION_VIEW.
        net.nightwhistler.htmlspanner.HtmlSpanner htmlSpannerr = new net.nightwhistler.htmlspanner.HtmlSpanner();
        htmlSpannerr.registerHandler("a", new LinkTagHandler());
        try {
            // url names an asset file, not a web address; if reading or parsing throws, the trace
            // is printed and the TextView keeps its layout text.
            contentView.setText(htmlSpannerr.fromHtml(readAsset(url)));
            // LinkMovementMethod is what lets taps reach the ClickableSpans.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public static void applyLinkSpans(final Context context,
                                      TextView textView) {

        //make the textview clickable
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        //if the text is spannable
        CharSequence text = textView.getText();
        // Text that is not Spannable has no spans to rewrite, so it is left unchanged.
        if (text instanceof Spannable) {

            int end = text.length();
            Spannable sp = (Spannable) text;

            //retrieve the existing urlspans
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans removes every span copied from the text, not only links, so only the
            // click spans added below remain.
            style.clearSpans();//should clear old spans
            for (URLSpan urlSpan : urlSpans) {
                UrlClickSpan clickableSpan = new UrlClickSpan(urlSpan.getURL(), context);

                // Each new span covers exactly the range of the URLSpan it replaces.
                style.setSpan(clickableSpan, sp.getSpanStart(urlSpan),
                        sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(style);

        }
    }

    private static class UrlClickSpan extends ClickableSpan {
        private String url;
        private Context context;

        UrlClickSpan(String url, Context context) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View textView) {

            // Clicking only shows a toast.
            Toast.makeText(context, "跳转网页", Toast.LENGTH_SHORT).show();
        }
    }

    public String readAsset(String file)throws IOException{
        // try-with-resources closes the reader and the asset stream even when reading throws, and
        // the IOException still reaches the caller.
        try (InputStream is = getResources().getAssets().open(file);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"))) {
            String line = null;
            String result = "";
            while((line = reader.readLine()) !=null){
                // Lines are joined with no separator, so lines a and b become ab, and any
                // whitespace that came only from a line break is lost.
                result += line;
            }
            return result;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public class LinkTagHandler extends net.nightwhistler.htmlspanner.TagNodeHandler {
        @Override
        public void handleTagNode(TagNode node,
                                       SpannableStringBuilder builder, final int start, final int end) {
            // href is read once and captured by the click span below.
            final String href = node.getAttributeByName("href");
            builder.setSpan(new URLSpan(href), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Both spans use the exclusive-exclusive flag over start to end, so text inserted at
            // either edge is not part of the link.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(href));
                    WebViewActivityForPricy.this.startActivity(intent);

                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }




    };

    public void closePage() {
        WebViewActivityForPricy.this.finish();
    }


    /**
     * 更新分享按钮
     */
    public void updateShareButton() {
        // Values other than 1 and 2 leave the visibility the layout gave the button.
        switch (shareMode) {
            case 1:
                shareButton.setVisibility(View.GONE);
                break;
            case 2:
                shareButton.setVisibility(View.VISIBLE);
                break;

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closePage();
    }


}
