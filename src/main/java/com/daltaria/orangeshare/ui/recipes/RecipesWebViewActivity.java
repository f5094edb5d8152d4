package com.daltaria.orangeshare.ui.recipes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.StringUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.ui.webview.WebViewActivity;

public class RecipesWebViewActivity extends WebViewActivity {

    /**
     * Date from the last recipe_modify link, kept so onActivityResult can reload that day.
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txt_headRight.setTextColor(ResourceUtils.getColor(R.color.normal_four));
        txt_headRight.setText(ResourceUtils.getString(R.string.today));
        txt_headRight.setVisibility(View.VISIBLE);
        txt_headRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the base address with no recipeDate, which is the "today" view.
                loadUrl(webSite);
            }
        });
    }

    @Override
    protected boolean shouldUrlLoading(WebView webView, String s) {

        if(!StringUtil.isBlank(s) && s.startsWith("ldagent://recipe_modify")){
            date = Uri.parse(s).getQueryParameter("date");
            String itemType = Uri.parse(s).getQueryParameter("itemType");

            Intent intent = new Intent(this , RecipesActivity.class);
            intent.putExtra("date" , date) ;
            intent.putExtra("itemType" , itemType);
            startActivityForResult(intent , 610);
        }

        // Returns true for every URL, including ones that are not recipe_modify links.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires the same 610 code used at launch and a non-blank stored date.
        if(requestCode == 610 && resultCode == RESULT_OK && !StringUtil.isBlank(date)){
            // Appends the date as recipeDate; the suffix starts with "&", so webSite must already
            // carry a query string.
            loadUrl(StringUtils.format(webSite + "&recipeDate={recipeDate}" , date));
        }
    }




}
