/*
 * Edits a single profile field, either nickname (type 1) or email (type 2), picked by the "field"
 * extra. onCreate fills the input with the current value from UserManager's user. The toolbar's
 * done button calls saveField, which validates the text and sends an update. That update carries
 * every profile field, with only the edited one replaced.
 */
package com.dranefen.mall.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import support.common.android.ui.helper.ActListParser;
import support.app.mall.page.user.SaveFieldClickListener;
import support.app.mall.page.user.UpdateFieldListener;
import support.app.mall.account.UserManager;

import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.CheckUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.QueryUserRes;
import com.dranefen.mall.http.bean.UpdateUserReq;
import com.dranefen.mall.widget.ToolbarCustomView;

/**
 * 单字段编辑
 *
 */
public class UserFieldEditActivity extends BaseActivity {
    /**
     * 1 means nickname and 2 means email; any other value makes onCreate stop early and leaves
     * fieldLabel null.
     */
    public int fieldType;
    public QueryUserRes userRes;
    public String fieldLabel;

    public ToolbarCustomView toolbar;
    public EditText inputEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_user_field_edit_activity);
        fieldType = getIntent().getIntExtra("field", 0);
        // The current user must already be in UserManager, since its data is read right away.
        userRes = UserManager.getInstance().user;

        toolbar = ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar);
        toolbar.addRightTextButton("完成", new SaveFieldClickListener(this));

        inputEdit = findViewById(R.id.et_input);

        switch (fieldType) {
            case 1:
                fieldLabel = "昵称";
                toolbar.setTitle(StringUtils.format("修改%s", fieldLabel));
                inputEdit.setHint(StringUtils.format("请输入新%s", fieldLabel));
                inputEdit.setText(userRes.data.nick);
                break;
            case 2:
                fieldLabel = "邮箱";
                toolbar.setTitle(StringUtils.format("修改%s", fieldLabel));
                inputEdit.setHint(StringUtils.format("请输入新%s", fieldLabel));
                inputEdit.setText(userRes.data.email);
                break;
            default:
                // Unknown field types leave the title, hint and text unset and skip moving the
                // cursor.
                return;
        }
        // Puts the cursor after the prefilled text so typing appends to it.
        ViewUtils.setSelectionEnd(inputEdit);
    }

    // validates the input and submits it together with the unchanged profile fields
    public static void saveField(UserFieldEditActivity activity) {
        String text = activity.inputEdit.getText().toString();
        String msg;
        // Empty text is rejected for both fields, with the label in the message.
        if (TextUtils.isEmpty(text)) {
            msg = StringUtils.format("请输入%s", activity.fieldLabel);
        } else if (activity.fieldType != 2 || CheckUtils.isEmail(text)) {
            WindowUtils.hideSoftInput(activity.getWindow());
            activity.showProgressing();
            UpdateUserReq req = new UpdateUserReq(activity);
            // Every field is copied from the stored profile first, then only the edited one is
            // replaced. For example, type 1 with text "Tom" sends nick "Tom" with the stored himg,
            // sex and email.
            QueryUserRes.Data data = activity.userRes.data;
            req.himg = data.himg;
            req.sex = data.sex;
            req.email = data.email;
            req.nick = data.nick;
            if (activity.fieldType == 1) {
                req.nick = text;
            } else if (activity.fieldType == 2) {
                req.email = text;
            }
            // The listener receives the request itself, so it knows which values were sent.
            HttpUtils.asyncRequest(req, new UpdateFieldListener(activity, req));
            // Returns here so the toast below is only shown for invalid input.
            return;
        } else {
            msg = StringUtils.format("请输入正确的%s格式", activity.fieldLabel);
        }
        ActListParser.showToast(activity, msg);
    }

    public static Intent getLaunchIntent(Context context, int fieldType) {
        Intent intent = new Intent(context, UserFieldEditActivity.class);
        intent.putExtra("field", fieldType);
        return intent;
    }
}
