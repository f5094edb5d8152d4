/*
 * Maps an SDK message to its wrapper by the type of its first element. Text and Face give
 * TextMessage, Image gives ImageMessage and Sound gives VoiceMessage. Video, GroupTips, File and
 * Custom all fall through to CustomMessage. Any other type returns null, which callers must
 * handle.
 */
package com.daltaria.orangeshare.im.model;

import com.tencent.imsdk.TIMMessage;

public class MessageFactory {
    private MessageFactory(){}

    public static Message getMessage(TIMMessage message){
        Message mMessage = null;
        switch (message.getElement(0).getType()){
            case Text:
                case Face:
                    mMessage = new TextMessage(message);break;
                        case Image:
                            mMessage = new ImageMessage(message);break;
                                case Sound:
                                    mMessage = new VoiceMessage(message);break;
                                        case Video:
                        case GroupTips:
                    case File:
                case Custom:mMessage = new CustomMessage(message);break;
                     default:break;
        }
        return mMessage;
    }
}
