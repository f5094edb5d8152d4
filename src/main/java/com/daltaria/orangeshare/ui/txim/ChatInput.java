/*
 * A chat input bar built from the chat_input layout that switches between a text field, a
 * hold-to-talk voice panel, an emoticon panel and a more panel with photo and image buttons. User
 * actions are forwarded to a ChatView and an Editlister, which must be set through setChatView and
 * setEditTextLister before the user interacts, because the handlers call them without null checks.
 * Opening a panel first hides the soft keyboard, then changes visibilities in a Runnable posted 50
 * ms later. The isSendVisible flag, refreshed on every text change, decides whether the add button
 * or the send button is shown.
 */
package com.daltaria.orangeshare.ui.txim;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alviro.xui.util.StringUtil;

import com.example.txim.presentation.viewfeatures.ChatView;
import com.example.txim.timchat.interfacer.Editlister;
import com.example.txim.timchat.ui.emojicon.EaseEmojiconMenu;
import com.example.txim.timchat.ui.emojicon.EaseEmojiconMenuBase;
import com.example.txim.timchat.ui.emojicon.EaseEmon;
import com.example.txim.timchat.utils.EmoticonUtil;
import com.example.txim.timchat.utils.PressionsVideoUtils;

import ledi.com.dependence.R;

public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener {
    /**
     * Vertical distance in pixels between press and release beyond which a held voice recording is
     * cancelled rather than sent.
     */
    private static final int MOVEDISTANCE = 100;
    private ImageButton btnAdd;
    private ImageButton btnSend;
    private ImageButton btnVoice;
    private ImageButton btnEmotion;
    private ImageButton btnKeyboard;
    private LinearLayout morePanel;
    private LinearLayout textPanel;
    private LinearLayout ll_emon;
    private EaseEmojiconMenu emojicon;
    private TextView voicePanel;
    private EditText editText;

    /**
     * Only assigned at its declaration in the shown code, so updateView acts only when asked for
     * NONE.
     */
    private InputMode inputMode = InputMode.NONE;
    /**
     * True when the input holds non-blank text; setSendBtn reads it to show send in place of add.
     */
    private boolean isSendVisible;
    private ChatView chatView;
    /**
     * Set by prepareEmoticon so the emoticon menu is initialised only on the first time it opens.
     */
    private boolean isEmoticonReady;
    private Editlister lister;
    /**
     * True from ACTION_DOWN until release or cancel on the voice panel; updateVoiceView picks
     * start or end of recording from it.
     */
    private boolean isHoldVoiceBtn;

    public enum InputMode {
        TEXT, VOICE, EMOTICON, MORE, VIDEO, NONE
    }

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so initView can find the children by id.
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        textPanel = (LinearLayout) findViewById(R.id.text_panel);

        btnAdd = (ImageButton) findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        btnSend = (ImageButton) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        btnVoice = (ImageButton) findViewById(R.id.btn_voice);
        btnVoice.setOnClickListener(this);
        btnEmotion= (ImageButton) findViewById(R.id.btnEmoticon);
        btnEmotion.setOnClickListener(this);
        morePanel = (LinearLayout) findViewById(R.id.morePanel);
        ((LinearLayout) findViewById(R.id.btn_photo)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btn_image)).setOnClickListener(this);
        emojicon = (EaseEmojiconMenu) findViewById(R.id.emojicon);
        ll_emon = (LinearLayout) findViewById(R.id.ll_emon);
        // Runs while isSendVisible is still false, so the add button starts visible and send
        // hidden.
        setSendBtn();
        btnKeyboard = (ImageButton) findViewById(R.id.btn_keyboard);
        btnKeyboard.setOnClickListener(this);
        voicePanel = (TextView) findViewById(R.id.voice_panel);
        voicePanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press starts recording, a release either sends or cancels depending on finger
                // travel, and a system cancel always discards the recording.
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        isHoldVoiceBtn = false;
                        final float dy = event.getY();
                        // Press at y=300 and release at y=150 gives 150 > 100, so the recording is
                        // cancelled; release at y=250 gives 50, so updateVoiceView ends and sends
                        // it.
                        if (Math.abs(dy-DownY)>MOVEDISTANCE){
                            chatView.cancelSendVoice();
                            toggleVoiceView(false);
                        }else {
                            updateVoiceView();
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        isHoldVoiceBtn = true;
                        DownY = event.getY();
                        updateVoiceView();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isHoldVoiceBtn = false;
                        chatView.cancelSendVoice();
                        toggleVoiceView(false);
                        break;
                }
                // Consumes every event so the panel keeps receiving the rest of the same gesture.
                return true;
            }

        });



        editText = (EditText) findViewById(R.id.input);
        editText.addTextChangedListener(this);
        // Tap, focus change and long press all call setChatShow, closing the emoticon and more
        // panels so the text field is shown with the keyboard.
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               setChatShow();
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
				setChatShow();
            }
        });
        editText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setChatShow();
                // Returning false leaves the default long-press text selection working.
                return false;
            }
        });

        // Syncs the flag with any text the layout already set.
        isSendVisible = editText.getText().length() == 0 ? false : true;
    }

    /**
     * Y of the last ACTION_DOWN on the voice panel, compared with the release Y.
     */
    float DownY;

    private boolean afterM() {
        return Build.VERSION.SDK_INT >= 23;
    }

    private final int REQUEST_CODE_ASK_PERMISSIONS = 100;// request code for the runtime permission requests below

    /**
     * On API 23 and above, a missing grant triggers a request and returns false, so the click does
     * nothing until the user taps again after granting; below 23 it always returns true.
     */
    private boolean requestAudio(Activity activity) {
        if (afterM() && activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
            activity.requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        }
        return true;
    }

    private boolean requestStorage(Activity activity) {
        if (afterM() && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            activity.requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        }
        return true;
    }

    private boolean requestCamera(Activity activity) {
        if (afterM() && activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            activity.requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Toggles the more panel: opening it also closes the emoticon and voice views and brings back
     * the text panel, while closing only hides the panel.
     */
    private void setBtnAdd() {
        if (morePanel.getVisibility() == View.GONE) {
            hideKeyboard();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    morePanel.setVisibility(View.VISIBLE);
                    ll_emon.setVisibility(View.GONE);
                    voicePanel.setVisibility(View.GONE);
                    textPanel.setVisibility(View.VISIBLE);
                    btnVoice.setVisibility(VISIBLE);
                    btnKeyboard.setVisibility(GONE);
                }
            }, 50);
        } else {
            morePanel.setVisibility(View.GONE);
        }

    }

    /**
     * Only opens voice mode; the way back to text is the keyboard button handled in onClick.
     */
    private void setBtnVoice() {
        if (voicePanel.getVisibility() == View.GONE) {
            hideKeyboard();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    morePanel.setVisibility(View.GONE);
                    ll_emon.setVisibility(View.GONE);
                    voicePanel.setVisibility(View.VISIBLE);
                    textPanel.setVisibility(View.GONE);
                    btnVoice.setVisibility(View.GONE);
                    btnSend.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.VISIBLE);
                    btnKeyboard.setVisibility(View.VISIBLE);
                }
            }, 50);
        }
    }

    /**
     * Hides the emoticon and more panels, then restores the add/send choice from the current text.
     */
    private void setChatShow() {
        lister.hideediter();
        ll_emon.setVisibility(View.GONE);
        morePanel.setVisibility(View.GONE);
        if (ll_emon.getVisibility() == View.GONE) {
            setSendBtn();
        }
    }

    private void setSendBtn() {
            if (isSendVisible) {
                btnAdd.setVisibility(View.GONE);
                btnSend.setVisibility(View.VISIBLE);
            } else {
                btnAdd.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.GONE);
            }
    }

    public void setInputMode(InputMode inputMode) {
        updateView(inputMode);
    }

    /**
     * Toggles the emoticon panel, loading its data lazily on first open; both branches also call
     * lister.hideediter.
     */
    private void setbtnemotion() {
        if (ll_emon.getVisibility() == View.GONE) {
            hideKeyboard();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!isEmoticonReady) {
                        prepareEmoticon();
                    }
                    morePanel.setVisibility(View.GONE);
                    ll_emon.setVisibility(View.VISIBLE);
                    voicePanel.setVisibility(View.GONE);
                    textPanel.setVisibility(View.VISIBLE);
                    btnVoice.setVisibility(VISIBLE);
                    btnKeyboard.setVisibility(GONE);
                    lister.hideediter();
                }
            }, 50);
        } else {
            ll_emon.setVisibility(View.GONE);
            lister.hideediter();
        }
    }

    private void prepareEmoticon() {

        emojicon.init(EmoticonUtil.getData());
        isEmoticonReady = true;
        emojicon.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {

            @Override
            public void onDeleteImageClicked() {
                // Skipped on empty text so no key event is sent when there is nothing to delete.
                if (!TextUtils.isEmpty(editText.getText())) {
                    // Action 0 is ACTION_DOWN with KEYCODE_DEL, so the EditText treats it as a
                    // backspace at the cursor.
                    KeyEvent event = new KeyEvent(
                            0, 0, 0,
                            KeyEvent.KEYCODE_DEL, 0, 0,
                            0, 0, KeyEvent.KEYCODE_ENDCALL);
                    editText.dispatchKeyEvent(event);
                }
            }
            @Override
            public void onExpressionClicked(EaseEmon emon) {
                // The emoticon's number becomes the underlying text, and the ImageSpan covers all
                // of it; number 12 gives the text "12" drawn as one image over two characters.
                final String name = String.valueOf(emon.getNumber()); // 在这里转换
                int Resourceid = emon.getIcon();
                SpannableString ss = new SpannableString(String.valueOf(emon.getNumber()));
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),Resourceid);
                ImageSpan imageSpan = new ImageSpan(getContext(),bitmap,DynamicDrawableSpan.ALIGN_BASELINE);
                ss.setSpan(imageSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Inserts at the cursor rather than appending, so an emoticon can go between
                // existing characters.
                int index = editText.getSelectionStart(); //获取光标所在位置
                editText.getText().insert(index, ss);

            }


        });


    }

    public void setEditTextLister(Editlister lister) {
        this.lister = lister;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * Hides the keyboard and both panels only when the requested mode equals the stored one.
     */
    private void updateView(InputMode inputMode) {
        if (inputMode == this.inputMode) {
            hideKeyboard();
            ll_emon.setVisibility(View.GONE);
            morePanel.setVisibility(View.GONE);
        }
    }

    public void hideKeyboard() {
        // Casts the context to Activity, so this view must be hosted directly in an Activity; with
        // no focused view the keyboard is left as is.
        View view = ((Activity) getContext()).getCurrentFocus();        //判断是否有获取焦点的控件
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);  //关闭输入法
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch tests a different id, so at most one branch runs per click.
        Activity activity = (Activity) getContext();
        int i = v.getId();
        if (i == R.id.btn_send) {
            chatView.sendText();
        }
        if (i == R.id.btn_add) {
            setBtnAdd();
            lister.hideediter();
        }
        if (i == R.id.btn_photo) {
            if (activity != null && requestCamera(activity)) {
                chatView.sendPhoto();
            }
        }
        if (i == R.id.btn_image) {
            if (activity != null && requestStorage(activity)) {
                chatView.sendImage();
            }
        }
        if (i == R.id.btn_voice) {
            // Voice mode opens only when both the RECORD_AUDIO check and
            // PressionsVideoUtils.isHasPermission pass.
            if (activity != null && requestAudio(activity) && PressionsVideoUtils.isHasPermission(activity)) {
                setBtnVoice();
            }
        }
        if (i == R.id.btn_keyboard){
            if (editText.requestFocus()) {
                InputMethodManager inputManager =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                inputManager.showSoftInput(editText, 1);
                lister.hideediter();
            }
            voicePanel.setVisibility(View.GONE);
            textPanel.setVisibility(View.VISIBLE);
            btnVoice.setVisibility(VISIBLE);
            btnKeyboard.setVisibility(GONE);
            // Recomputed here because the text may have changed while the voice panel hid the
            // field; a text of only spaces counts as blank and shows add.
            isSendVisible = StringUtil.isNotBlank(editText.getText().toString()) && editText.getText().toString().length() > 0;
            setSendBtn();
        }
        if (i == R.id.btnEmoticon) {
           setbtnemotion();
                // Refreshes add/send right away, without waiting for the 50 ms posted panel
                // change.
                setSendBtn();
            }
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit; chatView.sending is called whenever the text is non-blank, so
        // chatView must be set before any text is typed.
        isSendVisible = StringUtil.isNotBlank(s+"") && s.length() > 0;
        setSendBtn();
        if (isSendVisible) {
            chatView.sending();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * When the voice panel has lost window focus, re-applies the hold state: with the flag false
     * it ends recording and resets the panel.
     */
    public void dayinlog() {
        if(!voicePanel.hasWindowFocus()){
            updateVoiceView();
        }
    }

    /**
     * Couples the panel look with the recording state, so each press starts and each plain release
     * ends a recording through chatView.
     */
    private void updateVoiceView() {
        if (isHoldVoiceBtn){
            toggleVoiceView(true);
            chatView.startSendVoice();
        }else{
            toggleVoiceView(false);
            chatView.endSendVoice();
        }
    }

    /**
     * While recording, the emoticon, add and keyboard buttons are made unclickable so the input
     * mode cannot change mid-recording.
     */
    public void toggleVoiceView(Boolean isSendingVoice){
        if (isSendingVoice) {
            voicePanel.setText(getResources().getString(R.string.chat_release_send));
            voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_pressed));
            btnEmotion.setClickable(false);
            btnAdd.setClickable(false);
            btnKeyboard.setClickable(false);
        }else{
            btnEmotion.setClickable(true);
            btnAdd.setClickable(true);
            btnKeyboard.setClickable(true);
            voicePanel.setText(getResources().getString(R.string.chat_press_talk));
            voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_normal));
        }
    }
}
