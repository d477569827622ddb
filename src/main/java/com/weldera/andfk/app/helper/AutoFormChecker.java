/*
 * Enables or disables a set of form views according to whether every registered input passes its
 * rule. Inputs are TextViews or CompoundButtons keyed by view id. Each input gets the shared text
 * watcher or checked listener, so any edit reruns check(). check() tests the rules in the order
 * they were added and stops at the first failure. addCheckRule stores a rule with no view, so that
 * rule is called with null, and the remove methods detach the listeners and drop the entries.
 */
package com.weldera.andfk.app.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AutoFormChecker {

    /**
     * 表单项校验规则
     */
    public interface CheckRule {
        /**
         * Returns true when the given view's state is acceptable; for a rule added through
         * addCheckRule the argument is null.
         */
        boolean check(TextView tv);
    }

    /**
     * Views whose enabled state follows each check result.
     */
    public View[] formViews;

    /**
     * Maps view id to input; LinkedHashMap keeps the order of addition, and adding the same id
     * again replaces the earlier entry in place.
     */
    public Map<Integer, TextView> views = new LinkedHashMap<>();

    public Map<Integer, CheckRule> rules = new LinkedHashMap<>();

    public AutoFormChecker(View... views) {
        formViews = views;
    }

    public static AutoFormChecker build(View... views) {
        return new AutoFormChecker(views);
    }

    public AutoFormChecker addCheckRule(int id, CheckRule checkRule) {
        // Null placeholder so that check() visits this id; its rule then receives null.
        views.put(id, null);
        rules.put(id, checkRule);
        return this;
    }

    public AutoFormChecker addView(CompoundButton cb) {
        return addView(cb, new CheckRule() {
            @Override
            public boolean check(TextView tv) {
                // The view passed in is the CompoundButton stored under its id, so the cast holds.
                return ((CompoundButton) tv).isChecked();
            }
        });
    }

    public AutoFormChecker addView(CompoundButton cb, CheckRule checkRule) {
        int id = cb.getId();
        views.put(id, cb);
        rules.put(id, checkRule);

        // Replaces any checked listener the button already had, since a CompoundButton holds only
        // one.
        cb.setOnCheckedChangeListener(checkedChangeListener);
        return this;
    }

    public AutoFormChecker addView(TextView tv) {
        return addView(tv, new CheckRule() {
            @Override
            public boolean check(TextView tv) {
                return tv.getText().toString().length() > 0;
            }
        });
    }

    public AutoFormChecker addView(TextView tv, CheckRule checkRule) {
        int id = tv.getId();
        views.put(id, tv);
        rules.put(id, checkRule);

        tv.addTextChangedListener(textWatcher);
        return this;
    }

    public boolean check() {
        // With no inputs registered the result stays true and all form views are enabled.
        boolean ok = true;
        for (int key : views.keySet()) {
            TextView tv = views.get(key);
            CheckRule checkRule = rules.get(key);
            if (!checkRule.check(tv)) {
                ok = false;
                break;
            }
        }
        // Runs on failure too, so the form views are disabled whenever any rule fails.
        setViewsEnabled(ok);
        return ok;
    }

    private void setViewsEnabled(boolean enabled) {
        for (View v : formViews) {
            v.setEnabled(enabled);
        }
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            check();
        }
    };

    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            check();
        }
    };

    public AutoFormChecker removeAllViews() {
        // iterate over a copy, removeView() modifies the map
        for (int key : new ArrayList<>(views.keySet())) {
            TextView tv = views.get(key);
            // CompoundButton is tested first because it is also a TextView, and it needs its
            // checked listener cleared rather than a text watcher removed.
            if (tv instanceof CompoundButton) {

                CompoundButton cb = (CompoundButton) tv;
                removeView(cb);
                continue;
            }
            if (tv == null) {
                // a rule from addCheckRule has no view to detach
                views.remove(key);
                rules.remove(key);
                continue;
            }
            removeView(tv);
        }
        return this;
    }

    public AutoFormChecker removeView(CompoundButton cb) {
        int id = cb.getId();
        views.remove(id);
        rules.remove(id);

        cb.setOnCheckedChangeListener(null);
        return this;
    }

    public AutoFormChecker removeView(TextView tv) {
        int id = tv.getId();
        views.remove(id);
        rules.remove(id);

        tv.removeTextChangedListener(textWatcher);
        return this;
    }
}
