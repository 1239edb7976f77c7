/*
 * Hands the tapped country back to the screen that opened the picker. It logs the name, stores the
 * country in the result intent under the selected-country extra, and finishes.
 */
package com.huawei.rcs.modules.login;

import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.component.login.widegt.CountryCodeSelectedListener;
import com.huawei.xs.widget.base.service.ContactSearchResult;

class CountrySelectedListener implements CountryCodeSelectedListener {
    final ACT_LoginSelectCountryCode activity;

    CountrySelectedListener(ACT_LoginSelectCountryCode code) {
        activity = code;
    }

    @Override
    public void onCountryCodeSelected(ContactSearchResult country) {
        LogApi.d("ACT_LoginSelectCountryCode", "ACT_LoginSelectCountryCode country: "
                + country.getName());
        Intent intent = new Intent();
        intent.putExtra("com.huawei.rcs.modules.login.EXTRA_SELECTED_COUNTRY", country);
        // -1 is Activity.RESULT_OK, so the caller sees a successful result carrying the country.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
