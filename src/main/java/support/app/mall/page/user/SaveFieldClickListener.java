/*
 * Toolbar done-button handler that passes the activity it holds to the edit page's static
 * saveField.
 */
package support.app.mall.page.user;

import android.view.View;

import com.dranefen.mall.activity.user.UserFieldEditActivity;

/**
 * 工具栏“完成”：保存输入的字段
 */
public class SaveFieldClickListener implements View.OnClickListener {

    public UserFieldEditActivity activity;

    public SaveFieldClickListener(UserFieldEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserFieldEditActivity.saveField(activity);
    }
}
