/*
 * Turns a notification's comma-separated info text, inherited with status from BaseListResult,
 * into display text and a navigation Intent. getText and getIntent test keywords in largely the
 * same order, and the first match wins. For example, a message containing both 中标了 and 续单 takes
 * the 中标了 branch in both methods. Each branch reads its own positions from the split text: order
 * names feed the display text, and ids feed the INTENT_KEY and INTENT_KEY_2 extras. A new message
 * type must be added to both methods at a matching position.
 */
package com.briveto.paigong.entity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.briveto.paigong.modules.gongdan.GongdanDetailGotActivity;
import com.briveto.paigong.modules.gongdan.GongdanDetailUngotActivity;
import com.briveto.paigong.modules.independent.hb.HBDialogActivity;
import com.briveto.paigong.modules.user.YueActivity;
import com.briveto.paigong.util.AppUtils2;

public class MessageListEntity extends BaseListResult<MessageListEntity>{
    public String id;
    public String addtime;
    public String title;

    public boolean isChecked = false;

    public String getText(){
        // The red-packet prefix must start the text, not merely appear in it. Fields 1 and 2
        // become amount and note, so "红包,5,hi" gives amount 5 and note "hi". At least three fields
        // are needed.
        if(info.length() > 3 && info.substring(0, 3).equals("红包,")) {
            String[] textSplit = info.split(",");
            return "恭喜您获得红包:￥" + textSplit[1] + ",\"" + textSplit[2] + "\"";
        }
        // Both deduction/addition keywords share this branch. Field 3 is the order name, and 回复 is
        // appended only for the reply variant.
        if(info.contains("扣除追加请求") || info.contains("扣除追加回复")){
            String[] textSplit = info.split(",");
            return "您的工单 \"" + AppUtils2.truncateName(textSplit[3])+"\" 有新的扣除/追加请求" + (info.contains("扣除追加回复") ? "回复" : "");
        }
        // Bid, new-order, expiry and participation messages all carry the order name in field 2.
        if(info.contains("有人投标了")){
            String[] textSplit = info.split(",");
            return "您的工单 \"" + AppUtils2.truncateName(textSplit[2])+"\" 有人投标了";
        }
        if(info.contains("有新的工单")){
            String[] textSplit = info.split(",");
            return "示例平台有新的工单: \""+ AppUtils2.truncateName(textSplit[2])+"\"";
        }
        // Award messages carry the order name in field 3, one position later than bid messages.
        if(info.contains("中标了")){
            String[] textSplit = info.split(",");
            return "恭喜您!您在工单 \"" + AppUtils2.truncateName(textSplit[3])+"\" 中中标了";
        }
        if(info.contains("工单失效")){
            String[] textSplit = info.split(",");
            return "您的工单 \"" + AppUtils2.truncateName(textSplit[2]) + "\" 因无人参与而失效了,预付款已退回您的账户";
        }
        if(info.contains("有人参与了")){
            String[] textSplit = info.split(",");
            return "有人参与了您的工单 \"" + AppUtils2.truncateName(textSplit[2]) + "\"";
        }
        // Field 3 is shown first as the sender and field 2 as the order name;
        // AppUtils2.truncateName shortens both.
        if(info.contains("派单给TA")){
            String[] textSplit = info.split(",");
            return (AppUtils2.truncateName(textSplit[3])) + " 向您派单 \"" + AppUtils2.truncateName(textSplit[2]) + "\"";
        }
        if(info.contains("确认工单完成")){
            String[] textSplit = info.split(",");
            return "您的工单 \"" + AppUtils2.truncateName(textSplit[3]) + "\" 已经交易完成,请及时查看";
        }
        if(info.contains("申请结算")){
            String[] textSplit = info.split(",");
            return "服务商在你的工单 \"" + AppUtils2.truncateName(textSplit[3]) + "\" 申请结算了";
        }
        if(info.contains("续单")){
            String[] textSplit = info.split(",");
            return "您有新的续单：\"" + AppUtils2.truncateName(textSplit[3]) + "\"";
        }
        // Text with no known keyword, including text without commas, is returned unchanged. Only
        // 项目开始 is left at this point, and it reads the order name from field 3.
        if(!info.contains("项目开始")){
            return info;
        }
        String[] textSplit = info.split(",");
        return "您的工单 \"" + AppUtils2.truncateName(textSplit[3]) + "\" 已经开始了!";
    }

    /**
     * The message counts as read only when the status is 1; any other value means unread.
     */
    public boolean hasRead(){
        return 1 == status;
    }

    /**
     * Picks the target screen with keyword tests in the same order as getText and passes split
     * fields as extras. It returns null when nothing matches, so callers must handle a message
     * with no target.
     */
    public Intent getIntent(Activity context) {
        if(info.length() > 3 && info.substring(0, 3).equals("红包,")){
            Log.e("zhangsan", "got hong bao");
            Log.e("zhangsan", "hb info is " + info);
            String[] textSplit = info.split(",");
            Log.e("zhangsan", "hb info size is " + textSplit.length);
            // This is the only branch that sets FLAG_ACTIVITY_NEW_TASK; the other intents carry no
            // flags.
            Intent intent = new Intent(context, HBDialogActivity.class);
            intent.putExtra("INTENT_KEY", textSplit[1]);
            intent.putExtra("INTENT_KEY_2", textSplit[2]);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
        if(info.contains("扣除追加请求") || info.contains("扣除追加回复")){
            String[] textSplit = info.split(",");
            Intent intent = new Intent(context, GongdanDetailGotActivity.class);
            intent.putExtra("INTENT_KEY", textSplit[1]);
            intent.putExtra("INTENT_KEY_2", textSplit[2]);
            return intent;
        }
        // Every branch that opens GongdanDetailUngotActivity passes only field 1, as INTENT_KEY.
        if(info.contains("有人投标了")){
            String[] textSplit = info.split(",");
            Intent intent = new Intent(context, GongdanDetailUngotActivity.class);
            intent.putExtra("INTENT_KEY", textSplit[1]);
            return intent;
        }
        if(info.contains("有新的工单")){
            String[] textSplit = info.split(",");
            Intent intent = new Intent(context, GongdanDetailUngotActivity.class);
            intent.putExtra("INTENT_KEY", textSplit[1]);
            return intent;
        }
        if(info.contains("中标了")){
            String[] textSplit = info.split(",");
            // Here the extras are swapped compared with the deduction branch: field 2 goes to
            // INTENT_KEY and field 1 to INTENT_KEY_2. The settlement and 项目开始 branches use the
            // same swapped order.
            Intent intent = new Intent(context, GongdanDetailGotActivity.class);
            intent.putExtra("INTENT_KEY", textSplit[2]);
            intent.putExtra("INTENT_KEY_2", textSplit[1]);
            return intent;
        }
        if(info.contains("工单失效")){
            String[] textSplit = info.split(",");
            Intent intent = new Intent(context, GongdanDetailUngotActivity.class);
            intent.putExtra("INTENT_KEY", textSplit[1]);
            return intent;
        }
        if(info.contains("有人参与了")){
            String[] textSplit = info.split(",");
            Intent intent = new Intent(context, GongdanDetailUngotActivity.class);
            intent.putExtra("INTENT_KEY", textSplit[1]);
            return intent;
        }
        if(info.contains("派单给TA")){
            String[] textSplit = info.split(",");
            Intent intent = new Intent(context, GongdanDetailUngotActivity.class);
            intent.putExtra("INTENT_KEY", textSplit[1]);
            return intent;
        }
        if(info.contains("确认工单完成")){
            String[] textSplit = info.split(",");
            Intent intent = new Intent(context, GongdanDetailGotActivity.class);
            intent.putExtra("INTENT_KEY", textSplit[1]);
            intent.putExtra("INTENT_KEY_2", textSplit[2]);
            return intent;
        }
        if(info.contains("申请结算")){
            String[] textSplit = info.split(",");
            Intent intent = new Intent(context, GongdanDetailGotActivity.class);
            intent.putExtra("INTENT_KEY", textSplit[2]);
            intent.putExtra("INTENT_KEY_2", textSplit[1]);
            return intent;
        }
        if(info.contains("续单")){
            String[] textSplit = info.split(",");
            Intent intent = new Intent(context, GongdanDetailGotActivity.class);
            intent.putExtra("INTENT_KEY", textSplit[1]);
            intent.putExtra("INTENT_KEY_2", textSplit[2]);
            return intent;
        }
        // A withdrawal-approval message opens YueActivity with no extras.
        if(info.contains("提现审核成功")){
            String[] textSplit = info.split(",");
            return new Intent(context, YueActivity.class);
        }
        // Messages without 项目开始 end here. The receipt keyword also opens YueActivity, and anything
        // else returns null.
        if(!info.contains("项目开始")){
            if(info.contains("筑阁靓收款")){
                String[] textSplit = info.split(",");
                return new Intent(context, YueActivity.class);
            }
            return null;
        }
        String[] textSplit = info.split(",");
        Intent intent = new Intent(context,GongdanDetailGotActivity.class);
        intent.putExtra("INTENT_KEY", textSplit[2]);
        intent.putExtra("INTENT_KEY_2", textSplit[1]);
        return intent;
    }
}
