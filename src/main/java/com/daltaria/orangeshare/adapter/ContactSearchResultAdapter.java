/*
 * Binds contact search results to rows of the item_contact layout. The adapter inflates a row, and
 * its inner holder looks up the child views once. On each bind, the holder sets the certification
 * mark, intro colour, name, avatar, tag and install icon from the contact's role and fields. Apart
 * from the null check on the parameter, the holder reads these values from the inherited entity
 * field.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.res.ResourceUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.enums.USER_TYPE;
import com.belvotia.core.data.db.ContactEntity;

import java.util.List;

public class ContactSearchResultAdapter extends AbstractRecycleViewHolderAdapter<ContactEntity, ContactSearchResultAdapter.ContactSearchResultHolder> {

    public ContactSearchResultAdapter(Context context, List<ContactEntity> entities) {
        super(context, entities);
    }


    @Override
    public ContactSearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.item_contact, parent);
        return new ContactSearchResultHolder(view);
    }

    public class ContactSearchResultHolder extends AbstractRecycleViewHolder<ContactEntity> {
        private AsyncImageView img_headIcon;
        private TextView txt_introduce;
        private ImageView iv_install;
        private ImageView img_certificationMark;
        private TextView txt_name;

        /**
         * Looks up the five child views once per row so that later binds only update them and do
         * not search the view tree again.
         */
        public ContactSearchResultHolder(View itemView) {
            super(itemView);

            img_headIcon = findView(R.id.img_head_icon);
            txt_introduce = findView(R.id.txt_introduce);
            iv_install = findView(R.id.iv_install);
            img_certificationMark = findView(R.id.img_certification_mark);
            txt_name = findView(R.id.txt_name);
        }

        @Override
        protected void invalid(ContactEntity entity) {

            if (entity != null) {
                // The role code is mapped to a USER_TYPE once here and then drives three choices
                // below: mark visibility, intro text colour and the displayed name.
                USER_TYPE userType = USER_TYPE.setValue(this.entity.role);
                // teachers, kindergarten leaders and administrators show the certification mark
                img_certificationMark.setVisibility(userType != USER_TYPE.TEACHER && userType != USER_TYPE.KINDERGARTEN_LEADER
                        && userType != USER_TYPE.ADMINISTRATOR ? View.GONE : View.VISIBLE);

                // Leaders and administrators share normal1 and teachers get normal_four. Any other
                // value, including null from setValue, falls through to primary_one.
                if (userType == USER_TYPE.KINDERGARTEN_LEADER || userType == USER_TYPE.ADMINISTRATOR) {
                    txt_introduce.setTextColor(ResourceUtils.getColor(R.color.normal1));
                } else if (userType == USER_TYPE.TEACHER) {
                    txt_introduce.setTextColor(ResourceUtils.getColor(R.color.normal_four));
                } else {
                    txt_introduce.setTextColor(ResourceUtils.getColor(R.color.primary_one));
                }

                // Administrators show the fixed director string instead of their own name.
                if (userType == USER_TYPE.ADMINISTRATOR) {
                    txt_name.setText(ResourceUtils.getString(R.string.director));
                } else {
                    txt_name.setText(this.entity.name);
                }
                img_headIcon.setAsyncLoadingUrl(this.entity.headIcon);

                txt_introduce.setText(this.entity.tag);

                txt_introduce.setText(this.entity.tag);

                // The install icon is visible only when installed is false and is hidden
                // otherwise.
                iv_install.setVisibility(!this.entity.installed ? View.VISIBLE : View.GONE);
            }
        }
    }

}
