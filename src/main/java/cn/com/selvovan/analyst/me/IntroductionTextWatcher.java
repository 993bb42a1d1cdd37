/*
 * Updates the character counter for the introduction box after every edit, including deletions.
 */
package cn.com.selvovan.analyst.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 个人简介输入时显示已输入的字数。
 */
class IntroductionTextWatcher implements TextWatcher {
    final IntroductionActivity activity;

    IntroductionTextWatcher(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // length counts UTF-16 code units, so a character outside the Basic Multilingual Plane,
        // such as many emoji, adds two.
        activity.sumText.setText(String.valueOf(s.length()));
    }
}
