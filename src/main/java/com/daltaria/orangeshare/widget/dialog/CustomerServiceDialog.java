/*
 * Dialog offering two contact routes. Tapping the online item dismisses the dialog and opens an
 * in-app web view on a chat page address. Tapping the telephone item dismisses it and opens the
 * phone dialer prefilled with a number from resources. Views are bound in onCreate, so the click
 * targets exist only once the dialog has been created.
 */
package com.daltaria.orangeshare.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.daltaria.orangeshare.R;

import ledi.com.dependence.webview.AgentWebViewActivity;

public class CustomerServiceDialog extends Dialog implements View.OnClickListener {

    private TextView onlineService;
    private TextView telephoneService;

    private Context context;

    public CustomerServiceDialog(@NonNull Context context) {
        super(context, R.style.dialog_common);
        // A back press or a touch outside closes it.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.context = context;
    }

    private void callOnlineService(){
        // The target activity reads the page address from the "web_url" extra.
        Intent serviceIntent = new Intent(context, AgentWebViewActivity.class);
        serviceIntent.putExtra("web_url","http://service.udesk.example/im_client?web_plugin_id=YOUR_PLUGIN_ID&group_id=YOUR_GROUP_ID&channel=web");
        context.startActivity(serviceIntent);
    }

    private void callTelephoneService(){
        // ACTION_DIAL only fills in the number in the dialer; the user still places the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.telephone_service_number)));
        context.startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        // Views are matched by identity against the two bound fields, not by id.
        if(view == onlineService){
            this.dismiss();
            callOnlineService();
        }
        else if (view == telephoneService){
            this.dismiss();
            callTelephoneService();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customer_service);
        onlineService = (TextView) findViewById(R.id.tv_online);
        telephoneService = (TextView) findViewById(R.id.tv_telephone);

        onlineService.setOnClickListener(this);
        telephoneService.setOnClickListener(this);
    }
}
