/*
 * Binds a contact row and supplies its long-press menu. On bind, the contact's role, mapped
 * through USER_TYPE.setValue, decides whether the certification mark shows, what colour the
 * introduction text gets and whether an administrator row shows the director label instead of the
 * name. The pinyin initial and the install marker follow other entity flags. On long press, the
 * logged-in user's role and the contact's role decide whether a delete item is added: each role
 * may delete parents and the roles ranked below it in the order teacher, administrator,
 * kindergarten leader.
 */
package com.daltaria.orangeshare.adapter.holder;

import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.enums.USER_TYPE;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.ContactEntity;

public class ContactViewHolder extends AbstractRecycleViewHolder<ContactEntity> implements  View.OnCreateContextMenuListener {

    //删除组号
    public static final int GROUP_ID_PARENT = 2;

    public static final int GROUP_ID_TEACHER = 1;

    //删除项目
    public static final int ITEM_ID_DELETE = 2;

    private AsyncImageView img_headIcon;
    private TextView txt_introduce;
    private ImageView img_certificationMark;//认证标志
    private TextView txt_name;
    private ImageView iv_install;
    private TextView txt_title;

    public ContactViewHolder(View itemView) {
        super(itemView);
        this.img_headIcon = findView(R.id.img_head_icon);
        this.txt_introduce = findView(R.id.txt_introduce);
        this.img_certificationMark = findView(R.id.img_certification_mark);// 认证标志
        this.txt_name = findView(R.id.txt_name);
        this.iv_install = findView(R.id.iv_install);
        this.txt_title = findView(R.id.txt_title);
        // Registering here makes Android call onCreateContextMenu below when this row is
        // long-pressed, so the menu content is decided per row at that moment.
        itemView.setOnCreateContextMenuListener(this);
    }

    @Override
    protected void invalid(ContactEntity entity) {
        if (entity != null) {
            // Teacher, administrator and kindergarten leader rows get the certification mark.
            // Every other role, parents included, hides it with GONE, so a recycled row does not
            // keep an earlier mark.
            switch (USER_TYPE.setValue(entity.role)){
                case TEACHER:
                case ADMINISTRATOR:
                case KINDERGARTEN_LEADER:
                    img_certificationMark.setVisibility(View.VISIBLE);
                    break;
                default:
                    img_certificationMark.setVisibility(View.GONE);
                    break;
            }

            // A colour is set on every branch, so a recycled row never keeps the previous
            // contact's colour.
            if(USER_TYPE.setValue(entity.role)==USER_TYPE.KINDERGARTEN_LEADER || USER_TYPE.setValue(entity.role)==USER_TYPE.ADMINISTRATOR){
                txt_introduce.setTextColor(ResourceUtils.getColor(R.color.normal1));
            }else if (USER_TYPE.setValue(entity.role)==USER_TYPE.TEACHER){
                txt_introduce.setTextColor(ResourceUtils.getColor(R.color.normal_four));
            }else {
                txt_introduce.setTextColor(ResourceUtils.getColor(R.color.primary_one));
            }
            // Administrator rows show the fixed director string rather than the stored name.
            if (USER_TYPE.setValue(entity.role)== USER_TYPE.ADMINISTRATOR){
                txt_name.setText(ResourceUtils.getString(R.string.director));
            }else {
                txt_name.setText(entity.name);
            }
            img_headIcon.setAsyncLoadingUrl(entity.headIcon);
            txt_introduce.setText(entity.tag);
            txt_introduce.setText(entity.tag);//简介
            // The section header letter is the upper-cased first character of the pinyin, so zhang
            // gives Z. A blank pinyin gives an empty header.
            txt_title.setText(StringUtil.isBlank(entity.pinYin) ? "" : entity.pinYin.toUpperCase().charAt(0) + "");
            txt_title.setVisibility(entity.showLetter ? View.VISIBLE : View.GONE);
            // The install marker is the inverse of the installed flag: it shows only for contacts
            // not marked installed.
            iv_install.setVisibility(entity.installed ? View.GONE : View.VISIBLE);


        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Both roles are read fresh when the menu opens; the login role comes from the local user
        // held by DataRepository.
        ContactEntity entity = getEntity();
        USER_TYPE parentUserTag = USER_TYPE.setValue(entity.role);
        USER_TYPE loginTag = USER_TYPE.setValue(DataRepository.getInstance().getLocalUser().role);

        //当前登录用户为老师，查看联系人标签为家长可删除
        if(loginTag==USER_TYPE.TEACHER){
            if(parentUserTag==USER_TYPE.PARENT){
                // The row index is passed as the item order, so the selected MenuItem's getOrder()
                // gives the row back.
                menu.add(GROUP_ID_PARENT,ITEM_ID_DELETE,getIndex(),R.string.delete);
            }

        }

        //当前登录用户为园长，查看联系人标签为家长和老师可删除
        if(loginTag==USER_TYPE.ADMINISTRATOR){
            if(parentUserTag==USER_TYPE.PARENT||parentUserTag==USER_TYPE.TEACHER){
                menu.add(GROUP_ID_PARENT,ITEM_ID_DELETE,getIndex(),R.string.delete);
            }

        }

        //当前登录用户为幼儿园领导，查看联系人标签为家长和老师及园长可删除
        if(loginTag==USER_TYPE.KINDERGARTEN_LEADER){
            // Login roles outside these three branches, and contacts outside each branch's list,
            // add nothing, so the menu stays empty.
            if(parentUserTag==USER_TYPE.PARENT||parentUserTag==USER_TYPE.TEACHER||parentUserTag==USER_TYPE.ADMINISTRATOR){
                menu.add(GROUP_ID_PARENT,ITEM_ID_DELETE,getIndex(),R.string.delete);
            }

        }
    }
}
