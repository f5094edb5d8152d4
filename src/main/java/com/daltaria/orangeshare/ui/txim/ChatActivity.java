/*
 * Opens the IM conversation named by the "identify" and "type" extras, loads its latest PAGE_SIZE
 * messages, then listens to MessageEvent for new ones. Loaded, received and sent messages all pass
 * through addMessage, which links each one to the entry before it, refreshes the shared list and
 * scrolls to the bottom. ChatInput drives sending through the ChatView callbacks; a voice message
 * needs startSendVoice followed by endSendVoice or cancelSendVoice, with the recorder held in
 * fields between the calls. onDestroy undoes the observer and bus registrations and releases any
 * recorder still open.
 */
package com.daltaria.orangeshare.ui.txim;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.widget.ListView;

import cn.alviro.xui.util.ToastUtils;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.ChatAdapter;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.im.model.ImageMessage;
import com.daltaria.orangeshare.im.model.Message;
import com.daltaria.orangeshare.im.model.MessageFactory;
import com.daltaria.orangeshare.im.model.TextMessage;
import com.daltaria.orangeshare.im.model.VoiceMessage;
import com.example.txim.presentation.event.MessageEvent;
import com.example.txim.presentation.viewfeatures.ChatView;
import com.example.txim.timchat.utils.FileUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * The chat with one peer: its history from the IM conversation, new messages as they arrive
 * (marked read while the screen is open), and text, picture and voice sent through ChatInput.
 */
public class ChatActivity extends BaseActivity implements ChatView, Observer {

    /**
     * Request code of the image picker, checked again in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 1;

    /**
     * Number of history messages requested once in onCreate.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * This class appends to the list only through addMessage; the adapter shows this same list, so
     * a notify is enough to display new entries.
     */
    private final List<Message> messageList = new ArrayList<>();

    private ChatAdapter adapter;

    private ListView listView;

    private ChatInput input;

    private TIMConversation conversation;

    /**
     * Non-null only while a recording runs: stopRecorder sets it back to null, and endSendVoice
     * treats null as "nothing to send".
     */
    private MediaRecorder recorder;

    /**
     * Kept after the recorder stops so endSendVoice can send the recorded file's path.
     */
    private File voiceFile;

    /**
     * Set only after start() succeeds, so the measured length covers actual recording.
     */
    private long voiceStartTime;

    /**
     * Both extras are read back in onCreate, where the type is cast back from its Serializable
     * form.
     */
    public static void navToChat(Context context, String identify, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String identify = getIntent().getStringExtra("identify");
        TIMConversationType type = (TIMConversationType) getIntent().getSerializableExtra("type");
        // The conversation must exist before the history load, update and send use it.
        conversation = TIMManager.getInstance().getConversation(type, identify);

        UserInformationEntity peer = DataRepository.getInstance().getUserInformation(identify);
        // Falls back to the raw identifier when no local user record or name is known.
        setTitle(peer != null && peer.name != null ? peer.name : identify);

        input = findView(R.id.input_panel);
        input.setChatView(this);
        listView = findView(R.id.list);
        adapter = new ChatAdapter(this, R.layout.item_chat_message, messageList);
        listView.setAdapter(adapter);
        // The input bar tells when it hides its editor panels: the newest message stays in view.
        input.setEditTextLister(() -> listView.setSelection(adapter.getCount() - 1));

        // The null last message asks for the page ending at the newest message; the result arrives
        // asynchronously.
        new TIMConversationExt(conversation).getMessage(PAGE_SIZE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showToast(desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                // The history comes newest first; the list shows it oldest first.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    addMessage(MessageFactory.getMessage(messages.get(i)));
                }
                // The conversation is marked read only after the history is in the list.
                readAll();
            }
        });
        MessageEvent.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        // Removed first so no update reaches the list while the screen is being torn down.
        MessageEvent.getInstance().deleteObserver(this);
        // Voice messages wrapped from the conversation register on the bus; the chat releases them.
        for (Message message : messageList) {
            if (EventBus.getDefault().isRegistered(message)) EventBus.getDefault().unregister(message);
        }
        if (recorder != null) {
            // A recording still running when the screen closes is released here.
            recorder.release();
        }
        super.onDestroy();
    }

    /**
     * New messages of this conversation join the list and are marked read; others are left to the
     * conversation list.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Notifications that carry anything other than a TIMMessage are ignored.
        if (!(data instanceof TIMMessage)) {
            return;
        }
        TIMMessage message = (TIMMessage) data;
        TIMConversation from = message.getConversation();
        // Both the type and the peer must match: a group and a one-to-one chat with the same peer
        // id are different conversations.
        if (from.getType() == conversation.getType() && from.getPeer().equals(conversation.getPeer())) {
            addMessage(MessageFactory.getMessage(message));
            readAll();
        }
    }

    private void addMessage(Message message) {
        // A null from MessageFactory is skipped, so no empty row is added.
        if (message == null) {
            return;
        }
        // Each message is given the TIM message of the entry before it, or null when it is the
        // first entry.
        message.setHasTime(messageList.isEmpty() ? null : messageList.get(messageList.size() - 1).getMessage());
        messageList.add(message);
        adapter.notifyDataSetChanged();
        // Scrolls to the last row; with 5 messages the selection is position 4.
        listView.setSelection(adapter.getCount() - 1);
    }

    private void readAll() {
        new TIMConversationExt(conversation).setReadMessage(null, null);
    }

    private void send(Message message) {
        // Both outcomes only refresh the rows, so a failed send shows no toast here.
        conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                adapter.notifyDataSetChanged();
            }
        });
        // Sending has stamped the message and marked it Sending; the reply only updates its row.
        addMessage(message);
    }

    @Override
    public void sendText() {
        String text = input.getText().toString();
        // Whitespace-only text is not sent, and the input keeps what was typed.
        if (text.trim().isEmpty()) {
            return;
        }
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        send(new TextMessage(message));
        input.setText("");
    }

    @Override
    public void sendPhoto() {
        pickImage(true);
    }

    @Override
    public void sendImage() {
        pickImage(false);
    }

    /**
     * Shared by sendPhoto (camera offered) and sendImage (no camera); at most one picture can be
     * selected.
     */
    private void pickImage(boolean showCamera) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, missing data and other request codes are ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && !paths.isEmpty()) {
                // Only the first selected path is sent.
                send(new ImageMessage(paths.get(0), false));
            }
        }
    }

    @Override
    public void startSendVoice() {
        voiceFile = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        // Without a temp file no recorder is created, so a later endSendVoice sees null and
        // returns.
        if (voiceFile == null) {
            return;
        }
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            voiceStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            // Any failure during setup releases the recorder and clears it, so endSendVoice sends
            // nothing.
            stopRecorder();
            ToastUtils.showToast(getString(R.string.chat_audio_record_failed));
        }
    }

    @Override
    public void endSendVoice() {
        if (recorder == null) {
            return;
        }
        // Integer division truncates: 1999 ms gives 1 second and is sent, while 999 ms gives 0 and
        // is rejected as too short.
        long seconds = (System.currentTimeMillis() - voiceStartTime) / 1000;
        // The recorder is stopped before the file is sent, so the file is complete when its path
        // is used.
        stopRecorder();
        if (seconds < 1) {
            ToastUtils.showToast(getString(R.string.chat_audio_too_short));
            return;
        }
        send(new VoiceMessage(seconds, voiceFile.getAbsolutePath()));
    }

    @Override
    public void cancelSendVoice() {
        // Stops and releases the recorder without sending anything.
        stopRecorder();
    }

    private void stopRecorder() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stop() fails when nothing was recorded; the recording is dropped either way.
        }
        // Release runs even when stop() threw, and the null marks the recorder as gone for every
        // later call.
        recorder.release();
        recorder = null;
    }

    /**
     * Typing notices are not sent to the peer.
     */
    @Override
    public void sending() {
    }
}
