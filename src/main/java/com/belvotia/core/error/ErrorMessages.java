/*
 * Turns numeric error codes into user-facing text. A few codes get fixed texts in the switch.
 * Every other code is looked up in a table built once from R.xml.errors, and codes missing there
 * get a generic unknown-error text carrying the code.
 */
package com.belvotia.core.error;

import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.XmlMapParser;

import com.belvotia.core.CoreManager;
import com.belvotia.core.R;
import com.belvotia.core.data.DataRepository;

import java.util.HashMap;
import java.util.Map;

public final class ErrorMessages {

    /**
     * Code-to-text table filled by the static block; switch cases win over any entry with the same
     * code.
     */
    private static Map<Integer, String> messages = new HashMap<Integer, String>();

    static {
        // Runs once, on first use of the class, with the context CoreManager holds then; a null
        // map leaves the table empty.
        Map<String, String> map = XmlMapParser.parseMap(CoreManager.getInstance().getContext(), R.xml.errors);
        if (map != null) {
            for (String key : map.keySet()) {
                try {
                    // Keys arrive as strings; a key that is not an integer is logged and skipped,
                    // and the others still load.
                    messages.put(Integer.parseInt(key), map.get(key));
                } catch (NumberFormatException e) {
                    LogUtil.error("load error_resource %s", e);
                }
            }
        }
    }

    public static String getErrorMessage(int errorCode) {
        String message;
        switch (errorCode) {
            case -7:
                if (DataRepository.getInstance().getAppType().equals("T"))
                    message = String.format("您所带的班级已毕业，无法再对班级内容进行操作");
                else
                    message = String.format("您的孩子已毕业，无法再对班级内容进行操作");
                break;
            case -5:
                message = String.format("您因违规操作，被管理员设置为禁言，禁言期间您不能发表任何动态、评论、幼视言论等，如有问题，请联系幼儿园，谢谢合作！");
                break;
            // The three network codes share one text with the code appended, e.g. -201 ends in
            // (-201).
            case -200:
            case -201:
            case -202:
                message = String.format("请检查网络设置 (%d)", errorCode);
                break;
            case -203:
                message = String.format("解析数据异常 (%d)", errorCode);
                break;
            case -110:
                message = String.format("上传失败 (%d)", -110);
                break;
            case -111:
                message = String.format("文件不存在 (%d)", -111);
                break;
            case -112:
                message = String.format("写入本地数据失败 (%d)", errorCode);
                break;
            case -114:
                message = String.format("数据处理异常 (%d)", errorCode);
                break;
            case -300:
                message = String.format("直播聊天室未连接");
                break;
            case 6005:
                message = String.format("您所在的幼儿园已禁用，不可再产生新的数据，请联系客服，400-000-0000");
                break;
            default:
                // A code with no entry gives null; that, or a blank text, falls back to the
                // unknown-error text, e.g. 9999 gives 未知错误 (9999).
                message = messages.get(errorCode);
                if (StringUtil.isBlank(message)) {
                    message = String.format("未知错误 (%d)", errorCode);
                }
                break;
        }
        return message;
    }
}
