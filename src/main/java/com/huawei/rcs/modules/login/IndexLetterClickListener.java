/*
 * When the side index reports a new letter, the listener logs it and passes it to the country
 * list's setSelectionLetter. Repeated or unknown letters are handled entirely by the list.
 */
package com.huawei.rcs.modules.login;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.component.login.widegt.LetterTouchListener;

class IndexLetterClickListener implements LetterTouchListener {
    final ACT_LoginSelectCountryCode activity;

    IndexLetterClickListener(ACT_LoginSelectCountryCode code) {
        activity = code;
    }

    @Override
    public void onLetterChanged(String letter) {
        LogApi.d("ACT_LoginSelectCountryCode", "Index letter onclicked: " + letter);
        activity.countryCodeList.setSelectionLetter(letter);
    }
}
