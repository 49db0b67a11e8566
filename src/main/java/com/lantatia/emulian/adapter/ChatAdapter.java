/*
 * Feeds a ListView of chat messages, choosing a left or right bubble layout for each message and
 * caching the row's child views in a ChatViewHolder kept as the row's tag. getItemViewType picks
 * the layout from selfmsg, and getView reuses a recycled row only through that type. It then fills
 * in the text and decides, from the previous message's time, whether this row shows a timestamp.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.ChatInfo;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @title IM聊天适配器
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * View type ids; ListView needs them to stay within 0 to getViewTypeCount() minus 1, here 0
     * and 1.
     */
    private static final int TYPE_LEFT = 0;
    private static final int TYPE_RIGHT = 1;
    private Context context;
    private List<ChatInfo> chats;
    private LayoutInflater inflater;

    public ChatAdapter(Context context, List<ChatInfo> chats) {
        this.context = context;
        this.chats = chats;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return chats != null ? chats.size() : 0;
    }

    @Override
    public int getViewTypeCount() {
        // With two types, ListView only hands back a recycled row of the same type, so a
        // left-layout row is never reused for a right-side message.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ChatInfo chatInfo = getItem(position);
        // Only selfmsg equal to 1 counts as the user's own message; every other value, 0 included,
        // gives the left layout.
        return chatInfo.selfmsg == 1 ? TYPE_RIGHT : TYPE_LEFT;
    }

    @Override
    public ChatInfo getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;

        if (convertView == null) {
            if (getItemViewType(position) == TYPE_LEFT) {
                convertView = inflater.inflate(R.layout.item_chat_left, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.item_chat_right, parent, false);
            }

            holder = new ChatViewHolder();
            holder.userImg = (SimpleDraweeView) convertView.findViewById(R.id.usr_img);
            holder.chatImg = (SimpleDraweeView) convertView.findViewById(R.id.chat_img);
            holder.msgTv = (TextView) convertView.findViewById(R.id.msg_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);

            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }

        ChatInfo chatInfo = chats.get(position);

        if (!StringUtils.isEmpty(chatInfo.word)) {
            // 显示的是文字消息
            holder.chatImg.setVisibility(View.GONE);
            holder.msgTv.setText(chatInfo.word);
        }

        // 设置时间
        if (position > 0 && chatInfo.time - getItem(position - 1).time <= 180) {
            // 相邻两条IM消息的时间间隔三分钟内只显示一次
            holder.timeTv.setVisibility(View.GONE);
        } else {
            // Reached for the first row or when the gap exceeds 180. For example, previous time
            // 1000 and current 1150 give 150, so the time hides, while 1200 gives 200 and shows
            // it. The value is multiplied by 1000 before DateUtils.format.
            holder.timeTv.setVisibility(View.VISIBLE);
            holder.timeTv.setText(DateUtils.format(chatInfo.time * 1000));
        }

        return convertView;
    }

    class ChatViewHolder {
        SimpleDraweeView userImg;
        TextView msgTv;// 聊天文本
        SimpleDraweeView chatImg;//聊天形式为图片时
        TextView timeTv;
    }
}
