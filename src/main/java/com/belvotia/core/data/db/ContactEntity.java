/*
 * Contact list entry for a user, sortable by a single index letter kept in pinYin. setPingYin
 * converts a name to pinyin with CharacterParser and keeps only its upper-cased first letter, or
 * '#' when that letter is not A to Z. setHeadIcon passes the icon through CdnUrl.toCdnUrl before
 * storing it.
 */
package com.belvotia.core.data.db;

import cn.alviro.xui.contact.CharacterParser;
import cn.alviro.xui.contact.PinyinSortable;
import cn.alviro.xui.util.StringUtil;
import com.belvotia.core.url.CdnUrl;

public class ContactEntity implements PinyinSortable {

    /**
     * 用户ID
     */
    public String userId;

    /**
     * 用户名称
     */
    public String name;

    /**
     * 用户头像
     */
    public String headIcon;

    /**
     * 用户是否已经安装了应用
     */
    public boolean installed;

    /**
     * 用户角色
     */
    public String role;

    /**
     * 手机号
     */
    public String mobile;

    public boolean showMobile;

    /** 是否显示拼音首字母 */
    public boolean showLetter;

    public String pinYin;

    public String tag;

    private CharacterParser characterParser = new CharacterParser();


    @Override
    public String getPingYin() {
        return pinYin;
    }

    public String getUserName() {
        return name;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = CdnUrl.toCdnUrl(headIcon);
    }

    public void setPingYin(String ping) {
        //汉字转换成拼音
        String pinyin = characterParser.toPinyin(ping);
        // For example, pinyin "zhang" gives "Z". Blank pinyin gives an empty string, which fails
        // the A to Z test below and becomes '#'.
        String sortString = StringUtil.isNotBlank(pinyin) ? pinyin.substring(0, 1).toUpperCase() : "";
        // 正则表达式，判断首字母是否是英文字母
        this.pinYin = sortString.matches("[A-Z]") ? sortString.toUpperCase() : "#";
    }

}
