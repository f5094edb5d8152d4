package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.alviro.xui.util.StringUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.txim.timchat.model.Conversation;
import com.example.txim.timchat.utils.TimeUtil;
import cn.alviro.xui.image.CircleImageViewNew;
import com.daltaria.orangeshare.utils.RelationFriendUtil;
import com.daltaria.orangeshare.widget.span.TouchSpan;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.url.CdnUrl;

import java.util.List;

import ledi.com.dependence.R;

/**
 * 会话列表适配器
 */
public class ConversationAdapter extends ArrayAdapter<Conversation> {

    /**
     * view and viewHolder are reassigned on every getView call, so they hold only the row
     * currently being bound.
     */
    private int resourceId;
    private ViewHolder viewHolder;
    private View view;

    public ConversationAdapter(Context context, int viewResourceId, List<Conversation> objects) {
        super(context, viewResourceId, objects);
        resourceId = viewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows carry their ViewHolder in the tag set below. New rows are inflated with a
        // null parent, so the layout root's layout params are not applied.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) view.findViewById(R.id.name);
            viewHolder.avatar = (CircleImageViewNew) view.findViewById(R.id.avatar);
            viewHolder.lastMessage = (TextView) view.findViewById(R.id.last_message);
            viewHolder.time = (TextView) view.findViewById(R.id.message_time);
            viewHolder.unread = (TextView) view.findViewById(R.id.unread_num);
            view.setTag(viewHolder);
        }
        Conversation conversation = getItem(position);
        viewHolder.tvName.setText(conversation.getName());
        // The conversation's own name and avatar go first, so rows with no user record still show
        // them. A found record then overrides both.
        viewHolder.avatar.setImageResource(conversation.getAvatar());
        UserInformationEntity userInformationEntity = RelationFriendUtil.getUserInformationEntity(conversation.getIdentify());
        if (userInformationEntity != null) {
            viewHolder.tvName.setText(userInformationEntity.name);
            RequestOptions options = new RequestOptions();
            options = options.centerCrop().placeholder(R.mipmap.icon_head_default_r).skipMemoryCache(true).error(R.mipmap.icon_head_default_r).diskCacheStrategy(DiskCacheStrategy.ALL);
            // An empty profile loads the default head icon. Otherwise the CDN form of the profile
            // path is loaded.
            Glide.with(getContext())
                    .applyDefaultRequestOptions(options)
                    .load(TextUtils.isEmpty(userInformationEntity.profile) ? (Object) Integer.valueOf(R.mipmap.icon_head_default_r) : (Object) CdnUrl.toCdnUrl(userInformationEntity.profile))
                    .into(viewHolder.avatar);
        }
        String lastMessageSummary = conversation.getLastMessageSummary();

        // Cleared first because the draft branch appends, and a recycled row would otherwise keep
        // its old text.
        viewHolder.lastMessage.setText("");
        // Draft summaries: the 4-char prefix "[草稿]" is split off, coloured red and appended before
        // the rest, e.g. "[草稿]hi" becomes a red prefix followed by "hi".
        if (lastMessageSummary.startsWith("[草稿]")) {
            String firstPart = lastMessageSummary.substring(0, 4);
            String secondPart = lastMessageSummary.substring(4, lastMessageSummary.length());
            SpannableString spannableString = new SpannableString(firstPart);
            TouchSpan touchSpan = new TouchSpan(new TouchSpan.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            spannableString.setSpan(touchSpan, 0, StringUtil.length(firstPart), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // indexOf is always 0 here because the summary starts with the prefix, so the red span
            // covers the whole prefix.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), lastMessageSummary.indexOf("[草稿]"), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.lastMessage.append(spannableString);
            viewHolder.lastMessage.append(secondPart);
        } else {
            viewHolder.lastMessage.setText(lastMessageSummary);
        }
        viewHolder.time.setText(TimeUtil.getTimeStr(conversation.getLastMessageTime()));
        // Unread badge: 0 or less hides it but keeps its space (INVISIBLE). 1–9 shows the number
        // on point1. 10–99 shows the number on point2. Above 99 shows the time_more string on
        // point2.
        long unread = conversation.getUnreadNum();
        if (unread <= 0) {
            viewHolder.unread.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.unread.setVisibility(View.VISIBLE);
            String unreadStr;
            if (unread < 10) {
                unreadStr = String.valueOf(unread);
                viewHolder.unread.setBackground(getContext().getResources().getDrawable(R.drawable.point1));
            } else {
                viewHolder.unread.setBackground(getContext().getResources().getDrawable(R.drawable.point2));
                if (unread > 99) {
                    unreadStr = getContext().getResources().getString(R.string.time_more);
                } else {
                    unreadStr = String.valueOf(unread);
                }
            }
            viewHolder.unread.setText(unreadStr);
        }
        return view;
    }

    /**
     * Views of one row, stored in the row's tag for reuse.
     */
    public class ViewHolder {
        /**
         * 会话昵称
         */
        public TextView tvName;

        /**
         * 会话头像
         */
        public CircleImageViewNew avatar;

        /**
         * 最新会话内容
         */
        public TextView lastMessage;

        /**
         * 最新会话的时间
         */
        public TextView time;

        /**
         * 最新会话的未读数量
         */
        public TextView unread;

    }
}
