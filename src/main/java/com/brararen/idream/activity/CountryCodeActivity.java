/*
 * Reads country names and dialling codes from a JSON file in the assets and lists them in an
 * indexed sticky list with live search. When the user taps an entry, it saves that entry's code
 * with CacheUtils under "COUNTRY_CODE" and closes. onCreate binds the views, parses the file and
 * then fills the list. getData must finish first, because setData wires the adapter, the tap
 * handler and the search box only when parsing produced at least one entry.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.Entity.CountryCodeBen;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.adapter.CountryCodeAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import me.yokeyword.indexablelistview.IndexEntity;
import me.yokeyword.indexablelistview.IndexableStickyListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryCodeActivity extends Activity {

    private ImageView iv_back;
    private EditText searchview;
    private TextView text_sousuo;
    private IndexableStickyListView indexListView;
    /**
     * getData fills this list and setData reads it. It starts empty, not null.
     */
    ArrayList<CountryCodeBen> CountryCodeBens = new ArrayList<>();;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code);

        // The transparent window background lets whatever is behind this activity show through
        // around the layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bindViews();
        getData();
        setData();
    }

    /**
     * 绑定view
     */
    private void bindViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        searchview = (EditText) findViewById(R.id.searchview);
        text_sousuo = (TextView) findViewById(R.id.text_sousuo);
        indexListView = (IndexableStickyListView) findViewById(R.id.indexListView);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //解析json数据
    public void getData(){
        InputStream is = null;
        try {
            is = getResources().getAssets().open("countryCode.json");
            // The buffer is sized by available() and filled with a single read call before
            // decoding as UTF-8.
            byte[] bytearray = new byte[is.available()];
            is.read(bytearray);
            String countryCode_json = new String(bytearray,"UTF-8");
            // The file must be a top-level array of objects with the keys country_name_cn,
            // country_name_en and an integer country_code.
            JSONArray jsonArraySheng = new JSONArray(countryCode_json);
            StringBuffer countryname,countryEnname;
            int  countrycode;
            for (int i = 0; i < jsonArraySheng.length(); i++) {
                JSONObject jsonObjectSheng = jsonArraySheng.getJSONObject(i);
                countryname = new StringBuffer(jsonObjectSheng.getString("country_name_cn"));  //获取中文国家名字
                countryEnname = new StringBuffer(jsonObjectSheng.getString("country_name_en"));  //获取英文国家名字
                countrycode = jsonObjectSheng.getInt("country_code");    //获取国家区域码

                CountryCodeBen  coun = new CountryCodeBen();
                coun.setCountryName(countryname.toString());
                coun.setCountryEnName(countryEnname.toString());
                // The code is stored as a string, so a country_code of 44 becomes "44".
                coun.setCountryCode(countrycode+"");
                CountryCodeBens.add(coun);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 数据展示
     */
    private void setData() {
        // If nothing was parsed, no adapter is set and typing in the search box has no effect.
        if (CountryCodeBens != null && CountryCodeBens.size() > 0){
            CountryCodeAdapter codeAdapter = new CountryCodeAdapter(this);
            indexListView.setAdapter(codeAdapter);
            indexListView.bindDatas(CountryCodeBens);
            indexListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
                @Override
                public void onItemClick(View v, IndexEntity indexEntity) {
                    // The cast holds because the items bound at the bindDatas call are
                    // CountryCodeBen objects.
                    CountryCodeBen countryCodeBen = (CountryCodeBen) indexEntity;
                    CacheUtils.putString(CountryCodeActivity.this,"COUNTRY_CODE",countryCodeBen.getCountryCode());
                    finish();
                }
            });
            searchview.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The list is filtered again on every keystroke with the box's full current
                    // text.
                    indexListView.searchTextChange(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }


}
